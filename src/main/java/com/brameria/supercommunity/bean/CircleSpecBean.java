/*
 * One period entry inside a delivery-cycle setting: a period number, a display name and a
 * specAttributeValueId.
 */
package com.brameria.supercommunity.bean;

import java.io.Serializable;

public class CircleSpecBean implements Serializable {
    /**
     * allPeriods : 1
     * periodsName : 周一
     * specAttributeValueId : 15
     */

    int specAttributeValueId;
    int allPeriods;
    String periodsName;

    /**
     * Leaves both ints at 0 and periodsName null, for callers that fill the fields through
     * setters.
     */
    public CircleSpecBean() {
    }

    /**
     * Leaves specAttributeValueId at 0; for example, new CircleSpecBean(1, name) gives allPeriods
     * 1.
     */
    public CircleSpecBean(int allPeriods, String periodsName) {
        this.allPeriods = allPeriods;
        this.periodsName = periodsName;
    }

    public CircleSpecBean(int specAttributeValueId, int allPeriods, String periodsName) {
        this.specAttributeValueId = specAttributeValueId;
        this.allPeriods = allPeriods;
        this.periodsName = periodsName;
    }

    public int getSpecAttributeValueId() {
        return specAttributeValueId;
    }

    public void setSpecAttributeValueId(int specAttributeValueId) {
        this.specAttributeValueId = specAttributeValueId;
    }

    public int getAllPeriods() {
        return allPeriods;
    }

    public void setAllPeriods(int allPeriods) {
        this.allPeriods = allPeriods;
    }

    public String getPeriodsName() {
        return periodsName;
    }

    public void setPeriodsName(String periodsName) {
        this.periodsName = periodsName;
    }
}
