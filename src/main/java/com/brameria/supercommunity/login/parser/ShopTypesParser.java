/*
 * Turns the shop-type reply JSON into a ShopTypesResponse holding errCode, msg and, when present,
 * the "types" array as a ShopTypeBean list. A JSONException prints its stack trace and the method
 * returns null.
 */
package com.brameria.supercommunity.login.parser;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.supercommunity.framework.parser.BaseParser;
import com.brameria.supercommunity.login.bean.ShopTypeBean;
import com.brameria.supercommunity.login.response.ShopTypesResponse;

public class ShopTypesParser extends BaseParser<ShopTypesResponse> {

	@Override
	public ShopTypesResponse parse(String json) {
		ShopTypesResponse result = null;
		try {
			result = new ShopTypesResponse();
			JSONObject jsonObject = JSONObject.parseObject(json);
			result.errCode = jsonObject.getIntValue("errCode");
			result.msg = jsonObject.getString("msg");
			// Without a "types" key the list is left unset rather than built empty.
			if (jsonObject.getString("types") != null) {
				result.types = JSONObject.parseArray(jsonObject.getString("types"), ShopTypeBean.class);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

}
