/*
 * Declares, as Retrofit annotations, the backend endpoints the app calls: sign-in and tokens,
 * payment passwords and bank cards, wallet and withdrawals, merchant certification, product and
 * stock editing, freight templates, orders and pickup write-offs, after-sale handling, posts with
 * likes and comments, messages and addresses. Apart from the multipart image call, each method is
 * a form-encoded POST. Its single field, named by INFO, carries a JSON string the caller has
 * already built. Each response is parsed into a BaseResponse envelope, typed by its argument where
 * one is given. The interface holds no state and sets no call order.
 */
package com.brameria.supercommunity.network;

import com.alibaba.fastjson.JSONObject;
import com.brameria.supercommunity.adapter.AgreeListBean;
import com.brameria.supercommunity.base.BankCard;
import com.brameria.supercommunity.base.BaseResponse;
import com.brameria.supercommunity.bean.AboutVersionBean;
import com.brameria.supercommunity.bean.AccessTokenBean;
import com.brameria.supercommunity.bean.AccountBean;
import com.brameria.supercommunity.bean.AddressListBean;
import com.brameria.supercommunity.bean.AfterSaleBean;
import com.brameria.supercommunity.bean.AfterSaleDetailBean;
import com.brameria.supercommunity.bean.AliyunBean;
import com.brameria.supercommunity.bean.AreaBean;
import com.brameria.supercommunity.bean.AssureBean;
import com.brameria.supercommunity.bean.BankCardBean;
import com.brameria.supercommunity.bean.BankListBean;
import com.brameria.supercommunity.bean.BillDetailBean;
import com.brameria.supercommunity.bean.BlockBean;
import com.brameria.supercommunity.bean.BrandBean;
import com.brameria.supercommunity.bean.BrowseBean;
import com.brameria.supercommunity.bean.BusinessListBean;
import com.brameria.supercommunity.bean.CardListBean;
import com.brameria.supercommunity.bean.ChangeParameBean;
import com.brameria.supercommunity.bean.CheckBean;
import com.brameria.supercommunity.bean.CheckCodeBean;
import com.brameria.supercommunity.bean.ChooseOrderBean;
import com.brameria.supercommunity.bean.CommentListBean;
import com.brameria.supercommunity.bean.ConfigBean;
import com.brameria.supercommunity.bean.ConsultBean;
import com.brameria.supercommunity.bean.DrawCachBean;
import com.brameria.supercommunity.bean.DynamicDetailBean;
import com.brameria.supercommunity.bean.DynamicProjectBean;
import com.brameria.supercommunity.bean.EditSoftBean;
import com.brameria.supercommunity.bean.ExtendOrderListBean;
import com.brameria.supercommunity.bean.FreightBean;
import com.brameria.supercommunity.bean.FreightListBean;
import com.brameria.supercommunity.bean.ImgUrlBean;
import com.brameria.supercommunity.bean.LikeListBean;
import com.brameria.supercommunity.bean.LogisticBean;
import com.brameria.supercommunity.bean.LookLogisticBean;
import com.brameria.supercommunity.bean.MarketBankBean;
import com.brameria.supercommunity.bean.MerchantBean;
import com.brameria.supercommunity.bean.MessageListBean;
import com.brameria.supercommunity.bean.MoneyBean;
import com.brameria.supercommunity.bean.MsgTypeBean;
import com.brameria.supercommunity.bean.MyMoneyBean;
import com.brameria.supercommunity.bean.NewBillsBean;
import com.brameria.supercommunity.bean.NowExpertBean;
import com.brameria.supercommunity.bean.OrderBean;
import com.brameria.supercommunity.bean.OrderDetailsBean;
import com.brameria.supercommunity.bean.OrderMerchantBean;
import com.brameria.supercommunity.bean.PassBean;
import com.brameria.supercommunity.bean.PlatListBean;
import com.brameria.supercommunity.bean.ProduceManageBean;
import com.brameria.supercommunity.bean.ProductCheckErrorBean;
import com.brameria.supercommunity.bean.ProductDetailBean;
import com.brameria.supercommunity.bean.ProductTypeListBean;
import com.brameria.supercommunity.bean.PromoterListBean;
import com.brameria.supercommunity.bean.ProviderBean;
import com.brameria.supercommunity.bean.QueryAttributeBean;
import com.brameria.supercommunity.bean.QuerySendOutBean;
import com.brameria.supercommunity.bean.RefuseListBean;
import com.brameria.supercommunity.bean.STBean;
import com.brameria.supercommunity.bean.ServicePhoneBean;
import com.brameria.supercommunity.bean.ShopGroupBean;
import com.brameria.supercommunity.bean.ShopHomePageBean;
import com.brameria.supercommunity.bean.ShopInfoBean;
import com.brameria.supercommunity.bean.SoftDetailBean;
import com.brameria.supercommunity.bean.SoftListBean;
import com.brameria.supercommunity.bean.SuggestBean;
import com.brameria.supercommunity.bean.SwitchBean;
import com.brameria.supercommunity.bean.TagsBean;
import com.brameria.supercommunity.bean.TopicBean;
import com.brameria.supercommunity.bean.TypeListDateBean;
import com.brameria.supercommunity.bean.UrlBean;
import com.brameria.supercommunity.bean.UserInfo;
import com.brameria.supercommunity.bean.UserListNumBean;
import com.brameria.supercommunity.bean.UserPhoneBean;
import com.brameria.supercommunity.bean.WriteOffCodeBean;
import com.brameria.supercommunity.bean.WriteOffDetailsBean;
import com.brameria.supercommunity.bean.WriteOffRecordBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Retrofit builds the implementation at runtime from these annotations. Each relative path is
 * resolved against the base URL of the Retrofit instance that creates it. Methods returning
 * Observable need an RxJava call adapter on that instance. Such an Observable sends its request
 * when subscribed, and again for each new subscription, so resubscribing repeats the POST. Whether
 * the request runs on the subscribing thread depends on how that adapter is configured. Only
 * refreshToken2 returns a Retrofit Call, which the caller runs with execute or enqueue.
 */
public interface UserApiService {

    /**
     * Interface fields are implicitly public static final, so this is a compile-time constant that
     * the annotations can use. Every form-encoded method sends its argument under this field name.
     * For example, a paramJson of {"a":1} goes out as the body info=%7B%22a%22%3A1%7D. The
     * multipart image method spells its part name as the literal "info" instead, so changing this
     * constant alone would leave that part name as it is.
     */
    String INFO = "info";

    //检查该手机号是否申请过认证
    @FormUrlEncoded
    @POST("app/bank/checkIdCard.do")
    Observable<BaseResponse<UserPhoneBean>> checkUserIdentity(@Field(INFO) String paramJson);

    //判断用户登录信息是否还有效
    @FormUrlEncoded
    @POST("app/token/refreshToken.do")
    Call<BaseResponse<AccessTokenBean>> refreshToken2(@Field(INFO) String paramJson);

    /**
     * Sends the sign-in JSON and parses the reply into BaseResponse<UserInfo>. A failed HTTP call
     * or an unparseable body reaches the subscriber as an error rather than as an envelope.
     */
    @FormUrlEncoded
    @POST("app/user/login.do")
    Observable<BaseResponse<UserInfo>> login(@Field(INFO) String paramJson);

    /**
     * Declared with the raw BaseResponse type, so no payload type argument reaches the converter.
     * Callers can rely only on the envelope's own fields, and any payload is read untyped. The
     * same holds for every other method here that returns a bare BaseResponse.
     */
    @FormUrlEncoded
    @POST("app/user/logout.do")
    Observable<BaseResponse> logout(@Field(INFO) String paramJson);

    //判断用户登录信息是否还有效
    @FormUrlEncoded
    @POST("app/token/refreshToken.do")
    Observable<BaseResponse> refreshToken(@Field(INFO) String paramJson);

    //获取忘记支付密码验证码
    @FormUrlEncoded
    @POST("app/bank/getForgotPassWordCode.do")
    Observable<BaseResponse> forgetCode(@Field(INFO) String paramJson);

    //忘记支付密码
    @FormUrlEncoded
    @POST("app/bank/forgotPassWord.do")
    Observable<BaseResponse> foegetPassWord(@Field(INFO) String paramJson);

    //绑定银行卡
    @FormUrlEncoded
    @POST("app/bank/bindCard.do")
    Observable<BaseResponse> bindCard(@Field(INFO) String paramJson);

    //修改银行卡
    @FormUrlEncoded
    @POST("app/bank/modifyBankCard.do")
    Observable<BaseResponse> modifybindCard(@Field(INFO) String paramJson);

    //解绑银行卡
    @FormUrlEncoded
    @POST("app/bank/cancelBindCard.do")
    Observable<BaseResponse> cancelBindCard(@Field(INFO) String paramJson);

    //提现接口
    @FormUrlEncoded
    @POST("app/bank/withdrawCash.do")
    Observable<BaseResponse> withdrawCash(@Field(INFO) String paramJson);

    //验证支付密码
    @FormUrlEncoded
    @POST("app/bank/checkPayPasswd.do")
    Observable<BaseResponse> checkPassWord(@Field(INFO) String paramJson);

    //检测银行卡账户冻结状态
    @FormUrlEncoded
    @POST("app/bank/isBlock.do")
    Observable<BaseResponse<BlockBean>> isBlock(@Field(INFO) String paramJson);

    //支付密码设置状态
    @FormUrlEncoded
    @POST("app/bank/isSetPass.do")
    Observable<BaseResponse<PassBean>> isSetPass(@Field(INFO) String paramJson);

    //设置支付密码
    @FormUrlEncoded
    @POST("app/bank/setPassWord.do")
    Observable<BaseResponse> setPassWord(@Field(INFO) String paramJson);

    //校验忘记支付密码验证码原密码
    @FormUrlEncoded
    @POST("app/bank/checkForgotPassWordCode.do")
    Observable<BaseResponse<CheckCodeBean>> checkCode(@Field(INFO) String paramJson);

    //修改支付密码
    @FormUrlEncoded
    @POST("app/bank/modifyPayPassWord.do")
    Observable<BaseResponse> modifyPayPassWord(@Field(INFO) String paramJson);

    //修改签名，邮箱，昵称，个性签名接口
    @FormUrlEncoded
    @POST("app/user/modify.do")
    Observable<BaseResponse> userModify(@Field(INFO) String paramJson);

    //查看认证状态接口
    @FormUrlEncoded
    @POST("app/user/getCheckStatus.do")
    Observable<BaseResponse<CheckBean>> checkauthstatus(@Field(INFO) String paramJson);

    //修改手机号接口
    @FormUrlEncoded
    @POST("app/user/modify.do")
    Observable<BaseResponse> modify(@Field(INFO) String paramJson);

    //忘记密码接口
    @FormUrlEncoded
    @POST("app/user/forgotPwd.do")
    Observable<BaseResponse> forgotPwd(@Field(INFO) String paramJson);

    //店铺信息接口
    @FormUrlEncoded
    @POST("app/user/getShopInfo.do")
    Observable<BaseResponse<ShopInfoBean>> shopInfo(@Field(INFO) String paramJson);

    //获取认证类型列表接口
    @FormUrlEncoded
    @POST("app/config/agreeList.do")
    Observable<BaseResponse<AgreeListBean>> agreeList(@Field(INFO) String paramJson);

    //保存认证信息接口
    @FormUrlEncoded
    @POST("app/merchant/saveMerchantCheck.do")
    Observable<BaseResponse> saveMerchantCheck(@Field(INFO) String paramJson);

    //查看认证信息
    @FormUrlEncoded
    @POST("app/merchant/merchantCheckDetail.do")
    Observable<BaseResponse<MerchantBean>> merchantCheckDetail(@Field(INFO) String paramJson);

    // 供应商管理接口
    @FormUrlEncoded
    @POST("app/shop/merchantList.do")
    Observable<BaseResponse<ProviderBean>> providerManageList(@Field(INFO) String paramJson);

    // 扩商管理接口
    @FormUrlEncoded
    @POST("app/promotion/promoterList.do")
    Observable<BaseResponse<PromoterListBean>> promoterList(@Field(INFO) String paramJson);

    // 拓展管理中的订单接口
    @FormUrlEncoded
    @POST("app/promotion/orderList.do")
    Observable<BaseResponse<ExtendOrderListBean>> extendOrderList(@Field(INFO) String paramJson);

    //助理供应商列表接口
    @FormUrlEncoded
    @POST("app/merchant/merchantList.do")
    Observable<BaseResponse<ProviderBean>> merchantList(@Field(INFO) String paramJson);

    //修改密码接口
    @FormUrlEncoded
    @POST("app/user/modifyPwd.do")
    Observable<BaseResponse> modifyPwd(@Field(INFO) String paramJson);

    //我的账部信息接口
    @FormUrlEncoded
    @POST("app/shop/myMoney.do")
    Observable<BaseResponse<MyMoneyBean>> myMoney(@Field(INFO) String paramJson);

    //子账户信息接口
    @FormUrlEncoded
    @POST("app/user/getAccountInfo.do")
    Observable<BaseResponse<SwitchBean>> getAccountInfo(@Field(INFO) String paramJson);

    //子账户列表接口
    @FormUrlEncoded
    @POST("app/user/getAccountList.do")
    Observable<BaseResponse<AccountBean>> getAccountList(@Field(INFO) String paramJson);

    //账簿列表
    @FormUrlEncoded
    @POST("app/shop/billTypeList.do")
    Observable<BaseResponse<TypeListDateBean>> bnillTypeList(@Field(INFO) String paramJson);

    //入账账簿详情列表
    @FormUrlEncoded
    @POST("app/shop/billDeatilList.do")
    Observable<BaseResponse<NewBillsBean>> billDeatilList(@Field(INFO) String paramJson);

    //未入账账簿详情列表
    @FormUrlEncoded
    @POST("app/shop/dueInBillDeatilList.do")
    Observable<BaseResponse<NewBillsBean>> unrecordedList(@Field(INFO) String paramJson);

    //入账账簿详情
    @FormUrlEncoded
    @POST("app/shop/billDeatil.do")
    Observable<BaseResponse<BillDetailBean>> billDeatil(@Field(INFO) String paramJson);

    //未入账账簿详情
    @FormUrlEncoded
    @POST("app/shop/dueInBillDeatil.do")
    Observable<BaseResponse<BillDetailBean>> unrecordDeatil(@Field(INFO) String paramJson);

    // 商品分组列表
    @FormUrlEncoded
    @POST("app/product/productGroupList.do")
    Observable<BaseResponse<ShopGroupBean>> productgrouplist(@Field(INFO) String paramJson);

    //我的钱包接口
    @FormUrlEncoded
    @POST("app/wallet/balance.do")
    Observable<BaseResponse<MoneyBean>> balance(@Field(INFO) String paramJson);

    //查询商品规格 属性 接口
    @FormUrlEncoded
    @POST("app/product/queryProductAttributeList.do")
    Observable<BaseResponse<QueryAttributeBean>> queryproductattrubute(@Field(INFO) String paramJson);

    //银行卡列表接口
    @FormUrlEncoded
    @POST("app/bank/bankCardlist.do")
    Observable<BaseResponse<BankCardBean>> bankCardlist(@Field(INFO) String paramJson);

    //银行列表接口
    @FormUrlEncoded
    @POST("app/bank/list.do")
    Observable<BaseResponse<BankListBean>> bankList(@Field(INFO) String paramJson);

    //银行卡列表接口（底部）
    @FormUrlEncoded
    @POST("app/bank/bankCardlist.do")
    Observable<BaseResponse<CardListBean>> cardlist(@Field(INFO) String paramJson);

    //银行卡详情接口
    @FormUrlEncoded
    @POST("app/bank/bankCardDetail.do")
    Observable<BaseResponse<BankCard>> bankCardDetail(@Field(INFO) String paramJson);

    // 服务协议接口
    @FormUrlEncoded
    @POST("app/config/list.do")
    Observable<BaseResponse<ConfigBean>> getConfig(@Field(INFO) String paramJson);

    // 意见反馈列表接口
    @FormUrlEncoded
    @POST("app/suggest/typeList.do")
    Observable<BaseResponse<SuggestBean>> typeList(@Field(INFO) String paramJson);

    // 新增意见反馈接口
    @FormUrlEncoded
    @POST("app/suggest/add.do")
    Observable<BaseResponse> suggestAdd(@Field(INFO) JSONObject paramJson);

    //选择品牌列表接口（当类目下有子类目时，该字段非0）
    @FormUrlEncoded
    @POST("app/product/productBrandList.do")
    Observable<BaseResponse<BrandBean>> brandList(@Field(INFO) String paramJson);

    //编辑商品页的属性列表接口(带保证金)
    @FormUrlEncoded
    @POST("app/product/attributeAndAssureList.do")
    Observable<BaseResponse<AssureBean>> assureList(@Field(INFO) String paramJson);

    //商品类目列表（可选择）
    @FormUrlEncoded
    @POST("app/product/businessList.do")
    Observable<BaseResponse<BusinessListBean>> businessList(@Field(INFO) String paramJson);

    //保存（编辑）商品信息接口
    @FormUrlEncoded
    @POST("app/product/saveProduct.do")
    Observable<BaseResponse> saveProduct(@Field(INFO) String paramJson);

    //更新（编辑）商品信息接口
    @FormUrlEncoded
    @POST("app/product/updateProduct.do")
    Observable<BaseResponse> updateProduct(@Field(INFO) String paramJson);

    //获取阿里云sts
    @FormUrlEncoded
    @POST("aliyunsts/app/token/newapptoken.do")
    Observable<BaseResponse<AliyunBean>> getaliyunSts(@Field(INFO) String paramJson);

    //获取图片相关
    @Multipart
    @POST("app/file/getImagesUrl.do")
    Observable<BaseResponse<ImgUrlBean>> getImagesUrl(@Part("info") JSONObject info, @Part() List<MultipartBody.Part> param);

    //删除商品信息接口
    @FormUrlEncoded
    @POST("app/product/deleteProduct.do")
    Observable<BaseResponse> deleteProduct(@Field(INFO) String paramJson);

    //服务电话接口
    @FormUrlEncoded
    @POST("app/config/getPhoneInfo.do")
    Observable<BaseResponse<ServicePhoneBean>> getServicePhone(@Field(INFO) String paramJson);

    //版本信息接口
    @FormUrlEncoded
    @POST("app/version/getVersion.do")
    Observable<BaseResponse<AboutVersionBean>> getVersion(@Field(INFO) String paramJson);

    //商品列表管理
    @FormUrlEncoded
    @POST("app/product/productList.do")
    Observable<BaseResponse<ProduceManageBean>> productMangeList(@Field(INFO) String paramJson);

    //商品排序
    @FormUrlEncoded
    @POST("app/product/updateProductSortNum.do")
    Observable<BaseResponse> productSort(@Field(INFO) String paramJson);

    //检查更改下架或更改删除
    @FormUrlEncoded
    @POST("app/product/checkProduct.do")
    Observable<BaseResponse> checkProduct(@Field(INFO) String paramJson);

    //提交审核商品
    @FormUrlEncoded
    @POST("app/product/commitCheckProduct.do")
    Observable<BaseResponse> commitCheckProduct(@Field(INFO) String paramJson);

    //更改商品上下架时间
    @FormUrlEncoded
    @POST("app/product/updatePutawayStatus.do")
    Observable<BaseResponse> putAwayStatus(@Field(INFO) String paramJson);

    //批量上下架商品
    @FormUrlEncoded
    @POST("app/product/updateBatchPutawayStatus.do")
    Observable<BaseResponse> batchPutaway(@Field(INFO) String paramJson);

    //批量删除商品
    @FormUrlEncoded
    @POST("app/product/deleteBatchProduct.do")
    Observable<BaseResponse> batchDelete(@Field(INFO) String paramJson);

    //批量修改商品库存
    @FormUrlEncoded
    @POST("app/product/updateBatchProductStock.do")
    Observable<BaseResponse> updateStock(@Field(INFO) String paramJson);

    //转售库存列表
    @FormUrlEncoded
    @POST("app/resell/getResellStockList.do")
    Observable<BaseResponse<ChangeParameBean>> resellStockList(@Field(INFO) String paramJson);

    //修改转售价格
    @FormUrlEncoded
    @POST("app/product/updateResellPrice.do")
    Observable<BaseResponse> resellUpdateStock(@Field(INFO) String paramJson);

    //编辑修改动态接口
    @FormUrlEncoded
    @POST("app/softText/editSoftText.do")
    Observable<BaseResponse<EditSoftBean>> editsofttext(@Field(INFO) String paramJson);

    // 获取商品类型列表
    @FormUrlEncoded
    @POST("app/product/getSendTypeList.do")
    Observable<BaseResponse<ProductTypeListBean>> productGetTypeList(@Field(INFO) String paramJson);

    // 查询商品信息接口
    @FormUrlEncoded
    @POST("app/product/productDetail.do")
    Observable<BaseResponse<ProductDetailBean>> productDetail(@Field(INFO) String paramJson);

    //商品话题列表接口
    @FormUrlEncoded
    @POST("app/product/productLabelList.do")
    Observable<BaseResponse<TagsBean>> labelList(@Field(INFO) String paramJson);

    //用户浏览足迹
    @FormUrlEncoded
    @POST("app/product/getUserBrowseTrack.do")
    Observable<BaseResponse> getBrowse(@Field(INFO) String paramJson);

    /**
     * The method name does not match its path. This one posts to the order module's product list
     * and parses BrowseBean. The getUserBrowseTrack path itself is reached through getBrowse
     * above, which returns an untyped envelope, so pick the method by endpoint, not by name.
     */
    @FormUrlEncoded
    @POST("app/order/productList.do")
    Observable<BaseResponse<BrowseBean>> getUserBrowseTrack(@Field(INFO) String paramJson);

    //话题列表接口
    @FormUrlEncoded
    @POST("app/softText/topicList.do")
    Observable<BaseResponse<TopicBean>> topicList(@Field(INFO) String paramJson);

    //保存动态接口2
    @FormUrlEncoded
    @POST("app/softText/saveSoftText.do")
    Observable<BaseResponse<STBean>> savesofttext(@Field(INFO) String paramJson);

    //检查货代返回信息接口
    @FormUrlEncoded
    @POST("app/product/checkErrorInfo.do")
    Observable<BaseResponse<ProductCheckErrorBean>> productCheckErrorInfo(@Field(INFO) String paramJson);

    //获取附近专家
    @FormUrlEncoded
    @POST("app/softText/nowExpertDetail.do")
    Observable<BaseResponse<NowExpertBean>> nowExpert(@Field(INFO) String paramJson);

    //店铺主页
    @FormUrlEncoded
    @POST("app/shop/shopPage.do")
    Observable<BaseResponse<ShopHomePageBean>> getShopPage(@Field(INFO) String paramJson);

    //上传非图片文件
    @FormUrlEncoded
    @POST("app/file/uploadNoImgFile.do")
    Observable<BaseResponse> uploadNoImgFile(@Field(INFO) String paramJson);

    //同意退款
    @FormUrlEncoded
    @POST("app/afterSale/agreeRefund.do")
    Observable<BaseResponse> agreerefund(@Field(INFO) String paramJson);

    //同意退货退款
    @FormUrlEncoded
    @POST("app/afterSale/agreeReturnAndRefund.do")
    Observable<BaseResponse> agreeReturnAndRefund(@Field(INFO) String paramJson);

    //查询流程单
    @FormUrlEncoded
    @POST("app/afterSale/queryFlowList.do")
    Observable<BaseResponse<ConsultBean.DataBean>> queryFlowList(@Field(INFO) String paramJson);

    //拒绝原因列表
    @FormUrlEncoded
    @POST("app/afterSale/refuseReasonList.do")
    Observable<BaseResponse<RefuseListBean>> refusereasonlist(@Field(INFO) String paramJson);

    //拒绝申请
    @FormUrlEncoded
    @POST("app/afterSale/refuseApply.do")
    Observable<BaseResponse> refuseapply(@Field(INFO) String paramJson);

    /**
     * Posts to the after-sale refuse-and-send-out path with the caller's JSON and returns only the
     * envelope. The caller learns the outcome from the envelope fields, not from a typed result.
     */
    @FormUrlEncoded
    @POST("app/afterSale/refuseAndSendOut.do")
    Observable<BaseResponse> refuseAndSendOut(@Field(INFO) String paramJson);

    //申请平台介入
    @FormUrlEncoded
    @POST("app/afterSale/applyPlatform.do")
    Observable<BaseResponse> applyPlatform(@Field(INFO) String paramJson);

    /**
     * Posts to addApplyPlatform, a path separate from applyPlatform above. Both take the same
     * single info field and return only an untyped envelope. Which one runs is decided by the
     * caller, not by this interface.
     */
    @FormUrlEncoded
    @POST("app/afterSale/addApplyPlatform.do")
    Observable<BaseResponse> addApplyPlatform(@Field(INFO) String paramJson);

    @FormUrlEncoded
    @POST("app/afterSale/platfromDecide.do")
    Observable<BaseResponse> platFromDecide(@Field(INFO) String paramJson);

    //消息配置列表接口
    @FormUrlEncoded
    @POST("app/msg/userMsgConfigList.do")
    Observable<BaseResponse<MsgTypeBean>> usermsgconfiglist(@Field(INFO) String paramJson);

    //配置信息接口
    @FormUrlEncoded
    @POST("app/msg/setUserMsgConfig.do")
    Observable<BaseResponse> usermsgconfig(@Field(INFO) String paramJson);

    //消息列表
    @FormUrlEncoded
    @POST("app/msg/list.do")
    Observable<BaseResponse<MessageListBean>> messageList(@Field(INFO) String paramJson);

    // 获取物流信息
    @FormUrlEncoded
    @POST("app/order/querySendOut.do")
    Observable<BaseResponse<QuerySendOutBean>> logisticDetail(@Field(INFO) String paramJson);

    //物流公司列表接口
    @FormUrlEncoded
    @POST("app/logistic/list.do")
    Observable<BaseResponse<LogisticBean>> logistic(@Field(INFO) String paramJson);

    /**
     * Both add and logisticAdd below post to the same app/logistic/add.do path, with the same form
     * field and an untyped envelope, so they are identical on the wire. Changing the path on one
     * leaves the other unchanged.
     */
    @FormUrlEncoded
    @POST("app/logistic/add.do")
    Observable<BaseResponse> add(@Field(INFO) String paramJson);

    /**
     * Makes the same request as add above. Keep the two paths in step if the logistics add
     * endpoint moves, or callers of one will reach a different server route than callers of the
     * other.
     */
    @FormUrlEncoded
    @POST("app/logistic/add.do")
    Observable<BaseResponse> logisticAdd(@Field(INFO) String paramJson);

    /**
     * Updates a logistics record through app/logistic/update.do. Like add, it sends only the info
     * field and gets back an untyped envelope, so any record identifier must already be inside the
     * caller's JSON.
     */
    @FormUrlEncoded
    @POST("app/logistic/update.do")
    Observable<BaseResponse> logisticUpdate(@Field(INFO) String paramJson);

    // 查询物流
    @FormUrlEncoded
    @POST("app/logistic/query.do")
    Observable<BaseResponse<LookLogisticBean>> query(@Field(INFO) String paramJson);

    //密码管理
    @FormUrlEncoded
    @POST("app/yopwallet/passwordManage.do")
    Observable<BaseResponse<UrlBean>> passwordmanage_YB(@Field(INFO) String params);

    //查询银行卡接口
    @FormUrlEncoded
    @POST("app/yopwallet/queryBankInfo.do")
    Observable<BaseResponse<UrlBean>> querybankinfo_YB(@Field(INFO) String params);

    //查询提现详情接口
    @FormUrlEncoded
    @POST("app/yopwallet/queryWithdrawCash.do")
    Observable<BaseResponse> querywithdrawcash_YB(@Field(INFO) String params);

    //提现
    @FormUrlEncoded
    @POST("app/yopwallet/withdrawCash.do")
    Observable<BaseResponse<DrawCachBean>> withdrawcash_YB(@Field(INFO) String params);

    //城市列表
    @FormUrlEncoded
    @POST("app/freight/getAreaList.do")
    Observable<BaseResponse<List<AreaBean>>> areaList(@Field(INFO) String params);

    //查询软文点赞用户
    @FormUrlEncoded
    @POST("app/softText/likeList.do")
    Observable<BaseResponse<LikeListBean>> likeList(@Field(INFO) String params);

    //点赞软文接口
    @FormUrlEncoded
    @POST("app/softText/saveLikeSoftText.do")
    Observable<BaseResponse> likeSoft(@Field(INFO) String params);

    //取消软文点赞
    @FormUrlEncoded
    @POST("app/softText/deleteLikeSoftText.do")
    Observable<BaseResponse> deleteLikeSoft(@Field(INFO) String params);

    //软文列表
    @FormUrlEncoded
    @POST("app/softText/softTextList.do")
    Observable<BaseResponse<SoftListBean>> softList(@Field(INFO) String params);

    /**
     * Posts to the agoraSoftTextList path and parses the result into MarketBankBean, a different
     * bean from the one softList uses. The two post lists cannot share a response handler without
     * mapping between those types.
     */
    @FormUrlEncoded
    @POST("app/softText/agoraSoftTextList.do")
    Observable<BaseResponse<MarketBankBean>> agortSoftList(@Field(INFO) String params);

    /**
     * Posts to the order module's userListNum path and parses UserListNumBean. The payload's shape
     * is whatever that bean declares, filled by the converter from the envelope's data.
     */
    @FormUrlEncoded
    @POST("app/order/userListNum.do")
    Observable<BaseResponse<UserListNumBean>> userListNum(@Field(INFO) String param);

    // 订单列表
    @FormUrlEncoded
    @POST("app/order/orderList.do")
    Observable<BaseResponse<OrderBean>> orderList(@Field(INFO) String param);

    // 订单详情
    @FormUrlEncoded
    @POST("app/order/orderDetail.do")
    Observable<BaseResponse<OrderDetailsBean>> orderDetail(@Field(INFO) String param);

    // 修改订单总金额
    @FormUrlEncoded
    @POST("app/order/updateOrderTotalAmount.do")
    Observable<BaseResponse> updateOrderTotalAmount(@Field(INFO) String params);

    // 地址模块
    @FormUrlEncoded
    @POST("app/address/add.do")
    Observable<BaseResponse> addAddress(@Field(INFO) String params);

    // 地址模块
    @FormUrlEncoded
    @POST("app/address/list.do")
    Observable<BaseResponse<AddressListBean>> getAddressList(@Field(INFO) String params);

    // 地址模块
    @FormUrlEncoded
    @POST("app/address/del.do")
    Observable<BaseResponse> deleteAddress(@Field(INFO) String params);

    // 地址模块
    @FormUrlEncoded
    @POST("app/address/update.do")
    Observable<BaseResponse> upDateAddress(@Field(INFO) String params);

    // 售后列表
    @FormUrlEncoded
    @POST("app/afterSale/list.do")
    Observable<BaseResponse<AfterSaleBean>> afterSale(@Field(INFO) String param);

    // 运费模板
    @FormUrlEncoded
    @POST("app/product/getFreightList.do")
    Observable<BaseResponse<FreightBean>> freight(@Field(INFO) String param);

    // 运费模板
    @FormUrlEncoded
    @POST("app/product/getFreightList.do")
    Observable<BaseResponse<FreightListBean>> freightList(@Field(INFO) String param);

    // 运费模板
    @FormUrlEncoded
    @POST("app/freight/copy.do")
    Observable<BaseResponse> copyFreight(@Field(INFO) String param);

    // 运费模板
    @FormUrlEncoded
    @POST("app/freight/update2Default.do")
    Observable<BaseResponse> defaultModel(@Field(INFO) String param);

    /**
     * Saves a freight template through app/freight/save.do and returns only an untyped envelope.
     * freight and freightList read from the product module's getFreightList path, but this write
     * goes to the freight module.
     */
    @FormUrlEncoded
    @POST("app/freight/save.do")
    Observable<BaseResponse> saveFreight(@Field(INFO) String param);

    // 售后接口模块
    @FormUrlEncoded
    @POST("app/afterSale/detail.do")
    Observable<BaseResponse<AfterSaleDetailBean>> afterSaleDetail(@Field(INFO) String param);

    // 售后接口模块
    @FormUrlEncoded
    @POST("app/afterSale/agreeReturn.do")
    Observable<BaseResponse> agreereturn(@Field(INFO) String param);

    // 订单搜索：商户列表
    @FormUrlEncoded
    @POST("app/order/orderSearchMerchantList.do")
    Observable<BaseResponse<OrderMerchantBean>> orderMerchantList(@Field(INFO) String param);

    /**
     * orderMerchantList, this method and orderPlatList all parse into OrderMerchantBean, though
     * each posts to its own order-search path. A change to that bean affects all three search
     * lists.
     */
    @FormUrlEncoded
    @POST("app/order/orderSearchOrgList.do")
    Observable<BaseResponse<OrderMerchantBean>> orderOrgList(@Field(INFO) String param);

    /**
     * This is the third order-search lookup sharing OrderMerchantBean. It posts to the plat-code
     * list path and differs from the other two only in that path.
     */
    @FormUrlEncoded
    @POST("app/order/orderSearchPlatCodeList.do")
    Observable<BaseResponse<OrderMerchantBean>> orderPlatList(@Field(INFO) String param);

    /**
     * Posts to app/order/listByUid.do and parses ChooseOrderBean. Any identifier the server needs
     * must be carried inside the JSON string, since this method sends nothing else.
     */
    @FormUrlEncoded
    @POST("app/order/listByUid.do")
    Observable<BaseResponse<ChooseOrderBean>> listByUid(@Field(INFO) String param);

    // 生成验证码
    @FormUrlEncoded
    @POST("app/captcha/create.do")
    Observable<BaseResponse> create(@Field(INFO) String param);

    /**
     * Posts to the softText module's productList path, which is distinct from
     * app/product/productList.do used by productMangeList. This one parses DynamicProjectBean, so
     * the two product lists are separate endpoints with separate beans.
     */
    @FormUrlEncoded
    @POST("app/softText/productList.do")
    Observable<BaseResponse<DynamicProjectBean>> productList(@Field(INFO) String param);

    /**
     * Fetches a post's comment list as CommentListBean. saveComment and deleteComment return only
     * envelopes with no comment data, so an updated list must come from calling this again after
     * either write.
     */
    @FormUrlEncoded
    @POST("app/softText/softTextCommentList.do")
    Observable<BaseResponse<CommentListBean>> softCommentList(@Field(INFO) String param);

    // 保存评论
    @FormUrlEncoded
    @POST("app/softText/saveComment.do")
    Observable<BaseResponse> saveComment(@Field(INFO) String param);

    /**
     * Posts to softTextSortNum and returns an untyped envelope. Whatever the server needs travels
     * inside the caller's JSON, as with productSort, which posts to the product module's sort path
     * instead.
     */
    @FormUrlEncoded
    @POST("app/softText/softTextSortNum.do")
    Observable<BaseResponse> softNum(@Field(INFO) String param);

    /**
     * Posts to saveReportSoftText with the caller's JSON and returns only the envelope. No record
     * comes back, so the envelope is the whole result.
     */
    @FormUrlEncoded
    @POST("app/softText/saveReportSoftText.do")
    Observable<BaseResponse> reportSoft(@Field(INFO) String param);

    /**
     * Posts to saveCheckSoftText and returns only the envelope. This is a separate path from
     * savesofttext, which returns an STBean payload.
     */
    @FormUrlEncoded
    @POST("app/softText/saveCheckSoftText.do")
    Observable<BaseResponse> saveCheckSoft(@Field(INFO) String param);

    //获取动态详情
    @FormUrlEncoded
    @POST("app/softText/softTextDetail.do")
    Observable<BaseResponse<DynamicDetailBean>> softDetail(@Field(INFO) String param);

    /**
     * Uses the same softTextDetail path as softDetail above, but parses it into SoftDetailBean
     * instead of DynamicDetailBean. One server response feeds two beans, so a change to that
     * response must be reflected in both.
     */
    @FormUrlEncoded
    @POST("app/softText/softTextDetail.do")
    Observable<BaseResponse<SoftDetailBean>> softtextdetail(@Field(INFO) String param);

    //删除动态
    @FormUrlEncoded
    @POST("app/softText/deleteSoftText.do")
    Observable<BaseResponse> delSoftText(@Field(INFO) String param);

    //删除评论
    @FormUrlEncoded
    @POST("app/softText/deleteComment.do")
    Observable<BaseResponse> deleteComment(@Field(INFO) String param);

    /**
     * Posts to addTranPlatCodeLog and returns an untyped envelope. It writes, while the two
     * methods below read the tranPlatCodeList path.
     */
    @FormUrlEncoded
    @POST("app/softText/addTranPlatCodeLog.do")
    Observable<BaseResponse> addPlatCode(@Field(INFO) String param);

    /**
     * This method and platList below post the same request to tranPlatCodeList. This one is
     * declared with the raw envelope and gives no typed payload, while platList parses
     * PlatListBean.
     */
    @FormUrlEncoded
    @POST("app/softText/tranPlatCodeList.do")
    Observable<BaseResponse> platCodeList(@Field(INFO) String param);

    /**
     * Typed counterpart of platCodeList, with the same path and field but the data parsed into
     * PlatListBean. Use this method when the list entries are needed.
     */
    @FormUrlEncoded
    @POST("app/softText/tranPlatCodeList.do")
    Observable<BaseResponse<PlatListBean>> platList(@Field(INFO) String param);

    //商品库存列表
    @FormUrlEncoded
    @POST("app/product/queryProductStockList.do")
    Observable<BaseResponse<ChangeParameBean>> stockList(@Field(INFO) String param);

    //自提订单核销
    @FormUrlEncoded
    @POST("app/order/pickupOrder.do")
    Observable<BaseResponse> pickUpOrder(@Field(INFO) String param);

    /**
     * Posts to sendPickupOrder, a path separate from pickupOrder above. Both send only the info
     * field and return an untyped envelope, so the difference between them lies in the server
     * routes.
     */
    @FormUrlEncoded
    @POST("app/order/sendPickupOrder.do")
    Observable<BaseResponse> sendPickUpOrder(@Field(INFO) String param);

    //核销详情
    @FormUrlEncoded
    @POST("app/order/pickupOrderDetail.do")
    Observable<BaseResponse<WriteOffDetailsBean>> writeOffDetail(@Field(INFO) String param);

    /**
     * Posts to the code module rather than the order module and parses WriteOffCodeBean. The other
     * write-off reads, the detail and the two record lists, stay under app/order.
     */
    @FormUrlEncoded
    @POST("app/code/getCodeText.do")
    Observable<BaseResponse<WriteOffCodeBean>> writeOffGetCodeText(@Field(INFO) String param);

    //核销记录
    @FormUrlEncoded
    @POST("app/order/pickupOrderList.do")
    Observable<BaseResponse<WriteOffRecordBean>> writeOffRecordList(@Field(INFO) String param);

    //待核销记录
    @FormUrlEncoded
    @POST("app/order/willPickupOrderList.do")
    Observable<BaseResponse<WriteOffRecordBean>> writeOffRecordList_will(@Field(INFO) String param);

}
