/*
 * Serializable merchant account record. LoginParser fills it from the "merchant" object of the
 * login reply, and UserInfoDao stores it in the local database.
 */
package com.brameria.supercommunity.login.bean;

import java.io.Serializable;

public class UserInfo implements Serializable {

	private static final long serialVersionUID = 5260594521005130785L;

	public String country_code;
	public String mobile;
	public String pwd;
	public String id;
	/**
	 * 商家名
	 */
	public String merchantname;
	public String inittime;
	public String img;
	public String overdue;
	/**
	 * 验证码
	 */
	public String captcha;
}
