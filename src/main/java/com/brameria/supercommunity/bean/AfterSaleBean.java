/*
 * Describes a page of after-sale records: the record list, a totalRecord count and a date string
 * beside it. Each ListBean combines numeric status fields, the people and amounts involved and a
 * product list. AfterSaleDetailBean extends ListBean to reuse these fields.
 */
package com.brameria.supercommunity.bean;

import java.util.List;

public class AfterSaleBean {
    private List<ListBean> list;
    private int totalRecord;
    private String date;

    public List<ListBean> getList() { return list; }
    public int getTotalRecord() { return totalRecord; }
    public String getDate() { return date; }

    public static class ListBean {
        /**
         * Every status-like value is a raw int that reads 0 until assigned.
         */
        private int refundTypeStatus, pageNode, node, orderStatus, optFlag, refundType, orderType, serviceId, orderid;
        /**
         * Amounts are kept as strings, so arithmetic on refundAmount or maxRefundAmount needs
         * parsing first.
         */
        private String userImg, userName, nowTime, endTime, refundAmount, maxRefundAmount, orderNum, userPhone, merchantPhone;
        private List<ProductListBean> productList;

        public int getRefundTypeStatus() { return refundTypeStatus; }
        public int getPageNode() { return pageNode; }
        public int getNode() { return node; }
        public int getOrderStatus() { return orderStatus; }
        public int getOptFlag() { return optFlag; }
        public int getRefundType() { return refundType; }
        public int getOrderType() { return orderType; }
        public int getServiceId() { return serviceId; }
        public int getOrderid() { return orderid; }
        public String getUserImg() { return userImg; }
        public String getUserName() { return userName; }
        public String getNowTime() { return nowTime; }
        public String getEndTime() { return endTime; }
        public String getRefundAmount() { return refundAmount; }
        public String getMaxRefundAmount() { return maxRefundAmount; }
        public String getOrderNum() { return orderNum; }
        public String getUserPhone() { return userPhone; }
        public String getMerchantPhone() { return merchantPhone; }
        public List<ProductListBean> getProductList() { return productList; }

        /**
         * Adds nothing to the order product type, so after-sale products carry exactly the fields
         * of OrderBean.ListBean.ProductsBean.
         */
        public static class ProductListBean extends OrderBean.ListBean.ProductsBean {}
    }
}
