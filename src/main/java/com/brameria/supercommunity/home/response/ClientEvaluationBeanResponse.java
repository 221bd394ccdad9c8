/*
 * Holds the client-evaluation reply: the comments list, left null by ClientEvaluationBeanParser
 * when the reply has no comments key.
 */
package com.brameria.supercommunity.home.response;

import com.brameria.supercommunity.framework.bean.BaseResponse;
import com.brameria.supercommunity.home.bean.ClientEvaluationBean;

import java.util.List;

/**
 * 客户评价列表
 */
public class ClientEvaluationBeanResponse extends BaseResponse {

    private static final long serialVersionUID = -147447677288885490L;

    public List<ClientEvaluationBean> comments;
}
