/*
 * Wraps one bill line that also carries an order number.
 */
package com.brameria.supercommunity.bean;

public class BillDetailBean {
    private BillBean bill;

    public BillBean getBill() { return bill; }

    /**
     * The nested name shadows the outer BillBean, so the superclass needs its full package name.
     */
    public static class BillBean extends com.brameria.supercommunity.bean.BillBean.ListBean {
        private String orderNum;

        public String getOrderNum() { return orderNum; }
    }
}
