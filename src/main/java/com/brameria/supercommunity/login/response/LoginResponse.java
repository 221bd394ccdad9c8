/*
 * Carries the login reply: the merchant's user details in merchant and the shop's details in shop,
 * on top of BaseResponse.
 */
package com.brameria.supercommunity.login.response;

import com.brameria.supercommunity.framework.bean.BaseResponse;
import com.brameria.supercommunity.login.bean.ShopInfo;
import com.brameria.supercommunity.login.bean.UserInfo;

public class LoginResponse extends BaseResponse {

	private static final long serialVersionUID = -7712479483812557251L;

	public UserInfo merchant;

	public ShopInfo shop;

}
