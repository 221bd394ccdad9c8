/*
 * Read-only holder for a single requestNo string.
 */
package com.brameria.supercommunity.bean;

public class CheckCodeBean {
    private String requestNo;

    public String getRequestNo() { return requestNo; }
}
