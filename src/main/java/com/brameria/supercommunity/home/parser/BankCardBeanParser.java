/*
 * Parses the bank-list reply into a BankCardBeanResponse, copying errCode and msg and binding the
 * banks array to BankCardBean objects.
 */
package com.brameria.supercommunity.home.parser;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.supercommunity.framework.parser.BaseParser;
import com.brameria.supercommunity.home.bean.BankCardBean;
import com.brameria.supercommunity.home.response.BankCardBeanResponse;

/**
 * 银行卡信息
 */
public class BankCardBeanParser extends BaseParser<BankCardBeanResponse> {

    @Override
    public BankCardBeanResponse parse(String json) {
        BankCardBeanResponse response = null;
        try {
            // A JSONException returns null, the same as a failed request.
            response = new BankCardBeanResponse();
            JSONObject object = JSONObject.parseObject(json);
            // getIntValue yields 0 when errCode is absent, and getString yields null for a missing
            // msg.
            response.errCode = object.getIntValue("errCode");
            response.msg = object.getString("msg");
            // The banks value is read back as JSON text and bound element by element; without the
            // key, banks stays null rather than becoming an empty list.
            if (object.getString("banks") != null) {
                response.banks = JSONObject.parseArray(object.getString("banks"), BankCardBean.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            response = null;
        }
        return response;
    }

}
