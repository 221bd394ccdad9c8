/*
 * Carries one url string with a getter and no setter.
 */
package com.brameria.supercommunity.bean;

public class UrlBean {
    private String url;

    public String getUrl() { return url; }
}
