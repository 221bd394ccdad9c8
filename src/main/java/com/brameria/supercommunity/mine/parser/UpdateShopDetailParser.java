/*
 * Parses the reply to a shop info update into an UpdateShopDetailResponse, taking errCode and msg
 * from the top level and the image path from resultdata.img.
 */
package com.brameria.supercommunity.mine.parser;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.supercommunity.framework.parser.BaseParser;
import com.brameria.supercommunity.mine.response.UpdateShopDetailResponse;

/**
 * 店铺信息修改解析类
 */
public class UpdateShopDetailParser extends BaseParser<UpdateShopDetailResponse> {

	@Override
	public UpdateShopDetailResponse parse(String json) {
		UpdateShopDetailResponse response = null;
		try {
			response = new UpdateShopDetailResponse();
			JSONObject jsonObject = JSONObject.parseObject(json);
			response.errCode = jsonObject.getIntValue("errCode");
			response.msg = jsonObject.getString("msg");
			JSONObject resultData = jsonObject.getJSONObject("resultdata");
			// When resultdata is present, img is never null, and an absent img key gives an empty
			// string; without resultdata, img stays null.
			if (resultData != null) {
				if (resultData.getString("img") != null) {
					response.img = resultData.getString("img").toString();
				} else {
					response.img = "";
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			response = null;
		}
		return response;
	}

}
