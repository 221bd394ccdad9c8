/*
 * Carries the evaluation count as a string, read from resultdata by EvaluateNumParser.
 */
package com.brameria.supercommunity.home.response;

import com.brameria.supercommunity.framework.bean.BaseResponse;

/**
 * 获取评价条数
 */
public class EvaluateNumResponse extends BaseResponse {

    public String count;

}
