/*
 * Reads a flat reply with errCode, msg and isPass at the root into a BindPassWordResponse, without
 * looking inside any resultdata object.
 */
package com.brameria.supercommunity.home.tixian.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.supercommunity.framework.parser.BaseParser;
import com.brameria.supercommunity.home.tixian.response.BindPassWordResponse;

public class BindPassWordParser extends BaseParser<BindPassWordResponse> {

	@Override
	public BindPassWordResponse parse(String paramString) {
		BindPassWordResponse response = null;
		try {
			// A JSONException returns null, the same as a failed request.
			response = new BindPassWordResponse();
			JSONObject jsonObject = JSON.parseObject(paramString);
			response.errCode = jsonObject.getIntValue("errCode");
			response.msg = jsonObject.getString("msg");
			// getIntValue turns a missing isPass into 0, so a missing key and a sent 0 look the
			// same to callers.
			response.isPass=jsonObject.getIntValue("isPass");
		} catch (JSONException e) {
			e.printStackTrace();
			response = null;
		}
		return response;
	}

}
