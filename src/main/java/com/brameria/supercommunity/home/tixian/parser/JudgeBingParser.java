/*
 * Parses the reply into a JudgeBingResponse by binding resultdata into a JudgeBing. Its result
 * field nests a BingCard, so one parse fills both levels.
 */
package com.brameria.supercommunity.home.tixian.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.supercommunity.framework.parser.BaseParser;
import com.brameria.supercommunity.home.tixian.bean.JudgeBing;
import com.brameria.supercommunity.home.tixian.response.JudgeBingResponse;

public class JudgeBingParser extends BaseParser<JudgeBingResponse> {

	@Override
	public JudgeBingResponse parse(String paramString) {
		JudgeBingResponse response = null;
		try {
			// A JSONException returns null, the same as a failed request.
			response = new JudgeBingResponse();
			JSONObject jsonObject = JSONObject.parseObject(paramString);
			response.errCode = jsonObject.getIntValue("errCode");
			response.msg = jsonObject.getString("msg");
			// When resultdata is absent, the response keeps errCode and msg but its resultdata
			// stays null.
			if (jsonObject.getJSONObject("resultdata") != null) {
				response.resultdata = JSON.parseObject(jsonObject.getJSONObject(
						"resultdata").toJSONString(), JudgeBing.class);
			}

		} catch (JSONException e) {
			e.printStackTrace();
			response = null;
		}
		return response;
	}

}
