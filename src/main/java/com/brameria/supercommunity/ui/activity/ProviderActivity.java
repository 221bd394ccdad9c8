/*
 * Shows a paged list of providers with pull-to-refresh and load-more, opens the provider search
 * screen from the title bar, and places a call when the adapter reports a tapped phone number. The
 * first load is started by autoRefresh, which calls onRefresh and so getListData(1). Each
 * successful page updates the inherited page counter and hasMorePages, which onLoadMoreRequested
 * reads to fetch the next page or end paging. A result code of 10010 or an EventBus refresh event
 * of type 1 reloads from page 1.
 */
package com.brameria.supercommunity.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brameria.supercommunity.R;
import com.brameria.supercommunity.adapter.ProviderAdapter;
import com.brameria.supercommunity.base.BaseActivity;
import com.brameria.supercommunity.base.BaseResponse;
import com.brameria.supercommunity.bean.EvenBusRefresh;
import com.brameria.supercommunity.bean.ProviderBean;
import com.brameria.supercommunity.listeners.OnSubscribeListener;
import com.brameria.supercommunity.utils.ActivitySkipUtil;
import com.brameria.supercommunity.widget.MyRecyclerView;
import com.brameria.supercommunity.widget.RefreshRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class ProviderActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, OnRefreshListener, ProviderAdapter.JieKou {
    /**
     * Set to an empty string in the constructor and never changed here, so every request sends an
     * empty date.
     */
    private String date; //时间
    private SmartRefreshLayout mRefreshLayout;
    private MyRecyclerView mRecyclerview;
    /**
     * Total count reported by the server for the whole list, not for one page; it drives the empty
     * view and the more-pages check.
     */
    private int totalRecord;
    private ProviderAdapter mAdapter;

    public ProviderActivity() {
        super();
        date = "";
    }

    @Override
    protected void upView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_provider);
        titleBarLayout.setTitle("供应商管理");
        titleBarLayout.setRightDrawable(R.drawable.ic_search);
        titleBarLayout.setRightViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivitySkipUtil.skip(ProviderActivity.this, ProviderSearchActivity.class);
            }
        });
        initRefreshRecyclerView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so any screen returning 10010 triggers a reload from
        // page 1 through onRefresh.
        if (resultCode == 10010) {
            mRefreshLayout.autoRefresh();
        }
    }

    //刷新删格
    private void initRefreshRecyclerView() {
        RefreshRecyclerView mRefreshRecyclerView = findViewById(R.id.refresh_view);
        mRefreshLayout = mRefreshRecyclerView.getRefreshLayout();
        mRecyclerview = mRefreshRecyclerView.getRecyclerview();
        mRefreshLayout.setDisableContentWhenRefresh(true);
        mRefreshLayout.setDisableContentWhenLoading(true);
        // Starts with no data; the first page arrives through the autoRefresh below.
        mAdapter = new ProviderAdapter(null, this);
        mRecyclerview.setAdapter(mAdapter);
        mAdapter.OnItem(this);
        mRefreshLayout.setOnRefreshListener(this);
        mAdapter.setOnLoadMoreListener(this, mRecyclerview);
        // Triggers onRefresh, which performs the first load, so no separate initial request is
        // needed.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void onLoadMoreRequested() {
        // hasMorePages comes from the last successful page; mPageNum was already advanced there to
        // the next page to fetch.
        if (hasMorePages) {
            getListData(mPageNum);
        } else {
            mAdapter.loadMoreEnd(false);
        }
    }

    public void getListData(final int pageNum) {
        apiManager.providerManageList(pageNum, date,"", new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse data) {
                mRecyclerview.setVisibility(View.VISIBLE);
                // Finishes the pull-to-refresh at once with no delay, whichever page was loaded.
                mRefreshLayout.finishRefresh(0);
                mAdapter.loadMoreComplete();
                ProviderBean providerBean = (ProviderBean) data.data;
                totalRecord = providerBean.getTotalRecord();

                // With no records, the list is cleared and an empty view shown; returning here
                // leaves mPageNum and hasMorePages as they were.
                if (totalRecord == 0) {
                    View viewEmpty = LayoutInflater.from(ProviderActivity.this).inflate(R.layout.order_empty_layout, null);
                    mAdapter.setNewData(null);
                    mAdapter.setEmptyView(viewEmpty);
                    mAdapter.loadMoreComplete();
                    return;
                }

                List<ProviderBean.ListBean> dataList = ((ProviderBean) data.data).getList();

                // Page 1 replaces the list, as on refresh or event; later pages append.
                if (pageNum == 1) {
                    mAdapter.setNewData(dataList);
                } else {
                    mAdapter.addData(dataList);
                }

                mPageNum = pageNum;
                // Worked example with a page size of 10 and 25 records: page 1 gives 10 < 25, more
                // pages, next is 2; page 2 gives 20 < 25, next is 3; page 3 gives 30 < 25 false,
                // so paging ends.
                hasMorePages = mPageNum * mPageSize < totalRecord;
                mPageNum++;

                if (!hasMorePages) {
                    mAdapter.loadMoreEnd(false);
                }
            }

            @Override
            public void onErrorListener() {
                // On failure the refresh spinner stops and the adapter shows its load-more failure
                // state; page counters are left unchanged.
                mRefreshLayout.finishRefresh();
                mAdapter.loadMoreFail();
            }
        });
    }
    //刷新数据
    @Subscribe
    public void refresh(EvenBusRefresh event) {
        // Only type 1 reloads; any other type is ignored.
        if (event.getRefrshType() == 1) {//刷新数据
            getListData(1);
        }
    }
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        getListData(1);
    }

    @Override
    public void callOnClick(String providerPhone) {
        // Called by the adapter through its JieKou callback with the tapped provider's phone
        // number.
        shBaseCallPhone(providerPhone);
    }
}
