/*
 * Wraps the BankCardDetail that BankCardDetailParser binds, which is null when the reply has no
 * ResMyBankDTO object.
 */
package com.brameria.supercommunity.home.tixian.response;

import com.brameria.supercommunity.framework.bean.BaseResponse;
import com.brameria.supercommunity.home.tixian.bean.BankCardDetail;

public class BankCardDetailResponse extends BaseResponse {

	public BankCardDetail ResMyBankDTO;

	
}
