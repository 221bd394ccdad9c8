/*
 * Parses the reply to publishing or editing a goods item. It keeps only errCode and msg, and
 * returns null on malformed JSON.
 */
package com.brameria.supercommunity.framework.uploadimage;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.supercommunity.framework.parser.BaseParser;

/**
 * 发布/修改商品解析
 */
public class PublishParser extends BaseParser<PublishResponse> {

	@Override
	public PublishResponse parse(String json) {
		PublishResponse response = null;
		try {
			response = new PublishResponse();
			JSONObject jsonObject = JSONObject.parseObject(json);
			// A missing errCode reads as 0 through getIntValue.
			response.errCode = jsonObject.getIntValue(ERROR_CODE);
			response.msg = jsonObject.getString(MSG);
		} catch (JSONException e) {
			e.printStackTrace();
			// Any JSONException discards the partly filled response and returns null.
			response = null;
		}
		return response;
	}
}
