/*
 * Parses the order-list reply into a HomeOrderBeanResponse: errCode, msg, an integer count and the
 * orders array bound to HomeOrderBean.
 */
package com.brameria.supercommunity.home.parser;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.supercommunity.framework.parser.BaseParser;
import com.brameria.supercommunity.home.bean.HomeOrderBean;
import com.brameria.supercommunity.home.response.HomeOrderBeanResponse;

/**
 * 订单
 */
public class HomeOrderBeanParser extends BaseParser<HomeOrderBeanResponse> {

    @Override
    public HomeOrderBeanResponse parse(String json) {
        HomeOrderBeanResponse response = null;
        try {
            response = new HomeOrderBeanResponse();
            JSONObject object = JSONObject.parseObject(json);
            response.errCode = object.getIntValue("errCode");
            response.msg = object.getString("msg");
            // count comes through getIntValue, so a missing key gives 0, not null; it is read
            // independently of how many orders the array holds.
            response.count = object.getIntValue("count");
            if (object.getString("orders") != null) {
                response.orders = JSONObject.parseArray(object.getString("orders"), HomeOrderBean.class);
            }
        } catch (JSONException e) {
            // On a JSONException the trace is printed and null is returned.
            e.printStackTrace();
            response = null;
        }
        return response;
    }

}
