/*
 * Holds an isCheck int and a failReason string, both read-only here.
 */
package com.brameria.supercommunity.bean;

public class CheckBean {
    private int isCheck;
    private String failReason;

    public int getIsCheck() { return isCheck; }
    public String getFailReason() { return failReason; }
}
