/*
 * Carries eight read-only strings for bucket, directory, file prefix, endpoint and key and token
 * values; expire is text, so any expiry check must parse it first.
 */
package com.brameria.supercommunity.bean;

public class AliyunBean {
    private String expire, fileprefix, dir, bucketName, accessKeyId, accessKeySecret, securityToken, endpoint;

    public String getExpire() { return expire; }
    public String getFileprefix() { return fileprefix; }
    public String getDir() { return dir; }
    public String getBucketName() { return bucketName; }
    public String getAccessKeyId() { return accessKeyId; }
    public String getAccessKeySecret() { return accessKeySecret; }
    public String getSecurityToken() { return securityToken; }
    public String getEndpoint() { return endpoint; }
}
