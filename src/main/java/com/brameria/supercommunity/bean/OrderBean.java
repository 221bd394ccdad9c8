/*
 * Models a page of orders: totalRecord and date frame a list of ListBean orders, each with buyer
 * data, optional self-pickup details and product lines. ListBean and its three nested types
 * implement Serializable, so a whole order can go through Java serialization.
 * OrderDetailsBean.OrderDetailBean extends ListBean and so inherits every field here.
 */
package com.brameria.supercommunity.bean;

import java.io.Serializable;
import java.util.List;

public class OrderBean {
    private int totalRecord;
    private String date;
    private List<ListBean> list;

    public int getTotalRecord() { return totalRecord; }
    public String getDate() { return date; }
    public List<ListBean> getList() { return list; }

    /**
     * Serializing an order reaches selfPickupInfo, buyerInfo and products, which is why those
     * types implement Serializable too; the outer page class does not.
     */
    public static class ListBean implements Serializable {
        private int orderid;
        /**
         * Amounts and dates are text as received, so sums or date comparisons need parsing first.
         */
        private String orderNum, createDate, totalAmount, receiver, phone, address, merchantName;
        /**
         * selfPickupFlag sits beside selfPickupInfo; the info object stays null when it was never
         * set.
         */
        private int selfPickupFlag;
        private SelfPickupInfoBean selfPickupInfo;
        private BuyerInfoBean buyerInfo;
        /**
         * errorFlag and errorFlagDetil travel together: an int flag plus its detail text.
         */
        private int errorFlag;
        private String errorFlagDetil;
        /**
         * These ints default to 0 when absent, so a 0 cannot be told apart from a missing value.
         */
        private int orderType, wholesaleFlag, isUpdateWholesale, orderStatus, orderDeal, sendType;
        private List<ProductsBean> products;

        public int getOrderid() { return orderid; }
        public String getOrderNum() { return orderNum; }
        public String getCreateDate() { return createDate; }
        public String getTotalAmount() { return totalAmount; }
        public String getReceiver() { return receiver; }
        public String getPhone() { return phone; }
        public String getAddress() { return address; }
        public String getMerchantName() { return merchantName; }
        public int getSelfPickupFlag() { return selfPickupFlag; }
        public SelfPickupInfoBean getSelfPickupInfo() { return selfPickupInfo; }
        public BuyerInfoBean getBuyerInfo() { return buyerInfo; }
        public int getErrorFlag() { return errorFlag; }
        public String getErrorFlagDetil() { return errorFlagDetil; }
        public int getOrderType() { return orderType; }
        public int getWholesaleFlag() { return wholesaleFlag; }
        public int getIsUpdateWholesale() { return isUpdateWholesale; }
        public int getOrderStatus() { return orderStatus; }
        public int getOrderDeal() { return orderDeal; }
        public int getSendType() { return sendType; }
        public List<ProductsBean> getProducts() { return products; }

        public static class SelfPickupInfoBean implements Serializable {
            private String pickupStation, address, phone, pickupUserName;

            public String getPickupStation() { return pickupStation; }
            public String getAddress() { return address; }
            public String getPhone() { return phone; }
            public String getPickupUserName() { return pickupUserName; }
        }

        public static class BuyerInfoBean implements Serializable {
            private String mobile, msgAccount, name, logo;
            private int uid;

            public String getMobile() { return mobile; }
            public String getMsgAccount() { return msgAccount; }
            public String getName() { return name; }
            public String getLogo() { return logo; }
            public int getUid() { return uid; }
        }

        public static class ProductsBean implements Serializable {
            private String img, spec, price;
            /**
             * quantity is an int while price is text; a line total needs price parsed and then
             * multiplied, e.g. "2.50" times 3 gives 7.50.
             */
            private int quantity;
            private String title;
            private int serviceStatus;

            public String getImg() { return img; }
            public String getSpec() { return spec; }
            public String getPrice() { return price; }
            public int getQuantity() { return quantity; }
            public String getTitle() { return title; }
            public int getServiceStatus() { return serviceStatus; }
        }
    }
}
