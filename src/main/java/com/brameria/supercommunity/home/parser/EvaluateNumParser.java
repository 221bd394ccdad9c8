/*
 * Parses the evaluation-count reply, where count sits inside a nested resultdata object rather
 * than at the top level.
 */
package com.brameria.supercommunity.home.parser;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.supercommunity.framework.parser.BaseParser;
import com.brameria.supercommunity.home.response.EvaluateNumResponse;

public class EvaluateNumParser extends BaseParser<EvaluateNumResponse> {

    @Override
    public EvaluateNumResponse parse(String json) {
        EvaluateNumResponse response = null;
        try {
            response = new EvaluateNumResponse();
            JSONObject object = JSONObject.parseObject(json);
            response.errCode = object.getIntValue("errCode");
            response.msg = object.getString("msg");
            // Without resultdata, count stays null while errCode and msg are still set.
            JSONObject resultdata = object.getJSONObject("resultdata");
            if (resultdata!=null) {
                response.count = resultdata.getString("count");
			}
        } catch (JSONException e) {
            // A JSONException prints its trace and makes parse return null instead of the partly
            // filled response.
            e.printStackTrace();
            response = null;
        }
        return response;
    }

}
