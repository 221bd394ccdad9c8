/*
 * Holds the base reply fields plus the parsed URL items; list stays null when the reply's
 * resultdata has no list.
 */
package com.brameria.supercommunity.mine.response;

import com.brameria.supercommunity.framework.bean.BaseResponse;

import java.util.List;

/**
 * 获取 项目URL列表
 * 
 * 
 */
public class UrlItemListResponse extends BaseResponse {

	public List<UrlItem> list;

	@Override
	public String toString() {
		return "UrlItemListResponse [list=" + list + "]";
	}
}
