/*
 * Adds the isPass integer, which BindPassWordParser reads from the root of the reply, to the
 * inherited errCode and msg.
 */
package com.brameria.supercommunity.home.tixian.response;

import com.brameria.supercommunity.framework.bean.BaseResponse;

public class BindPassWordResponse extends BaseResponse {

	public int isPass;

	@Override
	public String toString() {
		return "BindPassWordResponse [isPass=" + isPass + "]";
	}
	
}
