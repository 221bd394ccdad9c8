/*
 * Holds a page of browsed products with a totalRecord count and a date string; each Serializable
 * entry adds a mutable ischeck flag to its image, title, price, link and pid.
 */
package com.brameria.supercommunity.bean;

import java.io.Serializable;
import java.util.List;

public class BrowseBean {
    private List<ListBean> list;
    private int totalRecord;
    private String date;

    public List<ListBean> getList() { return list; }
    public int getTotalRecord() { return totalRecord; }
    public String getDate() { return date; }

    public static class ListBean implements Serializable {
        private String img, title, price, linkUrl;
        private int pid;
        /**
         * Defaults to false and is read and written through getischeck and setischeck.
         */
        private boolean ischeck;

        public String getImg() { return img; }
        public String getTitle() { return title; }
        public String getPrice() { return price; }
        public String getLinkUrl() { return linkUrl; }
        public int getPid() { return pid; }
        public boolean getischeck() { return ischeck; }
        public void setischeck(boolean ischeck) { this.ischeck = ischeck; }
    }
}
