/*
 * Carries the registration reply, whose only added field is the mid string.
 */
package com.brameria.supercommunity.login.response;

import com.brameria.supercommunity.framework.bean.BaseResponse;

public class RegisterResponse extends BaseResponse {

	private static final long serialVersionUID = 5938911551176071742L;

	public String mid;
}
