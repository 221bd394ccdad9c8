/*
 * Builds a BankCardPhoneResponse from the reply. errCode and msg come from the root, and the whole
 * resultdata object is bound as a BankCardPhone carrying the phone field.
 */
package com.brameria.supercommunity.home.tixian.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.supercommunity.framework.parser.BaseParser;
import com.brameria.supercommunity.home.tixian.bean.BankCardPhone;
import com.brameria.supercommunity.home.tixian.response.BankCardPhoneResponse;

public class BankCardPhoneParser extends BaseParser<BankCardPhoneResponse> {

	@Override
	public BankCardPhoneResponse parse(String paramString) {
		BankCardPhoneResponse response = null;
		try {
			// A JSONException returns null, the same as a failed request.
			response = new BankCardPhoneResponse();
			JSONObject jsonObject = JSONObject.parseObject(paramString);
			response.errCode = jsonObject.getIntValue("errCode");
			response.msg = jsonObject.getString("msg");
			JSONObject resultdata = jsonObject.getJSONObject("resultdata");
			// With no resultdata, the response keeps errCode and msg and its resultdata stays
			// null.
			if (resultdata != null) {
				// The entire resultdata object is bound, so its phone key fills
				// BankCardPhone.phone.
				response.resultdata = JSON.parseObject(jsonObject.getJSONObject(
						"resultdata").toJSONString(), BankCardPhone.class);

			}
		} catch (JSONException e) {
			e.printStackTrace();
			response = null;
		}
		return response;
	}

}
