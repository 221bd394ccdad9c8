/*
 * Groups bills under time headers; bills flattens a page of such groups into one list of bills.
 */
package com.brameria.supercommunity.bean;

import java.util.ArrayList;
import java.util.List;

public class NewBillsBean extends BillBean<NewBillsBean.ListBean> {
    /**
     * Returns null when the page has no list and skips groups whose billList is null, e.g. groups
     * of 3, null and 2 bills give 5. Every element must be a NewBillsBean.ListBean, or the cast
     * throws ClassCastException.
     */
    public static List<BillBean.ListBean> bills(BillBean<?> page) {
        if (page.getList() == null) return null;
        List<BillBean.ListBean> bills = new ArrayList<>();
        for (Object group : page.getList()) if (((ListBean) group).getBillList() != null) bills.addAll(((ListBean) group).getBillList());
        return bills;
    }

    public static class ListBean {
        private String time, timeName, totalExpend, totalMoney;
        private List<BillListBean> billList;

        public String getTime() { return time; }
        public String getTimeName() { return timeName; }
        public String getTotalExpend() { return totalExpend; }
        public String getTotalMoney() { return totalMoney; }
        public List<BillListBean> getBillList() { return billList; }
        public void setBillList(List<BillListBean> billList) { this.billList = billList; }

        /**
         * This subclass lets group bills be added to a List of BillBean.ListBean.
         */
        public static class BillListBean extends BillBean.ListBean {}
    }
}
