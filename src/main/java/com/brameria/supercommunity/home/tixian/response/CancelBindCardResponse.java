/*
 * Adds passerror_num, which CancelBindCardParser reads as text from resultdata.
 */
package com.brameria.supercommunity.home.tixian.response;

import com.brameria.supercommunity.framework.bean.BaseResponse;

public class CancelBindCardResponse extends BaseResponse {
	public String passerror_num;

}
