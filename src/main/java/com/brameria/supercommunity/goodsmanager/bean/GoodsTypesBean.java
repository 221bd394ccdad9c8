/*
 * Serializable record of one goods category, with its id, mid, sid and display name.
 */
package com.brameria.supercommunity.goodsmanager.bean;

import java.io.Serializable;

public class GoodsTypesBean implements Serializable
{
	public String ptid;// 类目ID
	public String mid;// 商城ID
	public String typeName;//类目名称
	public String sid;// 商舖ID
	private static final long serialVersionUID = -6247333056621730734L;
}
