/*
 * Maps each server operation the merchant app calls to its request path, with an HTTP method and a
 * retry count kept alongside it. Most constants hold a path under /app that is relative to some
 * base address. One constant holds a full https URL instead. Every constant shown uses the
 * one-argument constructor, so each one keeps the defaults of POST and a retry count of 1. Callers
 * read the settings back through getOpt, getRequestMethod and getRetryNumber.
 */
package com.brameria.supercommunity.framework.network;

public enum ServerInterfaceDefinition {
	
	/** 登陆 */
	LOGIN_REQUEST("/app/merchants/login.do"),

	/**注冊验证码获取*/
	REGIST_YAnzhengCODE_REQUEST("/app/merchants/getCaptcha.do"),
	
	/**修改密码的时候获取验证码*/
	FindPassCODE_REQUEST("/app/merchants/getResetPwdCaptchaNew.do"),
	
	/**重置密码*/
	RESetNewPassWord_REQUEST("/app/merchants/resetPwd.do"),

	/**修改登录密码*/
	ResetPWDRequest("/app/merchants/modifyPwd.do"),
	
	/** 注册*/
	REGIST_REQUEST("/app/merchants/regeist.do"),	
	
	/** 获取订单列表*/
	GetORDERLIST("/app/order/queryOrdersDetail.do"),	
	
	/** 获取店铺评价列表*/
	GetClientEvaluationLIST("/app/shop/selectShopComments.do"),	
	
	/** 商家中心获取商品列表*/
	GetGoodsmanagerGoodsLIST("/app/product/selectProductByTypeNew.do"),	
	
	/** 获取全部商品类目*/
	GoodsTypesLIST("/app/productType/selectProductType.do"),	
	
	/** 增加商品类目*/
	AddGoodsTypesLIST("/app/productType/addProdeuctType.do"),	
	
	/** 修改商品类目名称*/
	ChangeGoodsTypesLIST("/app/productType/modifyProductType.do"),	
	
	/** 删除商品类目*/
	DeleteGoodsTypesLIST("/app/productType/deleteProductType.do"),	
	
	/** 更改订单状态*/
	GetUpdateOrderStaus("/app/order/updateStaus.do"),	

	/** 获取全部店铺小类目*/
	GetShopTypes("/app/shop/selectShopType.do"),	
	
	/** 新增店铺*/
	AddShopDetail("/app/shop/addShop125.do"),	
	
	/** 修改店铺信息*/
	UpdateShopDetail("/app/shop/modifyShopInfo125.do"),	
	
	/** 新增商品*/
	AddGoodsDetail("/app/product/publishNew1243.do"),	
	
	/** 修改商品信息*/
	upDateGoodsDetail("/app/product/editNew1243.do"),	
	
	/** 设置或取消特价*/
	ChangeGoodsPriceDetail("/app/product/setAndCancleSpecial.do"),	
	
	/** 商品上架或下架*/
	ChangeGoodsonline_or_offline("/app/product/onAndOffStores.do"),	
	
	/** 获取关注的用户的列表*/
	GetAttentionUsersLIST("/app/attention/selectAttentionUser.do"),	
	
	/** 商家意见反馈*/
	AddUserFeedBack("/app/merchantCommnets/submit.do"),	

	/** 开始或者关闭商家营业*/
	OpenOrCloaseShop("/app/shop/onOrNotOnBussiness.do"),	
	
	/** 获取账户列表*/
	GetBillsLIST("/app/bill/selectBillDetail.do"),	
	
	/** 获取账户详情列表*/
	selectBillDetails("/app/bill/selectBillDetails.do"),	
	
	/** 获取购物返利详情列表*/
	GetBenefitDetail("/app/bill/selectBenefitDetail.do"),	
	
	/** 获取提现余额接口*/
	GetSelectWallet("/app/bill/selectWallet.do"),	
	
	/** 提前预约提现*/
	GetReminderApply("/app/reminderOrder/reminderApply.do"),	
	
	/** 获取银行卡名称*/
	GetChooseBankCardName("/app/bank/selecBankList.do"),	
	
	/** 发送推送消息*/
	GetSendMessage("/app/push/push.do"),	
	
	/** 删除商品*/
	GetDeleteGoods("/app/product/delete.do"),	
	
	/** 根据订单id 查询订单详情*/
	orderDetail("/app/order/orderDetail.do"),	

	/** 获取商家版本号*/
	versionUpdate("/app/setUp/version.do"),	
	
	/** 根据店铺id和所拥有的村id*/
	myVillage("/app/merchants/village.do"),	
	
	/** 验证图形验证码*/
	checkBindCaptcha("/app/merchantsbank/checkCaptcha.do"),
	
	/** 根据商家id 查询手机号码*/
	getPhone("/app/merchantsbank/getPhone.do"),
	
	/** 发送验证码*/
	sendCaptcha("/app/merchantsbank/sendCaptcha.do"),
	
	/** 设置支付密码*/
	setPassWord("/app/merchantsbank/setPassWord.do"),
	
	/** 根据商家id查询所绑定银行卡列表*/
	getBankCardList("/app/merchantsbank/getBankCardList.do"),
	
	/** 解绑银行卡*/
	cancelBindCard("/app/merchantsbank/cancelBindCard125.do"),
	
	/** 获取可绑定的银行卡列表*/
	selecBankList("/app/bank/selecBankList.do"),
	
	/** 绑定银行卡*/
	addBankCard("/app/merchantsbank/bindCard125.do"),
	
	/** 商家账号是否设置支付密码*/
	isPassWord("/app/merchantsbank/isPassWord.do"),
	
	/** 提现*/
	getWithdrawCash("/app/reminderOrder/reminderApply125.do"),
	
	/** 通过经纬度获取小区名称*/
	getVillage("/app/shop/getVillage125.do"),
	
	/** 根据店铺id查询店铺信息*/
	getShopDetail("/app/merchants/getMerchantInfo125.do"),
	
	/** 获取店铺待评价的商品的数量*/
	getEvaluateCount("/app/product/waitEvaluateCount125.do"),
	
	/** 根据银行卡id查询手机号码*/
	getBankCardPhone("/app/merchantsbank/getBankCardPhone.do"),
	
	/** 通过商家id获取商家已绑定银行卡列表*/
	getMyBankCard("/app/merchantsbank/getMyBankCard.do"),
	
	/** 商家是否设置过支付密码*/
	isSetPassWord("/app/merchantsbank/isSetPassWord.do"),
	
	/** 店铺检测*/
	checkShop("/app/shop/checkShop.do"),
	
	/** 获取字典列表*/
	getItems("/app/dict/getItems.do"),
	
	/** 银行卡信息*/
	getbankinfo("/app/merchantsbank/getbankinfo125.do"),
	
	/** 修改银行卡信息*/
	modifyCard("/app/merchantsbank/modifyCard125.do"),
	
	/** 修改登录密码第一步检测验证码*/
	checkPassCaptcha("/app/merchants/checkCaptcha.do"),
	
	/** 分享地址*/
	askShareUrl("/app/share/getShareUrl.do"),
	
	/** 获得token*/
	token124("https://userapi.example/aliyun_sts/AppToken");



	
	/** 提交请求方式 */
	public enum RequestMethod {
		/**
		 * Each constant passes its own verb text, and that text is what getRequestMethodName
		 * returns.
		 */
		POST("POST"), GET("GET");

		/**
		 * Java runs the field initializer "POST" before this constructor body, so this assignment
		 * always wins and GET reports "GET".
		 */
		private RequestMethod(String requestMethodName) {
			this.requestMethodName = requestMethodName;
		}

		/**
		 * Default verb text. It is always overwritten because the only constructor assigns the
		 * field.
		 */
		private String requestMethodName = "POST";

		public String getRequestMethodName() {
			return requestMethodName;
		}
	}

	/**
	 * The operation's path or absolute address, as given in the constant's declaration.
	 */
	private String opt;

	/**
	 * Left as POST unless the two- or three-argument constructor supplies another method.
	 */
	private RequestMethod requestMethod = RequestMethod.POST;

	/**
	 * Retry count handed to whatever sends the request. It stays 1 unless the three-argument
	 * constructor is used.
	 */
	private int retryNumber = 1;

	/**
	 * The only constructor the constants use, leaving the method and retry count at their
	 * defaults.
	 */
	ServerInterfaceDefinition(String opt) {
		this.opt = opt;
	}

	ServerInterfaceDefinition(String opt, RequestMethod requestMethod) {
		this.opt = opt;
		this.requestMethod = requestMethod;
	}

	/**
	 * Sets all three settings. For example, ("/x.do", GET, 3) would make getRequestMethod return
	 * GET and getRetryNumber return 3.
	 */
	ServerInterfaceDefinition(String opt, RequestMethod requestMethod, int retryNumber) {
		this.opt = opt;
		this.requestMethod = requestMethod;
		this.retryNumber = retryNumber;
	}

	public String getOpt() {
		return opt;
	}

	public RequestMethod getRequestMethod() {
		return requestMethod;
	}

	public int getRetryNumber() {
		return retryNumber;
	}

}
