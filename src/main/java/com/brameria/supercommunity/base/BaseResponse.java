/*
 * Generic reply envelope: typed data plus error code, message, signature and timestamp.
 */
package com.brameria.supercommunity.base;

/**
 * 基本response
 */

public class BaseResponse<T> {
    public String errorCode;
    public String msg;
    public T data;
    public String sign;
    public String timestamp;

}
