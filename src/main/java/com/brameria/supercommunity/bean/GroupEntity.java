/*
 * Groups a list of NewBillsBean.ListBean items under one time label, together with two totals kept
 * as strings. The constructor sets all four fields at once and the setters replace them one by
 * one; nothing keeps the totals in step with the children.
 */
package com.brameria.supercommunity.bean;

import java.util.List;

public class GroupEntity {
    private   String  timedate;//时间类型
    /**
     * Stored as text, so no arithmetic or formatting happens here; callers parse it if they need a
     * number.
     */
    private   String  totalMoney;
    private   String  totalExpend;
    private   List<NewBillsBean.ListBean> children;//子节点

    public GroupEntity(String timedate, String totalMoney, String totalExpend, List<NewBillsBean.ListBean> children) {
        this.timedate = timedate;
        this.totalMoney = totalMoney;
        this.totalExpend = totalExpend;
        this.children = children;
    }

    public List<NewBillsBean.ListBean> getChildren() {
        return children;
    }

    public void setChildren(List<NewBillsBean.ListBean> children) {
        this.children = children;
    }

    public String getTimedate() {
        return timedate;
    }

    public void setTimedate(String timedate) {
        this.timedate = timedate;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public String getTotalExpend() {
        return totalExpend;
    }

    public void setTotalExpend(String totalExpend) {
        this.totalExpend = totalExpend;
    }
}
