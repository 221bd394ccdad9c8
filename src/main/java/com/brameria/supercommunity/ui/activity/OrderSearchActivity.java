/*
 * Lists orders in a searchable, filterable, paged view and lets the user act on each order. Filter
 * state lives in fields: status comes from the tab strip, searchType and searchQuery from the
 * search bar, plus isCirleType, deliveryType, and one of orgId, merchantId or platCode from the
 * source picker. Every tab or picker change funnels into orderList, which reads those fields and
 * reloads page one. Paging runs through onRefresh for page one and onLoadMoreRequested for later
 * pages, while orderList's callback advances mPageNum and hasMorePages. Row actions from
 * OrderAdapter open shipping, logistics, price and detail screens, or confirm a pickup and then
 * refresh.
 */
package com.brameria.supercommunity.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;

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
import com.brameria.supercommunity.bean.UserInfo;
import com.brameria.supercommunity.interfaces.FixPriceImpl;
import com.brameria.supercommunity.listeners.OnOrderListener;
import com.brameria.supercommunity.listeners.OnSubscribeListener;
import com.brameria.supercommunity.utils.ActivitySkipUtil;
import com.brameria.supercommunity.utils.SpUtil;
import com.brameria.supercommunity.utils.ToastUtils;
import com.brameria.supercommunity.widget.CustomPopWindow;
import com.brameria.supercommunity.widget.MyRecyclerView;
import com.brameria.supercommunity.widget.RefreshRecyclerView;
import com.brameria.supercommunity.widget.wheel.WheelView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as the adapter's load-more listener, the pull-to-refresh listener, and the adapter's
 * JieKou callback target, which receives phone-call requests through callOnClick.
 */
public class OrderSearchActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, OnRefreshListener, OrderAdapter.JieKou {

    ImageView back;
    private SearchView my_searchview;
    private TextView tv_search, tv_searchtype, tv_from, tv_type, tv_deliveryType;
    private LinearLayout lin_form, lin_type, lin_deliveryType;
    /**
     * Read from the stored user in onCreate; for userType 2, a value of 1 is what shows the
     * delivery-type filter.
     */
    private int isMerge;
    /**
     * Set from the search-type dropdown: 1 product name, 2 order number, 3 supplier name, 4
     * recipient name, 5 recipient phone. It is sent with every orderList call, but changing it
     * alone does not trigger a reload.
     */
    private int searchType = 1;
    private int status = 1;//订单状态（1：待发货，0：待付款，2：已发货，3：已完成，-1：全部）
    private int orderType = 1;
    /**
     * Source filter trio: sharePop leaves at most one of platCode, orgId and merchantId set and
     * resets the others to "" or 0, so a request never carries two sources at once.
     */
    private String platCode = "";
    private int orgId = 0;
    private int merchantId = 0;
    /**
     * Wheel index chosen in sharePop, where index 0 is the prepended "all" entry; a successful
     * page-one load also resets it to 0.
     */
    private int selectPos = 0;
    /**
     * Backing beans for the source picker. Each fetch prepends a sentinel with id -1 so that wheel
     * index i lines up with list.get(i); onClick empties the list before each fetch.
     */
    private List<OrderMerchantBean.ListBean> list = new ArrayList<>();
    private SmartRefreshLayout mRefreshLayout;
    private MyRecyclerView mRecyclerview;
    private OrderAdapter mAdapter;
    /**
     * The bottom wheel popup currently open, kept so its confirm and cancel buttons can dismiss
     * it; each picker method replaces it with a new one.
     */
    private CustomPopWindow mPopWindow;
    /**
     * Null until the first successful response; after that it holds the date the server returned
     * last, and that value is what the next request sends.
     */
    private String date;
    /**
     * Mirrors the selected tab index, 0 to 4; the same index is also stored as the RecyclerView's
     * tag.
     */
    private int mPosition;
    private CommonTabLayout mTabLayout;
    private final String[] mTitles = {"待发货", "待付款", "已发货", "已完成", "全部"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Total matching orders reported by the last response, compared with mPageNum * mPageSize to
     * decide whether another page exists.
     */
    private int totalRecord;
    /**
     * Stays null until the user submits a search or taps the search button. After that it holds
     * the last submitted text, even an empty string, and is sent with every request, including
     * refreshes and tab switches.
     */
    private String searchQuery;
    private int isCirleType = -1;//类型（-1：全部，1：普通订单，2：周期购订单）
    private int selectTypePos = 0;//选中类型的位置
    private int selectDeliveryTypePos;

    private int deliveryType;//配送方式(-1.全部 1.快递配送 2.门店自提)
    private String callPhone;
    /**
     * Account type from the stored user. onCreate uses 3 to hide the source filter and 2 to gate
     * the delivery-type filter, and onClick picks the source-list endpoint for 1, 2 or 6.
     */
    private int userType;

    @Override
    protected void upView() {
        // This screen's layout carries its own back button (iv_back), so the base title bar is
        // hidden.
        titleBarLayout.setVisibility(View.GONE);
        mTabLayout = (CommonTabLayout) findViewById(R.id.tablayout);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mRecyclerview.setTag(position);
                mPosition = position;
                // Tabs run pending shipment, pending payment, shipped, completed, all, while the
                // status codes are 1, 0, 2, 3, -1. Positions 0, 1 and 4 therefore need explicit
                // mapping, while 2 and 3 already equal their codes; for example, tapping tab 1
                // sets status 0.
                if (position == 0) {
                    status = 1;
                } else if (position == 1) {
                    status = 0;
                } else if (position == 4) {
                    status = -1;
                } else {
                    status = position;
                }
                // Reloads page one with the new status; the other filters and the search text stay
                // as they were.
                orderList(status, orderType, date, 1, mPageSize, isCirleType);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_search);
        back = findViewById(R.id.iv_back);
        my_searchview = findViewById(R.id.my_searchview);
        tv_search = findViewById(R.id.tv_search);
        tv_searchtype = findViewById(R.id.tv_searchtype);
        tv_from = findViewById(R.id.tv_from);

        lin_form = findViewById(R.id.lin_form);
        lin_type = findViewById(R.id.lin_type);
        tv_type = findViewById(R.id.tv_type);

        lin_deliveryType = findViewById(R.id.lin_deliveryType);
        tv_deliveryType = findViewById(R.id.tv_deliveryType);

        // The magnifier icon is detached from its parent so the field shows no leading icon;
        // search_mag_icon and search_plate are internal view ids of the appcompat SearchView.
        ImageView searchButton = my_searchview.findViewById(R.id.search_mag_icon);
        ViewGroup linearLayout1 = (ViewGroup) searchButton.getParent();
        linearLayout1.removeView(searchButton);

        UserInfo info = SpUtil.getInstance(OrderSearchActivity.this).getUserInfo();
        userType = info.getUser().getType();
        isMerge = info.getUser().getIsMerge();

        // Type 3 accounts get no source filter; every other type sees it.
        if (userType == 3) {
            lin_form.setVisibility(View.GONE);
        } else {
            lin_form.setVisibility(View.VISIBLE);
        }

        // Only type 2 changes the delivery-type filter's visibility here; for every other type it
        // keeps whatever visibility the layout gives it.
        if (userType == 2) {
            if (isMerge == 1) {
                lin_deliveryType.setVisibility(View.VISIBLE);
            } else {
                lin_deliveryType.setVisibility(View.GONE);
            }
        }

        View searchPlateView = my_searchview.findViewById(R.id.search_plate);//根据id获取到搜索框
        if (searchPlateView != null) {
            searchPlateView.setBackgroundColor(Color.TRANSPARENT);//设置搜索框内部背景为透明
        }
        // Keeps the field expanded instead of collapsed to an icon, then hides the keyboard and
        // clears focus so opening the screen does not pop the keyboard up.
        my_searchview.setIconifiedByDefault(false);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        my_searchview.clearFocus();

        // mTabLayout is assigned in upView, so the setTabData call below depends on upView having
        // run before this point.
        initRefreshRecyclerView();
        for (int i = 0; i < mTitles.length; i++) {
            // One tab per title, with no icons (both icon ids are 0).
            mTabEntities.add(new TabEntity(mTitles[i], 0, 0));
        }
        mTabLayout.setTabData(mTabEntities);

        my_searchview.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Stores the query and reloads from page one under the current filters; the empty
                // date argument has no effect. Returning false leaves the SearchView's own submit
                // handling in place.
                searchQuery = query;
                orderList(status, orderType, "", 1, mPageSize, isCirleType);
                my_searchview.clearFocus();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        // All of these clicks route to onClick below, which dispatches by view id.
        tv_search.setOnClickListener(this);
        back.setOnClickListener(this);
        tv_searchtype.setOnClickListener(this);
        tv_from.setOnClickListener(this);
        lin_type.setOnClickListener(this);
        lin_deliveryType.setOnClickListener(this);

    }


    private void initRefreshRecyclerView() {
        RefreshRecyclerView refreshView = findViewById(R.id.refresh_view);
        mRefreshLayout = refreshView.getRefreshLayout();
        mRecyclerview = refreshView.getRecyclerview();

        // Touches on the list are blocked while a refresh or load-more is running, so rows cannot
        // be tapped while their data is about to be replaced.
        mRefreshLayout.setDisableContentWhenRefresh(true);//是否在刷新的时候禁止列表的操作
        mRefreshLayout.setDisableContentWhenLoading(true);//是否在加载的时候禁止列表的操作

        // The adapter starts with no data, and rows arrive from the first orderList response.
        // OnItem registers this activity as the JieKou callback so the adapter can reach
        // callOnClick.
        mAdapter = new OrderAdapter(null, this);
        mRecyclerview.setAdapter(mAdapter);
        mAdapter.OnItem(this);

        mAdapter.setOnOrderListener(new OnOrderListener() {
            /**
             * 去扫码核销
             */
            @Override
            public void onScan() {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isWriteOff", true);
                ActivitySkipUtil.skip(OrderSearchActivity.this, ScanQrActivity.class, bundle);
            }

            /**
             * 完成
             * @param orderId
             */
            @Override
            public void onComplete(int orderId) {
                sendPickUpOrder(orderId);
            }

            /**
             * 去配送、快递配送
             */
            @Override
            public void onDeliver(String orderNum, int deliverType, String content, int orderid, int orderStatus, List<OrderBean.ListBean.ProductsBean> products) {
                // deliverType 0 opens the shipping screen directly, but only when no product is in
                // after-sales (serviceStatus 1); otherwise it shows a toast saying after-sales
                // must be handled first.
                if (deliverType == 0) {
                    if (!getStatus(products)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("orderNum", orderNum);
                        bundle.putInt("orderType", 1);
                        bundle.putInt("orderid", orderid);
                        ActivitySkipUtil.skipForResult(OrderSearchActivity.this, LogisticsFixActivity.class, bundle, BASE_REQUESTCODE);
                    } else {
                        ToastUtils.showShort("需要您优先处理售后，方可发货~");
                    }
                } else if (deliverType == 1) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(OrderSearchActivity.this);
                    View inflate = View.inflate(OrderSearchActivity.this, R.layout.pop_address, null);
                    TextView btn_negative = (TextView) inflate.findViewById(R.id.btn_negative);
                    TextView btn_positive = (TextView) inflate.findViewById(R.id.btn_positive);
                    TextView mContent = (TextView) inflate.findViewById(R.id.tv_content);
                    mContent.setText(content);
                    mContent.setTextSize(14);
                    mContent.setGravity(Gravity.LEFT);
                    builder.setView(inflate).create();
                    AlertDialog dialog = builder.show();
                    btn_negative.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    btn_positive.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            if (orderStatus == 1) {
                                Bundle bundle = new Bundle();
                                bundle.putString("orderNum", orderNum);
                                bundle.putInt("orderType", 1);
                                bundle.putInt("orderid", orderid);
                                ActivitySkipUtil.skipForResult(OrderSearchActivity.this, LogisticsFixActivity.class, bundle, BASE_REQUESTCODE);
                            } else {
                                ToastUtils.showShort("需要您优先处理售后，方可发货~");
                            }
                        }
                    });
                }
            }

            /**
             * 查看物流
             */
            @Override
            public void onLogistics(String orderNum, int orderid, int orderStatus, List<OrderBean.ListBean.ProductsBean> products) {
                Log.i("ORDERACTIVITYDATE", "onLogistics==========>的orderid:" + orderid);
                Bundle bundle = new Bundle();
                bundle.putString("orderNum", orderNum);
                // Opens the same LogisticsFixActivity as the shipping paths, but with orderType 2
                // where they pass 1; orderStatus and products are not consulted here.
                bundle.putInt("orderType", 2);
                bundle.putInt("orderid", orderid);
                ActivitySkipUtil.skipForResult(OrderSearchActivity.this, LogisticsFixActivity.class, bundle, BASE_REQUESTCODE);
            }

            /**
             * 修改订单金额
             */
            @Override
            public void onPrice(String orderNum, int orderid) {
                Log.i("ORDERACTIVITYDATE", "onPrice==========>的orderid:" + orderid);
                // FixPriceImpl handles the price change for this order number. On success this
                // only posts EvenBusRefresh(1) to the default EventBus, so any list reload depends
                // on a subscriber elsewhere.
                FixPriceImpl fixPrice = new FixPriceImpl(OrderSearchActivity.this, orderNum);
                fixPrice.setOnPriceFinish(new FixPriceImpl.OnPriceFinish() {
                    @Override
                    public void onSucceeful(BaseResponse response) {
                        EventBus.getDefault().post(new EvenBusRefresh(1));
                    }
                });
            }

            /**
             * 去订单详情
             */
            @Override
            public void OnClickListener(String orderNum, int orderid) {
                Log.i("ORDERACTIVITYDATE", "OnClickListener==========>的orderid:" + orderid);
                //调转订单详情
                Bundle bundle = new Bundle();
                bundle.putString("orderNum", orderNum);
                bundle.putInt("orderid", orderid);
                ActivitySkipUtil.skip(OrderSearchActivity.this, OrderDetailActivity.class, bundle);
            }
        });
        // autoRefresh starts the refresh animation, and onRefresh then loads page one. The
        // load-more listener is bound to the RecyclerView so the adapter calls onLoadMoreRequested
        // near the end of the list.
        mRefreshLayout.autoRefresh();
        mRefreshLayout.setOnRefreshListener(this);
        mAdapter.setOnLoadMoreListener(this, mRecyclerview);
    }

    /**
     * 门店自提完成
     *
     * @param orderid
     */
    public void sendPickUpOrder(final int orderid) {
        // On success the list is refreshed through autoRefresh so the completed order shows its
        // new state; failures are ignored and the list is left as is.
        apiManager.sendPickUpOrder(orderid, new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                mRefreshLayout.autoRefresh();
            }

            @Override
            public void onErrorListener() {

            }
        });
    }

    /**
     * Returns true when at least one product has serviceStatus 1; the loop checks every product
     * without stopping early. For example, statuses [0, 1, 0] give true and an empty list gives
     * false, while products must not be null.
     */
    public boolean getStatus(List<OrderBean.ListBean.ProductsBean> products) {
        boolean flag = false;
        for (int i = 0; i < products.size(); i++) {
            if (products.get(i).getServiceStatus() == 1) {
                flag = true;
            }
        }
        return flag;
    }


    @Override
    public void onClick(View v) {
        // Base-class click handling runs first, before the dispatch by id.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;

            case R.id.lin_deliveryType:
                // Wheel indexes 0, 1 and 2 of these options map to deliveryType -1, 1 and 2 in
                // deliveryTypePop.
                List<String> list4 = new ArrayList<>();
                list4.add("全部");
                list4.add("快递配送");
                list4.add("门店自提");
                deliveryTypePop(list4);
                break;

            case R.id.lin_type:
                // Wheel indexes 0, 1 and 2 of these options map to isCirleType -1, 1 and 2 in
                // typePop.
                List<String> list3 = new ArrayList<>();
                list3.add("全部");
                list3.add("普通订单");
                list3.add("周期购订单");
                typePop(list3);
                break;

            case R.id.tv_from:
                // Emptied before each fetch because the response callbacks append the sentinel and
                // all results to list; without this, a second tap would duplicate entries and
                // shift the indexes. User types other than 1, 2 and 6 get no picker.
                list.clear();
                if (userType == 2) {
                    orderMerchantList();
                } else if (userType == 1) {
                    orderOrgList();
                } else if (userType == 6) {
                    orderPlatList();
                }
                break;


            case R.id.tv_search:
                // Works like submitting the query, but reads the text straight from the
                // SearchView, so an empty field sends an empty query.
                searchQuery = my_searchview.getQuery().toString();
                orderList(status, orderType, "", 1, mPageSize, isCirleType);
                my_searchview.clearFocus();
                break;

            case R.id.tv_searchtype:
                // A small dropdown anchored under tv_searchtype. Its local mPopWindow shadows the
                // field, so these handlers dismiss only this dropdown. Picking an entry updates
                // the label and searchType but does not reload.
                View inflate = LayoutInflater.from(this).inflate(R.layout.search_type, null);
                CustomPopWindow mPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                        .setView(inflate)
                        .size(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)//显示大小
                        .create()
                        .showAsDropDown(tv_searchtype);
                inflate.findViewById(R.id.tv_shop).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tv_searchtype.setText("商品名称");
                        searchType = 1;
                        mPopWindow.dismiss();
                    }
                });
                inflate.findViewById(R.id.tv_ordernum).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tv_searchtype.setText("订单编号");
                        searchType = 2;
                        mPopWindow.dismiss();
                    }
                });
                inflate.findViewById(R.id.tv_shopname).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tv_searchtype.setText("供应商名称");
                        searchType = 3;
                        mPopWindow.dismiss();
                    }
                });
                inflate.findViewById(R.id.tv_name).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tv_searchtype.setText("收件人姓名");
                        searchType = 4;
                        mPopWindow.dismiss();
                    }
                });
                inflate.findViewById(R.id.tv_phone).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tv_searchtype.setText("收件人手机号");
                        searchType = 5;
                        mPopWindow.dismiss();
                    }
                });
                break;


            default:
                break;
        }
    }

    public void deliveryTypePop(List<String> list) {
        // Reset to 0 because the wheel opens at index 0 and its listener fires only when the user
        // scrolls; without the reset, a stale choice from an earlier opening would be applied.
        selectDeliveryTypePos = 0;
        View view = LayoutInflater.from(this).inflate(R.layout.pop_wheel, null, false);
        mPopWindow = new CustomPopWindow.PopupWindowBuilder(OrderSearchActivity.this)
                .setView(view)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.8f)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.pop_add_ainm)
                .create()
                .showAtLocation(view, Gravity.BOTTOM, 0, 0);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_right = view.findViewById(R.id.tv_right);
        WheelView wheelView = view.findViewById(R.id.wheel_view);
        wheelView.setItems(list, 0);
        wheelView.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int selectedIndex, String item) {
                selectDeliveryTypePos = selectedIndex;
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts from "all" (-1) with the placeholder label, then overrides for indexes 1
                // and 2. For example, confirming the third entry (index 2) sets deliveryType 2 and
                // reloads page one.
                deliveryType = -1;
                tv_deliveryType.setText("配送方式");
                if (selectDeliveryTypePos == 1) {
                    deliveryType = 1;
                    tv_deliveryType.setText("快递配送");
                } else if (selectDeliveryTypePos == 2) {
                    deliveryType = 2;
                    tv_deliveryType.setText("门店自提");
                }
                orderList(status, orderType, date, 1, mPageSize, isCirleType);
                mPopWindow.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });
    }

    public void typePop(List<String> list) {
        // Reset to 0 for the same reason as selectDeliveryTypePos: the wheel opens at index 0
        // without firing its listener.
        selectTypePos = 0;
        View view = LayoutInflater.from(this).inflate(R.layout.pop_wheel, null, false);
        mPopWindow = new CustomPopWindow.PopupWindowBuilder(OrderSearchActivity.this)
                .setView(view)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.8f)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.pop_add_ainm)
                .create()
                .showAtLocation(view, Gravity.BOTTOM, 0, 0);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_right = view.findViewById(R.id.tv_right);
        WheelView wheelView = view.findViewById(R.id.wheel_view);
        wheelView.setItems(list, 0);
        wheelView.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int selectedIndex, String item) {
                selectTypePos = selectedIndex;
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 0, or any unmatched index, leaves isCirleType at -1; the new value is both
                // stored in the field and passed to the reload.
                isCirleType = -1;
                if (selectTypePos == 0) {
                    isCirleType = -1;
                } else if (selectTypePos == 1) {
                    isCirleType = 1;
                } else if (selectTypePos == 2) {
                    isCirleType = 2;
                }
                orderList(status, orderType, date, 1, mPageSize, isCirleType);
                mPopWindow.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });
    }

    public void orderPlatList() {
        apiManager.orderPlatList(new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                // All three source fetchers follow this shape: prepend an "all" sentinel (id -1,
                // empty platCode), append the server entries, then pass only their names to
                // sharePop with a key naming which field the choice sets. This one serves userType
                // 6 and sets platCode.
                List<OrderMerchantBean.ListBean> list1 = ((OrderMerchantBean) response.data).getList();
                OrderMerchantBean.ListBean listBean = new OrderMerchantBean.ListBean();
                listBean.setId(-1);
                listBean.setPlatCode("");
                listBean.setName("全部");
                list.add(listBean);
                for (OrderMerchantBean.ListBean bean : list1) {
                    list.add(bean);
                }
                List<String> list3 = new ArrayList<>();
                for (OrderMerchantBean.ListBean bean : list) {
                    list3.add(bean.getName());
                }
                sharePop(list3, "platCode");
            }

            @Override
            public void onErrorListener() {

            }
        });

    }

    public void orderOrgList() {
        // Organisation list for userType 1; the choice sets orgId.
        apiManager.orderOrgList(new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                List<OrderMerchantBean.ListBean> list1 = ((OrderMerchantBean) response.data).getList();
                OrderMerchantBean.ListBean listBean = new OrderMerchantBean.ListBean();
                listBean.setId(-1);
                listBean.setPlatCode("");
                listBean.setName("全部");
                list.add(listBean);
                for (OrderMerchantBean.ListBean bean : list1) {
                    list.add(bean);
                }
                List<String> list3 = new ArrayList<>();
                for (OrderMerchantBean.ListBean bean : list) {
                    list3.add(bean.getName());
                }
                sharePop(list3, "orgId");
            }

            @Override
            public void onErrorListener() {

            }
        });
    }


    public void orderMerchantList() {
        // Merchant list for userType 2; the choice sets merchantId.
        apiManager.orderMerchantList(new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                List<OrderMerchantBean.ListBean> list1 = ((OrderMerchantBean) response.data).getList();
                OrderMerchantBean.ListBean listBean = new OrderMerchantBean.ListBean();
                listBean.setId(-1);
                listBean.setPlatCode("");
                listBean.setName("全部");
                list.add(listBean);
                for (OrderMerchantBean.ListBean bean : list1) {
                    list.add(bean);
                }
                List<String> list3 = new ArrayList<>();
                for (OrderMerchantBean.ListBean bean : list) {
                    list3.add(bean.getName());
                }
                sharePop(list3, "merchantId");
            }

            @Override
            public void onErrorListener() {

            }
        });
    }

    public void sharePop(List<String> list, String type) {
        // Reset to 0 because the wheel opens at index 0 without firing its listener.
        selectPos = 0;
        View view = LayoutInflater.from(this).inflate(R.layout.pop_wheel, null, false);
        mPopWindow = new CustomPopWindow.PopupWindowBuilder(OrderSearchActivity.this)
                .setView(view)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.8f)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.pop_add_ainm)
                .create()
                .showAtLocation(view, Gravity.BOTTOM, 0, 0);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_right = view.findViewById(R.id.tv_right);
        WheelView wheelView = view.findViewById(R.id.wheel_view);
        wheelView.setItems(list, 0);
        wheelView.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int selectedIndex, String item) {
                selectPos = selectedIndex;
                Log.d("sssdfffgg", "selectedIndex: " + selectedIndex + ", item: " + item);
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list parameter holds only names, so the qualified
                // OrderSearchActivity.this.list is needed to reach the bean at the same index.
                // Index 0 is the sentinel, so it clears all three filters instead of using its id
                // of -1. For example, with beans [all, org id 7] and index 1 confirmed under
                // "orgId", orgId becomes 7, merchantId 0 and platCode "".
                if (OrderSearchActivity.this.list != null && OrderSearchActivity.this.list.size() > 0) {
                    if (selectPos > 0) {
                        OrderMerchantBean.ListBean listBean1 = OrderSearchActivity.this.list.get(selectPos);
                        if (type.equals("orgId")) {
                            orgId = listBean1.getId();
                            merchantId = 0;
                            platCode = "";
                        } else if (type.equals("merchantId")) {
                            orgId = 0;
                            merchantId = listBean1.getId();
                            platCode = "";
                        } else if (type.equals("platCode")) {
                            orgId = 0;
                            merchantId = 0;
                            platCode = listBean1.getPlatCode();
                        }
                    } else {
                        platCode = "";
                        orgId = 0;
                        merchantId = 0;
                    }
                    // The reload happens only when the picker had entries, but the popup closes
                    // either way.
                    orderList(status, orderType, date, 1, mPageSize, isCirleType);
                }
                mPopWindow.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });
    }

    /**
     * status, orderType and isCirleType come from the parameters, while searchType, searchQuery,
     * the source trio and deliveryType are read from fields at call time. pageNum 1 replaces the
     * rows, and any higher page appends to them.
     */
    public void orderList(int status, int orderType, String date, final int pageNum, final int pageSize, int isCirleType) {

        //查询使用上次返回的日期，而不是传入的date
        apiManager.orderList(status, orderType, this.date, pageNum, pageSize, searchType, searchQuery, platCode, orgId, merchantId, isCirleType, deliveryType, new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                mRecyclerview.setVisibility(View.VISIBLE);
                // Both the refresh and load-more indicators are closed first, so neither keeps
                // spinning, whichever of them triggered this call.
                mRefreshLayout.finishRefresh(0);
                mAdapter.loadMoreComplete();

                OrderBean orderBean = (OrderBean) response.data;
                OrderSearchActivity.this.date = orderBean.getDate();
                totalRecord = orderBean.getTotalRecord();

                // An empty result clears the rows and shows the empty layout, then returns before
                // hasMorePages and mPageNum are touched.
                if (totalRecord == 0) {
                    View empty = LayoutInflater.from(OrderSearchActivity.this).inflate(R.layout.order_empty_layout, null);
                    mAdapter.setNewData(null);
                    mAdapter.setEmptyView(empty);
                    mAdapter.loadMoreComplete();
                    return;
                }

                List<OrderBean.ListBean> mList = orderBean.getList();

                if (pageNum == 1) {
                    // A fresh first page also resets the source picker's index.
                    selectPos = 0;
                    mAdapter.setNewData(mList);
                } else {
                    mAdapter.addData(mList);
                }

                // hasMorePages stays true while the rows received fall short of totalRecord, and
                // mPageNum then points at the next page. With a page size of 10 and a total of 25:
                // page 1 gives 10<25 and next 2, page 2 gives 20<25 and next 3, and page 3 gives
                // 30<25, false, so loadMoreEnd marks the end of the list.
                mPageNum = pageNum;
                hasMorePages = mPageNum * mPageSize < totalRecord ? true : false;
                mPageNum++;

                if (!hasMorePages) {
                    mAdapter.loadMoreEnd(false);
                }
            }

            @Override
            public void onErrorListener() {
                // A failure stops the refresh spinner and marks the load-more as failed.
                mRefreshLayout.finishRefresh();
                mAdapter.loadMoreFail();
            }
        });
    }


    @Override
    public void onLoadMoreRequested() {
        // mPageNum was already advanced past the last loaded page, so this fetches the next one;
        // when none remain, the end marker is shown again.
        if (hasMorePages) {
            orderList(status, orderType, date, mPageNum, mPageSize, isCirleType);
        } else {
            mAdapter.loadMoreEnd(false);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Pull-to-refresh always restarts at page one with the current filters.
        orderList(status, orderType, "", 1, mPageSize, isCirleType);
    }

    @Override
    public void callOnClick(String phone) {
        // Keeps the number in callPhone and passes it to the base class's shBaseCallPhone.
        callPhone = phone;
        shBaseCallPhone(phone);
    }

}
