/*
 * A response with no fields beyond the inherited code and message.
 */
package com.brameria.supercommunity.framework.bean;

/**
 * 只含errCode和msg的返回数据
 */
public class SubBaseResponse extends BaseResponse {

	private static final long serialVersionUID = 1L;
}
