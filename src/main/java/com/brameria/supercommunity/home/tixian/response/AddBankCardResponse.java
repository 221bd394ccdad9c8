/*
 * Holds the AddBankCard list that AddBankCardParser reads from resultdata.rgeList, next to the
 * errCode and msg inherited from BaseResponse.
 */
package com.brameria.supercommunity.home.tixian.response;

import com.brameria.supercommunity.framework.bean.BaseResponse;
import com.brameria.supercommunity.home.tixian.bean.AddBankCard;

import java.util.List;

public class AddBankCardResponse extends BaseResponse {

	public List<AddBankCard> rgeList;

	/**
	 * toString prints only rgeList, not the inherited fields.
	 */
	@Override
	public String toString() {
		return "AddBankCardResponse [rgeList=" + rgeList + "]";
	}
	

}
