/*
 * Serializable set of public fields for one shop. LoginParser fills it from the "shop" object of
 * the login reply, matching JSON keys to field names. All instance fields are strings except the
 * lng and lat coordinates and the int payType, and keys missing from the reply leave them null or
 * zero.
 */
package com.brameria.supercommunity.login.bean;

import java.io.Serializable;

public class ShopInfo implements Serializable {

	private static final long serialVersionUID = -1876049470457102368L;

	public String address;
	public String address_detail;
	public String vid;
	public double lng;
	public double lat;
	public String phone;
	public String status;
	public String serviceStoptime;
	public String serviceOntime;
	public String describes;
	public String bgImg;
	public String img;
	public String invitationCode;
	public String type;// 商家类型;
	public String minSendMoney;
	public String timeCost;
	public String count;
	public String serviceArea;
	public String authInfo;
	public String addTime;
	public String sendDesribe;// 配送信息
	public String villagename;
	public String mid;// 商家id
	public String name;

	public int payType;
	public String sid;
}
