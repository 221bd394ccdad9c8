/*
 * Turns the JSON reply text into an AddBankCardResponse. errCode and msg come from the top level,
 * and the rgeList array under resultdata is bound to a list of AddBankCard items.
 */
package com.brameria.supercommunity.home.tixian.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.supercommunity.framework.parser.BaseParser;
import com.brameria.supercommunity.home.tixian.bean.AddBankCard;
import com.brameria.supercommunity.home.tixian.response.AddBankCardResponse;

public class AddBankCardParser extends BaseParser<AddBankCardResponse> {

	@Override
	public AddBankCardResponse parse(String paramString) {
		AddBankCardResponse response = null;
		try {
			// A JSONException returns null, the same as a failed request.
			response = new AddBankCardResponse();
			JSONObject jsonObject = JSONObject.parseObject(paramString);
			// getIntValue yields 0 when errCode is missing, and getString yields null for a
			// missing msg.
			response.errCode = jsonObject.getIntValue("errCode");
			response.msg = jsonObject.getString("msg");
			JSONObject resultdata = jsonObject.getJSONObject("resultdata");
			// If resultdata or rgeList is absent, rgeList stays null rather than an empty list.
			if (resultdata != null) {
				JSONArray jsonArray = resultdata.getJSONArray("rgeList");
				// The array is written back to text and parsed again so fastjson can bind each
				// element into an AddBankCard.
				response.rgeList = jsonArray == null ? null : JSON.parseArray(jsonArray.toJSONString(),
						AddBankCard.class);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			response = null;
		}
		return response;
	}

}
