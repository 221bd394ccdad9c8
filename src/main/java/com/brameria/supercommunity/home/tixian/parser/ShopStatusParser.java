/*
 * Reads errCode, msg and an integer status from the root of the reply into a ShopStatusResponse.
 */
package com.brameria.supercommunity.home.tixian.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.supercommunity.framework.parser.BaseParser;
import com.brameria.supercommunity.home.tixian.response.ShopStatusResponse;

public class ShopStatusParser extends BaseParser<ShopStatusResponse> {

	@Override
	public ShopStatusResponse parse(String paramString) {
		ShopStatusResponse response = null;
		try {
			// A JSONException returns null, the same as a failed request.
			response = new ShopStatusResponse();
			JSONObject jsonObject = JSON.parseObject(paramString);
			response.errCode = jsonObject.getIntValue("errCode");
			response.msg = jsonObject.getString("msg");
			// A missing status key becomes 0 through getIntValue, the same as a status of 0 sent
			// by the server.
			response.status=jsonObject.getIntValue("status");
		} catch (JSONException e) {
			e.printStackTrace();
			response = null;
		}
		return response;
	}

}
