/*
 * Parses a URL list reply into an UrlItemListResponse, with errCode and msg from the top level and
 * resultdata.list read as a list of UrlItem.
 */
package com.brameria.supercommunity.mine.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.supercommunity.framework.parser.BaseParser;
import com.brameria.supercommunity.mine.response.UrlItem;
import com.brameria.supercommunity.mine.response.UrlItemListResponse;

/**
 * 
 * 获取url的列表
 */
public class UrlItemListParser extends BaseParser<UrlItemListResponse> {

	@Override
	public UrlItemListResponse parse(String json) {
		UrlItemListResponse response = null;
		try {
			response = new UrlItemListResponse();
			JSONObject obj = JSONObject.parseObject(json);
			response.errCode = obj.getIntValue("errCode");
			response.msg = obj.getString("msg");

			JSONObject resultdata = obj.getJSONObject("resultdata");
			// A missing list key leaves list null; a missing resultdata throws here, and the
			// general catch below still returns the response with errCode and msg set.
			if (resultdata.getString("list") != null) {
				response.list = JSON.parseArray(resultdata.getString("list"), UrlItem.class);
			}
		} catch (JSONException e) {
			// A reply that is not JSON returns null, the same as a failed request.
			e.printStackTrace();
			response = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}
}
