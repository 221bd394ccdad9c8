/*
 * Carries the integer status that ShopStatusParser reads from the root of the reply, 0 when the
 * key is missing.
 */
package com.brameria.supercommunity.home.tixian.response;

import com.brameria.supercommunity.framework.bean.BaseResponse;

public class ShopStatusResponse extends BaseResponse {

	public int status;

	@Override
	public String toString() {
		return "ShopStatusResponse [status=" + status + "]";
	}
	
}
