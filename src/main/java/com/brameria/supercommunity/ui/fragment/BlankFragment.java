/*
 * Shows one tab of after-sale service records in a paged pull-to-refresh list, loading pages
 * through apiManager with this tab's status type and with filter values read from static fields of
 * AfterSaleActivity. A refresh resets the page to 1, and a load-more increments it and sends back
 * the date the server returned. The success callback merges each page into the shared list that
 * the adapter renders and that every row action reads by position. Row actions open other screens,
 * call the agree-refund API or start the phone-call flow. Tapping the "from" label opens a bottom
 * wheel popup of platforms, organizations or merchants, chosen by user type; confirming a choice
 * sets one of this fragment's filter fields and reloads.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brameria.supercommunity.R;
import com.brameria.supercommunity.adapter.AfterSaleActivity;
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

public class BlankFragment extends BaseFragment implements XRecyclerView.LoadingListener, AfterSaleAdapter.JieKou, View.OnClickListener {

    /**
     * Status tab this fragment shows; it is sent with every list request, handed to the adapter
     * and passed to the detail screen as "statusType".
     */
    int type=0;
    private XRecyclerView xrv;
    private LinearLayout lin_blank;
    private RelativeLayout rl_empty;
    private List<AfterSaleBean.ListBean>list;
    private AfterSaleAdapter adapter;
    public int mPageNum = 1;
    public int mPageSize = 10;
    /**
     * Page most recently requested. The response and error callbacks read this field, not their
     * own argument, to decide whether to replace, append or roll back.
     */
    int page=1;
    String searchValue;
    /**
     * Date returned by the last successful response, sent again on load-more requests; a refresh
     * sends an empty string instead.
     */
    String date=null;
    private int totalRecord;
    private int userType;
    private TextView tv_from;
    private LinearLayout lin_form;
    /**
     * Wheel index picked in the filter popup; 0 is the "all" entry that sharePop always puts
     * first.
     */
    private int selectPos=0;
    /**
     * Backing list of the filter popup, in the same order as the wheel's strings, so a wheel index
     * is also an index here.
     */
    private List<OrderMerchantBean.ListBean>poplist=new ArrayList<>();
    private String platCode="";
    private int orgId=0;
    private int merchantId=0;
    private CustomPopWindow mPopWindow;
    private String choicePhone="";
    private int isCirleType=-1;
    public BlankFragment(int type, int isCirleType) {
        this.type=type;
        this.isCirleType=isCirleType;
    }

    @Override
    public int setContentView() {
        return R.layout.fragment_blank;
    }

    @Override
    public void initView(View view) {
        // EventBus throws if the same subscriber is registered twice, so the check keeps a
        // repeated initView from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // User type from stored login info; onClick uses it to decide which filter list to fetch
        // (2, 1 or 6).
        userType = SpUtil.getInstance(getContext()).getUserInfo().getUser().getType();
        tv_from = view.findViewById(R.id.tv_from);
        lin_form = view.findViewById(R.id.lin_form);
        xrv = view.findViewById(R.id.xrv);
        lin_blank = view.findViewById(R.id.lin_blank);
        rl_empty = view.findViewById(R.id.rl_empty);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xrv.setLayoutManager(mLayoutManager);
        xrv.setLoadingListener(this);
        tv_from.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so coming back from an action screen reloads page 1 and picks up
        // status changes.
        onRefresh();

        // A new list and adapter replace the old ones each resume; the callbacks and click
        // handlers read the fields, so they work on these new instances.
        list = new ArrayList<AfterSaleBean.ListBean>();
        adapter = new AfterSaleAdapter(getContext(), list, type);
        xrv.setAdapter(adapter);
        adapter.OnItem(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SearchBean searchBean) {

    }

    public void getListData(String searchValue, int page, String date) {

        // Only the platCode, orgId, merchantId and isCirleType of AfterSaleActivity's static
        // fields go into the request; this fragment's own fields of the same names are not read
        // here.
        apiManager.afterSale(searchValue, type, mPageSize, page, date, AfterSaleActivity.platCode, AfterSaleActivity.orgId, AfterSaleActivity.merchantId, AfterSaleActivity.isCirleType, new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                AfterSaleBean bean = (AfterSaleBean) response.data;
                List<AfterSaleBean.ListBean> alist = bean.getList();
                // The server's total is kept for onLoadMore, which compares it with the list size
                // to detect the last page.
                totalRecord = bean.getTotalRecord();
                BlankFragment.this.date = bean.getDate();
                boolean islast = false;
                if (totalRecord > 0) {
                    if (BlankFragment.this.page==1){
                        xrv.setVisibility(View.VISIBLE);
                        rl_empty.setVisibility(View.GONE);
                    }
                    // Checked before appending: with a total of 25 and 25 rows already shown, a
                    // later page is not added again. With 20 rows shown, page 3 is appended.
                    if (totalRecord == list.size()) {
                        islast = true;
                    }
                    if (!(islast && BlankFragment.this.page != 1)) {
                        if (alist != null && alist.size() > 0) {
                            // Page 1 replaces the rows, but only when it brings at least one item;
                            // an empty page 1 leaves the old rows in place.
                            if (BlankFragment.this.page == 1) {
                                list.clear();
                            }
                            list.addAll(alist);
                        }
                    }
                } else {
                    // With no records on page 1 the empty view is shown instead of the list; the
                    // list itself is not cleared.
                    if (totalRecord == 0 && BlankFragment.this.page == 1) {
                        xrv.setVisibility(View.GONE);
                        rl_empty.setVisibility(View.VISIBLE);
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onErrorListener() {
                // Rolls back a failed load-more so the next one asks for the same page again.
                // Example: page goes 2 to 3, the request fails, page returns to 2 and the next
                // scroll requests 3. This happens only if no other request has changed the page
                // since.
                if (page > 1 && BlankFragment.this.page == page) {
                    BlankFragment.this.page--;
                }
            }
        });
    }

    @Override
    public void onRefresh() {

        // Resets the page, and the popup selection, before requesting page 1 with an empty date.
        page = 1;
        selectPos=0;
        getListData(searchValue, 1, "");
        // Called right after starting the request, so the refresh spinner stops without waiting
        // for the response.
        xrv.refreshComplete();
    }

    @Override
    public void onLoadMore() {
        boolean islast=false;
        // Compares against the size of the current list, so it depends on earlier pages having
        // been appended.
        if (totalRecord==list.size()){
            islast=true;
        }
         if (islast){
            xrv.loadMoreComplete();
        }else {

            // Increments the page before the request; onErrorListener undoes the increment if the
            // request fails.
            getListData(searchValue, ++page, date);
            xrv.loadMoreComplete();
        }
    }

    /**
     * Each row handler below reads the row at the adapter position from list, which must be the
     * same list the adapter displays.
     */
    @Override
    public void OnClick(int position) {
        Intent intent=new Intent(getContext(), SaleDetailActivity.class);
        // The detail screen receives the service id and this tab's status type.
        intent.putExtra("serviceId",list.get(position).getServiceId());
        intent.putExtra("statusType",type);
        startActivity(intent);

    }

    @Override
    public void OnClick_disagreerefund(int position) {
        Intent intent=new Intent(getContext(), RefuseActivity.class);
        intent.putExtra("serviceId",list.get(position).getServiceId());
        // Amounts are passed as strings built by concatenating with an empty string; the refund
        // amount and the maximum refundable amount go under "refundAmount" and "totalAmount".
        intent.putExtra("refundAmount",list.get(position).getRefundAmount()+"");
        intent.putExtra("totalAmount",list.get(position).getMaxRefundAmount()+"");
        startActivity(intent);
    }

    @Override
    public void OnClick_agreerefund(int position) {
        // Agrees to the return and refund straight away, without opening another screen.
        apiManager.agreeReturnAndRefund(list.get(position).getServiceId(),
                new OnSubscribeListener() {
                    @Override
                    public void onSucceedListener(BaseResponse response) {
                        // An error code of "000000" counts as success and triggers a reload from
                        // page 1; any other code only shows a toast, and a transport error does
                        // nothing.
                        if (response.errorCode.equals("000000")) {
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
        // Opens the same refuse screen, with the same extras, as OnClick_disagreerefund.
        Intent intent=new Intent(getContext(), RefuseActivity.class);
        intent.putExtra("serviceId",list.get(position).getServiceId());
        intent.putExtra("refundAmount",list.get(position).getRefundAmount()+"");
        intent.putExtra("totalAmount",list.get(position).getMaxRefundAmount()+"");
        startActivity(intent);
    }

    @Override
    public void OnClick_platform(int position) {
        Intent intent=new Intent(getContext(), PlatformActivity.class);
        intent.putExtra("serviceId",list.get(position).getServiceId());
        startActivity(intent);
    }

    @Override
    public void OnClick_agreereceive(int position) { }

    @Override
    public void OnClick_onlyagreerefund(int position) {
        // Unlike the other actions, this one passes its extras in a Bundle through
        // ActivitySkipUtil, and the service id is put as an int.
        Bundle bundle=new Bundle();
        bundle.putInt("serviceId",list.get(position).getServiceId());
        bundle.putInt("refundTypeStatus",list.get(position).getRefundTypeStatus());
        bundle.putString("refundAmount",list.get(position).getRefundAmount()+"");
        ActivitySkipUtil.skip(getContext(), AgreeReturnActivity.class,bundle);
    }

    @Override
    public void OnClick_refundandsend(int position) {
        // Opens the logistics screen with the order number, order id, service id and a fixed
        // orderType of 3.
        Intent intent=new Intent(getContext(), LogisticsFixActivity.class);
        intent.putExtra("orderNum",list.get(position).getOrderNum());
        intent.putExtra("orderid",list.get(position).getOrderid());
        intent.putExtra("orderType",3);
        intent.putExtra("serviceId",list.get(position).getServiceId());
        startActivity(intent);
    }

    @Override
    public void OnClick_refundapply(int position) {
        // Opens the same refuse screen as the other refusal actions, with the same three extras.
        Intent intent=new Intent(getContext(), RefuseActivity.class);
        intent.putExtra("serviceId",list.get(position).getServiceId());
        intent.putExtra("refundAmount",list.get(position).getRefundAmount()+"");
        intent.putExtra("totalAmount",list.get(position).getMaxRefundAmount()+"");
        startActivity(intent);
    }

    @Override
    public void OnClick_afterrefuse(int position) {
        Intent intent=new Intent(getContext(), ReturnGoodsActivity.class);
        intent.putExtra("serviceId",list.get(position).getServiceId());
        startActivity(intent);
    }

    @Override
    public void OnClick_callbuy(int position) {
        // Stores the buyer's number in choicePhone, readable through getChoicePhone, before
        // starting the call flow.
        choicePhone=list.get(position).getUserPhone();
        callPop(list.get(position).getUserPhone());
    }

    @Override
    public void OnClick_callshop(int position) {
        // Stores the merchant's number in choicePhone, as OnClick_callbuy does for the buyer.
        choicePhone=list.get(position).getMerchantPhone();
        callPop(list.get(position).getMerchantPhone());
    }
    public void callPop(String phone){
        // Delegates to shBaseCallPhone, inherited from BaseFragment.
        shBaseCallPhone(phone);
    }
    public void callPhone(String phone) {
        // The call starts only if checkReadPermission, with request code 10222, returns true. The
        // number is parsed as the URI exactly as given.
        if (checkReadPermission(Manifest.permission.CALL_PHONE, 10222)) {
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse(phone)));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_from:
                // The popup list is cleared before each fetch, so every open rebuilds it from the
                // server. For user types other than 2, 1 and 6, no request is made and no popup
                // appears.
                poplist.clear();
                if (userType==2) {
                    orderMerchantList();
                }else if (userType==1) {
                    orderOrgList();
                }else if (userType==6) {
                    orderPlatList();
                }
                break;
        }
    }
    //平台集合
    public void orderPlatList() {

        apiManager.orderPlatList(new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                // Each list loader builds the same shape: a first entry with id -1, an empty
                // platform code and the name "全部", followed by the server's entries. The names are
                // then copied in order for the wheel.
                List<OrderMerchantBean.ListBean> list = (List<OrderMerchantBean.ListBean>) ((OrderMerchantBean) response.data).getList();
                OrderMerchantBean.ListBean bean = new OrderMerchantBean.ListBean();
                bean.setId(-1);
                bean.setPlatCode("");
                bean.setName("全部");
                poplist.add(bean);
                for (OrderMerchantBean.ListBean listBean : list) {
                    poplist.add(listBean);
                }
                List<String> strings = new ArrayList<>();
                for (OrderMerchantBean.ListBean listBean : poplist) {
                    strings.add(listBean.getName());
                }
                // "platCode" tells sharePop's confirm handler to set the platform code filter.
                sharePop(strings, "platCode");
            }

            @Override
            public void onErrorListener() {

            }
        });
    }

    public void orderOrgList() {

        apiManager.orderOrgList(new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                List<OrderMerchantBean.ListBean> list = (List<OrderMerchantBean.ListBean>) ((OrderMerchantBean) response.data).getList();
                OrderMerchantBean.ListBean bean = new OrderMerchantBean.ListBean();
                bean.setId(-1);
                bean.setPlatCode("");
                bean.setName("全部");
                poplist.add(bean);
                for (OrderMerchantBean.ListBean listBean : list) {
                    poplist.add(listBean);
                }
                List<String> strings = new ArrayList<>();
                for (OrderMerchantBean.ListBean listBean : poplist) {
                    strings.add(listBean.getName());
                }
                // "orgId" makes the confirm handler set the organization id filter.
                sharePop(strings, "orgId");
            }

            @Override
            public void onErrorListener() {

            }
        });
    }
    //商家集合
    public void orderMerchantList() {

        apiManager.orderMerchantList(new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                List<OrderMerchantBean.ListBean> list = (List<OrderMerchantBean.ListBean>) ((OrderMerchantBean) response.data).getList();
                OrderMerchantBean.ListBean bean = new OrderMerchantBean.ListBean();
                bean.setId(-1);
                bean.setPlatCode("");
                bean.setName("全部");
                poplist.add(bean);
                for (OrderMerchantBean.ListBean listBean : list) {
                    poplist.add(listBean);
                }
                List<String> strings = new ArrayList<>();
                for (OrderMerchantBean.ListBean listBean : poplist) {
                    strings.add(listBean.getName());
                }
                // The popType string must match one of the three names compared in sharePop, or
                // confirming clears no filter and sets none.
                sharePop(strings, "merchantId");//orgId,merchantId,platCode
            }

            @Override
            public void onErrorListener() {

            }
        });
    }


    //筛选pop
    public void sharePop(List<String>strings,String popType) {
        // Reset to 0 to match the wheel's initial selection below, so confirming without scrolling
        // picks the "all" entry.
        selectPos=0;
        View popView = LayoutInflater.from(getContext()).inflate(com.brameria.supercommunity.R.layout.pop_wheel, null, false);
        // size(-1, -2) uses the Android layout constants for full width and content height; the
        // popup is anchored at the bottom of the window.
        mPopWindow = new CustomPopWindow.PopupWindowBuilder(getContext())
                .setView(popView)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.8f)
                .size(-1, -2)
                .setAnimationStyle(com.brameria.supercommunity.R.style.pop_add_ainm)
                .create()
                .showAtLocation(popView, Gravity.BOTTOM, 0, 0);

        TextView tv_cancel = (TextView) popView.findViewById(com.brameria.supercommunity.R.id.tv_cancel);
        TextView tv_right = (TextView) popView.findViewById(com.brameria.supercommunity.R.id.tv_right);
        WheelView wheel_view = popView.findViewById(com.brameria.supercommunity.R.id.wheel_view);
        wheel_view.setItems(strings,0);
        wheel_view.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int selectedIndex, String item) {
                // Only records the index; nothing is applied until the confirm button is pressed.
                selectPos=selectedIndex;
                Log.d("sssdfffgg", "selectedIndex: " + selectedIndex + ", item: " + item);
            }
        });

        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (poplist!=null&&poplist.size()>0) {

                    // Index 0 is the "all" entry and clears all three filters. Any other index
                    // sets one filter and resets the other two, so at most one is active. Example:
                    // a merchant list at index 2 sets merchantId to that entry's id, orgId to 0
                    // and platCode to empty.
                    if (selectPos>0) {
                        OrderMerchantBean.ListBean listBean = poplist.get(selectPos);
                        if (popType.equals("orgId")){
                            orgId=listBean.getId();
                            merchantId=0;
                            platCode="";

                        }else if (popType.equals("merchantId")){
                            orgId=0;
                            merchantId=listBean.getId();
                            platCode="";
                        }else if (popType.equals("platCode")){
                            orgId=0;
                            merchantId=0;
                            platCode=listBean.getPlatCode();
                        }
                    }else {
                        platCode="";
                        orgId=0;
                        merchantId=0;
                    }
                    // Reloads from page 1 only when the popup list is non-empty; the popup is
                    // dismissed in both cases.
                    onRefresh();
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
     * Returns the number stored by the most recent buyer or merchant call tap, or an empty string
     * if there has been none.
     */
    public String getChoicePhone() {
        return choicePhone;
    }
}
