/*
 * Wraps one write-off detail that reuses every OrderDetailBean field through an empty subclass.
 */
package com.brameria.supercommunity.bean;

public class WriteOffDetailsBean {
    private WriteOffDetailBean bean;

    public WriteOffDetailBean getBean() { return bean; }

    public static class WriteOffDetailBean extends OrderDetailsBean.OrderDetailBean {}
}
