/*
 * Response that GoodsTypesBeanParser fills: a types list alongside the inherited errCode and msg;
 * types stays null when the reply has no types key.
 */
package com.brameria.supercommunity.goodsmanager.response;

import com.brameria.supercommunity.framework.bean.BaseResponse;
import com.brameria.supercommunity.goodsmanager.bean.GoodsTypesBean;

import java.util.List;

public class GoodsTypesBeanResponse extends BaseResponse{

	private static final long serialVersionUID = 9142986808837698261L;
	//分类信息列表
	public List<GoodsTypesBean> types;
}
