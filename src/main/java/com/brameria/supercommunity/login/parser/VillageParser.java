/*
 * Turns the village lookup reply into a VillageCodeResponse. errCode and msg come from the top
 * level, and the Village comes from resultdata.ResVillageDTO. A JSONException prints its trace and
 * yields null.
 */
package com.brameria.supercommunity.login.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.supercommunity.framework.parser.BaseParser;
import com.brameria.supercommunity.login.activity.Village;
import com.brameria.supercommunity.login.response.VillageCodeResponse;

/**
 * 小区信息解析
 * @ClassName VillageParser
 *           
 */
public class VillageParser extends BaseParser<VillageCodeResponse> {

	@Override
	public VillageCodeResponse parse(String json) {
		VillageCodeResponse result = null;
		try {
			result = new VillageCodeResponse();
			JSONObject object = JSONObject.parseObject(json);
			result.errCode = object.getIntValue("errCode");
			result.msg = object.getString("msg");
			JSONObject jsonObject = object.getJSONObject("resultdata");
			// Both levels are checked, so a reply lacking resultdata or ResVillageDTO leaves the
			// field unset instead of throwing.
			if (jsonObject!=null && jsonObject.getJSONObject("ResVillageDTO")!=null) {
				// The nested object is serialized back to text and then parsed into a Village.
				result.ResVillageDTO = JSON.parseObject(jsonObject.getJSONObject("ResVillageDTO").toJSONString(), Village.class);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

}
