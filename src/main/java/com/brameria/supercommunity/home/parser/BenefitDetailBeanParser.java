/*
 * Parses the benefit-detail reply into a BenefitDetailBeanResponse: errCode, msg and five plain
 * string fields.
 */
package com.brameria.supercommunity.home.parser;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.supercommunity.framework.parser.BaseParser;
import com.brameria.supercommunity.home.response.BenefitDetailBeanResponse;

/**
 * 增值收益信息
 */
public class BenefitDetailBeanParser extends BaseParser<BenefitDetailBeanResponse> {

    @Override
    public BenefitDetailBeanResponse parse(String json) {
        BenefitDetailBeanResponse response = null;
        try {
            // A JSONException returns null, the same as a failed request.
            response = new BenefitDetailBeanResponse();
            JSONObject object = JSONObject.parseObject(json);
            response.errCode = object.getIntValue("errCode");
            response.msg = object.getString("msg");
            // Each of these five values is taken as a string, so a number in the reply arrives as
            // its text form, and a missing key leaves its field null; errCode reads as 0 when
            // absent.
            response.xianxia = object.getString("xianxia");
            response.zaixian = object.getString("zaixian");
            response.sum = object.getString("sum");
            response.count = object.getString("count");
            response.pingtai = object.getString("pingtai");
        } catch (JSONException e) {
            e.printStackTrace();
            response = null;
        }
        return response;
    }

}
