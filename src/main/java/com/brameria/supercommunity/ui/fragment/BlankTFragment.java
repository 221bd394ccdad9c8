/*
 * Shows a paged list of after-sale service records for one after-sale type, and lets the user act
 * on each record or narrow the list by source. getListData does the loading: onRefresh starts it
 * at page 1 and onLoadMore moves it forward. Each response fills the shared list field, which the
 * AfterSaleAdapter renders and the item callbacks read by position. A SearchBean posted on
 * EventBus sets the search text and reloads. Tapping tv_from fetches a platform, organization or
 * merchant list, chosen by the stored user type, and shows it in a bottom wheel popup; confirming
 * a choice resets the filter fields and reloads.
 */
package com.brameria.supercommunity.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brameria.supercommunity.R;
import com.brameria.supercommunity.adapter.AfterSaleAdapter;
import com.brameria.supercommunity.base.BaseFragment;
import com.brameria.supercommunity.base.BaseResponse;
import com.brameria.supercommunity.bean.AfterSaleBean;
import com.brameria.supercommunity.bean.OrderMerchantBean;
import com.brameria.supercommunity.bean.SearchBean;
import com.brameria.supercommunity.listeners.OnSubscribeListener;
import com.brameria.supercommunity.ui.activity.AgreeReturnActivity;
import com.brameria.supercommunity.ui.activity.LogisticsFixActivity;
import com.brameria.supercommunity.ui.activity.PlatformActivity;
import com.brameria.supercommunity.ui.activity.RefuseActivity;
import com.brameria.supercommunity.ui.activity.ReturnGoodsActivity;
import com.brameria.supercommunity.ui.activity.SaleDetailActivity;
import com.brameria.supercommunity.ui.activity.SaleSearchTActivity;
import com.brameria.supercommunity.utils.ActivitySkipUtil;
import com.brameria.supercommunity.utils.SpUtil;
import com.brameria.supercommunity.utils.ToastUtils;
import com.brameria.supercommunity.widget.CustomPopWindow;
import com.brameria.supercommunity.widget.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the list's pull-to-refresh and load-more listener, the adapter's per-item button
 * callback (JieKou) and the click listener for tv_from.
 */
public class BlankTFragment extends BaseFragment implements XRecyclerView.LoadingListener, AfterSaleAdapter.JieKou, View.OnClickListener {

    @Override
    public int setContentView() {
        return R.layout.fragment_blank;
    }

    private XRecyclerView xrv;
    private AfterSaleAdapter adapter;

    /**
     * Backing data for the adapter; it is replaced by a new empty list on each onResume and filled
     * by getListData's success callback.
     */
    private List<AfterSaleBean.ListBean> list;
    /**
     * After-sale type sent with the list request, given to the adapter and passed to
     * SaleDetailActivity as statusType.
     */
    int type = 0;//售后类型
    public int mPageNum = 1;
    /**
     * Page size sent with every list request.
     */
    public int mPageSize = 10;


    /**
     * Page number that getListData actually sends; onRefresh resets it to 1, onLoadMore raises it
     * and a failed load past page 1 lowers it again.
     */
    int page = 1;   //当前页
    /**
     * Paging time returned by the last response and sent back on the next load-more; a refresh
     * sends an empty string instead.
     */
    String date = null;  //分页时间

    private CustomPopWindow mPopWindow;
    private TextView tv_from;
    private LinearLayout lin_form, lin_blank;
    private RelativeLayout rl_empty;
    /**
     * Total count reported by the last response; paging stops once list holds this many items.
     */
    private int totalRecord;
    private int userType;
    /**
     * Index chosen in the wheel popup; 0 is the prepended "全部" entry.
     */
    private int selectPos = 0;
    /**
     * Popup entries, with the "全部" entry at index 0, so a wheel index maps straight to an entry
     * here.
     */
    private List<OrderMerchantBean.ListBean> poplist = new ArrayList<>();
    private String platCode = "";//平台code
    private int orgId = 0;
    private int merchantId = 0;
    /**
     * Last phone number picked through a call button, returned by getChoicePhone.
     */
    private String choicePhone = "";//电话
    private int isCirleType=-1;


    /**
     * type selects which after-sale records are listed; isCirleType is only stored here.
     */
    public BlankTFragment(int type, int isCirleType) {
        this.type = type;
        this.isCirleType=isCirleType;
    }

    @Override
    public void initView(View view) {
        // EventBus throws if the same subscriber is registered twice, so the check keeps a
        // repeated initView call from failing.
        if (!EventBus.getDefault().isRegistered(this)) {//加上判断
            EventBus.getDefault().register(this);
        }
        // The user type decides which source list tv_from loads: 2 loads merchants, 1 loads
        // organizations and 6 loads platforms; any other value loads nothing.
        userType = SpUtil.getInstance(getContext()).getUserInfo().getUser().getType();
        tv_from = view.findViewById(R.id.tv_from);
        lin_form = view.findViewById(R.id.lin_form);
        xrv = (XRecyclerView) view.findViewById(R.id.xrv);
        lin_blank = view.findViewById(R.id.lin_blank);
        rl_empty = view.findViewById(R.id.rl_empty);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xrv.setLayoutManager(layoutManager);
        xrv.setLoadingListener(this);
        tv_from.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The request is sent before list and adapter are replaced below. Its callback reads those
        // fields when it runs, so it fills whichever list and adapter are current at that moment.
        onRefresh();
        list = new ArrayList<>();
        adapter = new AfterSaleAdapter(getContext(), list,type);
        xrv.setAdapter(adapter);
        adapter.OnItem(BlankTFragment.this);
    }

    //搜索条件
    String searchValue;

    /**
     * Runs on the main thread, where the reload's view updates belong; searchValue stays null
     * until the first event arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SearchBean event) {
        searchValue = event.getSearchCondition();
        onRefresh();
    }

    /**
     * The pageNum argument is not read. The request uses the page field, plus the platform,
     * organization, merchant and circle filters held as static fields of SaleSearchTActivity.
     */
    public void getListData(String search, int pageNum, String date) {
        Log.i("getListDataBLANK", "       search--->"+search+"       page--->"+ page+"      dateTime--->"+date+"      type--->"+type);
        apiManager.afterSale(search, type, mPageSize, page, date,SaleSearchTActivity.platCode,
                SaleSearchTActivity.orgId,SaleSearchTActivity.merchantId,SaleSearchTActivity.isCirleType, new OnSubscribeListener() {
                    @Override
                    public void onSucceedListener(BaseResponse baseResponse) {
                        AfterSaleBean testBean = (AfterSaleBean) baseResponse.data;
                        List<AfterSaleBean.ListBean> menulist1 = testBean.getList();

                        // Total and paging time are stored before the branches below, so
                        // onLoadMore and the next request use this response's values.
                        totalRecord = testBean.getTotalRecord();
                        BlankTFragment.this.date = testBean.getDate();
                        if (totalRecord > 0) {
                            if (page == 1) {
                                xrv.setVisibility(View.VISIBLE);
                                rl_empty.setVisibility(View.GONE);
                            }
                            // If list already holds every record, only a first-page response
                            // replaces it and other pages are ignored. Otherwise the page is
                            // appended, and page 1 clears the list first. Example with 25 records
                            // and page size 10: pages 1, 2 and 3 leave 10, 20 and 25 items, after
                            // which onLoadMore stops. A null or empty page leaves list unchanged.
                            if ((totalRecord == list.size() ? true : false) == true) {
                                if (page == 1)
                                    if (menulist1 != null && menulist1.size() > 0) {
                                        list.clear();
                                        list.addAll(menulist1);
                                    }
                            } else {
                                if (menulist1 != null && menulist1.size() > 0) {
                                    if (page == 1)
                                        list.clear();
                                    list.addAll(menulist1);
                                }
                            }
                        } else {
                            // Only a zero total on the first page swaps in the empty view; a
                            // negative total changes nothing.
                            if (totalRecord == 0) {
                                if (page == 1) {
                                    xrv.setVisibility(View.GONE);
                                    rl_empty.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onErrorListener() {
                        // Undoes onLoadMore's increment so the next load-more asks for the same
                        // page again; page 1 stays as it is.
                        if (page > 1) {
                            page--;
                        }
                    }
                });

    }

    @Override
    public void onRefresh() {
        // Resetting page and sending an empty date starts a new paging run from the first page.
        page = 1;
        selectPos = 0;
        getListData(searchValue, page, "");
        // Called right after the request is sent, not when the response arrives, so the refresh
        // header closes at once.
        xrv.refreshComplete();
    }

    @Override
    public void onLoadMore() {
        // Once list holds totalRecord items, no request is sent; otherwise the next page is
        // requested with the date from the last response.
        if ((totalRecord == list.size() ? true : false) == true) {
            xrv.loadMoreComplete();
        } else {
            page++;
            getListData(searchValue, page, date);
            xrv.loadMoreComplete();
        }
    }

    /**
     * Each item callback reads list at the given position, so position must be an index into this
     * fragment's list.
     */
    @Override
    public void OnClick(int position) {
        Intent intent = new Intent(getContext(), SaleDetailActivity.class);
        intent.putExtra("serviceId", list.get(position).getServiceId());
        intent.putExtra("statusType", type);
        startActivity(intent);
    }

    @Override
    public void OnClick_disagreerefund(int position) {
        // The amounts are sent as strings built by concatenation, as in the other RefuseActivity
        // launches.
        Intent intent = new Intent(getContext(), RefuseActivity.class);
        intent.putExtra("serviceId", list.get(position).getServiceId());
        intent.putExtra("refundAmount", list.get(position).getRefundAmount() + "");
        intent.putExtra("totalAmount", list.get(position).getMaxRefundAmount() + "");
        startActivity(intent);
    }

    @Override
    public void OnClick_agreereceive(int position) {

    }

    /**
     * Calls the server directly instead of opening a screen. An errorCode of "000000" counts as
     * success and reloads from page 1; any other code shows a toast, and a request failure does
     * nothing.
     */
    @Override
    public void OnClick_agreerefund(int position) {
        apiManager.agreeReturnAndRefund(list.get(position).getServiceId(), new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse baseResponse) {
                if (baseResponse.errorCode.equals("000000")) {
                    onRefresh();
                } else {
                    ToastUtils.showShort("数据请求失败~ ~");
                }
            }

            @Override
            public void onErrorListener() {

            }
        });
    }

    @Override
    public void OnClick_disagreereceive(int position) {
        Intent intent = new Intent(getContext(), RefuseActivity.class);
        intent.putExtra("serviceId", list.get(position).getServiceId());
        intent.putExtra("refundAmount", list.get(position).getRefundAmount() + "");
        intent.putExtra("totalAmount", list.get(position).getMaxRefundAmount() + "");
        startActivity(intent);
    }

    @Override
    public void OnClick_platform(int position) {
        Intent intent = new Intent(getContext(), PlatformActivity.class);
        intent.putExtra("serviceId", list.get(position).getServiceId());
        startActivity(intent);
    }

    @Override
    public void OnClick_onlyagreerefund(int position) {
        // Extras go through ActivitySkipUtil as a Bundle, and serviceId is put as an int here.
        Bundle args = new Bundle();
        args.putInt("serviceId", list.get(position).getServiceId());
        args.putInt("refundTypeStatus", list.get(position).getRefundTypeStatus());
        args.putString("refundAmount", list.get(position).getRefundAmount() + "");
        ActivitySkipUtil.skip(getContext(), AgreeReturnActivity.class, args);
    }

    @Override
    public void OnClick_refundandsend(int position) {
        Intent intent = new Intent(getContext(), LogisticsFixActivity.class);
        intent.putExtra("orderNum", list.get(position).getOrderNum());
        intent.putExtra("orderid", list.get(position).getOrderid());
        intent.putExtra("orderType", 3);
        intent.putExtra("serviceId", list.get(position).getServiceId());
        startActivity(intent);
    }

    @Override
    public void OnClick_refundapply(int position) {
        Intent intent = new Intent(getContext(), RefuseActivity.class);
        intent.putExtra("serviceId", list.get(position).getServiceId());
        intent.putExtra("refundAmount", list.get(position).getRefundAmount() + "");
        intent.putExtra("totalAmount", list.get(position).getMaxRefundAmount() + "");
        startActivity(intent);
    }

    @Override
    public void OnClick_afterrefuse(int position) {
        Intent intent = new Intent(getContext(), ReturnGoodsActivity.class);
        intent.putExtra("serviceId", list.get(position).getServiceId());
        startActivity(intent);
    }

    @Override
    public void OnClick_callbuy(int position) {
        // The number is kept in choicePhone before callPop runs, so getChoicePhone can return it
        // later.
        choicePhone = list.get(position).getUserPhone();
        callPop(list.get(position).getUserPhone());
    }

    @Override
    public void OnClick_callshop(int position) {
        choicePhone = list.get(position).getMerchantPhone();
        callPop(list.get(position).getMerchantPhone());
    }

    /**
     * Passes the number unchanged to shBaseCallPhone from BaseFragment.
     */
    public void callPop(String title) {
        shBaseCallPhone(title);
    }

    /**
     * The call starts only when checkReadPermission returns true for CALL_PHONE, with 10222 as the
     * request code; the string is parsed into a Uri as given.
     */
    public void callPhone(String phone) {
        if (checkReadPermission(Manifest.permission.CALL_PHONE, 10222)) {
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse(phone)));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_from:
                // poplist is emptied before the request, so the popup shows only entries from the
                // coming response.
                poplist.clear();
                if (userType == 2) {
                    orderMerchantList();
                } else if (userType == 1) {
                    orderOrgList();
                } else if (userType == 6) {
                    orderPlatList();
                }
                break;
        }
    }

    //"平台"列表
    public void orderPlatList() {
        apiManager.orderPlatList(new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse baseResponse) {
                List<OrderMerchantBean.ListBean> list = ((OrderMerchantBean) baseResponse.data).getList();
                // An entry named "全部", with id -1 and an empty platCode, is put first; choosing it
                // clears all source filters in sharePop.
                OrderMerchantBean.ListBean bean = new OrderMerchantBean.ListBean();
                bean.setId(-1);
                bean.setPlatCode("");
                bean.setName("全部");
                poplist.add(bean);
                for (OrderMerchantBean.ListBean temp : list) {
                    poplist.add(temp);
                }
                List<String> l = new ArrayList<>();
                for (OrderMerchantBean.ListBean tem : poplist) {
                    l.add(tem.getName());
                }
                // popType tells sharePop which filter field a confirmed choice sets.
                sharePop(l, "platCode");
            }

            @Override
            public void onErrorListener() {

            }
        });
    }

    //"机构"列表
    public void orderOrgList() {
        // Same steps as orderPlatList, but a confirmed choice sets orgId.
        apiManager.orderOrgList(new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse baseResponse) {
                List<OrderMerchantBean.ListBean> list = ((OrderMerchantBean) baseResponse.data).getList();
                OrderMerchantBean.ListBean bean = new OrderMerchantBean.ListBean();
                bean.setId(-1);
                bean.setPlatCode("");
                bean.setName("全部");
                poplist.add(bean);
                for (OrderMerchantBean.ListBean temp : list) {
                    poplist.add(temp);
                }
                List<String> l = new ArrayList<>();
                for (OrderMerchantBean.ListBean tem : poplist) {
                    l.add(tem.getName());
                }
                sharePop(l, "orgId");
            }

            @Override
            public void onErrorListener() {

            }
        });
    }

    //"商家"列表
    public void orderMerchantList() {
        // Same steps as orderPlatList, but a confirmed choice sets merchantId.
        apiManager.orderMerchantList(new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse baseResponse) {
                List<OrderMerchantBean.ListBean> list = ((OrderMerchantBean) baseResponse.data).getList();
                OrderMerchantBean.ListBean bean = new OrderMerchantBean.ListBean();
                bean.setId(-1);
                bean.setPlatCode("");
                bean.setName("全部");
                poplist.add(bean);
                for (OrderMerchantBean.ListBean temp : list) {
                    poplist.add(temp);
                }
                List<String> l = new ArrayList<>();
                for (OrderMerchantBean.ListBean tem : poplist) {
                    l.add(tem.getName());
                }
                sharePop(l, "merchantId");
            }

            @Override
            public void onErrorListener() {

            }
        });
    }

    public void sharePop(List<String> list, String popType) {
        // Reset to match the wheel's start index 0, so confirming without scrolling picks "全部".
        selectPos = 0;
        View view = LayoutInflater.from(getContext()).inflate(R.layout.pop_wheel, null, false);
        mPopWindow = new CustomPopWindow.PopupWindowBuilder(getContext())
                .setView(view)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.8f)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.pop_add_ainm)
                .create()
                .showAtLocation(view, Gravity.BOTTOM, 0, 0);


        //添加pop窗口关闭事件

        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        TextView tvRight = view.findViewById(R.id.tv_right);
        WheelView wheelView = view.findViewById(R.id.wheel_view);
        wheelView.setItems(list, 0);
        wheelView.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int selectedIndex, String item) {
                // Only records the index; the filters change when tvRight is pressed.
                selectPos = selectedIndex;
                Log.d("sssdfffgg", "selectedIndex: " + selectedIndex + ", item: " + item);
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (poplist != null && poplist.size() > 0) {
                    // Index 0 clears every filter. Any other index sets just the field named by
                    // popType and clears the other two, so only one source filter is active at a
                    // time. Example: picking index 3 after a merchant load sets merchantId to
                    // poplist.get(3).getId(), orgId to 0 and platCode to "".
                    if (selectPos > 0) {
                        OrderMerchantBean.ListBean bean = poplist.get(selectPos);
                        if (popType.equals("orgId")) {
                            orgId = bean.getId();
                            merchantId = 0;
                            platCode = "";
                        } else if (popType.equals("merchantId")) {
                            orgId = 0;
                            merchantId = bean.getId();
                            platCode = "";
                        } else if (popType.equals("platCode")) {
                            orgId = 0;
                            merchantId = 0;
                            platCode = bean.getPlatCode();
                        }
                    } else {
                        platCode = "";
                        orgId = 0;
                        merchantId = 0;
                    }
                    // Reloads from page 1 after every confirm, even when the choice has not
                    // changed.
                    onRefresh();

                }
                // Dismissed on confirm whether or not poplist had entries.
                mPopWindow.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopWindow.dismiss();
            }
        });

    }

    public String getChoicePhone() {
        return choicePhone;
    }
}
