/*
 * Holds a page of orders with a date and a totalRecord count; each entry reuses OrderBean.ListBean
 * and adds a linkUrl string.
 */
package com.brameria.supercommunity.bean;

import java.util.List;

public class ChooseOrderBean {
    private List<ListBean> list;
    private String date;
    private int totalRecord;

    public List<ListBean> getList() { return list; }
    public String getDate() { return date; }
    public int getTotalRecord() { return totalRecord; }

    public static class ListBean extends OrderBean.ListBean {
        private String linkUrl;

        public String getLinkUrl() { return linkUrl; }
    }
}
