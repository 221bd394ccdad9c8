/*
 * Parses an update check reply: errCode and msg come from the top level, and the version object,
 * when present, is bound to an UpdateVersionBean.
 */
package com.brameria.supercommunity.mine.parser;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.supercommunity.framework.parser.BaseParser;
import com.brameria.supercommunity.mine.response.UpdateVersionBean;
import com.brameria.supercommunity.mine.response.UpdateVersionResponse;

public class UpdateVersionParser extends BaseParser<UpdateVersionResponse> {

	@Override
	public UpdateVersionResponse parse(String json) {
		UpdateVersionResponse response = null;
		try {
			response = new UpdateVersionResponse();
			JSONObject jsonObject = JSONObject.parseObject(json);
			response.errCode = jsonObject.getIntValue("errCode");
			response.msg = jsonObject.getString("msg");
			// The version value is taken as a string and parsed a second time into the bean;
			// without the key, version stays null.
			if (jsonObject.getString("version") != null) {
				response.version = JSONObject.parseObject(jsonObject.getString("version"), UpdateVersionBean.class);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			response = null;
		}
		return response;
	}

}
