/*
 * Holds a page of write-off records; each entry is an order detail plus pickupUser and
 * pickupUserName, so every order field is available too.
 */
package com.brameria.supercommunity.bean;

import java.util.List;

public class WriteOffRecordBean {
    private int totalRecord;
    private List<ListBean> list;

    public int getTotalRecord() { return totalRecord; }
    public List<ListBean> getList() { return list; }

    public static class ListBean extends OrderDetailsBean.OrderDetailBean {
        private String pickupUser, pickupUserName;

        public String getPickupUser() { return pickupUser; }
        public String getPickupUserName() { return pickupUserName; }
    }
}
