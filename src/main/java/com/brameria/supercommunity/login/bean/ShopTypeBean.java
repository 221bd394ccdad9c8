/*
 * One shop type parsed from the "types" array by ShopTypesParser; isChecked defaults to false.
 */
package com.brameria.supercommunity.login.bean;

import java.io.Serializable;

public class ShopTypeBean implements Serializable{

	private static final long serialVersionUID = 7504543101021184541L;
	public String name;
	public String spid;
	public boolean isChecked;
}
