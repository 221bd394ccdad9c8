package com.brameria.supercommunity.home.tixian.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.supercommunity.framework.parser.BaseParser;
import com.brameria.supercommunity.home.tixian.response.CancelBindCardResponse;

public class CancelBindCardParser extends BaseParser<CancelBindCardResponse> {

	@Override
	public CancelBindCardResponse parse(String paramString) {
		CancelBindCardResponse response = null;

		try {
			// A reply that is not JSON returns null, the same as a failed request. Any other
			// Exception is caught without logging, and this object is returned.
			response = new CancelBindCardResponse();
			JSONObject jsonObject = JSON.parseObject(paramString);
			response.errCode = jsonObject.getIntValue("errCode");
			response.msg = jsonObject.getString("msg");
			JSONObject resultData = jsonObject.getJSONObject("resultdata");
			if (resultData != null) {
			// passerror_num stays null when resultdata is missing.
			response.passerror_num=resultData.getString("passerror_num").toString();
			
			}

		} catch (JSONException e) {
			e.printStackTrace();
			response = null;
		} catch (Exception e) {
		}

		return response;
	}

}
