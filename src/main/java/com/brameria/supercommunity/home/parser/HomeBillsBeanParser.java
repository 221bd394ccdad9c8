/*
 * Parses the bills reply into a HomeBillsBeanResponse, copying errCode and msg and binding the
 * bills array to HomeBillsBean objects.
 */
package com.brameria.supercommunity.home.parser;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.supercommunity.framework.parser.BaseParser;
import com.brameria.supercommunity.home.bean.HomeBillsBean;
import com.brameria.supercommunity.home.response.HomeBillsBeanResponse;

/**
 * 账单
 */
public class HomeBillsBeanParser extends BaseParser<HomeBillsBeanResponse> {

    @Override
    public HomeBillsBeanResponse parse(String json) {
        HomeBillsBeanResponse response = null;
        try {
            // A JSONException returns null, the same as a failed request.
            response = new HomeBillsBeanResponse();
            JSONObject object = JSONObject.parseObject(json);
            response.errCode = object.getIntValue("errCode");
            response.msg = object.getString("msg");
            // bills is bound from its JSON text; a missing key leaves it null, so callers must
            // tell an absent list from an empty one, and errCode reads as 0 when absent.
            if (object.getString("bills") != null) {
                response.bills = JSONObject.parseArray(object.getString("bills"), HomeBillsBean.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            response = null;
        }
        return response;
    }

}
