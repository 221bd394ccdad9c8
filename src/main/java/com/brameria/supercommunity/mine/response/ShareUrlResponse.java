/*
 * Holds the base reply fields plus the share link; toString prints only shareUrl, not the
 * inherited fields.
 */
package com.brameria.supercommunity.mine.response;

import com.brameria.supercommunity.framework.bean.BaseResponse;

/**
 * 获取分享的url
 */
public class ShareUrlResponse extends BaseResponse {

	public String shareUrl;

	@Override
	public String toString() {
		return "ShareUrlResponse [shareUrl=" + shareUrl + "]";
	}
}
