/*
 * Reads the reply for one card's details. errCode and msg come from the top level, then
 * resultdata.ResMyBankDTO is bound into a BankCardDetail. If either object is missing,
 * ResMyBankDTO stays null while errCode and msg are still set.
 */
package com.brameria.supercommunity.home.tixian.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.supercommunity.framework.parser.BaseParser;
import com.brameria.supercommunity.home.tixian.bean.BankCardDetail;
import com.brameria.supercommunity.home.tixian.response.BankCardDetailResponse;

public class BankCardDetailParser extends BaseParser<BankCardDetailResponse> {

	@Override
	public BankCardDetailResponse parse(String paramString) {
		BankCardDetailResponse response = null;
		try {
			// A JSONException returns null, the same as a failed request.
			response = new BankCardDetailResponse();
			JSONObject jsonObject = JSONObject.parseObject(paramString);
			response.errCode = jsonObject.getIntValue("errCode");
			response.msg = jsonObject.getString("msg");
			JSONObject resultdata = jsonObject.getJSONObject("resultdata");
			if (resultdata != null) {
				JSONObject object = resultdata.getJSONObject("ResMyBankDTO");
				if (object != null) {
					// Writing the object back to text lets fastjson map its keys by name onto
					// BankCardDetail's public fields.
					response.ResMyBankDTO = JSON.parseObject(object.toJSONString(), BankCardDetail.class);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			response = null;
		}
		return response;
	}

}
