/*
 * Carries one specification attribute, a name plus its list of values, in one of two forms set by
 * the constructors: a new attribute with no id, or an existing one identified by specAttributeId.
 * The outer class and the nested SpecValueBean both implement Serializable, so serializing an
 * AddSpecBean also writes each SpecValueBean in its list, provided the list instance is
 * serializable too. Any number not passed to a constructor stays at Java's default of 0.
 */
package com.brameria.supercommunity.bean;

import java.io.Serializable;
import java.util.List;

public class AddSpecBean implements Serializable {


    /**
     * specAttributeName : 规格属性名
     * specAttributeValueList : [{"specAttributeValue":"规格属性值1"},{"specAttributeValue":"规格属性值2"},{"specAttributeValue":"规格属性值3"}]
     */

    /**
     * 新建
     */
    String specAttributeName;
    /**
     * Holds the caller's list itself, not a copy, so adding to or removing from that list later
     * changes this bean too; null is accepted and returned as is.
     */
    List<SpecValueBean> specAttributeValueList;

    /**
     * 修改
     */
    int specAttributeId;
    /**
     * 修改时  在哪个位置修改
     */
    int  specposId;

    /**
     * Leaves specAttributeId at 0, so getSpecAttributeId() returns 0 for beans built this way.
     */
    public AddSpecBean(String specAttributeName, List<SpecValueBean> specAttributeValueList) {
        this.specAttributeName = specAttributeName;
        this.specAttributeValueList = specAttributeValueList;
    }

    /**
     * Same as the two-argument form, but also records the id of the attribute being changed.
     */
    public AddSpecBean(int specAttributeId, String specAttributeName, List<SpecValueBean> specAttributeValueList) {
        this.specAttributeId = specAttributeId;
        this.specAttributeName = specAttributeName;
        this.specAttributeValueList = specAttributeValueList;
    }

    public String getSpecAttributeName() {
        return specAttributeName;
    }

    public void setSpecAttributeName(String specAttributeName) {
        this.specAttributeName = specAttributeName;
    }

    public int getSpecAttributeId() {
        return specAttributeId;
    }

    public void setSpecAttributeId(int specAttributeId) {
        this.specAttributeId = specAttributeId;
    }

    public List<SpecValueBean> getSpecAttributeValueList() {
        return specAttributeValueList;
    }

    public void setSpecAttributeValueList(List<SpecValueBean> specAttributeValueList) {
        this.specAttributeValueList = specAttributeValueList;
    }

    /**
     * One value of the attribute, with an optional id and a periodsNumber.
     */
    public static class SpecValueBean implements Serializable {
        /**
         * specAttributeValue : 规格属性值1
         */
        int specAttributeValueId;
        String specAttributeValue;
        int periodsNumber;

        public int getSpecAttributeValueId() {
            return specAttributeValueId;
        }

        public void setSpecAttributeValueId(int specAttributeValueId) {
            this.specAttributeValueId = specAttributeValueId;
        }

        /**
         * Leaves specAttributeValueId and periodsNumber at 0.
         */
        public SpecValueBean(String specAttributeValue) {
            this.specAttributeValue = specAttributeValue;
        }

        public SpecValueBean(int specAttributeValueId, String specAttributeValue, int periodsNumber) {
            this.specAttributeValueId = specAttributeValueId;
            this.specAttributeValue = specAttributeValue;
            this.periodsNumber = periodsNumber;
        }

        /**
         * Leaves specAttributeValueId at 0; for example, new SpecValueBean("x", 3) has id 0 and
         * periodsNumber 3.
         */
        public SpecValueBean(String specAttributeValue, int periodsNumber) {
            this.specAttributeValue = specAttributeValue;
            this.periodsNumber = periodsNumber;
        }

        public String getSpecAttributeValue() {
            return specAttributeValue;
        }

        public void setSpecAttributeValue(String specAttributeValue) {
            this.specAttributeValue = specAttributeValue;
        }

        public int getPeriodsNumber() {
            return periodsNumber;
        }

        public void setPeriodsNumber(int periodsNumber) {
            this.periodsNumber = periodsNumber;
        }
    }
}
