package com.brameria.supercommunity.mine.response;

import com.brameria.supercommunity.framework.bean.BaseResponse;
import com.brameria.supercommunity.login.bean.ShopInfo;

/**
 * 获取店铺详情
 * <p>
 */
public class ShopDetailsResponse extends BaseResponse {

    //店铺详情
    public ShopInfo shop;
}
