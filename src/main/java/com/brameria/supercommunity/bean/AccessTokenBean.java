/*
 * Read-only holder for a single access-token string; nothing here assigns it.
 */
package com.brameria.supercommunity.bean;

public class AccessTokenBean {
    private String accessToken;

    public String getAccessToken() { return accessToken; }
}
