/*
 * Holds an int error status with its message; status reads 0 when absent.
 */
package com.brameria.supercommunity.bean;

public class ProductCheckErrorBean {
    private int errorStatus;
    private String errorMsg;

    public int getErrorStatus() { return errorStatus; }
    public String getErrorMsg() { return errorMsg; }
}
