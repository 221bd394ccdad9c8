/*
 * Wraps one order's shipping data: receiver, phone and address, cycle-send text, and a nested
 * logistics record with an id, a name and a number.
 */
package com.brameria.supercommunity.bean;

public class QuerySendOutBean {
    private OrderAddressDTOBean orderAddressDTO;

    public OrderAddressDTOBean getOrderAddressDTO() { return orderAddressDTO; }

    public static class OrderAddressDTOBean {
        /**
         * orderType and logisticFlag are ints that read 0 when absent, so 0 cannot signal anything
         * distinct from a missing value.
         */
        private int orderType, logisticFlag;
        private String cycleSendTime, cycleOrderNum, willSendMsg, receiver, phone, address;
        /**
         * logistics stays null unless set, so null-check it before calling its getters.
         */
        private LogisticsBean logistics;

        public int getOrderType() { return orderType; }
        public int getLogisticFlag() { return logisticFlag; }
        public String getCycleSendTime() { return cycleSendTime; }
        public String getCycleOrderNum() { return cycleOrderNum; }
        public String getWillSendMsg() { return willSendMsg; }
        public String getReceiver() { return receiver; }
        public String getPhone() { return phone; }
        public String getAddress() { return address; }
        public LogisticsBean getLogistics() { return logistics; }

        public static class LogisticsBean {
            private int logisticId;
            private String logisticName, logisticNum;

            public int getLogisticId() { return logisticId; }
            public String getLogisticName() { return logisticName; }
            public String getLogisticNum() { return logisticNum; }
        }
    }
}
