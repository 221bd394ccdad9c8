/*
 * Serializable base of the response beans, holding a status code and a message, with a toString
 * that prints both.
 */
package com.brameria.supercommunity.framework.bean;

import java.io.Serializable;

/**
 * 接口返回数据基类：errCode为0表示成功
 */
public class BaseResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	public int errCode;

	public String msg;

	@Override
	public String toString() {
		// errCode 0 with msg "ok" prints as "errCode=0, msg=ok".
		return "errCode=" + errCode + ", msg=" + msg;
	}
}
