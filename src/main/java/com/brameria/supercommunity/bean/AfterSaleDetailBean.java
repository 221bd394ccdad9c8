/*
 * Describes one after-sale case in two parts. CustomerServiceDTOBean extends the list entry with
 * dates, reasons and the linked sysUserHx profile. CustomerServiceSubFlowDTOBean holds an image
 * and a list of sub-flow steps.
 */
package com.brameria.supercommunity.bean;

import java.util.List;

public class AfterSaleDetailBean {
    private CustomerServiceDTOBean customerServiceDTO;
    private CustomerServiceSubFlowDTOBean customerServiceSubFlowDTO;

    public CustomerServiceDTOBean getCustomerServiceDTO() { return customerServiceDTO; }
    public CustomerServiceSubFlowDTOBean getCustomerServiceSubFlowDTO() { return customerServiceSubFlowDTO; }

    /**
     * Extending AfterSaleBean.ListBean gives the detail every list-level getter, including the
     * product list, alongside the fields declared here.
     */
    public static class CustomerServiceDTOBean extends AfterSaleBean.ListBean {
        /**
         * This uid is separate from the uid inside SysUserHxBean; the two may differ and are read
         * through different getters.
         */
        private int isApply, uid;
        private String createDate, describe, serviceOrderNum, refundReason, message;
        private SysUserHxBean sysUserHx;

        public int getIsApply() { return isApply; }
        public int getUid() { return uid; }
        public String getCreateDate() { return createDate; }
        public String getDescribe() { return describe; }
        public String getServiceOrderNum() { return serviceOrderNum; }
        public String getRefundReason() { return refundReason; }
        public String getMessage() { return message; }
        public SysUserHxBean getSysUserHx() { return sysUserHx; }

        public static class SysUserHxBean {
            private String userName, userImg, hxAccount;
            private int uid;

            public String getUserName() { return userName; }
            public String getUserImg() { return userImg; }
            public String getHxAccount() { return hxAccount; }
            public int getUid() { return uid; }
        }
    }

    public static class CustomerServiceSubFlowDTOBean {
        private List<SubFlowListBean> subFlowList;
        /**
         * This img belongs to the flow as a whole, while each SubFlowListBean also has its own img
         * and phone.
         */
        private String img;

        public List<SubFlowListBean> getSubFlowList() { return subFlowList; }
        public String getImg() { return img; }

        public static class SubFlowListBean {
            /**
             * node and csfid are raw ints; entries keep whatever order the list was given in.
             */
            private int node, csfid;
            private String phone, img, createDate;

            public int getNode() { return node; }
            public int getCsfid() { return csfid; }
            public String getPhone() { return phone; }
            public String getImg() { return img; }
            public String getCreateDate() { return createDate; }
        }
    }
}
