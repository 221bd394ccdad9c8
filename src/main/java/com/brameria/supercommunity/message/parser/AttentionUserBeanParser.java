package com.brameria.supercommunity.message.parser;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.supercommunity.framework.parser.BaseParser;
import com.brameria.supercommunity.message.bean.AttentionUserBean;
import com.brameria.supercommunity.message.response.AttentionUserBeanResponse;

public class AttentionUserBeanParser extends BaseParser<AttentionUserBeanResponse> {

	@Override
	public AttentionUserBeanResponse parse(String result) {
		AttentionUserBeanResponse response = null;
		try {
			response = new AttentionUserBeanResponse();
			JSONObject jobject = JSONObject.parseObject(result);
			response.errCode = jobject.getIntValue("errCode");
			response.msg = jobject.getString("msg");
			if (jobject.getString("users") != null) {
				response.users = JSONObject.parseArray(jobject.getString("users"), AttentionUserBean.class);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			response = null;
		}
		return response;
	}

}
