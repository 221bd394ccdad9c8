/*
 * Serializable holder of an order's receiving details: address id, default flag, receiver name and
 * mobile, address and user id.
 */
package com.brameria.supercommunity.home.bean;

import java.io.Serializable;

/**
 * 订单详情收货信息的实体类
 */
public class OrderReveiveBean implements Serializable {

	private static final long serialVersionUID = 2720412529840220677L;
	public String mrid;
	public String isDefault;
	public String receiverMobile;
	public String receiver;
	public String detailAddress;
	public String uid;
}
