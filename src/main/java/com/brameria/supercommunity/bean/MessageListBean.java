/*
 * Holds one page of messages: totalRecord and date sit beside the list, and each ListBean entry
 * carries text, an image, an order number, money and two int business fields. No setters exist, so
 * nothing outside the class can change these values.
 */
package com.brameria.supercommunity.bean;

import java.util.List;

public class MessageListBean {
    private int totalRecord;
    private String date;
    private List<ListBean> list;

    public int getTotalRecord() { return totalRecord; }
    public String getDate() { return date; }
    public List<ListBean> getList() { return list; }

    public static class ListBean {
        /**
         * money is text as received, so parse it before any arithmetic.
         */
        private String postTime, content, orderNum, money, img;
        private int businessType, businessId;

        public String getPostTime() { return postTime; }
        public String getContent() { return content; }
        public String getOrderNum() { return orderNum; }
        public String getMoney() { return money; }
        public String getImg() { return img; }
        public int getBusinessType() { return businessType; }
        public int getBusinessId() { return businessId; }
    }
}
