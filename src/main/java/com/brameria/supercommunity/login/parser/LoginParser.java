/*
 * Turns the login reply JSON into a LoginResponse. errCode and msg come from the top level, and
 * the nested "merchant" and "shop" objects become UserInfo and ShopInfo when they are present.
 */
package com.brameria.supercommunity.login.parser;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.supercommunity.framework.parser.BaseParser;
import com.brameria.supercommunity.login.bean.ShopInfo;
import com.brameria.supercommunity.login.bean.UserInfo;
import com.brameria.supercommunity.login.response.LoginResponse;

/**
 * 
 * 登录解析
 * 
 */
public class LoginParser extends BaseParser<LoginResponse> {

	@Override
	public LoginResponse parse(String json) {
		// A JSONException returns null, the same as a failed request.
		LoginResponse result = null;
		try {
			result = new LoginResponse();
			JSONObject loginJsonObject = JSONObject.parseObject(json);
			// getIntValue yields 0 when errCode is missing.
			result.errCode = loginJsonObject.getIntValue("errCode");
			result.msg = loginJsonObject.getString("msg");
			// The nested object is read back as text and parsed again into the bean class; when
			// the key is absent the field stays unset.
			if(null != loginJsonObject.getString("merchant")){
				result.merchant = JSONObject.parseObject(loginJsonObject.getString("merchant"), UserInfo.class);
			}
			if(null != loginJsonObject.getString("shop")){
				result.shop = JSONObject.parseObject(loginJsonObject.getString("shop"), ShopInfo.class);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

}
