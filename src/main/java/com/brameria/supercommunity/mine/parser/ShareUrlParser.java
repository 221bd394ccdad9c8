package com.brameria.supercommunity.mine.parser;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.supercommunity.framework.parser.BaseParser;
import com.brameria.supercommunity.mine.response.ShareUrlResponse;

/**
 * 
 * 获取分享的url
 */
public class ShareUrlParser extends BaseParser<ShareUrlResponse> {
	
	@Override
	public ShareUrlResponse parse(String json) {
		ShareUrlResponse response = null;
		try {
			response = new ShareUrlResponse();
			// Keys are read from the top level, not from resultdata; getIntValue yields 0 when
			// errCode is absent.
			JSONObject obj = JSONObject.parseObject(json);
			response.errCode = obj.getIntValue("errCode");
			response.msg = obj.getString("msg");
			response.shareUrl  = obj.getString("shareUrl");
		} catch (JSONException e) {
			// A reply that is not JSON returns null, the same as a failed request.
			e.printStackTrace();
			response = null;
		} catch (Exception e) {
			// Any other failure still returns the response, with whatever fields were set before it.
			e.printStackTrace();
		}
		return response;
	}
}
