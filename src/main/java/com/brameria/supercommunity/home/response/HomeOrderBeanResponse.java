/*
 * Holds the order-list reply: an int count, 0 when absent, and the orders list, null when absent.
 */
package com.brameria.supercommunity.home.response;

import com.brameria.supercommunity.framework.bean.BaseResponse;
import com.brameria.supercommunity.home.bean.HomeOrderBean;

import java.util.List;

/**
 * 首页订单
 */
public class HomeOrderBeanResponse extends BaseResponse {

    private static final long serialVersionUID = -2715445606336015385L;

    public int count;

    public List<HomeOrderBean> orders;
}
