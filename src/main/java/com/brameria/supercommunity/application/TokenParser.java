/*
 * Turns the token service's JSON reply into a TokenResponse, reading errCode and msg at the top
 * level and the credentials from the nested resultdata object.
 */
package com.brameria.supercommunity.application;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brameria.supercommunity.framework.parser.BaseParser;

public class TokenParser extends BaseParser<TokenResponse>{
    @Override
    public TokenResponse parse(String paramString) {
        // The response is created before parsing, so a parse error still returns a non-null object
        // holding whatever fields were set before the exception.
        TokenResponse response=null;
        try{
            response=new TokenResponse();
            JSONObject object=JSON.parseObject(paramString);
            response.errCode=object.getIntValue("errCode");
            response.msg=object.getString("msg");
            JSONObject jsonObject=object.getJSONObject("resultdata");
            // Without a resultdata object, status and all four credential fields stay null.
            if (jsonObject != null) {
                response.status=jsonObject.getString("status");
                response.AccessKeyId=jsonObject.getString("AccessKeyId");
                response.AccessKeySecret=jsonObject.getString("AccessKeySecret");
                response.SecurityToken=jsonObject.getString("SecurityToken");
                response.Expiration=jsonObject.getString("Expiration");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return response;
    }
}
