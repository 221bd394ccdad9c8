/*
 * Holds a date string and a list of order records; each record pairs buyer, product and order
 * fields with a promoterInfo object that reuses PromoterListBean.ListBean.
 */
package com.brameria.supercommunity.bean;

import java.util.List;

public class ExtendOrderListBean {
    private String date;
    private List<ListBean> list;

    public String getDate() { return date; }
    public List<ListBean> getList() { return list; }

    public static class ListBean {
        private String buyerName;
        /**
         * status is a raw int while orderStatusText carries its own text, so the two are read
         * separately.
         */
        private int status;
        private String orderStatusText;
        private PromoterListBean.ListBean promoterInfo;
        /**
         * money is a string and quantity an int, so any total needs money parsed first.
         */
        private String title, money, spec;
        private int quantity;
        private String orderNum, orderTime, remark, img;

        public String getBuyerName() { return buyerName; }
        public int getStatus() { return status; }
        public String getOrderStatusText() { return orderStatusText; }
        public PromoterListBean.ListBean getPromoterInfo() { return promoterInfo; }
        public String getTitle() { return title; }
        public String getMoney() { return money; }
        public String getSpec() { return spec; }
        public int getQuantity() { return quantity; }
        public String getOrderNum() { return orderNum; }
        public String getOrderTime() { return orderTime; }
        public String getRemark() { return remark; }
        public String getImg() { return img; }
    }
}
