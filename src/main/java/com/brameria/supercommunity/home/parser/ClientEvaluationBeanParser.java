/*
 * Parses the client-evaluation reply into a ClientEvaluationBeanResponse, with errCode, msg and
 * the comments array bound to ClientEvaluationBean objects.
 */
package com.brameria.supercommunity.home.parser;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.brameria.supercommunity.framework.parser.BaseParser;
import com.brameria.supercommunity.home.bean.ClientEvaluationBean;
import com.brameria.supercommunity.home.response.ClientEvaluationBeanResponse;

/**
 * 客户评价
 */
public class ClientEvaluationBeanParser extends BaseParser<ClientEvaluationBeanResponse> {

    @Override
    public ClientEvaluationBeanResponse parse(String json) {
        ClientEvaluationBeanResponse response = null;
        try {
            // A JSONException returns null, the same as a failed request.
            response = new ClientEvaluationBeanResponse();
            JSONObject object = JSONObject.parseObject(json);
            response.errCode = object.getIntValue("errCode");
            response.msg = object.getString("msg");
            // The comments value is read as JSON text and bound element by element; a missing key
            // leaves comments null, and a missing errCode reads as 0.
            if (object.getString("comments") != null) {
                response.comments = JSONObject.parseArray(object.getString("comments"), ClientEvaluationBean.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            response = null;
        }
        return response;
    }

}
