/*
 * Holds the BankCardBean list that BankCardParser reads from the root banks array, null when the
 * reply has no such array.
 */
package com.brameria.supercommunity.home.tixian.response;

import com.brameria.supercommunity.framework.bean.BaseResponse;
import com.brameria.supercommunity.home.bean.BankCardBean;

import java.util.List;

public class BankCardResponse extends BaseResponse {
	public List<BankCardBean>banks;

	@Override
	public String toString() {
		return "BankCardResponse [banks=" + banks + "]";
	}
	
	
}
