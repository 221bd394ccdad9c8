/*
 * Parses the wallet reply into a WalletBeanResponse, binding the single wallet object to a
 * WalletBean.
 */
package com.brameria.supercommunity.home.parser;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.supercommunity.framework.parser.BaseParser;
import com.brameria.supercommunity.home.bean.WalletBean;
import com.brameria.supercommunity.home.response.WalletBeanResponse;

/**
 * 钱包
 */
public class WalletBeanParser extends BaseParser<WalletBeanResponse> {

    @Override
    public WalletBeanResponse parse(String json) {

        WalletBeanResponse response = null;
        try {
            response = new WalletBeanResponse();
            JSONObject object = JSONObject.parseObject(json);
            response.errCode = object.getIntValue("errCode");
            response.msg = object.getString("msg");
            // wallet is parsed from its JSON text as one object; a missing key leaves it null, and
            // errCode reads as 0 when absent.
            if (object.getString("wallet") != null) {
                response.wallet = JSONObject.parseObject(object.getString("wallet"), WalletBean.class);
            }
        } catch (JSONException e) {
            // A JSONException prints its trace and returns null in place of the response.
            e.printStackTrace();
            response = null;
        }
        return response;
    }

}
