/*
 * Result of an image upload, carrying two image strings, bgImg and img, alongside BaseResponse's
 * fields.
 */
package com.brameria.supercommunity.framework.uploadimage;

import com.brameria.supercommunity.framework.bean.BaseResponse;

/**
 * 图片数据返回数据
 * 
 */
public class UpLoadingImageResponse extends BaseResponse {

	private static final long serialVersionUID = -4741560205747619284L;

	public String bgImg;

	public String img;

}
