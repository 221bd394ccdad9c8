/*
 * Holds the delivery-cycle settings of one specification attribute: the per-period entries in
 * list, plus numeric switches and counts for send time, lead days, postponement and receipt
 * confirmation. Most settings are plain int with 0 as the default. The two confirmation lists are
 * fastjson JSONArray, so their elements are untyped. The class is Serializable, so writing it also
 * writes the CircleSpecBean entries it holds.
 */
package com.brameria.supercommunity.bean;

import com.alibaba.fastjson.JSONArray;

import java.io.Serializable;
import java.util.List;

public class CircleSetBean implements Serializable {
    /**
     * specAttributeId : 15
     * list : [{"specAttributeValueId":"15","allPeriods":1,"periodsName":"周一"},{"specAttributeValueId":"15","allPeriods":2,"periodsName":"周二"}]
     * deliverFrequency : 需要
     * periods : 交付期数
     * isAstrictSendTime : 是否限制发货时间，不限制：0，限制：1
     * startSendTime : 发货时间：11:00
     * endSendTime : 发货时间：11:00
     * aheadNumday : 提前天数
     * isPostpone : 是否有拖延机制。默认为有拖延机制 未选中：0，选中：1
     * postponeDay : 拖延天数 模式为日模式：拖延天数 模式为周模式：以 周一至周日为准 模式为月模式：以 1至31号为准
     * checkDayList : [] 确认收货： 交付模式为日模式，时间为天数。从实际设置交付开始时间多少日后可以确认收货 交付模式为周模式：时间为天数。从该交付周期的周六开始计算，时间加7，从哪一天交付开始计时哪一天加七天。 交付模式为月模式：时间为天数。以1至31号天为准，顺延到下个月中 未选中：0，选中：1
     * checkWeekOrMonthList : [] 确认收货：交付模式日模式，时间为天数。从实际设置交付开始时间多少日后可以确认收货 交付模式为周模式： 时间为天数。从该交付周期的周六开始计算，时间加7，从哪一天交付开始计时哪一天加七天。 交付模式为月模式：时间为天数。以1至31号天为准，顺延到下个月中 未选中：0，选中：1
     */

    int specAttributeId;
    /**
     * Holds the caller's list by reference; each entry pairs a period number with a display name,
     * as in the sample.
     */
    List<CircleSpecBean> list;
    int deliverFrequency;
    int periods;
    /**
     * Int switches, so an unset bean reads 0 here and in isPostpone.
     */
    int isAstrictSendTime;
    /**
     * Both times stay as text such as 11:00; nothing here parses them or checks that the end is
     * not before the start.
     */
    String startSendTime;
    String endSendTime;
    int aheadNumday;
    int isPostpone;
    /**
     * Its range depends on the delivery mode noted above; the field itself takes any int.
     */
    int postponeDay;
    /**
     * Untyped arrays that are null when never set; a caller reads elements through JSONArray
     * accessors and must know their type.
     */
    JSONArray checkDayList;
    JSONArray checkWeekOrMonthList;

    public int getSpecAttributeId() {
        return specAttributeId;
    }

    public void setSpecAttributeId(int specAttributeId) {
        this.specAttributeId = specAttributeId;
    }

    public List<CircleSpecBean> getList() {
        return list;
    }

    public void setList(List<CircleSpecBean> list) {
        this.list = list;
    }

    public int getDeliverFrequency() {
        return deliverFrequency;
    }

    public void setDeliverFrequency(int deliverFrequency) {
        this.deliverFrequency = deliverFrequency;
    }

    public int getPeriods() {
        return periods;
    }

    public void setPeriods(int periods) {
        this.periods = periods;
    }

    public int getIsAstrictSendTime() {
        return isAstrictSendTime;
    }

    public void setIsAstrictSendTime(int isAstrictSendTime) {
        this.isAstrictSendTime = isAstrictSendTime;
    }

    public String getStartSendTime() {
        return startSendTime;
    }

    public void setStartSendTime(String startSendTime) {
        this.startSendTime = startSendTime;
    }

    public String getEndSendTime() {
        return endSendTime;
    }

    public void setEndSendTime(String endSendTime) {
        this.endSendTime = endSendTime;
    }

    public int getAheadNumday() {
        return aheadNumday;
    }

    public void setAheadNumday(int aheadNumday) {
        this.aheadNumday = aheadNumday;
    }

    public int getIsPostpone() {
        return isPostpone;
    }

    public void setIsPostpone(int isPostpone) {
        this.isPostpone = isPostpone;
    }

    public int getPostponeDay() {
        return postponeDay;
    }

    public void setPostponeDay(int postponeDay) {
        this.postponeDay = postponeDay;
    }

    public JSONArray getCheckDayList() {
        return checkDayList;
    }

    public void setCheckDayList(JSONArray checkDayList) {
        this.checkDayList = checkDayList;
    }

    public JSONArray getCheckWeekOrMonthList() {
        return checkWeekOrMonthList;
    }

    public void setCheckWeekOrMonthList(JSONArray checkWeekOrMonthList) {
        this.checkWeekOrMonthList = checkWeekOrMonthList;
    }
}
