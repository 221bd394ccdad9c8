/*
 * Holds the short-lived OSS credentials from the token service, which the OSS credential provider
 * in SoftApplication copies into an OSSFederationToken.
 */
package com.brameria.supercommunity.application;

import com.brameria.supercommunity.framework.bean.BaseResponse;

public class TokenResponse extends BaseResponse{
    public String status;
    public String AccessKeyId;
    public String AccessKeySecret;
    public String SecurityToken;
    /**
     * Kept as the raw string from the reply and passed to OSSFederationToken unchanged.
     */
    public String Expiration;
    @Override
    public String toString() {
        return "Token{" +
                "status='" + status + '\'' +
                ", AccessKeyId='" + AccessKeyId + '\'' +
                ", AccessKeySecret='" + AccessKeySecret + '\'' +
                ", SecurityToken='" + SecurityToken + '\'' +
                ", Expiration='" + Expiration + '\'' +
                '}';
    }
}
