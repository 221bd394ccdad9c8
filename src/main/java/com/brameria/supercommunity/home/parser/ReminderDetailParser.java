/*
 * Parses a reminder-detail reply whose single order lies under resultdata.order, binding it to one
 * HomeOrderBean.
 */
package com.brameria.supercommunity.home.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brameria.supercommunity.framework.parser.BaseParser;
import com.brameria.supercommunity.home.bean.HomeOrderBean;
import com.brameria.supercommunity.home.response.ReminderDetailResponse;

public class ReminderDetailParser extends BaseParser<ReminderDetailResponse> {

    @Override
    public ReminderDetailResponse parse(String json) {
        ReminderDetailResponse response = null;
        try {
            response = new ReminderDetailResponse();
            JSONObject parseObject = JSON.parseObject(json);
            response.errCode = parseObject.getIntValue("errCode");
            response.msg = parseObject.getString("msg");
            // order stays null unless both resultdata and its order key are present.
            JSONObject resultdata = parseObject.getJSONObject("resultdata");
            if (resultdata!=null) {
                if (resultdata.getString("order")!=null) {
                    response.order = JSONObject.parseObject(resultdata.getString("order"), HomeOrderBean.class);
				}
			}
        } catch (Exception e) {
        }
        // Any exception, not just JSONException, is caught silently, so a failure after
        // construction returns the partly filled response rather than null.
        return response;
    }

}
