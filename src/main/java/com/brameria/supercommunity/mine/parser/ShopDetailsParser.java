/*
 * Turns a shop details reply into a ShopDetailsResponse: errCode and msg come from the top level,
 * and the object at resultdata.shop is bound to ShopInfo by fastjson.
 */
package com.brameria.supercommunity.mine.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.supercommunity.framework.parser.BaseParser;
import com.brameria.supercommunity.login.bean.ShopInfo;
import com.brameria.supercommunity.mine.response.ShopDetailsResponse;

/**
 * 获取店铺详情的解析类
 * 
 */
public class ShopDetailsParser extends BaseParser<ShopDetailsResponse> {

	@Override
	public ShopDetailsResponse parse(String json) {
		// A JSONException returns null, the same as a failed request.
		ShopDetailsResponse response = null;
		try {
			response = new ShopDetailsResponse();
			JSONObject jsonObject = JSONObject.parseObject(json);
			response.errCode = jsonObject.getIntValue("errCode");
			response.msg = jsonObject.getString("msg");
			JSONObject resultData = jsonObject.getJSONObject("resultdata");
			// A missing resultdata or shop leaves shop null, while errCode and msg stay set.
			if (resultData != null) {
				JSONObject shop = resultData.getJSONObject("shop");
				if (shop != null) {
					// The shop object is written back to text and parsed again so fastjson maps
					// its keys onto ShopInfo's fields.
					response.shop = JSON.parseObject(shop.toJSONString(), ShopInfo.class);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			response = null;
		}
		return response;
	}

}
