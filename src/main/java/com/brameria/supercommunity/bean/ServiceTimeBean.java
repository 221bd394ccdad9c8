/*
 * Holds a service time window as start and end strings plus a week-day list kept as a fastjson
 * JSONArray. The class implements Serializable; the array's element types are not fixed here, so
 * readers must convert each element themselves.
 */
package com.brameria.supercommunity.bean;

import com.alibaba.fastjson.JSONArray;
import java.io.Serializable;

public class ServiceTimeBean implements Serializable {
    private String serviceStartTime, serviceEndTime;
    private JSONArray serviceCheckWeekDayList;

    public String getServiceStartTime() { return serviceStartTime; }
    public void setServiceStartTime(String serviceStartTime) { this.serviceStartTime = serviceStartTime; }
    public String getServiceEndTime() { return serviceEndTime; }
    public void setServiceEndTime(String serviceEndTime) { this.serviceEndTime = serviceEndTime; }
    public JSONArray getServiceCheckWeekDayList() { return serviceCheckWeekDayList; }
    public void setServiceCheckWeekDayList(JSONArray serviceCheckWeekDayList) { this.serviceCheckWeekDayList = serviceCheckWeekDayList; }
}
