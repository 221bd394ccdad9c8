/*
 * Turns a JSON reply into a GoodsManagerGoodsBeanResponse. The errCode and msg fields are copied
 * from the top-level object, and the products array, when present, becomes a list of
 * GoodsManagerGoodsBean.
 */
package com.brameria.supercommunity.goodsmanager.parser;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.supercommunity.framework.parser.BaseParser;
import com.brameria.supercommunity.goodsmanager.bean.GoodsManagerGoodsBean;
import com.brameria.supercommunity.goodsmanager.response.GoodsManagerGoodsBeanResponse;

public class GoodsManagerGoodsBeanParser extends BaseParser<GoodsManagerGoodsBeanResponse> {
	@Override
	public GoodsManagerGoodsBeanResponse parse(String json) {
		GoodsManagerGoodsBeanResponse goodsManagerGoodsBeanResponse = null;
		try {
			// Malformed JSON returns null, the same as a failed request.
			goodsManagerGoodsBeanResponse = new GoodsManagerGoodsBeanResponse();
			JSONObject everyGoodsInfo = JSONObject.parseObject(json);
			// getIntValue yields 0 when the errCode key is absent.
			goodsManagerGoodsBeanResponse.errCode = everyGoodsInfo.getIntValue("errCode");
			goodsManagerGoodsBeanResponse.msg = everyGoodsInfo.getString("msg");
			// The array is read back as JSON text and then parsed again into beans. When the key
			// is missing, products stays null rather than becoming an empty list.
			if (everyGoodsInfo.getString("products") != null) {
				goodsManagerGoodsBeanResponse.products = JSONObject.parseArray(
						everyGoodsInfo.getString("products"), GoodsManagerGoodsBean.class);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			goodsManagerGoodsBeanResponse = null;
		}

		return goodsManagerGoodsBeanResponse;

	}
}
