package com.brameria.supercommunity.home.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Passed to OrderDetailActivity as the Intent extra "HomeOrderBean", so this class and its nested
 * beans must stay Serializable.
 */
public class HomeOrderBean implements Serializable {

	private static final long serialVersionUID = 7850749793787144856L;
	public String orderid;// 订单id
	public String sid;// 商家id
	public String uid;// 用户id
	public String mrid;// 收货地址id
	public String sum;// 商品总额
	public String message;// 备注
	public String vid;// 券id
	public String payType;// 支付方式
	public int count;// 购买数量
	public String sendTime;// 发货时间
	public String orderTime;// 下单时间
	public String status;// 订单状态
	public String orderType;// 订单类型
	public String orderNum;// 订单编号
	public String isSendNow; 

	public String receive_address;//收货地址
	public String receive_mobile;//收货人电话
	public String receiver;// 收货人姓名
	
	public List<OrderDetailsGoodsBean> details;//商品详情
	public OrderReveiveBean reveive;
	
}
