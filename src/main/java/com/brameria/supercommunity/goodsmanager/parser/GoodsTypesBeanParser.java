/*
 * Turns a JSON reply into a GoodsTypesBeanResponse. The errCode and msg fields are copied from the
 * top-level object, and the types array, when present, becomes a list of GoodsTypesBean.
 */
package com.brameria.supercommunity.goodsmanager.parser;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.supercommunity.framework.parser.BaseParser;
import com.brameria.supercommunity.goodsmanager.bean.GoodsTypesBean;
import com.brameria.supercommunity.goodsmanager.response.GoodsTypesBeanResponse;

public class GoodsTypesBeanParser extends BaseParser<GoodsTypesBeanResponse> {
	@Override
	public GoodsTypesBeanResponse parse(String json) {
		GoodsTypesBeanResponse goodsTypesBeanResponse = null;
		try {
			// Malformed JSON returns null, the same as a failed request.
			goodsTypesBeanResponse = new GoodsTypesBeanResponse();
			JSONObject everyGoodsInfo = JSONObject.parseObject(json);
			// getIntValue yields 0 when the errCode key is absent.
			goodsTypesBeanResponse.errCode = everyGoodsInfo.getIntValue("errCode");
			goodsTypesBeanResponse.msg = everyGoodsInfo.getString("msg");
			// The array is read back as JSON text and then parsed again into beans. When the key
			// is missing, types stays null rather than becoming an empty list.
			if (everyGoodsInfo.getString("types") != null) {
				goodsTypesBeanResponse.types = JSONObject.parseArray(
						everyGoodsInfo.getString("types"), GoodsTypesBean.class);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			goodsTypesBeanResponse = null;
		}

		return goodsTypesBeanResponse;

	}
}
