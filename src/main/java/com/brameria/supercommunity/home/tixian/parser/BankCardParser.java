/*
 * Parses the bank list reply into a BankCardResponse, reading errCode and msg and binding the
 * banks array to BankCardBean items. Here the array is read straight from the root of the reply,
 * not from resultdata.
 */
package com.brameria.supercommunity.home.tixian.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.supercommunity.framework.parser.BaseParser;
import com.brameria.supercommunity.home.bean.BankCardBean;
import com.brameria.supercommunity.home.tixian.response.BankCardResponse;

public class BankCardParser extends BaseParser<BankCardResponse>{

	@Override
	public BankCardResponse parse(String paramString) {
		BankCardResponse response=null;
		try {
			// A JSONException returns null, the same as a failed request.
			response=new BankCardResponse();
			JSONObject jsonObject=JSONObject.parseObject(paramString);
			response.errCode=jsonObject.getIntValue("errCode");
			response.msg=jsonObject.getString("msg");
			JSONArray jsonArray = jsonObject.getJSONArray("banks");
			// Without a banks array, banks stays null rather than empty.
			if (jsonArray != null) {
				response.banks = JSON.parseArray(jsonArray.toJSONString(), BankCardBean.class);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			response = null;
		}
		
		return response;
	}

}
