/*
 * Carries a reply that lists shop types as ShopTypeBean entries in types, on top of BaseResponse.
 */
package com.brameria.supercommunity.login.response;

import com.brameria.supercommunity.framework.bean.BaseResponse;
import com.brameria.supercommunity.login.bean.ShopTypeBean;

import java.util.List;

public class ShopTypesResponse extends BaseResponse {

	private static final long serialVersionUID = 6131502981088163498L;

	public List<ShopTypeBean> types;
}
