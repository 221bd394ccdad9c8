/*
 * Serializable holder for one goods line in an order: ids, product name, price string, integer
 * quantity and image.
 */
package com.brameria.supercommunity.home.bean;

import java.io.Serializable;

/**
 * 订单详情的商品信息
 */
public class OrderDetailsGoodsBean implements Serializable {

	private static final long serialVersionUID = 6071038464364203580L;

	public String odid;
	public String orderid;
	public String pid;
	public String proName;
	public String price;
	public int quantity;
	public String img;
}
