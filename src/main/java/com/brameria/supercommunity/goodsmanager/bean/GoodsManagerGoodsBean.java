package com.brameria.supercommunity.goodsmanager.bean;

import java.io.Serializable;

/**
 * One product with every field kept as a String, prices and flags included. pt holds the whole
 * category object next to the ptid reference.
 */
@SuppressWarnings("serial")
public class GoodsManagerGoodsBean implements Serializable
{
	public String pid;
	public String img;// 图片地址
	public String mid;// 商城ID
	public String price;// 价格
	public String discount;// 折扣
	public String discountPrice;// 折后价
	public String specialPrice;// 特卖价
	public String title;// 标题
	public String detail;// 详情
	public String type;// 类型
	public String asmian;// 是否包邮
	public String isOnstore;// 是否上架
	public String ptid;//所属类目id
	public String addTime;//添加时间
	public String lastModifyTime;//最后修改时间
	public GoodsTypesBean pt;
	private static final long serialVersionUID = -2730775462326759717L;
}
