/*
 * Holds the bills reply: the bills list, left null by HomeBillsBeanParser when the reply lacks it.
 */
package com.brameria.supercommunity.home.response;

import com.brameria.supercommunity.framework.bean.BaseResponse;
import com.brameria.supercommunity.home.bean.HomeBillsBean;

import java.util.List;

/**
 * 账单
 */
public class HomeBillsBeanResponse extends BaseResponse {

    private static final long serialVersionUID = -9196056213703106261L;

    public List<HomeBillsBean> bills;
}
