/*
 * Holds the server endpoint paths as string constants, grouped by the module named after the app/
 * prefix, such as user, order, shop, bank, freight, product, softText, afterSale, merchant and
 * yopwallet. Each value is a relative path with no scheme, host or leading slash, and each ends in
 * .do. The fields are public static final and set from literals, which makes them compile-time
 * constants. They can serve as annotation values, and the compiler copies them into the classes
 * that use them, so a changed path takes effect only after those classes are recompiled.
 */
package com.brameria.supercommunity.network;

/**
 * Holds only constants, so it has no state and no instance is needed to read them.
 */
public class ApiUrl {

    /**
     * Every path here except ALIYUNSTS has the shape app/module/action.do.
     */
    public static final String VERSION = "app/version/getVersion.do";        //版本更新
    public static final String LOGIN = "app/user/login.do";        //登录
    public static final String CAPTCHE_CREATE = "app/captcha/create.do";        //获取图形验证码
    /**
     * Token refresh has its own module, app/token, separate from app/user where login lives.
     */
    public static final String REFRESH_TOKEN = "app/token/refreshToken.do"; //刷新TOKEN
    /**
     * MODIFY and USER_MODIFY hold the same path, so both reach one endpoint, but if the path
     * changes each constant must be edited on its own.
     */
    public static final String MODIFY = "app/user/modify.do";        // 修改用户信息
    public static final String USER_MODIFY = "app/user/modify.do";        // 修改用户信息
    /**
     * This resets the account password under app/user; FORGETPASSWOED below resets the one under
     * app/bank, which is a different endpoint.
     */
    public static final String FORGOT_PWD = "app/user/forgotPwd.do";        //忘记密码
    /**
     * In the same way, MODIFY_PWD is under app/user while MODIFY_PAY_PWD is under app/bank.
     */
    public static final String MODIFY_PWD = "app/user/modifyPwd.do";        //修改密码
    public static final String LIST_BYUID = "app/order/listByUid.do";        //佣金记录
    public static final String USER_LIST_NUM = "app/order/userListNum.do";  //获取各种订单数量

    /**
     * System switches come from app/config, which also serves the customer phone number and the
     * agreement list.
     */
    public static final String CONFIG = "app/config/list.do";        //系统配置开关
    public static final String MY_MONEY = "app/shop/myMoney.do";        //我的店铺单据统计信息
    public static final String BILL_TYPE = "app/shop/billTypeList.do";        //我的店铺单据类型下拉框
    /**
     * BILL_DETAIL lists bills and BILLDETAIL, which differs only by the underscore, fetches one;
     * the paths differ by the List suffix.
     */
    public static final String BILL_DETAIL = "app/shop/billDeatilList.do";        //查询店铺单据列表
    public static final String BILLDETAIL = "app/shop/billDeatil.do";        //查询店铺单据详情
    /**
     * UNRECORDED and UNRECORDDETAIL follow the same list-then-single pattern for dueIn bills.
     */
    public static final String UNRECORDED = "app/shop/dueInBillDeatilList.do";        //查询未记账单据列表
    public static final String UNRECORDDETAIL = "app/shop/dueInBillDeatil.do";        //查询未记账单据详情
    public static final String ISBLOCK = "app/bank/isBlock.do";        //是否被冻结
    public static final String FORGETCODE = "app/bank/getForgotPassWordCode.do";        //获取验证码
    public static final String CHECKCODE = "app/bank/checkForgotPassWordCode.do";        //校验验证码
    public static final String FORGETPASSWOED = "app/bank/forgotPassWord.do";        //忘记密码
    public static final String CHECK_AUTH_STATUS = "app/user/getCheckStatus.do";        //验证实名认证与银行卡状态
    public static final String PASSWOED = "app/bank/setPassWord.do";        //设置密码
    public static final String IS_SET_PASS = "app/bank/isSetPass.do";        //是否设置支付密码
    public static final String IDENTTITY = "app/bank/checkIdCard.do";        //审核实名认证
    public static final String CHECKPASSWOED = "app/bank/checkPayPasswd.do";        //校验密码
    public static final String BIND_CARD = "app/bank/bindCard.do";        //绑定银行卡
    public static final String MODIFY_BIND_CARD = "app/bank/modifyBankCard.do";        //修改绑定银行卡
    public static final String MODIFY_PAY_PWD = "app/bank/modifyPayPassWord.do";        //修改支付密码
    /**
     * CASH is under app/bank; WITH_DRAW_CASH further down ends in the same withdrawCash.do but is
     * under app/yopwallet, so they are separate endpoints.
     */
    public static final String CASH = "app/bank/withdrawCash.do";        //提现
    /**
     * Balance is read from app/wallet, not from app/bank or app/yopwallet.
     */
    public static final String BALANCE = "app/wallet/balance.do";        //查询余额
    public static final String BANK_LIST = "app/bank/list.do";        //获取银行卡类型
    public static final String BANK_CARD_LIST = "app/bank/bankCardlist.do";        //获取会员绑定银行卡列表
    public static final String CANCEL_BIND = "app/bank/cancelBindCard.do";        //解绑银行卡
    public static final String BANKCARDDETAIL = "app/bank/bankCardDetail.do";        //获取会员绑定银行卡详情
    /**
     * The freight paths here share the app/freight module; FREIGHTLIST, under app/product, is a
     * separate endpoint for the same kind of list.
     */
    public static final String FREIGHT = "app/freight/getList.do";        //运费模板列表
    public static final String SAVEFREIGHT = "app/freight/save.do";        //保存运费模板
    public static final String DEFAULTMODEL = "app/freight/update2Default.do";        //设置默认运费模板
    public static final String COPYFREIGHT = "app/freight/copy.do";        //复制运费模板
    public static final String AREALIST = "app/freight/getAreaList.do";        //运费模板区域列表

    /**
     * Product paths start here; some product features live in other modules, such as resell stock
     * under app/resell.
     */
    public static final String ASSURELIST = "app/product/attributeAndAssureList.do";        //获取保障服务列表
    public static final String LABELLIST = "app/product/productLabelList.do";        //获取商品标签列表
    public static final String STOCKLIST = "app/product/queryProductStockList.do";        //获取条形码商品列表 2
    public static final String SAVEPRODUCT = "app/product/saveProduct.do";        //商户在此上架成功
    public static final String PRODUCT_CHECKERRORINFO = "app/product/checkErrorInfo.do";        //检测商品异常原因
    public static final String SHOP_MERCHANTLIST = "app/shop/merchantList.do";        //商户列表
    public static final String SHOP_PAGE = "app/shop/shopPage.do";        //商家主页
    public static final String PRODUCT_GETSENDTYPELIST = "app/product/getSendTypeList.do";        //获取发货方式
    public static final String QUERYPRODUCTATTRIBUTE = "app/product/queryProductAttributeList.do";        //新品提交查询商品属性的接口
    public static final String FREIGHTLIST = "app/product/getFreightList.do";        //获取运费模板列表
    public static final String CHECKPRODUCT = "app/product/checkProduct.do";        //检测商品
    public static final String COMMITCHECKPRODUCT = "app/product/commitCheckProduct.do";        //商户自己确认提交
    /**
     * Resell stock is listed under app/resell, but its price is changed under app/product through
     * RESELLUPDATESTOCK.
     */
    public static final String RESELLSTOCKLIST = "app/resell/getResellStockList.do";    //查询转售商品列表 2
    public static final String RESELLUPDATESTOCK = "app/product/updateResellPrice.do";    //修改转售商品价格
    /**
     * ORDER_LIST is under app/order; ORDERLIST, with no underscore, is the promotion path further
     * down, so in code the underscore alone tells them apart.
     */
    public static final String ORDER_LIST = "app/order/orderList.do";        //店铺单据列表
    public static final String ORDER_DETAIL = "app/order/orderDetail.do";        //订单详情
    public static final String PUTAWAYSTATUS = "app/product/updatePutawayStatus.do";        //下架商品成功
    public static final String PRODUCTGROUPLIST = "app/product/productGroupList.do";        //商基列表
    /**
     * Three constants end in productList.do in different modules: PRODUCTLIST under softText,
     * PRODUCTMANGELIST under product and GET_USERBROWSE under order; they are not interchangeable.
     */
    public static final String PRODUCTLIST = "app/softText/productList.do";        //查询关联商品列表
    public static final String DELETEPRODUCT = "app/product/deleteProduct.do";        //删除商品
    public static final String BRANDLIST = "app/product/productBrandList.do";        //查询品牌树深度为1
    public static final String ADD_ADDRESS = "app/address/add.do";        //新增地址
    public static final String UPDATE_ADDRESS = "app/address/update.do";        //修改地址
    public static final String ADDRESS_LIST = "app/address/list.do";        //地址分页列表
    public static final String DELETE_ADDRESS = "app/address/del.do";        //删除地址
    public static final String GET_SERVICE_PHONE = "app/config/getPhoneInfo.do";        //获客服电话
    public static final String PRODUCTMANGELIST = "app/product/productList.do";      //商品管理列表 2
    public static final String PRODUCTDETAIL = "app/product/productDetail.do";        //商品详情信息 2
    /**
     * The batch variants sit beside their single forms: BATCHDELETE pairs with DELETEPRODUCT and
     * BATCHPUTAWAY with PUTAWAYSTATUS, and each has a Batch segment in its path.
     */
    public static final String BATCHDELETE = "app/product/deleteBatchProduct.do";        //批量删除商品 2
    public static final String BATCHPUTAWAY = "app/product/updateBatchPutawayStatus.do";   //批量上架商品 2
    /**
     * PLATCODELIST and PLATLIST hold the same path.
     */
    public static final String PLATCODELIST = "app/softText/tranPlatCodeList.do";        //商品平台码列表 2
    /**
     * SOFTTEXTDETAIL and SOFTDETIAL hold the same path.
     */
    public static final String SOFTTEXTDETAIL = "app/softText/softTextDetail.do";        //软文详情
    public static final String SOFTDETIAL = "app/softText/softTextDetail.do";        //软文详情
    public static final String UPDATERODUCT = "app/product/updateProduct.do";        //提交编辑 2
    public static final String UPDATESTOCK = "app/product/updateBatchProductStock.do";    //修改商品转售商基库存信息 2 批量
    public static final String PRODUCTSORT = "app/product/updateProductSortNum.do";        //修改商品手动排序
    public static final String SUGGEST_ADD = "app/suggest/add.do";        //反馈问题提交 2
    public static final String TYPELIST = "app/suggest/typeList.do";        //反馈问题类型列表 2
    public static final String QUERY_FLOWLIST = "app/afterSale/queryFlowList.do";        //查询售后进展列表   2
    public static final String BROWSE = "app/product/getUserBrowseTrack.do";        //获取用户浏览历史   2
    public static final String GET_USERBROWSE = "app/order/productList.do";        //获取用户购买商品列表   订单
    public static final String SOFTLIST = "app/softText/softTextList.do";        //软文列表
    public static final String BUSINESSLIST = "app/product/businessList.do";        //品牌商基列表
    public static final String TOPICLIST = "app/softText/topicList.do";        //话题列表
    public static final String NOWEXPERT = "app/softText/nowExpertDetail.do";        //当下、名医、MBA代表
    public static final String PROMOTERLIST = "app/promotion/promoterList.do";        //推广员排行榜

    /**
     * Shipment details for an order come from app/order/querySendOut; the logistic module paths
     * below manage the company list and queries.
     */
    public static final String LOGISTIC_DETAIL = "app/order/querySendOut.do";        //物流信息
    public static final String ORDERLIST = "app/promotion/orderList.do";        //积分排行
    public static final String MERCHANLIST = "app/merchant/merchantList.do";        //关联商户列表
    public static final String SAVECHECKSOFT = "app/softText/saveCheckSoftText.do";        //提交软文审核
    public static final String SAVESOFTTEXT = "app/softText/saveSoftText.do";        //保存软文
    public static final String SOFTNum = "app/softText/softTextSortNum.do";        //修改软文手动排序
    public static final String DELSOFTTEXT = "app/softText/deleteSoftText.do";        //删除软文
    public static final String SOFTCOMMENTLIST = "app/softText/softTextCommentList.do";        //软文评论列表
    public static final String SAVECOMMENT = "app/softText/saveComment.do";        //撰写软文評論
    public static final String DELETECOMMENT = "app/softText/deleteComment.do";        //刪除軟文評論
    public static final String REPORTSOFT = "app/softText/saveReportSoftText.do";        //软文标记举报
    public static final String LOGISTIC_ADD = "app/logistic/add.do";        //添加物流公司 2
    public static final String LOGISTIC_LIST = "app/logistic/list.do";        //物流公司列表 2
    public static final String LOGISTIC_UP = "app/logistic/update.do";        //编辑物流公司
    public static final String QUERY = "app/logistic/query.do";        //查询物流
    public static final String EDITSOFTTEXT = "app/softText/editSoftText.do";        //编辑软文
    public static final String ADDPLATCODE = "app/softText/addTranPlatCodeLog.do";        //转平台
    /**
     * Liking uses three paths: LIKELIST reads, LIKESOFT adds and DELETELIKESOFT removes.
     */
    public static final String LIKELIST = "app/softText/likeList.do";        //点赞列表
    public static final String LIKESOFT = "app/softText/saveLikeSoftText.do";        //点赞
    public static final String DELETELIKESOFT = "app/softText/deleteLikeSoftText.do";        //取消点赞

    public static final String MESSAGE_LIST = "app/msg/list.do";        //消息推送列表
    /**
     * USERMSG_CONFIGLIST reads the message type settings and USERMSG_CONFIG writes them.
     */
    public static final String USERMSG_CONFIGLIST = "app/msg/userMsgConfigList.do";        //消息类型配置表
    public static final String USERMSG_CONFIG = "app/msg/setUserMsgConfig.do";        //消息类型配置
    public static final String AFTER_SALE = "app/afterSale/list.do";        //售后列表
    public static final String AFTER_SALE_DETAIL = "app/afterSale/detail.do";        //售后详情
    public static final String REFUSE_REASONLIST = "app/afterSale/refuseReasonList.do";        //拒绝退货退款原因列表
    /**
     * The three agree paths differ by what is agreed to (refund only, return only, or return and
     * refund), and each is its own endpoint.
     */
    public static final String AGREE_REFUND = "app/afterSale/agreeRefund.do";        //同意退款
    public static final String AGREE_RETURN = "app/afterSale/agreeReturn.do";        //同意退货
    public static final String AGREE_RETURN_ANDREFUSE = "app/afterSale/agreeReturnAndRefund.do";        //同意退货退款
    public static final String REFUSE_APPLY = "app/afterSale/refuseApply.do";        //拒绝申请
    public static final String REFUSEANDSENDOUT = "app/afterSale/refuseAndSendOut.do";        //拒绝并已发货
    /**
     * APPLYPLATFORM and ADD_APPLYPLATFORM share a comment but not a path, applyPlatform versus
     * addApplyPlatform, so they are separate endpoints.
     */
    public static final String APPLYPLATFORM = "app/afterSale/applyPlatform.do";        //商家申请平台介入
    public static final String PLATFROMDECIDE = "app/afterSale/platfromDecide.do";        //平台判决
    public static final String ADD_APPLYPLATFORM = "app/afterSale/addApplyPlatform.do";        //商家申请平台介入

    /**
     * Merchant qualification is read by MERCHANT_CHECK_DETAIL and saved by SAVE_MERCHANT_CHECK.
     */
    public static final String MERCHANT_CHECK_DETAIL = "app/merchant/merchantCheckDetail.do";        //商户资质信息
    public static final String SAVE_MERCHANT_CHECK = "app/merchant/saveMerchantCheck.do";        //商户补充资质信息
    public static final String ACCOUNT_INFO = "app/user/getAccountInfo.do";        //查询会员电子账户信息
    public static final String ACCOUNT_LOIST = "app/user/getAccountList.do";        //查询会员电子账户列表
    public static final String AGORASOFTLIST = "app/softText/agoraSoftTextList.do";        //agora软文列表
    public static final String AGREELIST = "app/config/agreeList.do";        //获取协议列表
    public static final String PLATLIST = "app/softText/tranPlatCodeList.do";        //商品平台码列表
    /**
     * These three order searches differ only in the last segment: by merchant, by org and by plat
     * code.
     */
    public static final String ORDERMERCHANTLIST = "app/order/orderSearchMerchantList.do";        //获取新流程商基订单列表
    public static final String ORDERORGLIST = "app/order/orderSearchOrgList.do";        //查询新流程推广员订单列表
    public static final String ORDERPLATLIST = "app/order/orderSearchPlatCodeList.do";        //获取新流程平台码订单列表

    /**
     * IMAGER_URL handles images and NO_IMAGER_URL handles other files, both under app/file.
     */
    public static final String IMAGER_URL = "app/file/getImagesUrl.do";   //获取oss图片地址
    public static final String NO_IMAGER_URL = "app/file/uploadNoImgFile.do";   //上传非图片文件
    /**
     * The only path not under app/: its first segment is aliyunsts, with app/token nested after
     * it.
     */
    public static final String ALIYUNSTS = "aliyunsts/app/token/newapptoken.do";        //获取服务token
    public static final String LOGOUT = "app/user/logout.do";        //注销登录
    public static final String SHOP_INFO = "app/user/getShopInfo.do";       //主页返回店铺信息

    /**
     * The pickup write-off paths sit under app/order, except WRITEOFF_GETCODETEXT, which is under
     * app/code.
     */
    public static final String WRITEOFF_WILLLIST = "app/order/willPickupOrderList.do";       //核销商品

    public static final String WRITEOFF_DETAIL = "app/order/pickupOrderDetail.do";       //订单详情

    public static final String WRITEOFF_GETCODETEXT = "app/code/getCodeText.do";     //获取码预分配(弃用)

    public static final String WRITEOFF_SENDPICKUPORDER = "app/order/sendPickupOrder.do";       //发送核销(新)

    /**
     * WRITEOFF_PICKUPORDER and WRITEOFF_SENDPICKUPORDER are distinct paths, and the comments mark
     * only the send path as new.
     */
    public static final String WRITEOFF_PICKUPORDER = "app/order/pickupOrder.do";       //商家核销(弃用)

    public static final String WRITEOFF_LIST = "app/order/pickupOrderList.do";       //核销记录
    /**
     * This group is under app/yopwallet, apart from the bank and wallet paths above.
     */
    public static final String QUERY_WITH_DRAW_CASH = "app/yopwallet/queryWithdrawCash.do";       //查询提现记录
    public static final String PASSWORD_MANAGE = "app/yopwallet/passwordManage.do";       //钱包是否开户
    public static final String QUERY_BANK_INFO = "app/yopwallet/queryBankInfo.do";       //查询银行卡信息
    public static final String WITH_DRAW_CASH = "app/yopwallet/withdrawCash.do";       //申请提现

    /**
     * Its last segment matches UserApiService.updateOrderTotalAmount, which FixPriceImpl calls to
     * change an order's total.
     */
    public static final String UP_ORDER_TOTAL = "app/order/updateOrderTotalAmount.do";       //修改付款总金额
}
