/*
 * Shows a paged, filterable list of orders for the logged-in user and handles the actions each
 * order row offers. Every filter lives in a field: the status tab, the pending-versus-all toggle,
 * the order kind, the delivery method, and the platform, partner or merchant source. Each filter
 * change reloads page one through orderList, which sends all of those fields to the API together.
 * orderList's success callback replaces or appends adapter data and updates the inherited paging
 * fields that onLoadMoreRequested reads before fetching the next page. Row actions open logistics,
 * detail, scan or price screens, and a price change posts an EventBus event that this activity
 * answers by reloading page one.
 */
package com.brameria.supercommunity.ui.activity;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.brameria.supercommunity.R;
import com.brameria.supercommunity.adapter.OrderAdapter;
import com.brameria.supercommunity.base.BaseActivity;
import com.brameria.supercommunity.base.BaseResponse;
import com.brameria.supercommunity.base.TabEntity;
import com.brameria.supercommunity.bean.EvenBusRefresh;
import com.brameria.supercommunity.bean.OrderBean;
import com.brameria.supercommunity.bean.OrderMerchantBean;
import com.brameria.supercommunity.bean.PlatListBean;
import com.brameria.supercommunity.interfaces.FixPriceImpl;
import com.brameria.supercommunity.listeners.OnOrderListener;
import com.brameria.supercommunity.listeners.OnSubscribeListener;
import com.brameria.supercommunity.network.RetrofitServiceManager;
import com.brameria.supercommunity.network.UserApiService;
import com.brameria.supercommunity.utils.ActivitySkipUtil;
import com.brameria.supercommunity.utils.SpUtil;
import com.brameria.supercommunity.utils.ToastUtils;
import com.brameria.supercommunity.utils.Utils;
import com.brameria.supercommunity.widget.CustomPopWindow;
import com.brameria.supercommunity.widget.MyRecyclerView;
import com.brameria.supercommunity.widget.RefreshRecyclerView;
import com.brameria.supercommunity.widget.wheel.WheelView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Serves as its own pull-to-refresh listener and load-more listener, and is handed to the adapter
 * through OnItem. This means refresh, scrolling to the end and the adapter's callOnClick action
 * all arrive at methods of this class.
 */
public class OrderActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, OnRefreshListener, OrderAdapter.JieKou {
    private MyRecyclerView mRecyclerview;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Total number of matching orders reported by the server in the last orderList response.
     * Paging compares the count loaded so far against it.
     */
    private int totalRecord;

    private ImageView orderback;
    private ImageView rightViewImg;
    private TextView tv_orderwill;
    private TextView tv_orderall;
    private TextView tv_allorder;
    private OrderAdapter mAdapter;
    private ViewPager mViewPager;
    private TextView tv_from;
    private CommonTabLayout mTabLayout;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Tab labels in display order: awaiting shipment, awaiting payment, shipped, completed, all.
     * onTabSelect maps these positions to status codes, so reordering them changes which status
     * each tab requests.
     */
    private String[] mTitles = {"待发货", "待付款", "已发货", "已完成", "全部"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * type is the user role that upView reads: 2 merchant, 3 customer, and 1 partner or 6 platform
     * in the onClick branches. status is the order-status filter sent to the server; it starts at
     * 1 to match the first tab.
     */
    private int type, status = 1;//分页的状态
    private int orderType;//1 全部  0 待处理
    private LinearLayout lin_ordertype;
    private LinearLayout lin_form;
    private TextView tv_type;
    private LinearLayout lin_type;
    private CustomPopWindow mPopWindow;
    List<PlatListBean.PlatCodeListBean> platCodeList;
    /**
     * Source filters chosen in sharePop. The confirm handler sets at most one of them, and an
     * empty string or 0 means no filter.
     */
    private String platCode = "";
    private int orgId = 0, merchantId = 0;
    /**
     * Order-kind filter set by typePop: -1 means all; otherwise it is 1, 2 or 3 for the wheel's
     * normal, subscription and wholesale entries.
     */
    private int isCirleType = -1;
    private int mPosition;
    private String date;
    /**
     * Read from the stored user in upView. For merchants, a value of 1 shows the delivery-method
     * filter.
     */
    private int isMerge;
    /**
     * Delivery-method filter; deliveryTypePop maps the wheel index straight to these codes.
     */
    private int deliveryType = -1;//-1全部 1快递  2自提 3上门服务
    private LinearLayout lin_deliveryType;
    private TextView tv_deliveryType;
    private String callPhone;

    /**
     * Binds the header controls, registers with EventBus and routes every header tap to onClick.
     * It then decides, from type and isMerge, whether the source filter row, the pending/all
     * toggle and the delivery filter are shown.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        orderback = (ImageView) findViewById(R.id.orderback);
        rightViewImg = (ImageView) findViewById(R.id.rightViewImg);
        tv_orderwill = (TextView) findViewById(R.id.tv_orderwill);
        tv_orderall = (TextView) findViewById(R.id.tv_orderall);
        tv_from = (TextView) findViewById(R.id.tv_from);
        tv_allorder = (TextView) findViewById(R.id.tv_allorder);
        lin_ordertype = (LinearLayout) findViewById(R.id.lin_ordertype);
        lin_form = (LinearLayout) findViewById(R.id.lin_form);
        tv_type = (TextView) findViewById(R.id.tv_type);
        lin_type = (LinearLayout) findViewById(R.id.lin_type);
        lin_deliveryType = (LinearLayout) findViewById(R.id.lin_deliveryType);
        tv_deliveryType = (TextView) findViewById(R.id.tv_deliveryType);
        // Registration must happen before any EvenBusRefresh posted after a price change can reach
        // the refresh method.
        EventBus.getDefault().register(this);
        hideTitleBar();
        orderback.setOnClickListener(this);
        rightViewImg.setOnClickListener(this);
        tv_orderwill.setOnClickListener(this);
        tv_orderall.setOnClickListener(this);
        tv_from.setOnClickListener(this);
        lin_type.setOnClickListener(this);
        lin_type.setOnClickListener(this);
        lin_deliveryType.setOnClickListener(this);
        // Customers get no source filter; every other role can pick a platform, partner or
        // merchant.
        if (type == 3) {//客户

            lin_form.setVisibility(View.GONE);
        } else {
            lin_form.setVisibility(View.VISIBLE);
        }
        if (type == 3) {//会员
            tv_allorder.setText("我的订单");
            tv_allorder.setVisibility(View.VISIBLE);
            lin_ordertype.setVisibility(View.GONE);
            orderType = 1;
        } else if (type == 2) {//商家
            // Only merchants whose isMerge is 1 are offered delivery-method filtering.
            if (isMerge == 1) //合并
            {
                lin_deliveryType.setVisibility(View.VISIBLE);
            } else {
                lin_deliveryType.setVisibility(View.GONE);
            }
            tv_allorder.setVisibility(View.GONE);
            lin_ordertype.setVisibility(View.VISIBLE);
            orderType = 0;
        } else {
            tv_allorder.setText("全部订单");
            tv_allorder.setVisibility(View.VISIBLE);
            lin_ordertype.setVisibility(View.GONE);
            orderType = 1;
        }
    }


    /**
     * Dispatches header taps. Filter entries open a bottom wheel picker. The pending/all toggle
     * restyles both labels, sets orderType and triggers autoRefresh, whose onRefresh reloads page
     * one with the new orderType.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        List<String> list = null;
        switch (v.getId()) {
            // The wheel order must match the index checks in deliveryTypePop: 0 all, 1 express, 2
            // store pickup, 3 home service.
            case R.id.lin_deliveryType:
                list = new ArrayList<>();
                list.add("全部");
                list.add("快递配送");
                list.add("门店自提");
                list.add("上门服务");
                deliveryTypePop(list);
                break;
            case R.id.lin_type:

                // The wheel order must match typePop's mapping: 0 all, 1 normal, 2 subscription, 3
                // wholesale.
                list = new ArrayList<>();
                list.add("全部");
                list.add("普通订单");
                list.add("周期购订单");
                list.add("批发订单");
                typePop(list);
                break;
            case R.id.orderback:
                onBackPressed();
                break;
            case R.id.rightViewImg://搜索
                ActivitySkipUtil.skip(OrderActivity.this, OrderSearchActivity.class);
                break;
            case R.id.tv_from://管理端
                // The shared picker list is emptied first because each fetch callback appends an
                // All entry plus the server items. Without the clear, a second tap would stack
                // duplicates and shift every index.
                this.list.clear();
                // Only merchants, partners and platform users get a source list; any other role
                // leaves the list empty and no picker opens.
                if (type == 2)//商家
                {
                    orderMerchantList();
                } else if (type == 1)//合伙人
                {
                    orderOrgList();

                } else if (type == 6)//平台
                {
                    orderPlatList();
                }
                break;
            case R.id.tv_orderall:
                // The chosen label becomes black, 18sp and bold, and the other drops to grey, 16sp
                // and normal; the tv_orderwill case mirrors this.
                tv_orderall.setTextColor(getResources().getColor(R.color.black));
                tv_orderall.setTextSize(18);
                tv_orderall.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                tv_orderwill.setTextColor(getResources().getColor(R.color.grey02));
                tv_orderwill.setTextSize(16);
                tv_orderwill.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                orderType = 1;
                titleBarLayout.setTitle("全部订单");
                mRefreshLayout.autoRefresh();
                break;
            case R.id.tv_orderwill:
                tv_orderwill.setTextColor(getResources().getColor(R.color.black));
                tv_orderwill.setTextSize(18);
                tv_orderwill.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                tv_orderall.setTextColor(getResources().getColor(R.color.grey02));
                tv_orderall.setTextSize(16);
                tv_orderall.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                orderType = 0;
                titleBarLayout.setTitle("待处理订单");
                mRefreshLayout.autoRefresh();
                break;
        }
    }


    /**
     * Fetches the platform list and opens the picker keyed by platCode. An All entry with id -1
     * and an empty platCode goes in at index 0, ahead of the server items. The label list is then
     * built from that same list in the same order, so wheel index i names list item i. The error
     * callback does nothing, so a failed fetch opens no picker.
     */
    public void orderPlatList() {
        apiManager.orderPlatList(new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse data) {
                List<OrderMerchantBean.ListBean> listData = ((OrderMerchantBean) data.data).getList();
                OrderMerchantBean.ListBean orderMerchantBean = new OrderMerchantBean.ListBean();
                orderMerchantBean.setId(-1);
                orderMerchantBean.setPlatCode("");
                orderMerchantBean.setName("全部");
                list.add(orderMerchantBean);
                for (OrderMerchantBean.ListBean listBean : listData) {
                    list.add(listBean);
                }
                List<String> listDialog = new ArrayList<>();
                for (OrderMerchantBean.ListBean listBean : list) {
                    listDialog.add(listBean.getName());
                }
                sharePop(listDialog, "platCode");
            }

            @Override
            public void onErrorListener() {

            }
        });
    }

    /**
     * Same flow as orderPlatList for partner organisations; the picker's choice sets orgId.
     */
    public void orderOrgList() {
        apiManager.orderOrgList(new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse data) {
                List<OrderMerchantBean.ListBean> listData = ((OrderMerchantBean) data.data).getList();
                OrderMerchantBean.ListBean orderMerchantBean = new OrderMerchantBean.ListBean();
                orderMerchantBean.setId(-1);
                orderMerchantBean.setPlatCode("");
                orderMerchantBean.setName("全部");
                list.add(orderMerchantBean);
                for (OrderMerchantBean.ListBean listBean : listData) {
                    list.add(listBean);
                }
                List<String> listDialog = new ArrayList<>();
                for (OrderMerchantBean.ListBean listBean : list) {
                    listDialog.add(listBean.getName());
                }
                sharePop(listDialog, "orgId");
            }

            @Override
            public void onErrorListener() {

            }
        });
    }

    /**
     * Same flow as orderPlatList for merchants; the picker's choice sets merchantId.
     */
    public void orderMerchantList() {
        apiManager.orderMerchantList(new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse data) {
                List<OrderMerchantBean.ListBean> listData = ((OrderMerchantBean) data.data).getList();
                OrderMerchantBean.ListBean orderMerchantBean = new OrderMerchantBean.ListBean();
                orderMerchantBean.setId(-1);
                orderMerchantBean.setPlatCode("");
                orderMerchantBean.setName("全部");
                list.add(orderMerchantBean);
                for (OrderMerchantBean.ListBean listBean : listData) {
                    list.add(listBean);
                }
                List<String> listDialog = new ArrayList<>();
                for (OrderMerchantBean.ListBean listBean : list) {
                    listDialog.add(listBean.getName());
                }
                sharePop(listDialog, "merchantId");
            }

            @Override
            public void onErrorListener() {

            }
        });
    }

    /**
     * Entries behind the source picker, shared by the three fetch methods and sharePop's confirm
     * handler. After a successful fetch, index 0 holds the All entry.
     */
    private List<OrderMerchantBean.ListBean> list = new ArrayList<>();

    /**
     * 配送方式选择：-1全部 1快递  2自提 3上门服务
     */
    public void deliveryTypePop(List<String> list) {
        View rootView = LayoutInflater.from(this).inflate(R.layout.pop_wheel, null, false);
        // mPopWindow holds only the most recently opened picker; the confirm and cancel handlers
        // dismiss through it.
        mPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(rootView)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.8f)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.pop_add_ainm)
                .create()
                .showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        TextView tvCancel = rootView.findViewById(R.id.tv_cancel);
        TextView tvConfirm = rootView.findViewById(R.id.tv_right);
        WheelView wheelView = rootView.findViewById(R.id.wheel_view);
        wheelView.setItems(list, 0);
        // Reset because the wheel opens on index 0. Otherwise, confirming without scrolling would
        // reuse an earlier selection.
        selectDeliveryTypePos = 0;
        wheelView.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int selectedIndex, String item) {
                selectDeliveryTypePos = selectedIndex;
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts from all (-1) and the placeholder label, so index 0 clears the filter.
                deliveryType = -1;
                tv_deliveryType.setText("配送方式");
                if (selectDeliveryTypePos == 1) {
                    deliveryType = 1;
                    tv_deliveryType.setText("快递配送");
                } else if (selectDeliveryTypePos == 2) {
                    tv_deliveryType.setText("门店自提");
                    deliveryType = 2;
                } else if (selectDeliveryTypePos == 3) {
                    tv_deliveryType.setText("上门服务");
                    deliveryType = 3;
                }
                // Reloads from page one so rows matching the new filter are not appended to pages
                // loaded under the old one.
                orderList(status, orderType, date, 1, mPageSize, isCirleType);
                mPopWindow.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();

            }
        });
    }

    /**
     * Shows the order-kind wheel. On confirm, it maps the index to isCirleType: 0 gives -1 (all),
     * and 1 to 3 pass through unchanged. Then it reloads page one.
     */
    public void typePop(List<String> list) {
        selectTypePos = 0;
        View rootView = LayoutInflater.from(this).inflate(R.layout.pop_wheel, null, false);
        mPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(rootView)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.8f)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.pop_add_ainm)
                .create()
                .showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        TextView tvCancel = rootView.findViewById(R.id.tv_cancel);
        TextView tvConfirm = rootView.findViewById(R.id.tv_right);
        WheelView wheelView = rootView.findViewById(R.id.wheel_view);
        wheelView.setItems(list, 0);
        wheelView.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int selectedIndex, String item) {
                selectTypePos = selectedIndex;
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isCirleType = -1;
                if (selectTypePos == 0) {
                    isCirleType = -1;
                } else if (selectTypePos == 1) {
                    isCirleType = 1;
                } else if (selectTypePos == 2) {
                    isCirleType = 2;
                } else if (selectTypePos == 3) {
                    isCirleType = 3;
                }
                orderList(status, orderType, date, 1, mPageSize, isCirleType);
                mPopWindow.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();

            }
        });
    }

    /**
     * Wheel indexes recorded by the scroll listeners and read on confirm. Each picker resets its
     * own index to 0 when it opens.
     */
    private int selectTypePos = 0;
    private int selectPos = 0;
    private int selectDeliveryTypePos = 0;

    /**
     * Shows the source picker, whose labels come from the shared list; type names which filter the
     * confirm sets. Choosing a real entry sets that one filter and zeroes the other two, and index
     * 0 (All) clears all three. For example, confirming a merchant at index 2 sets merchantId to
     * list.get(2).getId(), orgId to 0 and platCode to empty, then reloads page one.
     */
    public void sharePop(List<String> list, final String type) {
        selectPos = 0;
        View rootView = LayoutInflater.from(this).inflate(R.layout.pop_wheel, null, false);
        mPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(rootView)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.8f)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.pop_add_ainm)
                .create()
                .showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        TextView tvCancel = rootView.findViewById(R.id.tv_cancel);
        TextView tvConfirm = rootView.findViewById(R.id.tv_right);
        WheelView wheelView = rootView.findViewById(R.id.wheel_view);
        wheelView.setItems(list, 0);
        wheelView.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int selectedIndex, String item) {
                selectPos = selectedIndex;
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty list, no filter is applied and no reload happens, but the popup is
                // still dismissed.
                if (OrderActivity.this.list != null && OrderActivity.this.list.size() > 0) {
                    if (selectPos > 0) {
                        OrderMerchantBean.ListBean listBean = OrderActivity.this.list.get(selectPos);
                        if (type.equals("orgId")) {
                            orgId = listBean.getId();
                            merchantId = 0;
                            platCode = "";
                        } else if (type.equals("merchantId")) {
                            orgId = 0;
                            merchantId = listBean.getId();
                            platCode = "";
                        } else if (type.equals("platCode")) {
                            orgId = 0;
                            merchantId = 0;
                            platCode = listBean.getPlatCode();
                        }
                    } else {
                        platCode = "";
                        orgId = 0;
                        merchantId = 0;
                    }
                    orderList(status, orderType, date, 1, mPageSize, isCirleType);

                }

                mPopWindow.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();

            }
        });
    }

    /**
     * Builds the tab bar and the order list, then reads the stored user to set type, isMerge, the
     * title and the default orderType. Users without a stored record keep the field defaults.
     */
    @Override
    protected void upView() {
        mTabLayout = (CommonTabLayout) findViewById(R.id.tablayout);
        initRefreshRecyclerView();
        SpUtil spUtil = SpUtil.getInstance(this);
        if (spUtil.getUserInfo() != null && spUtil.getUserInfo().getUser() != null) {
            type = spUtil.getUserInfo().getUser().getType();
            isMerge = spUtil.getUserInfo().getUser().getIsMerge();
            if (type == 2) {//商家
                orderType = 0;
                titleBarLayout.setTitle("待处理订单");
                Drawable drawable = Utils.getDrawable(OrderActivity.this, R.mipmap.ic_downarrow_grey);
                // setCompoundDrawables draws nothing unless bounds are set, so the arrow's
                // intrinsic size is applied first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                titleBarLayout.getTitleTextView().setCompoundDrawables(null, null, drawable, null);
            } else if (type == 3) {//客户
                orderType = 1;
                titleBarLayout.setTitle(getString(R.string.my_order));
            }
        }

        // One tab entry per title, with no selected or unselected icons.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], 0, 0));
        }
        mTabLayout.setTabData(mTabEntities);

        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {//0 1 2 3 4
                mRecyclerview.setTag(position);
                mPosition = position;
                // Maps the tab index to a server status: 0 gives 1 (awaiting shipment), 1 gives 0
                // (awaiting payment), 4 gives -1 (all), and 2 or 3 pass through. For example,
                // tapping the shipped tab at position 2 requests status 2 from page one.
                if (position == 0) {
                    status = 1;//待发货
                } else if (position == 1) {
                    status = 0;//待支付
                } else if (position == 4) {
                    status = -1;
                } else {
                    status = position;
                }
                orderList(status, orderType, date, 1, mPageSize, isCirleType);

            }

            @Override
            public void onTabReselect(int position) {

            }
        });


    }

    public void test(int status, int orderType, String orderDate, int pageNum, int pageSize) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("status", status);
        jsonObject.put("orderType", orderType);
        jsonObject.put("date", orderDate);
        jsonObject.put("pageNum", pageNum);
        jsonObject.put("pageSize", pageSize);
        String json = jsonObject.toJSONString();
        RetrofitServiceManager.getInstance().create(UserApiService.class)
                .orderList(json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<OrderBean>>() {
                    @Override
                    public void accept(BaseResponse<OrderBean> response) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    /**
     * Wires up the list. The adapter starts empty and is filled by orderList, and row actions are
     * routed through the OnOrderListener below. The first autoRefresh starts the initial page load
     * through onRefresh.
     */
    private void initRefreshRecyclerView() {
        RefreshRecyclerView refreshRecyclerView = findViewById(R.id.refresh_view);
        mRefreshLayout = refreshRecyclerView.getRefreshLayout();
        mRecyclerview = refreshRecyclerView.getRecyclerview();
        // Blocks taps on rows while a refresh or a load-more is in progress.
        mRefreshLayout.setDisableContentWhenRefresh(true);
        mRefreshLayout.setDisableContentWhenLoading(true);
        mAdapter = new OrderAdapter(null, this);
        mRecyclerview.setAdapter(mAdapter);
        mAdapter.OnItem(OrderActivity.this);
        mAdapter.setOnOrderListener(new OnOrderListener() {
            // Opens the scanner with isWriteOff set to true.
            @Override
            public void onScan() {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isWriteOff", true);
                ActivitySkipUtil.skip(OrderActivity.this, ScanQrActivity.class, bundle);
            }

            // Confirms a pickup order; on success, a refresh reloads page one.
            @Override
            public void onComplete(int orderid) {
                sendPickUpOrder(orderid);
            }

            // For type 0, it ships directly unless a product is still in after-sales
            // (serviceStatus 1), in which case a toast asks the user to handle that first. For
            // type 1, it first shows content in a confirm dialog and proceeds only when the order
            // status is 1. Both shipping paths open LogisticsFixActivity for a result with
            // orderType 1.
            @Override
            public void onDeliver(String orderNum, int type, String content, int orderid, int status, List<OrderBean.ListBean.ProductsBean> orderProduct) {

                if (type == 0) {
                    if (!getStatus(orderProduct)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("orderNum", orderNum);
                        // orderType 1 here, versus 2 in onLogistics, tells LogisticsFixActivity
                        // which action opened it.
                        bundle.putInt("orderType", 1);

                        bundle.putInt("orderid", orderid);
                        ActivitySkipUtil.skipForResult(OrderActivity.this, LogisticsFixActivity.class, bundle, BASE_REQUESTCODE);
                    } else {
                        ToastUtils.showShort("需要您优先处理售后，方可发货~");
                    }
                } else if (type == 1) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(OrderActivity.this);
                    View view = View.inflate(OrderActivity.this, R.layout.pop_address, null);
                    TextView navea = (TextView) view.findViewById(R.id.btn_negative);// 取消
                    TextView posi = (TextView) view.findViewById(R.id.btn_positive);// 确定
                    TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
                    tv_content.setText(content);
                    tv_content.setTextSize(14);
                    tv_content.setGravity(Gravity.CENTER_HORIZONTAL);
                    builder.setView(view).create();
                    final AlertDialog dialog = builder.show();
                    navea.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            dialog.dismiss();
                        }
                    });
                    posi.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            dialog.dismiss();
                            if (status == 1) {
                                Bundle bundle = new Bundle();
                                bundle.putString("orderNum", orderNum);
                                bundle.putInt("orderType", 1);

                                bundle.putInt("orderid", orderid);
                                ActivitySkipUtil.skipForResult(OrderActivity.this, LogisticsFixActivity.class, bundle, BASE_REQUESTCODE);
                            } else {
                                ToastUtils.showShort("需要您优先处理售后，方可发货~");
                            }
                        }
                    });

                }
            }

            // Opens LogisticsFixActivity for a result with orderType 2.
            @Override
            public void onLogistics(String orderNum, int orderid, int status, List<OrderBean.ListBean.ProductsBean> orderProduct) {
                Log.i("ORDERACTIVITYDATE", "onLogistics==========>的orderid:" + orderid);
                Bundle bundle = new Bundle();
                bundle.putString("orderNum", orderNum);
                bundle.putInt("orderType", 2);
                bundle.putInt("orderid", orderid);
                ActivitySkipUtil.skipForResult(OrderActivity.this, LogisticsFixActivity.class, bundle, BASE_REQUESTCODE);
            }

            // A successful price change posts EvenBusRefresh(1), which the refresh method answers
            // by reloading page one with the current filters.
            @Override
            public void onPrice(String orderNum, int orderid) {
                Log.i("ORDERACTIVITYDATE", "onPrice==========>的orderid:" + orderid);
                FixPriceImpl fixPriceImpl = new FixPriceImpl(OrderActivity.this, orderNum);
                fixPriceImpl.setOnPriceFinish(new FixPriceImpl.OnPriceFinish() {
                    @Override
                    public void onSucceeful(BaseResponse data) {
                        EventBus.getDefault().post(new EvenBusRefresh(1));
                    }
                });
            }

            // A row tap opens the order's detail screen with its number and id.
            @Override
            public void OnClickListener(String orderNum, int orderid) {
                Log.i("ORDERACTIVITYDATE", "OnClickListener==========>的orderid:" + orderid);
                Bundle bundle = new Bundle();
                bundle.putString("orderNum", orderNum);
                bundle.putInt("orderid", orderid);
                ActivitySkipUtil.skip(OrderActivity.this, OrderDetailActivity.class, bundle);
            }
        });
        // Starts the first load; the refresh listener registered next answers with onRefresh,
        // which loads page one.
        mRefreshLayout.autoRefresh();
        mRefreshLayout.setOnRefreshListener(this);
        mAdapter.setOnLoadMoreListener(this, mRecyclerview);

    }

    /**
     * Returns true as soon as any product has serviceStatus 1, and false for an empty list or when
     * none does. onDeliver uses it to block shipping.
     */
    public boolean getStatus(List<OrderBean.ListBean.ProductsBean> orderProduct) {
        for (int j = 0; j < orderProduct.size(); j++) {
            if (orderProduct.get(j).getServiceStatus() == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * hasMorePages, mPageNum and mPageSize are inherited and updated by orderList. When no pages
     * remain, the adapter shows its end-of-list state instead of fetching.
     */
    @Override
    public void onLoadMoreRequested() {
        if (hasMorePages) {
            orderList(status, orderType, date, mPageNum, mPageSize, isCirleType);
        } else {
            mAdapter.loadMoreEnd(false);
        }
    }

    /**
     * Sends the pickup confirmation; a failure is ignored and leaves the list as it is.
     */
    public void sendPickUpOrder(int orderid) {
        apiManager.sendPickUpOrder(orderid, new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse data) {

                mRefreshLayout.autoRefresh();
            }

            @Override
            public void onErrorListener() {

            }
        });
    }

    /**
     * Requests one page using every current filter field and feeds the result to the adapter: page
     * 1 replaces the data, and later pages append. After each page, hasMorePages is pageNum *
     * pageSize < totalRecord, and mPageNum moves one past the loaded page. For example, with
     * pageSize 10 and totalRecord 25, page 2 gives 20 < 25, so more remain and mPageNum becomes 3.
     * Page 3 gives 30 < 25, which is false, so loading ends.
     */
    public void orderList(int status, int orderType, String orderDate, int pageNum, int pageSize, int circleType) {
        apiManager.orderList(status, orderType, date, pageNum, pageSize, 0, "", platCode, orgId, merchantId, circleType, deliveryType, new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                mRecyclerview.setVisibility(View.VISIBLE);
                // Closes the refresh header with no delay.
                mRefreshLayout.finishRefresh(0);
                mAdapter.loadMoreComplete();
                OrderBean orderBean = (OrderBean) response.data;
                totalRecord = orderBean.getTotalRecord();
                // An empty result clears the rows and shows the empty layout. It returns before
                // hasMorePages and mPageNum change.
                if (totalRecord == 0) {
                    View view = LayoutInflater.from(OrderActivity.this).inflate(R.layout.order_empty_layout, null);
                    mAdapter.setNewData(null);
                    mAdapter.setEmptyView(view);
                    mAdapter.loadMoreComplete();
                    return;
                }
                List<OrderBean.ListBean> listBeans = orderBean.getList();
                // Page 1 also resets the source picker's index.
                if (pageNum == 1) {
                    selectPos = 0;
                    mAdapter.setNewData(listBeans);
                } else {
                    mAdapter.addData(listBeans);
                }
                mPageNum = pageNum;
                hasMorePages = mPageNum * mPageSize < totalRecord;
                mPageNum++;
                if (!hasMorePages) {
                    mAdapter.loadMoreEnd(false);
                }
            }

            // Stops the refresh header and marks the load-more as failed, so the footer can offer
            // a retry.
            @Override
            public void onErrorListener() {
                mRefreshLayout.finishRefresh();
                mAdapter.loadMoreFail();
            }
        });
    }

    /**
     * Reloads page one only for refresh type 1; other types are ignored.
     */
    @Subscribe
    public void refresh(EvenBusRefresh evenBusRefresh) {
        if (evenBusRefresh.getRefrshType() == 1) {
            orderList(status, orderType, date, 1, mPageSize, isCirleType);
        }

    }

    /**
     * Pull-to-refresh always restarts from page one with the current filters.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        orderList(status, orderType, date, 1, mPageSize, isCirleType);
    }

    /**
     * Stores the number in callPhone and passes it to the inherited shBaseCallPhone helper.
     */
    @Override
    public void callOnClick(String tel) {
        callPhone = tel;
        shBaseCallPhone(tel);
    }
}
