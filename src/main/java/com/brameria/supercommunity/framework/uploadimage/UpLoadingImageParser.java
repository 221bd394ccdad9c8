/*
 * Parses an image upload reply. It reads errCode and msg, then img and bgImg from the nested
 * resultdata object. On malformed JSON it returns null.
 */
package com.brameria.supercommunity.framework.uploadimage;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.supercommunity.framework.parser.BaseParser;

/**
 * 图片上传返回解析：resultdata中的img和bgImg
 */
public class UpLoadingImageParser extends BaseParser<UpLoadingImageResponse> {

	@Override
	public UpLoadingImageResponse parse(String json) {
		UpLoadingImageResponse response = null;
		try {
			response = new UpLoadingImageResponse();
			JSONObject jsonObject = JSONObject.parseObject(json);
			response.errCode = jsonObject.getIntValue(ERROR_CODE);
			response.msg = jsonObject.getString(MSG);
			JSONObject resultData = jsonObject.getJSONObject(RESULTDATA);
			// When resultdata is absent, img and bgImg are left untouched, but errCode and msg are
			// still filled.
			if (resultData != null) {
				// Each of the two keys may be missing on its own. getString then gives null for
				// that field.
				response.img = resultData.getString("img");
				response.bgImg = resultData.getString("bgImg");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			response = null;
		}
		return response;
	}
}
