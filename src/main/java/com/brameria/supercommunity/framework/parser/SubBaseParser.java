/*
 * Reads only the errCode and msg fields from a JSON reply into a SubBaseResponse, and returns null
 * if the text is not valid JSON.
 */
package com.brameria.supercommunity.framework.parser;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.supercommunity.framework.bean.SubBaseResponse;

/**
 * 只解析errCode和msg
 */
public class SubBaseParser extends BaseParser<SubBaseResponse> {

	@Override
	public SubBaseResponse parse(String json) {
		SubBaseResponse response = null;
		try {
			response = new SubBaseResponse();
			JSONObject jsonObject = JSONObject.parseObject(json);
			// getIntValue yields 0 when the key is absent.
			response.errCode = jsonObject.getIntValue(ERROR_CODE);
			response.msg = jsonObject.getString(MSG);
		} catch (JSONException e) {
			e.printStackTrace();
			// Malformed JSON is reported as null rather than as a partly filled response.
			response = null;
		}
		return response;
	}
}
