/*
 * Carries the BankCardPhone that BankCardPhoneParser binds from resultdata; toString shows only
 * that object, not errCode or msg.
 */
package com.brameria.supercommunity.home.tixian.response;

import com.brameria.supercommunity.framework.bean.BaseResponse;
import com.brameria.supercommunity.home.tixian.bean.BankCardPhone;

public class BankCardPhoneResponse extends BaseResponse {
	public BankCardPhone resultdata;

	@Override
	public String toString() {
		return "BankCardPhoneResponse [resultdata=" + resultdata + "]";
	}
	
}
