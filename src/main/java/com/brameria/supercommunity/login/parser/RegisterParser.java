package com.brameria.supercommunity.login.parser;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.supercommunity.framework.parser.BaseParser;
import com.brameria.supercommunity.login.response.RegisterResponse;

/**
 * 注册解析类
 * @ClassName RegisterParser
 * 
 */
public class RegisterParser extends BaseParser<RegisterResponse> {

	@Override
	public RegisterResponse parse(String json) {

		// A missing errCode gives 0, and a missing msg or mid gives null. A JSONException is
		// logged and null is returned, the same as a failed request.
		RegisterResponse result = null;
		try {
			result = new RegisterResponse();
			JSONObject obj = JSONObject.parseObject(json);
			result.errCode = obj.getIntValue("errCode");
			result.msg = obj.getString("msg");
			result.mid = obj.getString("mid");
		} catch (JSONException e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

}
