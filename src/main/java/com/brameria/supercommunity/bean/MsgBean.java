/*
 * Pairs an error code with an information text; both are strings, so code checks compare text, not
 * numbers.
 */
package com.brameria.supercommunity.bean;

public class MsgBean {
    private String errorCode, information;

    public String getErrorCode() { return errorCode; }
    public void setErrorCode(String errorCode) { this.errorCode = errorCode; }
    public String getInformation() { return information; }
    public void setInformation(String information) { this.information = information; }
}
