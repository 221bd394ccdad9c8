/*
 * Holds one page of bills: totals kept as strings, a record count and a list whose element type T
 * the caller picks, such as the nested ListBean.
 */
package com.brameria.supercommunity.bean;

import java.util.List;

public class BillBean<T> {
    private String totalExpend, totalMoney;
    private int totalRecord;
    private List<T> list;

    public String getTotalExpend() { return totalExpend; }
    public String getTotalMoney() { return totalMoney; }
    public int getTotalRecord() { return totalRecord; }
    public List<T> getList() { return list; }

    /**
     * One bill line; money is a string and type and assetType are raw ints, so callers parse or
     * compare them themselves.
     */
    public static class ListBean {
        private int type, assetType, billId;
        private String title, subTitle, createDate, money;

        public int getType() { return type; }
        public int getAssetType() { return assetType; }
        public int getBillId() { return billId; }
        public String getTitle() { return title; }
        public String getSubTitle() { return subTitle; }
        public String getCreateDate() { return createDate; }
        public String getMoney() { return money; }
    }
}
