/*
 * Holds a request number and a URL, exposed only through getters.
 */
package com.brameria.supercommunity.bean;

public class DrawCachBean {
    private String requestNo, url;

    public String getRequestNo() { return requestNo; }
    public String getUrl() { return url; }
}
