/*
 * Loads one order's details by order number, renders them, then offers actions that depend on the
 * user's type and the order status. upView reads the orderNum and orderid extras, binds every view
 * and starts a refresh whose callback, onRefresh, calls orderDetail. Its success callback caches
 * the response in detailsBean, orderDetail and buyerInfo, fills the screen, and stores the order
 * status as the tag of tv_status. The click and long-click handlers read those cached fields, so
 * they rely on a load having succeeded first. Some actions lead back to orderDetail, either
 * directly or through an EvenBusRefresh of type 1 received by refresh.
 */
package com.brameria.supercommunity.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.base.BaseActivity;
import com.brameria.supercommunity.base.BaseResponse;
import com.brameria.supercommunity.bean.EvenBusRefresh;
import com.brameria.supercommunity.bean.OrderDetailAdapter;
import com.brameria.supercommunity.bean.OrderDetailsBean;
import com.brameria.supercommunity.easemob.DemoHelper;
import com.brameria.supercommunity.easemob.common.db.entity.EmUserEntity;
import com.brameria.supercommunity.easemob.section.chat.activity.NewChatActivity;
import com.brameria.supercommunity.interfaces.FixPriceImpl;
import com.brameria.supercommunity.listeners.OnSubscribeListener;
import com.brameria.supercommunity.utils.ActivitySkipUtil;
import com.brameria.supercommunity.utils.SpUtil;
import com.brameria.supercommunity.utils.ToastUtils;
import com.brameria.supercommunity.widget.MyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 订单详情
 */
public class OrderDetailActivity extends BaseActivity implements OnRefreshListener, View.OnClickListener, View.OnLongClickListener {
    private RelativeLayout re_ziTiRenXinXi;//自提人信息
    private TextView tv_fwxx;//服务信息
    private TextView tv_fwjh;//服务计划
    private TextView tv_bqfwrq;//本期服务日期
    private TextView tv_fwsj;//服务时间
    private TextView tv_plan;//服务计划x期/共x期
    private TextView tv_zqgnum;//周期购名字

    /**
     * Periodic-purchase section; orderDetail shows it only when orderType is 2, and then fills
     * tv_plan, tv_zqgnum and tv_sendtime.
     */
    private LinearLayout lin_zqg;

    /**
     * Hidden in upView when the stored user type is 1 or 6, and visible for every other type.
     */
    private LinearLayout lin_bottom;
    /**
     * 状态
     */
    private TextView tv_status;

    /**
     * Contact block, visible only when the loaded order carries buyer info.
     */
    private LinearLayout lin_contact;

    /**
     * 联系人
     */
    private TextView tv_receiver;

    /**
     * 电话
     */
    private TextView tv_phone;

    /**
     * 详细地址
     */
    private TextView tv_address;

    /**
     * 订单状态
     */
    private TextView tv_orderStatus;

    /**
     * 物流费用
     */
    private TextView tv_freight;

    /**
     * 发货方式
     */
    private TextView tv_sendType;

    /**
     * 优惠金额
     */
    private TextView tv_discountMoney;

    /**
     * 电话
     */
    private TextView tv_call;

    /**
     * 聊天
     */
    private TextView tv_chat;

    /**
     * 复制
     */
    private TextView copy;

    /**
     * 留言
     */
    private TextView tv_message;

    /**
     * 运单号
     */
    private TextView tv_logisticNum;

    /**
     * Tapping it copies the cached order's logistic number, not this view's text.
     */
    private TextView tv_logisticNumCopy;

    /**
     * 合计
     */
    private TextView tv_totalAmount;

    /**
     * Filled with the order's service time; its row lin_servicetime is hidden when that value is
     * null.
     */
    private TextView tv_servicetime;
    /**
     * 支付订单号
     */
    private TextView tv_payOrderNum;

    /**
     * 关闭时间
     */
    private TextView tv_closeTime;

    /**
     * 创建时间
     */
    private TextView tv_createDate;

    /**
     * 支付方式
     */
    private TextView tv_payType;

    /**
     * 支付时间
     */
    private TextView tv_payTime;

    /**
     * 发货时间
     */
    private TextView tv_sendTime;

    /**
     * 完成时间
     */
    private TextView tv_finishTime;

    /**
     * Its layout manager refuses vertical scrolling, so the product list scrolls with the
     * enclosing scrollView.
     */
    private MyRecyclerView recyclerview;

    private ScrollView scrollView;

    private SmartRefreshLayout refreshLayout;

    /**
     * Action bar bound to R.id.ll_status. It is shown on each successful load, then hidden for
     * user types 1 and 6. For completed or closed orders this user handles, it is also hidden when
     * there is no buyer info.
     */
    private LinearLayout mLl;

    /**
     * 查看运单号
     */
    private LinearLayout lin_logisticNum;

    /**
     * 支付时间
     */
    private LinearLayout lin_payTime;

    /**
     * 发货时间
     */
    private LinearLayout lin_sendTime;

    /**
     * Row for the service time, toggled by the null check on getServiceTime.
     */
    private LinearLayout lin_servicetime;
    /**
     * 完成时间
     */
    private LinearLayout lin_finishTime;

    /**
     * 关闭时间
     */
    private LinearLayout lin_closeTime;

    /**
     * Create-time and pay-type rows, whose visibility is set per order status in the second status
     * switch of orderDetail.
     */
    private LinearLayout lin_createTime;
    private LinearLayout lin_payType;

    /**
     * 物流费用
     */
    private LinearLayout lin_freight;
    private TextView tv_ziTiRenXinXi;//自提人信息

    private TextView tv_sendtime;//发货时间

    /**
     * Order number taken from the loaded response and handed to the price-fix dialog; orderNum
     * holds the one from the intent.
     */
    private String mOrderNum;

    /**
     * 订单类型
     */
    private int orderType = 0;
    /**
     * Order number from the intent extras; every reload and both logistics navigations use it, and
     * an empty value makes onRefresh load nothing.
     */
    private String orderNum;
    /**
     * Null when the response has no buyer; the contact block, the action bar for finished orders
     * and the chat button all check it.
     */
    private OrderDetailsBean.OrderDetailBean.BuyerInfoBean buyerInfo;
    /**
     * Last number passed to the call helper from the call button.
     */
    private String callPhone;
    /**
     * Send type from the response. The value 3 switches the labels to service wording, hides
     * freight, and turns the pending-shipment action into order confirmation.
     */
    private int sendType;

    /**
     * Full response of the last successful load; the shipping action reads the error flag, error
     * detail and product list from it.
     */
    private OrderDetailsBean detailsBean;

    /**
     * Reused for navigation to the logistics screen, and replaced with a new Bundle each time
     * before it is filled.
     */
    private Bundle bundle;
    /**
     * 身份
     */
    private int type = 0;
    /**
     * Starts as the intent's orderid and is overwritten with the id from each loaded response;
     * sendPickUpOrder and the logistics screen use it.
     */
    private int orderid;
    /**
     * Null until the first successful load, then replaced on every reload.
     */
    OrderDetailsBean.OrderDetailBean orderDetail;

    /**
     * Registers with EventBus here so that refresh receives EvenBusRefresh posts, including the
     * one posted after a price change.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        titleBarLayout.setTitle(getString(R.string.order_detail));
        EventBus.getDefault().register(this);

    }

    /**
     * Binds views and wires listeners; every lookup goes through findViewById, so the layout set
     * in onCreate must already be in place.
     */
    @Override
    protected void upView() {
        // Both extras are optional: without them orderNum stays null and orderid 0, and onRefresh
        // then makes no request.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            orderNum = extras.getString("orderNum");
            orderid =  extras.getInt("orderid");
        }
        lin_createTime = findViewById(R.id.lin_createTime);
        lin_payType = findViewById(R.id.lin_payType);
        lin_payTime = findViewById(R.id.lin_payTime);
        lin_sendTime = findViewById(R.id.lin_sendTime);
        lin_finishTime = findViewById(R.id.lin_finishTime);
        lin_closeTime = findViewById(R.id.lin_closeTime);
        lin_bottom=findViewById(R.id.lin_bottom);
        lin_zqg = findViewById(R.id.lin_zqg);
        tv_fwxx = findViewById(R.id.tv_fwxx);
        tv_fwjh = findViewById(R.id.tv_fwjh);
        tv_bqfwrq = findViewById(R.id.tv_bqfwrq);
        tv_fwsj = findViewById(R.id.tv_fwsj);
        tv_plan = findViewById(R.id.tv_plan);
        tv_zqgnum = findViewById(R.id.tv_zqgnum);
        tv_sendtime = findViewById(R.id.tv_sendtime);
        lin_contact = findViewById(R.id.lin_contact);
        tv_receiver = findViewById(R.id.tv_receiver);
        tv_phone = findViewById(R.id.tv_phone);
        tv_address = findViewById(R.id.tv_address);
        tv_orderStatus = findViewById(R.id.tv_orderStatus);
        tv_freight = findViewById(R.id.tv_freight);
        tv_discountMoney = findViewById(R.id.tv_discountMoney);
        tv_sendType = findViewById(R.id.tv_sendType);
        tv_status = findViewById(R.id.tv_status);
        tv_call = findViewById(R.id.tv_call);
        tv_chat = findViewById(R.id.tv_chat);
        copy = findViewById(R.id.copy);
        tv_message = findViewById(R.id.tv_message);
        tv_totalAmount = findViewById(R.id.tv_totalAmount);
        tv_payOrderNum = findViewById(R.id.tv_payOrderNum);
        tv_closeTime = findViewById(R.id.tv_closeTime);
        tv_createDate = findViewById(R.id.tv_createDate);
        tv_payType = findViewById(R.id.tv_payType);
        tv_payTime = findViewById(R.id.tv_payTime);
        tv_sendTime = findViewById(R.id.tv_sendTime);
        tv_finishTime = findViewById(R.id.tv_finishTime);
        recyclerview = findViewById(R.id.recyclerview);
        scrollView = findViewById(R.id.scrollView);
        mLl = findViewById(R.id.ll_status);
        refreshLayout = findViewById(R.id.sml);
        // Starts a refresh right away; with this activity as its listener, the load itself happens
        // in onRefresh.
        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshListener(this);
        tv_status.setOnClickListener(this);
        tv_call.setOnClickListener(this);
        tv_chat.setOnClickListener(this);
        // The pay-order-number copy button has no field; its click is told apart by R.id.tv_copy.
        findViewById(R.id.tv_copy).setOnClickListener(this);
        copy.setOnClickListener(this);
        // Long presses on the receiver, phone and address copy the matching field of the loaded
        // order.
        tv_receiver.setOnLongClickListener(this);
        tv_phone.setOnLongClickListener(this);
        tv_address.setOnLongClickListener(this);
        lin_freight = findViewById(R.id.lin_freight);
        re_ziTiRenXinXi=findViewById(R.id.re_ziTiRenXinXi);
        tv_ziTiRenXinXi = findViewById(R.id.tv_ziTiRenXinXi);
        lin_logisticNum = findViewById(R.id.lin_logisticNum);
        tv_logisticNum = findViewById(R.id.tv_logisticNum);
        tv_logisticNumCopy = findViewById(R.id.tv_logisticNumcopy);
        tv_logisticNumCopy.setOnClickListener(this);
        lin_servicetime = findViewById(R.id.lin_servicetime);
        tv_servicetime = findViewById(R.id.tv_servicetime);
        // Vertical scrolling is turned off for the product list so the surrounding scroll view
        // handles all scrolling.
        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // User type comes from the stored login info and decides which actions the screen offers;
        // types 1 and 6 get neither the bottom bar nor the action bar.
        type = SpUtil.getInstance(this).getUserInfo().getUser().getType();
        if (type == 1 || type == 6){
            lin_bottom.setVisibility(View.GONE);
        }else {
            lin_bottom.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 订单详情
     *
     * @param orderNum
     */
    public void orderDetail(String orderNum) {
        // Requests the order and, on success, rebuilds the whole screen from the response, so
        // repeated calls simply redraw it. Views are filled in a fixed order: contact and delivery
        // data, amounts and times, the action button, the status text and time rows, and last the
        // product list.
        apiManager.orderDetail(orderNum, new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                // The refresh indicator stops here on success. The error callback stops it as failed.
                refreshLayout.finishRefresh();
                // All three are made visible on every success; later steps may hide mLl and
                // tv_status again for the user's type and the order state.
                mLl.setVisibility(View.VISIBLE);
                tv_status.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.VISIBLE);
                detailsBean = (OrderDetailsBean) response.data;
                // Overwrites the orderid taken from the intent, so later actions use the id the
                // server returned.
                orderid = detailsBean.getOrderDetail().getOrderid();
                 orderDetail = detailsBean.getOrderDetail();
                sendType = orderDetail.getSendType();
                buyerInfo = detailsBean.getOrderDetail().getBuyerInfo();
                if (buyerInfo != null) {
                    lin_contact.setVisibility(View.VISIBLE);
                } else {
                    lin_contact.setVisibility(View.GONE);
                }
                // Self-pickup flag 1 shows the pickup station as receiver and the station's
                // address. It hides the phone and freight rows and puts the picker's name and
                // phone in the extra row.
                if (orderDetail.getSelfPickupFlag()==1){
                    tv_receiver.setText(orderDetail.getSelfPickupInfo().getPickupStation());
                    tv_phone.setVisibility(View.GONE);
                    tv_address.setText(orderDetail.getSelfPickupInfo().getAddress());
                    lin_freight.setVisibility(View.GONE);
                    re_ziTiRenXinXi.setVisibility(View.VISIBLE);
                    tv_ziTiRenXinXi.setText(orderDetail.getSelfPickupInfo().getPickupUserName()+" "+orderDetail.getSelfPickupInfo().getPhone());
                }else {
                    // Any other flag shows the delivery receiver, phone and address, plus the
                    // freight prefixed with the yuan sign.
                    tv_receiver.setText(orderDetail.getReceiver() + "   ");
                    tv_phone.setVisibility(View.VISIBLE);
                    tv_phone.setText(orderDetail.getPhone());
                    tv_address.setText(orderDetail.getAddress());
                    lin_freight.setVisibility(View.VISIBLE);
                    tv_freight.setText("¥" + orderDetail.getFreight());
                    re_ziTiRenXinXi.setVisibility(View.GONE);
                }


                // For example, a quantity of 3 and a total of 59.9 give 共3件商品  合计¥59.9.
                tv_totalAmount.setText("共" + orderDetail.getQuantity() + "件商品" + "  合计¥" + orderDetail.getTotalAmount());
                tv_discountMoney.setText("¥" + orderDetail.getDiscountMoney());

                tv_payOrderNum.setText(orderDetail.getOrderNum());
                tv_payTime.setText(orderDetail.getPayTime());
                tv_sendTime.setText(orderDetail.getSendTime());
                tv_finishTime.setText(orderDetail.getFinishTime());
                tv_closeTime.setText(orderDetail.getCancelTime());
                tv_createDate.setText(orderDetail.getCreateDate());
                // Shows the remark; the checks below then replace a null, empty or literal "null"
                // remark with a placeholder text.
                tv_message.setText(TextUtils.isEmpty(orderDetail.getBuyerRemark()) ? "" : orderDetail.getBuyerRemark());
                /** 留言                              */
                if (orderDetail.getBuyerRemark() == null) {
                    tv_message.setText("暂无");
                } else if (orderDetail.getBuyerRemark().equals("")) {
                    tv_message.setText("暂无");
                } else if (orderDetail.getBuyerRemark().equals("null")) {
                    tv_message.setText("暂无");
                }
                // Saved for the price-fix dialog, which is given this number rather than orderNum.
                mOrderNum = orderDetail.getOrderNum();
                orderType = orderDetail.getOrderType();
                // Order type 2 shows the periodic-purchase section; the + "" turns each value into
                // text.
                if (orderType == 2) {
                    lin_zqg.setVisibility(View.VISIBLE);
                    tv_plan.setText(orderDetail.getSendCycleNum() + "");
                    tv_zqgnum.setText(orderDetail.getWillSendMsg() + "");
                    tv_sendtime.setText(orderDetail.getCycleSendTime() + "");
                } else {
                    lin_zqg.setVisibility(View.GONE);
                }

                // Pay types 1 to 4 set the label; any other value leaves the text as it was.
                int payType = orderDetail.getPayType();
                switch (payType) {
                    case 1://支付宝
                        tv_payType.setText("支付宝");
                        break;
                    case 2://微信
                        tv_payType.setText("微信");
                        break;
                    case 3://余额
                        tv_payType.setText("余额支付");
                        break;
                    case 4://测试支付
                        tv_payType.setText("测试支付");
                        break;
                }
                // Flag 1 is shown as store pickup, flag 2 as express delivery, and every other
                // value as door-to-door service.
                if (orderDetail.getSelfPickupFlag()==1){
                    tv_sendType.setText("门店自提");
                }else if ( orderDetail.getSelfPickupFlag()==2){
                    tv_sendType.setText("快递配送");
                }else {
                    tv_sendType.setText("上门服务");
                }
                // The service-time row shows only when the order has a service time.
                if (orderDetail.getServiceTime()!= null){
                    lin_servicetime.setVisibility(View.VISIBLE);
                    tv_servicetime.setText(orderDetail.getServiceTime());
                }else {
                    lin_servicetime.setVisibility(View.GONE);
                }

                // The logistic-number row needs status 2 or 3 and a non-empty number. For example,
                // status 2 with an empty number hides it, and so does any other status.
                int orderStatus = orderDetail.getOrderStatus();
                if (orderStatus == 2 || orderStatus == 3) {
                    if (TextUtils.isEmpty(orderDetail.getLogisticNum())) {
                        lin_logisticNum.setVisibility(View.GONE);
                    } else {
                        lin_logisticNum.setVisibility(View.VISIBLE);
                        tv_logisticNum.setText(orderDetail.getLogisticNum());
                    }
                } else {
                    lin_logisticNum.setVisibility(View.GONE);
                }
                int orderdeal = orderDetail.getOrderDeal();
                /**
                 *  身份 1 和 6 不显示操作栏
                 */
                if (type == 1 || type == 6){
                    // User types 1 and 6 never get the action bar, so the action-button logic
                    // below is skipped for them.
                    mLl.setVisibility(View.GONE);
                }else {
                    // Send type 3 hides freight and sets the service wording on the
                    // periodic-purchase labels.
                    if (sendType == 3) {
                        lin_freight.setVisibility(View.GONE);
                        tv_fwxx.setText("服务信息");
                        tv_fwjh.setText("服务计划");
                        tv_bqfwrq.setText("本期服务日期");
                        tv_fwsj.setText("服务时间");
                    }
                    // The wholesale state decides the first branch of the action-button choice.
                    int wholesaleFlag = orderDetail.getWholesaleFlag();
                    int isUpdateWholesale =orderDetail.getIsUpdateWholesale();
                    mLl.setVisibility(View.VISIBLE);
                    Log.i("AAAAE", "type的值为：" + type + "      orderdeal的值为： " + orderdeal);
                    // A wholesale order (flag 1) not yet marked updated (0) never shows the action
                    // button, whatever its status.
                    if (wholesaleFlag == 1 && isUpdateWholesale == 0){
                        tv_status.setVisibility(View.GONE);
                    }else if ( type == 2 && orderdeal == 0 || type == 3 && orderdeal == 1){

                        // The button text follows the status: 0 edits the price, 1 prepares or
                        // ships, 2 verifies a pickup or edits logistics, and 3 and 4 hide it.
                        // onClick maps the same statuses to their actions through the tag.
                        switch (orderStatus) {
                            case 0://未付款状态下
                                tv_status.setText("修改价格");
                                tv_status.setVisibility(View.VISIBLE);
                                break;
                            case 1://待发货状态下
                                // At status 1, a pickup order gets stock-ready and send type 3
                                // gets confirm-order. Otherwise, type 2 gets one-click dropship
                                // and type 3 gets ship.
                                if (orderDetail.getSelfPickupFlag()==1){
                                    tv_status.setText("备货完成");
                                }else {
                                    if (sendType == 3) {
                                        tv_status.setText("确认接单");
                                    } else if (type == 2) {
                                        tv_status.setText("一键代发");
                                    } else if (type == 3) {
                                        tv_status.setText("去发货");
                                    }

                                }
                                tv_status.setVisibility(View.VISIBLE);

                                break;
                            case 2://已发货状态下
                                // A service order (send type 3) has no action once shipped, so the
                                // button made visible just above is hidden again.
                                tv_status.setVisibility(View.VISIBLE);
                                if (orderDetail.getSelfPickupFlag()==1){
                                    tv_status.setText("扫码核销");
                                }else {
                                    if (sendType == 3) {
                                        tv_status.setVisibility(View.GONE);
                                    } else {
                                        tv_status.setText("修改物流");
                                    }
                                }

                                break;
                            case 3://已完成状态下
                                tv_status.setVisibility(View.GONE);
                                break;
                            case 4://已关闭状态下
                                tv_status.setVisibility(View.GONE);
                                break;
                            default:
                                break;
                        }
                    }
                    else {
                        tv_status.setVisibility(View.GONE);
                    }
                }


                // This second pass on the status sets the status text and which time rows show,
                // which grows with progress. An unpaid order shows only the create time; status 3
                // shows every row except the close time.
                switch (orderStatus) {
                    case 0://未付款状态下
                        tv_orderStatus.setText("待付款");
                        lin_createTime.setVisibility(View.VISIBLE);
                        lin_payType.setVisibility(View.GONE);
                        lin_payTime.setVisibility(View.GONE);
                        lin_sendTime.setVisibility(View.GONE);
                        lin_finishTime.setVisibility(View.GONE);
                        lin_closeTime.setVisibility(View.GONE);
                        break;
                    case 1://待发货状态下
                        // For statuses 1 and 2, send type 3 is checked before the pickup flag, so
                        // a service order shows the service wording even when its pickup flag is
                        // 1.
                        if (sendType == 3) {
                            tv_orderStatus.setText("待确认");
                        } else if(orderDetail.getSelfPickupFlag()==1){
                            tv_orderStatus.setText("待备货");
                        }else {
                            tv_orderStatus.setText("待发货");
                        }
                        lin_createTime.setVisibility(View.VISIBLE);
                        lin_payType.setVisibility(View.VISIBLE);
                        lin_payTime.setVisibility(View.VISIBLE);
                        lin_sendTime.setVisibility(View.GONE);
                        lin_finishTime.setVisibility(View.GONE);
                        lin_closeTime.setVisibility(View.GONE);
                        break;
                    case 2://已发货状态下
                        if (sendType == 3) {
                            tv_orderStatus.setText("待服务");
                        } else  if(orderDetail.getSelfPickupFlag()==1){
                            tv_orderStatus.setText("待自提");
                        }else {
                            tv_orderStatus.setText("已发货");
                        }
                        lin_createTime.setVisibility(View.VISIBLE);
                        lin_payType.setVisibility(View.VISIBLE);
                        lin_payTime.setVisibility(View.VISIBLE);
                        lin_sendTime.setVisibility(View.VISIBLE);
                        lin_finishTime.setVisibility(View.GONE);
                        lin_closeTime.setVisibility(View.GONE);
                        break;
                    case 3://已完成状态下
                        tv_orderStatus.setText("已完成");
                        lin_createTime.setVisibility(View.VISIBLE);
                        lin_payType.setVisibility(View.VISIBLE);
                        lin_payTime.setVisibility(View.VISIBLE);
                        lin_sendTime.setVisibility(View.VISIBLE);
                        lin_finishTime.setVisibility(View.VISIBLE);
                        lin_closeTime.setVisibility(View.GONE);
                        break;
                    case 4://已关闭状态下
                        tv_orderStatus.setText("已关闭");
                        // For closed orders, the pay, send and create rows depend on whether each
                        // value exists, and the pay-type row hides when the pay type is 0.
                        lin_payTime.setVisibility(orderDetail.getPayTime() == null ? View.GONE : View.VISIBLE);
                        lin_sendTime.setVisibility(orderDetail.getSendTime() == null ? View.GONE : View.VISIBLE);
                        lin_finishTime.setVisibility(orderDetail.getFinishTime() == null ? View.GONE : View.GONE);
                        lin_createTime.setVisibility(orderDetail.getCreateDate() == null ? View.GONE : View.VISIBLE);
                        lin_payType.setVisibility(orderDetail.getPayType() == 0 ? View.GONE : View.VISIBLE);
                        lin_closeTime.setVisibility(orderDetail.getCancelTime() == null ? View.VISIBLE : View.VISIBLE);
                        break;
                    default:
                        break;
                }

                // Runs after the status switch to override mLl for completed (3) or closed (4)
                // orders this user handles. Without buyer info there is no one to contact, so the
                // bar is hidden.
                if (type == 2 && orderdeal == 0 || type == 3 && orderdeal == 1){
                    if (orderStatus == 3 || orderStatus == 4) {
                        if (buyerInfo == null) {
                            mLl.setVisibility(View.GONE);
                        } else {
                            mLl.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // onClick reads this tag to choose the action, so it matches the status of the
                // last load; before any load it is null and a tap does nothing.
                tv_status.setTag(orderStatus);
                List<OrderDetailsBean.OrderDetailBean.ProductsBean> products = orderDetail.getProducts();

                String merchantName = orderDetail.getMerchantName();
                int wholesaleFlag1 = orderDetail.getWholesaleFlag();
                int typeOfOrder = orderType;
                // A new adapter is built on every load from the merchant name, order type and
                // wholesale flag, and is then given the product list.
                OrderDetailAdapter detailAdapter = new OrderDetailAdapter(null, OrderDetailActivity.this, merchantName, typeOfOrder, wholesaleFlag1);
                recyclerview.setAdapter(detailAdapter);
                detailAdapter.setNewData(products);

            }

            @Override
            public void onErrorListener() {
                // Stops the refresh indicator as failed; the screen keeps whatever it showed
                // before.
                refreshLayout.finishRefresh(false);
            }
        });

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (!TextUtils.isEmpty(orderNum)) {
            orderDetail(orderNum);
        }
    }

    /**
     * 服务中需要优先处理售后
     */
    public boolean getStatus(List<OrderDetailsBean.OrderDetailBean.ProductsBean> products) {
        // Returns true at the first product whose service status is 1, and an empty list returns
        // false. For example, statuses [0, 1, 0] return true at the second item.
        for (int i = 0; i < products.size(); i++) {
            int serviceStatus = products.get(i).getServiceStatus();
            if (serviceStatus == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * 门店自提，备货完成
     */
    public void sendPickUpOrder() {
        // Marks a pickup order as stock-ready by orderid and reloads the details on success; on
        // error the screen stays as it is.
        apiManager.sendPickUpOrder(orderid, new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                orderDetail(orderNum);
            }

            @Override
            public void onErrorListener() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each branch acts on the cached orderDetail, buyerInfo or detailsBean, all of which the
        // last successful load set.
        String copyStr = "";
        switch (v.getId()) {
            case R.id.copy:
                // Builds receiver, phone and address separated by spaces; for pickup orders this
                // is replaced by the station name and station address.
                copyStr = orderDetail.getReceiver() + " " + orderDetail.getPhone() + " " +orderDetail.getAddress();

                if (orderDetail.getSelfPickupFlag()==1){
                    copyStr = orderDetail.getSelfPickupInfo().getPickupStation()+" "+orderDetail.getSelfPickupInfo().getAddress();
                }
                ClipboardManager cp = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cp.setPrimaryClip(ClipData.newPlainText("copy", copyStr));
                ToastUtils.showShort("复制成功");
                break;
            case R.id.tv_call:
                String s = "";
                // A pickup order calls the picker's phone and any other order calls the buyer's
                // mobile; the number then goes to the base class helper.
                if (orderDetail.getSelfPickupFlag()==1){
                     s = orderDetail.getSelfPickupInfo().getPhone();
                }else {
                     s = buyerInfo.getMobile();
                }
                callPhone = s;
                shBaseCallPhone(s);
                break;
            case R.id.tv_chat:
                // Chat needs buyer info with a message account; a null or empty account shows a
                // hint to phone instead, and the method returns.
                if (buyerInfo != null) {
                    String msgAccount = buyerInfo.getMsgAccount();
                    String name = buyerInfo.getName();
                    String logo = buyerInfo.getLogo();
                    int uid = buyerInfo.getUid();
                    if (msgAccount == null || msgAccount.equals("")) {
                        ToastUtils.showShort("该用户未登录过APP，无法发送消息，请使用电话联系");
                        return;
                    }
                    // Saves the buyer as a local chat contact, with the avatar built from the
                    // stored image URL prefix plus the logo path. It then refreshes the contact
                    // list and opens the chat screen keyed by the message account.
                    EmUserEntity emUserEntity = new EmUserEntity();
                    emUserEntity.setUsername(msgAccount);
                    emUserEntity.setNickname(name);
                    emUserEntity.setAvatar(SpUtil.getInstance(this).getImgUrlPrefix() + logo);
                    DemoHelper.getInstance().getModel().insert(emUserEntity);
                    DemoHelper.getInstance().updateContactList();
                    Intent intent = new Intent(OrderDetailActivity.this, NewChatActivity.class);
                    intent.putExtra("conversationId", msgAccount);
                    intent.putExtra("userId", "" + uid);
                    intent.putExtra("username", name);
                    startActivity(intent);
                }

                break;
            case R.id.tv_copy:
                // Copies the pay order number as displayed in tv_payOrderNum, reading the view
                // text rather than the cached order.
                String charSequence = tv_payOrderNum.getText().toString();
                ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clip.setPrimaryClip(ClipData.newPlainText("copy", charSequence));
                ToastUtils.showShort("复制成功");
                break;
            case R.id.tv_logisticNumcopy:
                ClipboardManager cp1 = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cp1.setPrimaryClip(ClipData.newPlainText("copy", orderDetail.getLogisticNum()));
                ToastUtils.showShort("复制成功");
                break;
            case R.id.tv_status:
                // The tag holds the order status stored by orderDetail; null means nothing has
                // loaded yet.
                if (tv_status.getTag() != null) {
                    int statuss = (int) tv_status.getTag();
                    switch (statuss) {
                        case 0:
                            //修改价格
                            FixPriceImpl fixPrice = new FixPriceImpl(this, mOrderNum);
                            // On a successful price change an EvenBusRefresh of type 1 is posted,
                            // which refresh receives and turns into a reload.
                            fixPrice.setOnPriceFinish(new FixPriceImpl.OnPriceFinish() {
                                @Override
                                public void onSucceeful(BaseResponse response) {
                                    EventBus.getDefault().post(new EvenBusRefresh(1));
                                }
                            });
                            break;
                        case 1:
                            // At status 1, pickup orders are marked stock-ready directly, while
                            // the others go through the logistics error flag.
                            if (orderDetail.getSelfPickupFlag()==1){
                                sendPickUpOrder();
                            }else {
                                // Error flag 0 ships straight away and flag 1 first shows the
                                // error detail in a dialog; any other value does nothing.
                                int errorFlag = detailsBean.getOrderDetail().getErrorFlag();
                                if (errorFlag == 0) {
                                    //没有物流异常时发货
                                    boolean status = getStatus(detailsBean.getOrderDetail().getProducts());
                                    if (status) {
                                        ToastUtils.showShort("需要您优先处理售后，方可发货~");
                                        return;
                                    }
                                    // orderType 1 in this bundle opens the logistics screen for
                                    // shipping, while the status 2 branch passes 2 to edit
                                    // existing logistics. BASE_REQUESTCODE comes from
                                    // BaseActivity.
                                    bundle = new Bundle();
                                    bundle.putString("orderNum", orderNum);
                                    bundle.putInt("orderid", orderid);
                                    bundle.putInt("orderType", 1);
                                    ActivitySkipUtil.skipForResult(OrderDetailActivity.this, LogisticsFixActivity.class, bundle, BASE_REQUESTCODE);
                                } else if (errorFlag == 1) {
                                    //有物流异常时发货
                                    final AlertDialog.Builder builder = new AlertDialog.Builder(OrderDetailActivity.this);
                                    // The dialog reuses the pop_address layout and shows the error
                                    // detail left-aligned at 14sp.
                                    final View view = View.inflate(OrderDetailActivity.this, R.layout.pop_address, null);
                                    final TextView btn_negative = view.findViewById(R.id.btn_negative);
                                    final TextView btn_positive = view.findViewById(R.id.btn_positive);
                                    TextView tv_content = view.findViewById(R.id.tv_content);
                                    tv_content.setText(detailsBean.getOrderDetail().getErrorFlagDetil());
                                    tv_content.setTextSize(14);
                                    tv_content.setGravity(Gravity.LEFT);
                                    builder.setView(view).create();
                                    final AlertDialog show = builder.show();
                                    // Cancel only closes the dialog.
                                    btn_negative.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            show.dismiss();
                                        }
                                    });
                                    // Confirm closes the dialog and opens the same shipping screen
                                    // as the error-free path.
                                    btn_positive.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            show.dismiss();
                                            bundle = new Bundle();
                                            bundle.putString("orderNum", orderNum);
                                            bundle.putInt("orderid", orderid);
                                            bundle.putInt("orderType", 1);
                                            ActivitySkipUtil.skipForResult(OrderDetailActivity.this, LogisticsFixActivity.class, bundle, BASE_REQUESTCODE);

                                        }
                                    });
                                }
                            }

                            break;
                        case 2:// 扫码核销 / 修改物流
                            // At status 2, pickup orders open the QR scanner in write-off mode,
                            // and the others edit logistics.
                            if (orderDetail.getSelfPickupFlag()==1){
                                // This local bundle shadows the field, so the field keeps its
                                // previous value.
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("isWriteOff", true);
                                ActivitySkipUtil.skip(OrderDetailActivity.this, ScanQrActivity.class, bundle);
                            }else {
                                bundle = new Bundle();
                                bundle.putString("orderNum", orderNum);
                                bundle.putInt("orderid", orderid);
                                bundle.putInt("orderType", 2);
                                ActivitySkipUtil.skipForResult(OrderDetailActivity.this, LogisticsFixActivity.class, bundle, BASE_REQUESTCODE);
                            }

                            break;
                        // Status 3 only shows a toast; status 4 and any other value do nothing.
                        case 3:
                            ToastUtils.showShort("查看评价");
                            break;
                        default:
                            break;
                    }

                }
                break;
            default:
                break;
        }

    }

    /**
     * EventBus subscriber; only refresh type 1 reloads, and only when an order number is known.
     */
    @Subscribe()
    public void refresh(EvenBusRefresh evenBusRefresh) {
        if (evenBusRefresh.getRefrshType() == 1) {
            if (!TextUtils.isEmpty(orderNum)) {
                orderDetail(orderNum);
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Copies the cached receiver, phone or address of the loaded order. Returning false
        // reports the long click as not consumed.
        int id = v.getId();
        switch (id) {
            case R.id.tv_receiver:
                //联系人
                ClipboardManager copy = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                copy.setPrimaryClip(ClipData.newPlainText("copy", orderDetail.getReceiver()));
                ToastUtils.showShort("联系人复制成功");
                break;
            case R.id.tv_phone:
                //电话
                ClipboardManager copy1 = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                copy1.setPrimaryClip(ClipData.newPlainText("copy", orderDetail.getPhone()));
                ToastUtils.showShort("电话复制成功");
                break;
            case R.id.tv_address:
                //地址
                ClipboardManager copy2 = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                copy2.setPrimaryClip(ClipData.newPlainText("copy", orderDetail.getAddress()));
                ToastUtils.showShort("地址复制成功");
                break;
            default:
                break;

        }
        return false;
    }
}
