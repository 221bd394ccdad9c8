/*
 * Response that GoodsManagerGoodsBeanParser fills: a products list alongside the errCode and msg
 * it inherits from BaseResponse; products stays null when the reply has no products key.
 */
package com.brameria.supercommunity.goodsmanager.response;

import com.brameria.supercommunity.framework.bean.BaseResponse;
import com.brameria.supercommunity.goodsmanager.bean.GoodsManagerGoodsBean;

import java.util.List;

public class GoodsManagerGoodsBeanResponse extends BaseResponse {

	private static final long serialVersionUID = -903165645926491689L;
	//商品信息列表
	public List<GoodsManagerGoodsBean> products;
}
