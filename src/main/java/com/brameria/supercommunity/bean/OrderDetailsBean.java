/*
 * Wraps a single order detail that extends OrderBean.ListBean, adding money, timing, delivery and
 * payment fields on top of every list field. Because the parent is Serializable, OrderDetailBean
 * is too, and WriteOffDetailsBean and WriteOffRecordBean build on it.
 */
package com.brameria.supercommunity.bean;

public class OrderDetailsBean {
    private OrderDetailBean orderDetail;

    public OrderDetailBean getOrderDetail() { return orderDetail; }

    public static class OrderDetailBean extends OrderBean.ListBean {
        /**
         * freight and discountMoney are text like the inherited totalAmount; parse all three
         * before any arithmetic.
         */
        private String freight;
        /**
         * This quantity is a separate field from ProductsBean.quantity; nothing here keeps them in
         * step.
         */
        private int quantity;
        private String discountMoney, payTime, sendTime, finishTime, cancelTime, buyerRemark;
        private int sendCycleNum;
        private String willSendMsg, cycleSendTime;
        private int payType;
        private String serviceTime, logisticNum;

        public String getFreight() { return freight; }
        public int getQuantity() { return quantity; }
        public String getDiscountMoney() { return discountMoney; }
        public String getPayTime() { return payTime; }
        public String getSendTime() { return sendTime; }
        public String getFinishTime() { return finishTime; }
        public String getCancelTime() { return cancelTime; }
        public String getBuyerRemark() { return buyerRemark; }
        public int getSendCycleNum() { return sendCycleNum; }
        public String getWillSendMsg() { return willSendMsg; }
        public String getCycleSendTime() { return cycleSendTime; }
        public int getPayType() { return payType; }
        public String getServiceTime() { return serviceTime; }
        public String getLogisticNum() { return logisticNum; }
    }
}
