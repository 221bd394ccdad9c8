/*
 * Lists paged messages of one kind, chosen by the intent's type: 2 for notices, 7 for orders
 * awaiting shipment, 8 for after-sales orders and 9 for completed orders. upView binds the
 * RecyclerView, the empty view and the adapter; onCreate reads type, sets the matching title and
 * calls onRefresh. messageList fetches a page and merges it into list. Tapping an item opens an
 * order or after-sales detail screen, depending on type.
 */
package com.brameria.supercommunity.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brameria.supercommunity.R;
import com.brameria.supercommunity.adapter.MessageListAdapter;
import com.brameria.supercommunity.base.BaseActivity;
import com.brameria.supercommunity.base.BaseResponse;
import com.brameria.supercommunity.bean.MessageListBean;
import com.brameria.supercommunity.listeners.OnSubscribeListener;
import com.brameria.supercommunity.utils.ActivitySkipUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知、待发货、售后、已完成订单消息列表
 *
 */
public class MessageOrderActivity extends BaseActivity implements XRecyclerView.LoadingListener, MessageListAdapter.JieKou {

    private XRecyclerView xrv;
    private RelativeLayout rl_empty;
    int type;
    /**
     * Date cursor from the latest reply, sent with every request; onRefresh does not clear it, so
     * a refresh sends the last date received.
     */
    private String date;
    private int totalRecord;
    private MessageListAdapter adapter;
    List<MessageListBean.ListBean> list;
    /**
     * Latest requested page; the reply handler reads this field rather than its own pageNum.
     */
    int page = 1;

    @Override
    protected void upView() {
        // The intent must carry extras, since getExtras is used without a null check.
        Bundle bundle = getIntent().getExtras();
        int type = bundle.getInt("type", 2);

        xrv = (XRecyclerView) findViewById(R.id.xrv_tosend);
        rl_empty = (RelativeLayout) findViewById(R.id.rl_empty);
        final LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        xrv.setLayoutManager(llm);
        xrv.setLoadingListener(this);
        list = new ArrayList<>();
        adapter = new MessageListAdapter(this, list);
        xrv.setAdapter(adapter);
        adapter.OnItem(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_order);

        // Sets the field that messageList and OnClick read; a type other than 2, 7, 8 or 9 keeps
        // the default title.
        type = getIntent().getIntExtra("type", 2);
        if (type == 2) {
            titleBarLayout.setTitle("通知消息");
        } else if (type == 7) {
            titleBarLayout.setTitle("待发货订单消息");
        } else if (type == 8) {
            titleBarLayout.setTitle("售后订单消息");
        } else if (type == 9) {
            titleBarLayout.setTitle("已完成订单消息");
        }
        // Needs xrv bound by upView, because onRefresh calls xrv.refreshComplete.
        onRefresh();
    }

    public void messageList(final int pageNum) {
        apiManager.messageList(type, pageNum, date, new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                MessageListBean messageListBean = (MessageListBean) response.data;
                totalRecord = messageListBean.getTotalRecord();
                date = messageListBean.getDate();
                if (totalRecord > 0) {
                    List<MessageListBean.ListBean> lbeans = messageListBean.getList();
                    // Tests the field page, not pageNum. Example: if a load-more raises page to 2
                    // while a refresh's page 1 request is still out, that page 1 reply is appended
                    // instead of replacing list.
                    if (page == 1) {
                        xrv.setVisibility(View.VISIBLE);
                        rl_empty.setVisibility(View.GONE);
                    }
                    // Checked before adding; once list holds totalRecord items, no further page is
                    // appended.
                    boolean isLast = totalRecord == list.size();
                    if ((!isLast || page == 1) && lbeans != null && lbeans.size() > 0) {
                        if (page == 1) {
                            list.clear();
                        }
                        list.addAll(lbeans);
                    }
                } else if (totalRecord == 0) {

                    if (page == 1) {
                        xrv.setVisibility(View.GONE);
                        rl_empty.setVisibility(View.VISIBLE);
                    }
                }

                adapter.notifyDataSetChanged();
            }

            @Override
            public void onErrorListener() {
                // A failed later page steps page back only if it is still the newest request, so
                // the next load-more retries it; a page 1 failure changes nothing.
                if (pageNum > 1 && page == pageNum) {
                    page--;
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        page = 1;
        messageList(1);
        xrv.refreshComplete();
    }

    @Override
    public void onLoadMore() {
        // Example: with totalRecord 30 and 20 items held, the next page is requested; with 30
        // held, nothing is requested.
        boolean isLast = totalRecord == list.size();
        if (isLast) {
            xrv.loadMoreComplete();
        } else {
            page++;
            messageList(page);
            xrv.loadMoreComplete();
        }
    }

    @Override
    public void OnClick(int position) {
        // Types 2, 7 and 9 open OrderDetailActivity by orderNum; type 8 opens SaleDetailActivity
        // with businessId as serviceId; other types do nothing.
        if (type == 2 || type == 7 || type == 9) {
            Bundle bundle = new Bundle();
            bundle.putString("orderNum", list.get(position).getOrderNum());
            ActivitySkipUtil.skip(this, OrderDetailActivity.class, bundle);
        } else if (type == 8) {
            Bundle bundle = new Bundle();
            bundle.putInt("serviceId", list.get(position).getBusinessId());
            ActivitySkipUtil.skip(this, SaleDetailActivity.class, bundle);
        }
    }
}
