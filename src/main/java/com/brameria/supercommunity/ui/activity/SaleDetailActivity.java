/*
 * Shows one after-sale (refund or return) case and lets the viewer act on it. onCreate reads
 * serviceId, statusType and orderDetailId from the launching intent, initview binds the views and
 * click handlers and loads the negotiation flow list once, and onResume calls getData so the case
 * detail is fetched again each time the screen comes back to the front. getData stores the
 * response in bean, dto and subFlowDTO, then decides which action panels, countdown, evidence
 * images and progress list are visible from the refund type, page node, node and the stored user's
 * account type. onClick, popvote and vote read those fields to open follow-up screens, call server
 * actions or place calls, and some of them reload through getData.
 */
package com.brameria.supercommunity.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.brameria.supercommunity.R;
import com.brameria.supercommunity.adapter.ConsultAdapter;
import com.brameria.supercommunity.adapter.ImageAdapter;
import com.brameria.supercommunity.adapter.SaleDetailAdapter;
import com.brameria.supercommunity.adapter.SubFlowAdaper;
import com.brameria.supercommunity.base.BaseResponse;
import com.brameria.supercommunity.base.NoStatusActivity;
import com.brameria.supercommunity.bean.AfterSaleDetailBean;
import com.brameria.supercommunity.bean.ConsultBean;
import com.brameria.supercommunity.bean.ServicePhoneBean;
import com.brameria.supercommunity.bean.UserViewInfo;
import com.brameria.supercommunity.easemob.DemoHelper;
import com.brameria.supercommunity.easemob.common.db.entity.EmUserEntity;
import com.brameria.supercommunity.easemob.section.chat.activity.NewChatActivity;
import com.brameria.supercommunity.listeners.OnSubscribeListener;
import com.brameria.supercommunity.stutabar.StatusBarUtil;
import com.brameria.supercommunity.utils.ActivitySkipUtil;
import com.brameria.supercommunity.utils.RushBuyCountDownTimerView;
import com.brameria.supercommunity.utils.SpUtil;
import com.brameria.supercommunity.utils.TestImageLoader;
import com.brameria.supercommunity.utils.ToastUtils;
import com.previewlibrary.GPreviewBuilder;
import com.previewlibrary.ZoomMediaLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Besides handling its own view clicks, the activity is the ImageAdapter.JieKou callback, so taps
 * on evidence thumbnails arrive in OnClickImg.
 */
public class SaleDetailActivity extends NoStatusActivity implements View.OnClickListener, ImageAdapter.JieKou {
    /**
     * Countdown view shown instead of tv_time while the case has a remaining deadline; getData
     * sets its hours, minutes and seconds and starts it.
     */
    private RushBuyCountDownTimerView time;
    private TextView tv_status, tv_time, tv_result, tv_callbuy, tv_callshop;
    private RecyclerView rv_shop, rv_consult;
    private Intent intent;
    private RelativeLayout rl_afterrefuse, rl_refund, rl_receive, rl_platform, re_contact;
    private LinearLayout rl_onlyrefund;
    private LinearLayout lin_vote;
    private LinearLayout lin_button;

    /**
     * Both values come from the launching intent and default to 0 when the extra is missing;
     * serviceId is the key for the detail, flow-list and vote requests.
     */
    private int serviceId;
    private int statusType;
    private RelativeLayout re_all;
    /**
     * Service id taken from the detail response, passed on when the negotiation record screen is
     * opened.
     */
    private int service_consult;
    private ImageView saledetailback;
    private LinearLayout call,cancel;
    private TextView tv_name, tv_orderdetail, tv_shop, tv_kefu, tv_describe,
            tv_afterrefuse, tv_agreerefund, tv_disagreerefund, tv_agreereceive, tv_disagreereceive,
            tv_platform, tv_look, tv_onlyagreerefund, tv_refundandsend, tv_refundapply, tv_refundapply2, tv_refundgood,
            tv_refundnum, tv_saletype, tv_salecode, tv_reasoncontent, tv_describecontent;
    private RelativeLayout re_returncontent;
    private RelativeLayout re_user, re_shop, re_comment, re_evidence, re_deallist, re_progress;
    private RelativeLayout re_return, re_consult;
    private ImageView iv_return, iv_consult, iv_progress, iv_evident, iv_head;
    private LinearLayout lin_consultcontent;
    /**
     * Filled only by a successful getData; until then bean, dto and subFlowDTO are null.
     */
    private AfterSaleDetailBean bean;
    private RelativeLayout rl_other;//底部操作按钮
    RecyclerView xrv_pic, xrv_sub;
    /**
     * Main case data read by nearly every click handler, so those handlers depend on getData
     * having succeeded at least once.
     */
    private AfterSaleDetailBean.CustomerServiceDTOBean dto;
    private LinearLayout lin_imgs;
    /**
     * Written from dto on each getData; getData also declares a local of the same name for the
     * label text, which holds the same value.
     */
    int refundTypeStatus;
    int orderType;
    private int orderDetailId;
    /**
     * Expand/collapse state of the refund-application block; true matches its initial expanded
     * look, so the first tap on re_return collapses it.
     */
    private boolean ischeckreturn = true;
    /**
     * Never read or written by the handlers shown here.
     */
    private boolean ischeckconsult = false;
    /**
     * Starts false, so the first tap on re_progress sets it true and shows the handling list.
     */
    private boolean ischeckdeal = false;
    /**
     * Starts true, so the first tap on re_evidence sets it false and hides the evidence images.
     */
    private boolean isevidence = true;

    /**
     * Full-URL preview entries, one per entry of imgList and in the same order, so an adapter
     * position indexes both lists.
     */
    private ArrayList<UserViewInfo> mThumbViewInfoList = new ArrayList<>();
    /**
     * Relative image paths split from subFlowDTO's comma-separated img string; null until evidence
     * images are loaded.
     */
    List<String> imgList;
    /**
     * Sub-flow part of the detail response: handling steps for account types 2 and 3, evidence
     * images for types 1 and 6.
     */
    AfterSaleDetailBean.CustomerServiceSubFlowDTOBean subFlowDTO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale_detail);
        StatusBarUtil.setStatusBarColor(this, Color.parseColor("#187EFF"));
        // The preview library needs its image loader registered before OnClickImg opens any
        // preview.
        ZoomMediaLoader.getInstance().init(new TestImageLoader());
        // 设置状态栏全透明
        StatusBarUtil.fullScreen(this);
        // The intent is kept in a field, but only its extras are read, here, once at creation.
        intent = getIntent();
        serviceId = intent.getIntExtra("serviceId", 0);
        statusType = intent.getIntExtra("statusType", 0);
        orderDetailId = intent.getIntExtra("orderDetailId", 0);
        hideTitleBar();
        // initview also calls initData; getData runs first from onResume, which follows onCreate
        // in the lifecycle.
        initview();
    }

    @Override
    protected void upView() {

    }

    /**
     * Binds every view, sets the three RecyclerView layout managers, registers this activity as
     * click listener, turns the section arrows and finally triggers initData.
     */
    public void initview() {
        re_all = (RelativeLayout) findViewById(R.id.re_all);
        tv_status = (TextView) findViewById(R.id.tv_status);
        tv_time = (TextView) findViewById(R.id.tv_time);
        time = (RushBuyCountDownTimerView) findViewById(R.id.time);
        time.setTextWhite();//倒计时文字设为白色


        tv_result = (TextView) findViewById(R.id.tv_result);
        rv_shop = (RecyclerView) findViewById(R.id.rv_shop);
        // Vertical scrolling is turned off for the product list, so its rows only move with the
        // surrounding layout.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(SaleDetailActivity.this){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_shop.setLayoutManager(linearLayoutManager);
        lin_imgs = (LinearLayout) findViewById(R.id.lin_imgs);
        lin_button = (LinearLayout) findViewById(R.id.lin_button);

        lin_vote = (LinearLayout) findViewById(R.id.lin_vote);

        re_comment = (RelativeLayout) findViewById(R.id.re_comment);

        re_user = findViewById(R.id.re_user);
        re_shop = findViewById(R.id.re_shop);

        re_return = (RelativeLayout) findViewById(R.id.re_return);
        re_consult = (RelativeLayout) findViewById(R.id.re_consult);

        re_evidence = (RelativeLayout) findViewById(R.id.re_evidence);
        re_deallist = (RelativeLayout) findViewById(R.id.re_deallist);

        re_progress = (RelativeLayout) findViewById(R.id.re_progress);

        iv_return = (ImageView) findViewById(R.id.iv_return);
        iv_consult = (ImageView) findViewById(R.id.iv_consult);
        iv_progress = (ImageView) findViewById(R.id.iv_progress);


        iv_evident = (ImageView) findViewById(R.id.iv_evident);

        saledetailback = (ImageView) findViewById(R.id.saledetailback);

        re_returncontent = (RelativeLayout) findViewById(R.id.re_returncontent);
        lin_consultcontent = (LinearLayout) findViewById(R.id.lin_consultcontent);

        tv_orderdetail = (TextView) findViewById(R.id.tv_orderdetail);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_refundnum = (TextView) findViewById(R.id.tv_refundnum);
        tv_saletype = (TextView) findViewById(R.id.tv_saletype);
        tv_salecode = (TextView) findViewById(R.id.tv_salecode);
        tv_reasoncontent = (TextView) findViewById(R.id.tv_reasoncontent);
        tv_describe = (TextView) findViewById(R.id.tv_describe);
        tv_describecontent = (TextView) findViewById(R.id.tv_describecontent);

        tv_kefu = (TextView) findViewById(R.id.tv_kefu);
        tv_shop = (TextView) findViewById(R.id.tv_shop);

        iv_head = (ImageView) findViewById(R.id.iv_head);

        rv_consult = (RecyclerView) findViewById(R.id.rv_consult);

        tv_agreerefund = (TextView) findViewById(R.id.tv_agreerefund);
        tv_disagreerefund = (TextView) findViewById(R.id.tv_disagreerefund);
        tv_agreereceive = (TextView) findViewById(R.id.tv_agreereceive);
        tv_disagreereceive = (TextView) findViewById(R.id.tv_disagreereceive);

        tv_platform = (TextView) findViewById(R.id.tv_platform);
        tv_look = (TextView) findViewById(R.id.tv_look);

        tv_onlyagreerefund = (TextView) findViewById(R.id.tv_onlyagreerefund);
        tv_refundandsend = (TextView) findViewById(R.id.tv_refundandsend);
        tv_refundapply = (TextView) findViewById(R.id.tv_refundapply);
        tv_refundapply2 = (TextView) findViewById(R.id.tv_refundapply2);
        tv_refundgood = (TextView) findViewById(R.id.tv_refundgood);

        tv_afterrefuse = (TextView) findViewById(R.id.tv_afterrefuse);

        tv_callbuy = (TextView) findViewById(R.id.tv_callbuy);
        tv_callshop = (TextView) findViewById(R.id.tv_callshop);

        rl_refund = (RelativeLayout) findViewById(R.id.rl_refund);
        rl_receive = (RelativeLayout) findViewById(R.id.rl_receive);

        rl_platform = (RelativeLayout) findViewById(R.id.rl_platform);

        rl_onlyrefund = (LinearLayout) findViewById(R.id.rl_onlyrefund);

        rl_afterrefuse = (RelativeLayout) findViewById(R.id.rl_afterrefuse);
        re_contact = (RelativeLayout) findViewById(R.id.re_contact);
        rl_other = (RelativeLayout) findViewById(R.id.rl_other);

        xrv_sub = (RecyclerView) findViewById(R.id.xrv_sub);
        xrv_pic = (RecyclerView) findViewById(R.id.xrv_pic);

        // Negotiation flow list filled by initData.
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        rv_consult.setLayoutManager(linearLayoutManager1);

        // Handling-step list filled by getData for account types 2 and 3.
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        xrv_sub.setLayoutManager(linearLayoutManager2);

        // Evidence thumbnails laid out three per row without their own scrolling; seven images,
        // for example, take three rows (3 + 3 + 1).
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        xrv_pic.setLayoutManager(gridLayoutManager);

        tv_shop.setOnClickListener(this);

        tv_agreerefund.setOnClickListener(this);
        tv_disagreerefund.setOnClickListener(this);
        tv_agreereceive.setOnClickListener(this);
        tv_disagreereceive.setOnClickListener(this);

        tv_platform.setOnClickListener(this);
        tv_look.setOnClickListener(this);

        tv_onlyagreerefund.setOnClickListener(this);
        tv_refundandsend.setOnClickListener(this);
        tv_refundapply.setOnClickListener(this);
        tv_refundapply2.setOnClickListener(this);
        tv_refundgood.setOnClickListener(this);

        tv_afterrefuse.setOnClickListener(this);

        tv_callbuy.setOnClickListener(this);
        tv_callshop.setOnClickListener(this);
        saledetailback.setOnClickListener(this);
        tv_kefu.setOnClickListener(this);
        tv_orderdetail.setOnClickListener(this);

        tv_kefu.setOnClickListener(this);
        tv_orderdetail.setOnClickListener(this);

        // Both rows open the vote dialog, popvote(0) for the buyer row and popvote(1) for the shop
        // row.
        re_user.setOnClickListener(this);
        re_shop.setOnClickListener(this);

        re_return.setOnClickListener(this);
        re_consult.setOnClickListener(this);
        re_progress.setOnClickListener(this);
        re_deallist.setOnClickListener(this);

        re_evidence.setOnClickListener(this);
        //箭头翻转
        iv_evident.setRotation(90);
        iv_return.setRotation(90);
        iv_progress.setRotation(90);
        //获取数据
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i("GETSALEDETAIL","---走了onResume这个方法---");
        getData();
    }

    /**
     * Requests the negotiation flow list for serviceId and sets a new ConsultAdapter on
     * rv_consult; on failure the list keeps whatever it showed before. Called once from initview
     * and again after each vote.
     */
    public void initData() {
        apiManager.queryFlowList(serviceId, new OnSubscribeListener() {

            @Override
            public void onSucceedListener(BaseResponse response) {
                // The response payload is cast straight to ConsultBean.DataBean, so the request
                // must return that type.
                ConsultBean.DataBean data = (ConsultBean.DataBean) response.data;
                List<ConsultBean.DataBean.ListBean> list = data.getList();
                ConsultAdapter consultAdapter = new ConsultAdapter(SaleDetailActivity.this, list);
                rv_consult.setAdapter(consultAdapter);
            }

            @Override
            public void onErrorListener() {

            }
        });
    }

    /**
     * Fetches the case detail for serviceId and orderDetailId and rebuilds the whole screen state
     * from it. Runs on every onResume and after agree-refund and vote actions, so every visibility
     * below is reset from fresh data each time.
     */
    public void getData() {
        Log.i("GETSALEDETAIL","---走了getData这个方法---");
        apiManager.afterSaleDetail(serviceId,orderDetailId, new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                bean = (AfterSaleDetailBean) response.data;
                // Kept for the re_consult click, which needs the service id without going through
                // dto.
                service_consult = bean.getCustomerServiceDTO().getServiceId();
                dto = bean.getCustomerServiceDTO();

                subFlowDTO = bean.getCustomerServiceSubFlowDTO();
                //退款类型
                refundTypeStatus = dto.getRefundTypeStatus();
                orderType = dto.getOrderType();
                //售后单管理
                int pageNode = dto.getPageNode();
                //退款状态和商家售后状态的传递
                int refundType = dto.getRefundType();
                int isApply = dto.getIsApply();
                // The platform-intervention button shows only when isApply is 0.
                if (isApply == 0) {
                    tv_platform.setVisibility(View.VISIBLE);
                    Log.i("aaaaaaa", "走了   显示平台介入");
                } else {
                    tv_platform.setVisibility(View.GONE);
                }
                // The logistics button shows only for page node 5 combined with refundType 2; any
                // other pair hides it.
                if (pageNode == 5 && refundType == 2) {
                    tv_look.setVisibility(View.VISIBLE);
                } else {
                    tv_look.setVisibility(View.GONE);
                }
                Log.i("AXSWEDCNUM", "refundTypeStatus:" + refundTypeStatus + "===>pageNode" + pageNode);

                //联系客服
                int type = SpUtil.getInstance(SaleDetailActivity.this).getUserInfo().getUser().getType();
                int optFlag = dto.getOptFlag();
                if (type == 2 || type == 3) {
                    re_contact.setVisibility(View.VISIBLE);
                } else {
                    re_contact.setVisibility(View.GONE);
                }

                //商家专员确认售后单
                if (type == 2 && optFlag == 0) {
                    lin_button.setVisibility(View.VISIBLE);
                } else if (type == 3 && optFlag == 1) {
                    lin_button.setVisibility(View.VISIBLE);
                } else {
                    lin_button.setVisibility(View.GONE);
                }

                //账号类型为1或6时显示底部操作
                if (type == 6 || type == 1) {
                    rl_other.setVisibility(View.VISIBLE);
                    if (statusType == 1 && optFlag == 2) {
                        lin_vote.setVisibility(View.VISIBLE);
                    } else {
                        lin_vote.setVisibility(View.GONE);
                    }
                } else {
                    lin_vote.setVisibility(View.GONE);
                    rl_other.setVisibility(View.GONE);
                }
                Log.i("imageshowDDDD", "refundTypeStatus====>" + refundTypeStatus + "         pageNode:  " + pageNode);

                //判断是哪种退货方式
                if (refundTypeStatus == 1) {
                    //仅退款(未发货)
                    if (pageNode == 1) {
                        //退款待处理
                        rl_onlyrefund.setVisibility(View.VISIBLE);
                        tv_refundapply.setVisibility(View.GONE);
                        tv_refundapply2.setVisibility(View.GONE);
                        tv_refundgood.setVisibility(View.GONE);

                        tv_refundandsend.setVisibility(View.VISIBLE);
                        tv_onlyagreerefund.setVisibility(View.VISIBLE);
                        tv_onlyagreerefund.setVisibility(View.VISIBLE);

                        rl_refund.setVisibility(View.GONE);
                        rl_receive.setVisibility(View.GONE);
                        rl_platform.setVisibility(View.GONE);

                        rl_afterrefuse.setVisibility(View.GONE);

                    } else if (pageNode == 99) {
                        //商家已拒绝
                        rl_afterrefuse.setVisibility(View.VISIBLE);
                        rl_refund.setVisibility(View.GONE);
                        rl_receive.setVisibility(View.GONE);
                        rl_platform.setVisibility(View.GONE);
                        rl_onlyrefund.setVisibility(View.GONE);
                    } else if (pageNode == 100) {
                        //退款成功
                        rl_onlyrefund.setVisibility(View.VISIBLE);
                        tv_onlyagreerefund.setVisibility(View.VISIBLE);
                        tv_refundapply.setVisibility(View.GONE);
                        tv_refundapply2.setVisibility(View.GONE);
                        tv_refundandsend.setVisibility(View.GONE);
                        tv_refundgood.setVisibility(View.GONE);
                        rl_refund.setVisibility(View.GONE);
                        rl_receive.setVisibility(View.GONE);
                        rl_platform.setVisibility(View.GONE);
                        rl_afterrefuse.setVisibility(View.GONE);
                    } else {
                        //退款关闭
                        re_comment.setVisibility(View.GONE);
                    }
                } else if (refundTypeStatus == 2) {
                    //仅退款(已发货)
                    if (pageNode == 1) {
                        //退款待处理
                        rl_onlyrefund.setVisibility(View.VISIBLE);
                        tv_onlyagreerefund.setVisibility(View.VISIBLE);
                        tv_refundapply.setVisibility(View.VISIBLE);
                        tv_refundapply2.setVisibility(View.GONE);
                        tv_refundandsend.setVisibility(View.GONE);
                        tv_refundgood.setVisibility(View.GONE);


                        rl_refund.setVisibility(View.GONE);
                        rl_receive.setVisibility(View.GONE);
                        rl_platform.setVisibility(View.GONE);
                        rl_afterrefuse.setVisibility(View.GONE);
                    } else if (pageNode == 99) {
                        //商家已拒绝
                        rl_afterrefuse.setVisibility(View.VISIBLE);
                        rl_refund.setVisibility(View.GONE);
                        rl_receive.setVisibility(View.GONE);
                        rl_platform.setVisibility(View.GONE);
                        rl_onlyrefund.setVisibility(View.GONE);
                    } else if (pageNode == 100) {
                        //退款成功
                        rl_onlyrefund.setVisibility(View.VISIBLE);
                        tv_onlyagreerefund.setVisibility(View.VISIBLE);
                        tv_refundapply.setVisibility(View.GONE);
                        tv_refundapply2.setVisibility(View.GONE);
                        tv_refundandsend.setVisibility(View.GONE);
                        tv_refundgood.setVisibility(View.GONE);
                        rl_refund.setVisibility(View.GONE);
                        rl_receive.setVisibility(View.GONE);
                        rl_platform.setVisibility(View.GONE);
                        rl_afterrefuse.setVisibility(View.GONE);
                    } else {
                        //退款关闭
                        re_comment.setVisibility(View.GONE);
                    }
                } else if (refundTypeStatus == 3) {
                    //退货退款
                    if (pageNode == 1) {
                        //退款待处理
                        rl_onlyrefund.setVisibility(View.VISIBLE);
                        tv_refundandsend.setVisibility(View.GONE);
                        tv_onlyagreerefund.setVisibility(View.GONE);
                        tv_refundapply.setVisibility(View.GONE);
                        tv_refundgood.setVisibility(View.VISIBLE);
                        tv_refundapply2.setVisibility(View.VISIBLE);

                        rl_refund.setVisibility(View.GONE);
                        rl_receive.setVisibility(View.GONE);
                        rl_platform.setVisibility(View.GONE);

                        rl_afterrefuse.setVisibility(View.GONE);
                    } else if (pageNode == 2) {
                        //商家已拒绝
                        rl_afterrefuse.setVisibility(View.VISIBLE);
                        rl_refund.setVisibility(View.GONE);
                        rl_receive.setVisibility(View.GONE);
                        rl_platform.setVisibility(View.GONE);
                        rl_onlyrefund.setVisibility(View.GONE);
                    } else if (pageNode == 4) {
                        //退款关闭
                        re_comment.setVisibility(View.GONE);
                    } else if (pageNode == 5) {
                        //商家待收货
                        rl_refund.setVisibility(View.VISIBLE);
                        rl_receive.setVisibility(View.GONE);
                        rl_platform.setVisibility(View.GONE);
                        rl_onlyrefund.setVisibility(View.GONE);
                        rl_afterrefuse.setVisibility(View.GONE);
                    } else if (pageNode == 99) {
                        //商家已拒绝
                        rl_afterrefuse.setVisibility(View.VISIBLE);
                        rl_refund.setVisibility(View.GONE);
                        rl_receive.setVisibility(View.GONE);
                        rl_platform.setVisibility(View.GONE);
                        rl_onlyrefund.setVisibility(View.GONE);
                    } else if (pageNode == 100) {
                        //退款成功
                        rl_onlyrefund.setVisibility(View.VISIBLE);
                        tv_onlyagreerefund.setVisibility(View.VISIBLE);
                        tv_refundapply.setVisibility(View.GONE);
                        tv_refundapply2.setVisibility(View.GONE);
                        tv_refundandsend.setVisibility(View.GONE);
                        tv_refundgood.setVisibility(View.GONE);
                        rl_refund.setVisibility(View.GONE);
                        rl_receive.setVisibility(View.GONE);
                        rl_platform.setVisibility(View.GONE);
                        rl_afterrefuse.setVisibility(View.GONE);
                    } else {
                        //退款关闭
                        re_comment.setVisibility(View.GONE);
                    }
                } else if (refundTypeStatus == 4) {
                    //平台介入
                    if (pageNode == 6) {
                        //平台介入   退款待处理
                        rl_platform.setVisibility(View.VISIBLE);
                        rl_refund.setVisibility(View.GONE);
                        rl_receive.setVisibility(View.GONE);
                        rl_onlyrefund.setVisibility(View.GONE);
                        rl_afterrefuse.setVisibility(View.GONE);
                    } else {
                        //退款关闭
                        re_comment.setVisibility(View.GONE);
                    }
                }

                //判断是否为待处理状态
                int node = dto.getNode();
                String createDate = dto.getCreateDate();
                String describe = dto.getDescribe();
                List<AfterSaleDetailBean.CustomerServiceDTOBean.ProductListBean> productList = dto.getProductList();
                // The product list must hold at least one item; an empty list throws
                // IndexOutOfBoundsException here and stops the rest of the update.
                AfterSaleDetailBean.CustomerServiceDTOBean.ProductListBean productListBean = productList.get(0);
                dto.getUserPhone();
                dto.getUid();
                //1待处理，2已拒绝，3退款关闭，4待发货，5待收货，6平台介入，7退款成功,8 待审核
                if (node == 1) {
                    tv_status.setText("退款待处理");
                } else if (node == 2) {
                    tv_status.setText("商家已拒绝");
                } else if (node == 3) {
                    tv_status.setText("退款关闭");
                } else if (node == 4) {
                    tv_status.setText("等待买家发货");
                } else if (node == 5) {
                    tv_status.setText("商家待收货");
                } else if (node == 6) {
                    tv_status.setText("平台介入");
                } else if (node == 7) {
                    tv_status.setText("退款成功");
                }else if (node == 8){
                    tv_status.setText("平台客服正在处理，请耐心等待");
                }
                //剩余时间控件的显示和隐藏
                if (node == 1 || node == 2 || node == 4 || node == 5) {
                    SimpleDateFormat dfs = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    // When either the server's now time or end time is missing or empty, the plain
                    // date text is shown instead of a countdown.
                    if (dto == null || dto.getNowTime() == null || dto.getNowTime().length() <= 0 || dto.getEndTime() == null || dto.getEndTime().length() <= 0) {
                        tv_time.setVisibility(View.VISIBLE);
                        time.setVisibility(View.GONE);
                    } else if (!timeCompare(dto.getNowTime(), dto.getEndTime())) {
                        tv_time.setVisibility(View.VISIBLE);
                        time.setVisibility(View.GONE);
                    } else {
                        tv_time.setVisibility(View.GONE);
                        time.setVisibility(View.VISIBLE);
                        Date begin = null;
                        Date end = null;
                        try {
                            begin = dfs.parse(dto.getNowTime());

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        try {
                            end = dfs.parse(dto.getEndTime());

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // The remaining time is split into whole days, hours, minutes and seconds
                        // by subtracting the larger units. Example: a gap of 183,907,000 ms gives
                        // day 2, hour 3, min 5, s 7.
                        long between = end.getTime() - begin.getTime();//得到的是时间差的毫秒数

                        long day = between / (24 * 60 * 60 * 1000);//取整  得到的是天数

                        long hour = (between / (60 * 60 * 1000) - day * 24);
                        long min = ((between / (60 * 1000)) - day * 24 * 60 - hour * 60);
                        long s = (between / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
                        // Days are folded into the hour figure, so the gap above is shown as 51
                        // hours, 5 minutes, 7 seconds; without this the two days would be dropped.
                        if (day > 0L) {
                            time.setTime(String.valueOf(day * 24 + hour), String.valueOf(min), String.valueOf(s));//显示时间校正
                        } else {
                            time.setTime(String.valueOf(hour), String.valueOf(min), String.valueOf(s));//显示时间校正
                        }
                        time.start();
                    }
                } else {
                    tv_time.setVisibility(View.VISIBLE);
                    time.setVisibility(View.GONE);
                }
                // tv_time always gets the creation date, even when it is hidden behind the
                // countdown.
                tv_time.setText(createDate);
                tv_result.setText(describe);


                // Avatar is cropped to a circle and loaded without disk or memory caching, so each
                // getData fetches the current image.
                RequestOptions RequIO = RequestOptions
                        .circleCropTransform()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)//不做磁盘缓存
                        .skipMemoryCache(true);//不做内存缓存
                //头像或默认头像
                if (dto.getUserImg() != null && dto.getUserImg().length() > 0) {
                    // The stored image URL prefix is joined to the relative path from the
                    // response.
                    Glide.with(SaleDetailActivity.this).load(SpUtil.getInstance(SaleDetailActivity.this).getImgUrlPrefix() + dto.getUserImg()).apply(RequIO).into(iv_head);
                } else {
                    Glide.with(SaleDetailActivity.this).load("http://images.example/common/default_avatar.png").apply(RequIO).into(iv_head);
                }

                tv_name.setText(dto.getUserName());


                List<AfterSaleDetailBean.CustomerServiceDTOBean.ProductListBean> productList1 = dto.getProductList();
                // Rebuilt on every getData; orderType is passed so the adapter can vary each row
                // by order type.
                SaleDetailAdapter saleDetailAdapter = new SaleDetailAdapter(SaleDetailActivity.this, productList1,orderType);
                rv_shop.setAdapter(saleDetailAdapter);

                tv_refundnum.setText("¥" + dto.getRefundAmount());
                int refundTypeStatus = dto.getRefundTypeStatus();//1仅退款(未发货)，2仅退款(已发货)，3:退货退款，4平台介入
                if (refundTypeStatus == 1) {
                    tv_saletype.setText("仅退款(未发货)");
                } else if (refundTypeStatus == 2) {
                    tv_saletype.setText("仅退款(已发货)");
                } else if (refundTypeStatus == 3) {
                    tv_saletype.setText("退货退款");
                } else if (refundTypeStatus == 4) {
                    tv_saletype.setText("平台介入");
                }
                tv_salecode.setText(dto.getServiceOrderNum());
                tv_reasoncontent.setText(dto.getRefundReason());
                String message = dto.getMessage();
                // An empty or null buyer message hides both its label and its text.
                if (message != null && !message.equals("")) {
                    tv_describe.setVisibility(View.VISIBLE);
                    tv_describecontent.setVisibility(View.VISIBLE);
                    tv_describecontent.setText(dto.getMessage());
                } else {
                    tv_describe.setVisibility(View.GONE);
                    tv_describecontent.setVisibility(View.GONE);
                }


                //凭证图片
                if (type == 2 || type == 3) {
                    if (subFlowDTO!=null && subFlowDTO.getSubFlowList()!=null) {
                        List<AfterSaleDetailBean.CustomerServiceSubFlowDTOBean.SubFlowListBean> subFlowList = subFlowDTO.getSubFlowList();
                        if (subFlowDTO != null && subFlowList != null) {
                            xrv_sub.setVisibility(View.VISIBLE);
                            re_progress.setVisibility(View.VISIBLE);
                            re_deallist.setVisibility(View.VISIBLE);
                            SubFlowAdaper subFlowAdaper = new SubFlowAdaper(SaleDetailActivity.this, subFlowList);
                            xrv_sub.setAdapter(subFlowAdaper);
                        }
                    }else {
                        xrv_sub.setVisibility(View.GONE);

                        re_progress.setVisibility(View.GONE);
                        re_deallist.setVisibility(View.GONE);
                    }
                    re_evidence.setVisibility(View.GONE);
                    lin_imgs.setVisibility(View.GONE);
                } else if (type == 1 || type == 6) {
                    re_progress.setVisibility(View.GONE);
                    re_deallist.setVisibility(View.GONE);
                    // A null subFlowDTO or img hides the evidence section, and so does an empty
                    // img string.
                    if (subFlowDTO != null && subFlowDTO.getImg()!=null) {
                        String img = subFlowDTO.getImg();
                        if (img.equals("")) {
                            re_evidence.setVisibility(View.GONE);
                            lin_imgs.setVisibility(View.GONE);
                        } else {
                            re_evidence.setVisibility(View.VISIBLE);
                            lin_imgs.setVisibility(View.VISIBLE);
                            // Splitting on commas turns "a.jpg,b.jpg" into two entries; the
                            // preview list is cleared first so repeated getData calls do not pile
                            // up duplicates. String.split keeps empty middle entries, which
                            // OnClickImg skips.
                            imgList = Arrays.asList(img.split(","));
                            mThumbViewInfoList.clear();
                            for (String image : imgList) {
                                mThumbViewInfoList.add(new UserViewInfo(SpUtil.getInstance(SaleDetailActivity.this).getImgUrlPrefix() + image));
                            }
                            ImageAdapter imageAdapter = new ImageAdapter(SaleDetailActivity.this, imgList);
                            xrv_pic.setAdapter(imageAdapter);
                            // Thumbnail taps come back to this activity through OnClickImg.
                            imageAdapter.OnItem(SaleDetailActivity.this);
                        }
                    } else {
                        re_evidence.setVisibility(View.GONE);
                        lin_imgs.setVisibility(View.GONE);

                    }
                }

            }

            @Override
            public void onErrorListener() {
                Log.i("GETSALEDETAIL","---啊哦出错了~~---");
            }
        });
    }

    /**
     * All cases except back, the three section toggles, the hotline and the negotiation record
     * read dto, so they rely on getData having succeeded once.
     */
    @Override
    public void onClick(View view) {
        Intent intent;
        Bundle bundle;
        switch (view.getId()) {
            case R.id.tv_agreerefund:
                //同意退款
                apiManager.agreeReturnAndRefund(dto.getServiceId(), new OnSubscribeListener() {
                    @Override
                    public void onSucceedListener(BaseResponse response) {
                        if (response.errorCode.equals("000000")) {
                            getData();
                        } else {
                            ToastUtils.showShort("数据请求失败~ ~");
                        }
                    }

                    @Override
                    public void onErrorListener() {

                    }
                });

                break;
            case R.id.tv_disagreerefund:
                //拒绝退款
                intent = new Intent(SaleDetailActivity.this, RefuseActivity.class);
                intent.putExtra("serviceId", dto.getServiceId());
                intent.putExtra("refundAmount", "" + dto.getRefundAmount());
                intent.putExtra("totalAmount", "" + dto.getMaxRefundAmount());

                Log.i("hbdbbd", "=====refundAmount====" + dto.getRefundAmount()+"=======totalAmount======="+dto.getMaxRefundAmount());
                startActivity(intent);
                break;
            case R.id.tv_disagreereceive:
                //拒绝收货
                intent = new Intent(SaleDetailActivity.this, RefuseActivity.class);
                intent.putExtra("serviceId", dto.getServiceId());
                intent.putExtra("refundAmount", "" + dto.getRefundAmount());
                intent.putExtra("totalAmount", "" + dto.getMaxRefundAmount());
                Log.i("hbdbbd", "=====refundAmount====" + dto.getRefundAmount()+"=======totalAmount======="+dto.getMaxRefundAmount());
                startActivity(intent);
                break;
            case R.id.tv_platform:
                //平台介入
                intent = new Intent(SaleDetailActivity.this, PlatformActivity.class);
                intent.putExtra("serviceId", dto.getServiceId());
                startActivity(intent);
                break;
            case R.id.tv_look:
                //查看物流
                intent = new Intent(SaleDetailActivity.this, LookLogisticsActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("orderNum", dto.getServiceOrderNum());
                startActivity(intent);
                break;
            case R.id.tv_onlyagreerefund:
                // The agree screen receives its values through a Bundle handed to ActivitySkipUtil
                // rather than an Intent built here.
                bundle = new Bundle();
                bundle.putInt("serviceId", dto.getServiceId());
                bundle.putInt("refundTypeStatus", dto.getRefundTypeStatus());
                bundle.putString("refundAmount", "" + dto.getRefundAmount());
                ActivitySkipUtil.skip(this, AgreeReturnActivity.class, bundle);
                break;
            case R.id.tv_refundandsend:
                //退款并发货
                intent = new Intent(SaleDetailActivity.this, LogisticsFixActivity.class);
                intent.putExtra("orderNum", dto.getOrderNum());
                intent.putExtra("orderid", dto.getOrderid());
                intent.putExtra("orderType", 3);
                intent.putExtra("serviceId", dto.getServiceId());
                startActivity(intent);
                break;
            case R.id.tv_refundapply:
                //拒绝退款
                intent = new Intent(SaleDetailActivity.this, RefuseActivity.class);
                intent.putExtra("serviceId", dto.getServiceId());
                intent.putExtra("refundAmount", "" + dto.getRefundAmount());
                intent.putExtra("totalAmount", "" + dto.getMaxRefundAmount());
                Log.i("hbdbbd", "=====refundAmount====" + dto.getRefundAmount()+"=======totalAmount======="+dto.getMaxRefundAmount());
                startActivity(intent);
                break;
            case R.id.tv_refundapply2:
                //拒绝退款
                intent = new Intent(SaleDetailActivity.this, RefuseActivity.class);
                intent.putExtra("serviceId", dto.getServiceId());
                intent.putExtra("refundAmount", "" + dto.getRefundAmount());
                intent.putExtra("totalAmount", "" + dto.getMaxRefundAmount());
                Log.i("hbdbbd", "=====refundAmount====" + dto.getRefundAmount()+"=======totalAmount======="+dto.getMaxRefundAmount());

                startActivity(intent);
                break;
            case R.id.tv_refundgood:
                //退货
                intent = new Intent(SaleDetailActivity.this, ReturnGoodsActivity.class);
                intent.putExtra("serviceId", dto.getServiceId());
                startActivity(intent);
                break;
            case R.id.tv_afterrefuse:
                //拒绝退款后的操作
                intent = new Intent(SaleDetailActivity.this, ReturnGoodsActivity.class);
                intent.putExtra("serviceId", dto.getServiceId());
                startActivity(intent);
                break;
            case R.id.tv_callbuy:
                //联系买家
                if (dto.getUserPhone() != null && !dto.getUserPhone().equals("")) {
                    callPop(dto.getUserPhone());
                } else {
                    ToastUtils.showShort("暂无联系方式 ~");
                }
                break;
            case R.id.tv_callshop:
                //联系商家
                if (dto.getMerchantPhone() != null && !dto.getMerchantPhone().equals("")) {
                    callPop(dto.getMerchantPhone());
                } else {
                    ToastUtils.showShort("暂无联系方式 ~");
                }
                break;
            case R.id.saledetailback:
                onBackPressed();
                break;
            case R.id.re_consult:
                //退款协商记录
                intent = new Intent(SaleDetailActivity.this, ConsultActivity.class);
                // Uses the service id saved by getData, so this case does not touch dto directly.
                intent.putExtra("serviceId", service_consult);
                startActivity(intent);
                break;
            case R.id.re_evidence:
                // Flips first, then applies: showing again still hides the images with a toast
                // when img is empty, and does nothing when subFlowDTO or its img is null.
                isevidence = !isevidence;
                if (isevidence) {
                    if (subFlowDTO != null && subFlowDTO.getImg() != null) {
                        //提交凭证
                        if (subFlowDTO.getImg().equals("")) {
                            lin_imgs.setVisibility(View.GONE);
                            ToastUtils.showShort("暂无凭证~");
                        } else {
                            lin_imgs.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    lin_imgs.setVisibility(View.GONE);
                }
                break;
            case R.id.re_progress:
                // Shows or hides the handling list directly from the flipped flag, with no check
                // on the data.
                ischeckdeal = !ischeckdeal;
                if (ischeckdeal) {
                    re_deallist.setVisibility(View.VISIBLE);
                } else {
                    re_deallist.setVisibility(View.GONE);
                }
                break;
            case R.id.re_return:
                //退款申请信息
                ischeckreturn = !ischeckreturn;
                if (ischeckreturn) {
                    re_returncontent.setVisibility(View.VISIBLE);
                } else {
                    re_returncontent.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_orderdetail:
                //订单信息
                bundle = new Bundle();
                bundle.putString("orderNum", dto.getOrderNum());
                ActivitySkipUtil.skip(this, OrderDetailActivity.class, bundle);
                break;
            case R.id.tv_kefu:
                //客服热线
                getServicePhone();
                break;
            case R.id.tv_shop:
                //联系商家
                AfterSaleDetailBean.CustomerServiceDTOBean.SysUserHxBean sysUserHx = dto.getSysUserHx();
                if (sysUserHx != null) {
                    String userName = sysUserHx.getUserName();
                    String userImg = sysUserHx.getUserImg();
                    String uid1 = String.valueOf(sysUserHx.getUid());
                    String hxAccount = sysUserHx.getHxAccount();
                    EmUserEntity emUserEntity = new EmUserEntity();
                    emUserEntity.setUsername(hxAccount);
                    emUserEntity.setNickname(userName);
                    emUserEntity.setAvatar(SpUtil.getInstance(SaleDetailActivity.this).getImgUrlPrefix() + userImg);
                    // The contact is inserted and the contact list refreshed before the chat
                    // screen starts, so that screen starts with the name and avatar already
                    // stored.
                    DemoHelper.getInstance().getModel().insert(emUserEntity);
                    DemoHelper.getInstance().updateContactList();
                    Intent intent1 = new Intent(SaleDetailActivity.this, NewChatActivity.class);
                    intent1.putExtra("conversationId", hxAccount);
                    intent1.putExtra("userId", "" + uid1);
                    intent1.putExtra("username", userName);
                    startActivity(intent1);
                } else {
                    if (dto.getUserPhone() != null && !dto.getUserPhone().equals("")) {
                        callPop(dto.getUserPhone());
                    } else {
                        ToastUtils.showShort("暂无联系方式 ~");
                    }
                }
                break;
            case R.id.re_user:
                // The argument becomes the type parameter of platFromDecide: 0 for the buyer row,
                // 1 for the shop row.
                popvote(0);
                break;
            case R.id.re_shop:
                popvote(1);
                break;
            default:
                break;
        }
    }

    /**
     * On success with a non-null payload the returned number is dialed through the base class; a
     * failed request or empty payload does nothing.
     */
    private void getServicePhone() {
        apiManager.getServicePhone(new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                ServicePhoneBean data = (ServicePhoneBean) response.data;
                if (data != null && data.getBean() != null) {
                    shBaseCallPhone(data.getBean().getServicePhone());
                }
            }

            @Override
            public void onErrorListener() {

            }
        });
    }

    //拨打电话功能
    public void callPop(String number) {
        shBaseCallPhone(number);
    }

    //弹窗操作
    public void popvote(int person) {
        AlertDialog.Builder builder = new AlertDialog.Builder(SaleDetailActivity.this);
        View view_vote = View.inflate(this, R.layout.pop_vote, null);
        TextView tv_salemoney = (TextView) view_vote.findViewById(R.id.tv_salemoney);

        EditText et_returnmoney = (EditText) view_vote.findViewById(R.id.et_returnmoney);
        TextView tv_ok = (TextView) view_vote.findViewById(R.id.tv_ok);
        TextView cancelpop = (TextView) view_vote.findViewById(R.id.tv_cancelpop);
        EditText et_content = (EditText) view_vote.findViewById(R.id.et_content);

        tv_salemoney.setText(dto.getMaxRefundAmount() + "元");
        et_returnmoney.setText("" + dto.getRefundAmount());

        builder.setView(view_vote).create();
        // show() returns the dialog actually displayed, which both buttons dismiss.
        AlertDialog dialog = builder.show();

        //确认投票
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the serviceId from the launching intent with the edited text as strings,
                // then closes the dialog without waiting for the reply.
                vote(serviceId, person, et_returnmoney.getText().toString(), et_content.getText().toString());
                dialog.dismiss();
            }
        });
        //取消投票

        cancelpop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });

    }

    /**
     * Posts the decision; a success code hides the vote bar, and any reply reloads both the flow
     * list and the detail and shows the server message. A failed request leaves the screen
     * unchanged.
     */
    public void vote(int serviceId, int type, String refundAmount, String message) {

        apiManager.platFromDecide(serviceId, type, refundAmount, message, new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                if (response.errorCode.equals("000000")) {
                    lin_vote.setVisibility(View.GONE);
                }
                initData();
                getData();
                ToastUtils.showShort(response.msg);
            }

            @Override
            public void onErrorListener() {

            }
        });
    }

    //判断时间大小方法
    public boolean timeCompare(String time1, String time2) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date dt1 = df.parse(time1);
            Date dt2 = df.parse(time2);
            long dff = dt1.getTime() - dt2.getTime();
            if (dff <= 0) {
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void OnClickImg(int position) {
        // Empty entries from the comma split are skipped; otherwise the full URL is stored and the
        // preview opens at the tapped position over mThumbViewInfoList, which lines up with
        // imgList because both are built in the same loop.
        if (!imgList.get(position).equals("")) {
            SpUtil.getInstance(SaleDetailActivity.this).setImg(SpUtil.getInstance(SaleDetailActivity.this).getImgUrlPrefix() + imgList.get(position));
            GPreviewBuilder.from(SaleDetailActivity.this)
                    .setData(mThumbViewInfoList)
                    .setCurrentIndex(position)
                    .to(ImageLookActivity.class).start();
        }
    }
    public static final int REQUEST_CALL_PERMISSION = 10111;
}
