/*
 * Reply to a shop info update: the base reply fields plus the shop's image paths, img and bgImg.
 */
package com.brameria.supercommunity.mine.response;

import com.brameria.supercommunity.framework.bean.BaseResponse;

/**
 * 修改店铺信息
 * 
 */
public class UpdateShopDetailResponse extends BaseResponse {

	private static final long serialVersionUID = -7393349834210681043L;

	// 店铺头像
	public String img;
	
	public String bgImg;
}
