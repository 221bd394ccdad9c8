/*
 * Holds the wallet reply: one WalletBean, left null by WalletBeanParser when the reply lacks it.
 */
package com.brameria.supercommunity.home.response;

import com.brameria.supercommunity.framework.bean.BaseResponse;
import com.brameria.supercommunity.home.bean.WalletBean;

/**
 * 钱包
 */
public class WalletBeanResponse extends BaseResponse {

    private static final long serialVersionUID = -4709225214995900402L;

    public WalletBean wallet;
}
