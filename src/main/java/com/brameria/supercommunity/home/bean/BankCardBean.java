/*
 * Serializable holder of one bound bank card: bank name, two time strings and id.
 */
package com.brameria.supercommunity.home.bean;

import java.io.Serializable;

/**
 * 绑定的银行卡列表
 * 
 */
public class BankCardBean implements Serializable {
	private static final long serialVersionUID = -4482683622069696713L;

	public String bankname;
	public String instime;

	public String upltime;
	public String id;
}
