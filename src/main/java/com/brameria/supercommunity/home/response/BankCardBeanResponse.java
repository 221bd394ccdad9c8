/*
 * Holds the bank-list reply: the banks list, left null by BankCardBeanParser when the reply lacks
 * it.
 */
package com.brameria.supercommunity.home.response;

import com.brameria.supercommunity.framework.bean.BaseResponse;
import com.brameria.supercommunity.home.bean.BankCardBean;

import java.util.List;

/**
 * 银行卡信息
 */
public class BankCardBeanResponse extends BaseResponse {
    private static final long serialVersionUID = -3340913343439634685L;

    public List<BankCardBean> banks;
}
