/*
 * Lazily loaded, paged order list for one status and order type given through newInstance.
 * Pull-to-refresh calls onRefresh, which requests page 1, while the adapter's load-more calls
 * onLoadMoreRequested, which requests mPageNum while hasMorePages allows it. Both go through
 * orderList, whose callback ends the refresh and load-more indicators before handing the page
 * number, totalRecord and items to setLoadAdapter. The fragment is registered on EventBus from
 * onCreate to onDestroy, so an order-type event can change what the next request asks for. Item
 * callbacks open the order detail or logistics screens.
 */
package com.brameria.supercommunity.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brameria.supercommunity.R;
import com.brameria.supercommunity.adapter.OrderAdapter;
import com.brameria.supercommunity.base.BaseLazyFragment;
import com.brameria.supercommunity.base.BaseResponse;
import com.brameria.supercommunity.bean.EventBusRefrshOrder;
import com.brameria.supercommunity.bean.OrderBean;
import com.brameria.supercommunity.listeners.OnOrderListener;
import com.brameria.supercommunity.listeners.OnSubscribeListener;
import com.brameria.supercommunity.ui.activity.LogisticsFixActivity;
import com.brameria.supercommunity.ui.activity.OrderDetailActivity;
import com.brameria.supercommunity.utils.ActivitySkipUtil;
import com.brameria.supercommunity.utils.ToastUtils;
import com.brameria.supercommunity.widget.MyRecyclerView;
import com.brameria.supercommunity.widget.RefreshRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderFragment extends BaseLazyFragment implements OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private MyRecyclerView mRecyclerview;
    private OrderAdapter mAdapter;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * The defaults of 1 hold only when no arguments were set; with arguments but a missing key,
     * Bundle.getInt gives 0.
     */
    private int status = 1;
    private int orderType = 1;
    private String date;
    private int totalRecord;

    /**
     * The keys written here must match those read back in onCreate.
     */
    public static OrderFragment newInstance(int status,int orderType) {
        Bundle args = new Bundle();
        OrderFragment fragment = new OrderFragment();
        args.putInt("status", status);
        args.putInt("orderType", orderType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            status = arguments.getInt("status");
            orderType = arguments.getInt("orderType");
        }
        // Paired with the unregister in onDestroy; without it refreshDate receives no events, and
        // without the unregister the bus would keep a reference to the destroyed fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void loadData() {
        // autoRefresh starts the refresh; with this fragment set as listener, the refresh reaches
        // onRefresh, which loads page 1.
        mRefreshLayout.autoRefresh();
        mRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void initView(View mView) {
        RefreshRecyclerView refreshView = mView.findViewById(R.id.refresh_view);
        mRefreshLayout = refreshView.getRefreshLayout();
        mRecyclerview = refreshView.getRecyclerview();
        // The list ignores touches while a refresh or load-more is running.
        mRefreshLayout.setDisableContentWhenRefresh(true);
        mRefreshLayout.setDisableContentWhenLoading(true);

        // Starts with no data; rows arrive through setLoadAdapter after the first response.
        mAdapter = new OrderAdapter(null, mContext);
        mRecyclerview.setAdapter(mAdapter);

        mAdapter.setOnOrderListener(new OnOrderListener() {
            @Override
            public void onDeliver(String userName, int mid, String orderId, int logistics, int orderNum, List<OrderBean.ListBean.ProductsBean> proList) {
                ToastUtils.showShort("onDeliver");
            }

            @Override
            public void onPrice(String orderId, int position) {

            }

            @Override
            public void onLogistics(String orderId, int orderNum, int come, List<OrderBean.ListBean.ProductsBean> proList) {
                // Opens the logistics screen without passing orderId, orderNum or product data.
                ActivitySkipUtil.skip(mContext, LogisticsFixActivity.class);

            }

            @Override
            public void OnClickListener(String orderNum, int pid) {
                //点击跳到详情
                Bundle bundle = new Bundle();
                // The detail screen receives the order number under "orderNum" and the item's pid
                // under "orderid".
                bundle.putString("orderNum", orderNum);
                bundle.putInt("orderid", pid);
                ActivitySkipUtil.skip(mContext, OrderDetailActivity.class, bundle);
            }

            @Override
            public void onScan() {
            }

            @Override
            public void onComplete(int pp) {
            }
        });

        // Load-more is tied to mRecyclerview, so scrolling near the end triggers
        // onLoadMoreRequested.
        mAdapter.setOnLoadMoreListener(this, mRecyclerview);
    }

    @Override
    public int setContentView() {
        return R.layout.fragment_order;
    }

    public void orderList(int status, int orderType, String date, int pageNum, int pageSize) {
        apiManager.orderList(status, orderType, date, pageNum, pageSize, 0, "", "", 0, 0, 0, -1, new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse bean) {
                // Both indicators are stopped whichever of refresh or load-more started this
                // request; finishRefresh(0) ends the refresh with no delay.
                mRefreshLayout.finishRefresh(0);
                mAdapter.loadMoreComplete();
                OrderBean orderBean = (OrderBean) bean.data;
                totalRecord = orderBean.getTotalRecord();
                List<OrderBean.ListBean> beanList = orderBean.getList();
                // pageNum is the value this request was made with, captured by the callback, so a
                // refresh reply is applied as page 1 even if a load-more was issued in between.
                setLoadAdapter(mAdapter, pageNum, totalRecord, beanList);
            }

            @Override
            public void onErrorListener() {
                // loadMoreFail lets the adapter footer show the failure so the page can be
                // retried.
                mRefreshLayout.finishRefresh();
                mAdapter.loadMoreFail();
            }
        });
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Always requests page 1 with mPageSize, using the current status, orderType and date
        // fields.
        orderList(status, orderType, date, 1, mPageSize);
    }

    public void updateOrderTotalAmount(String orderNum, String totalAmount) {
        // On success, autoRefresh reloads from page 1 so the changed amount appears; on failure
        // nothing is shown.
        apiManager.updateOrderTotalAmount(orderNum, totalAmount, new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse bean) {
                //订单金额修改后刷新列表
                mRefreshLayout.autoRefresh();
            }

            @Override
            public void onErrorListener() {

            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        //如果还有页码，调用接口
        if (hasMorePages) {
            orderList(status, orderType, date, mPageNum, mPageSize);
        } else {
            // loadMoreEnd(false) keeps the end-of-list footer visible instead of hiding it.
            mAdapter.loadMoreEnd(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshDate(EventBusRefrshOrder eventBusRefrshOrder) {
        // Only the field changes; the new order type applies to the next refresh or load-more, not
        // to rows already shown.
        orderType = eventBusRefrshOrder.getOrderType();
        Log.e("OrderFragment", "refreshDate: "+orderType );
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


}
