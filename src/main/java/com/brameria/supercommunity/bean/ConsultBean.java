/*
 * The outer class declares no fields, so the data sits in the nested DataBean, whose list entries
 * each hold a node, a refund type and several text fields.
 */
package com.brameria.supercommunity.bean;

import java.util.List;

public class ConsultBean {
    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() { return list; }

        public static class ListBean {
            /**
             * node and refundType are raw ints; refundAmount is text and needs parsing before any
             * arithmetic.
             */
            private int node, refundType;
            private String instruction, createDate, refundAmount, refundReason, message, receiver, address, phone, img;

            public int getNode() { return node; }
            public int getRefundType() { return refundType; }
            public String getInstruction() { return instruction; }
            public String getCreateDate() { return createDate; }
            public String getRefundAmount() { return refundAmount; }
            public String getRefundReason() { return refundReason; }
            public String getMessage() { return message; }
            public String getReceiver() { return receiver; }
            public String getAddress() { return address; }
            public String getPhone() { return phone; }
            public String getImg() { return img; }
        }
    }
}
