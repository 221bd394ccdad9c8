/*
 * Lists orders awaiting shipment in an XRecyclerView, always asking for status 1 and order type 1
 * in pages of 10. onRefresh resets page to 1 and onLoadMore advances it. The success callback
 * reads the page field at response time to decide whether to replace or append to the shared list.
 * It also stores the server's date and totalRecord, which later requests send back and use to
 * detect the last page. A failed later page steps page back, so the same page is requested again.
 */
package com.brameria.supercommunity.ui.activity;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brameria.supercommunity.R;
import com.brameria.supercommunity.adapter.ToSendAdapter;
import com.brameria.supercommunity.base.BaseActivity;
import com.brameria.supercommunity.base.BaseResponse;
import com.brameria.supercommunity.bean.OrderBean;
import com.brameria.supercommunity.listeners.OnSubscribeListener;

import java.util.ArrayList;
import java.util.List;

public class ToSendActivity extends BaseActivity implements XRecyclerView.LoadingListener {

    private XRecyclerView xrv;
    /**
     * Backing list shared with ToSendAdapter; it is changed in place and then followed by
     * notifyDataSetChanged.
     */
    List<OrderBean.ListBean> list;
    private ToSendAdapter adapter;
    private RelativeLayout rl_empty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_to_send);
        titleBarLayout.setTitle("待发货");
    }

    @Override
    protected void upView() {
        Bundle extras = getIntent().getExtras();
        extras.getString("type", null);
        xrv = findViewById(R.id.xrv_tosend);
        rl_empty = findViewById(R.id.rl_empty);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xrv.setLayoutManager(layoutManager);
        xrv.setLoadingListener(this);
        list = new ArrayList<>();
        adapter = new ToSendAdapter(this, list);
        xrv.setAdapter(adapter);
        // The first load happens here, once the list and adapter exist, rather than in onCreate.
        onRefresh();
    }

    /**
     * Current page number, read by the callback when the response arrives rather than when the
     * request was made.
     */
    int page = 1;

    public void orderList(int status, int orderType, String date, int pageNum, int pageSize) {
        apiManager.orderList(status, orderType, date, pageNum, pageSize, 0, "", "", 0, 0, 0, -1, new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse bean) {
                OrderBean orderBean = (OrderBean) bean.data;
                List<OrderBean.ListBean> beanList = orderBean.getList();
                totalRecord = orderBean.getTotalRecord();
                ToSendActivity.this.date = orderBean.getDate();
                if (totalRecord > 0) {
                    if (page == 1) {
                        xrv.setVisibility(View.VISIBLE);
                        rl_empty.setVisibility(View.GONE);
                    }

                    // Example: totalRecord 23 with pages of 10 gives 10, 20, then 23 items; once
                    // the list holds 23, any later page response is ignored.
                    boolean isFinish = page > 1 && totalRecord == list.size();
                    if (!isFinish && beanList != null && beanList.size() > 0) {
                        if (page == 1) {
                            list.clear();
                        }
                        list.addAll(beanList);
                    }

                } else {
                    // The empty view appears only for a first page that reports exactly zero
                    // records; an empty later page leaves the list as it is.
                    if (totalRecord == 0 && page == 1) {
                        xrv.setVisibility(View.GONE);
                        rl_empty.setVisibility(View.VISIBLE);
                    }

                }
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onErrorListener() {
                if (page > 1) {
                    // Rolling back means the next load-more asks for the page that failed instead
                    // of skipping it.
                    page -= 1;
                }
            }
        });
    }

    private String date;
    private int totalRecord;

    @Override
    public void onRefresh() {
        page = 1;
        orderList(1, 1, date, 1, 10);
        // Called right after the request is sent, so the refresh indicator stops before the
        // response arrives.
        xrv.refreshComplete();
    }

    @Override
    public void onLoadMore() {
        // Same last-page test as the callback: no request is made once the list holds totalRecord
        // items.
        boolean isFinish = totalRecord == list.size();
        if (isFinish) {
            xrv.loadMoreComplete();
        } else {
            page += 1;
            orderList(1, 1, date, page, 10);
            xrv.loadMoreComplete();
        }
    }
}
