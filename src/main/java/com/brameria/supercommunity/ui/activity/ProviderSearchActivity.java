/*
 * Searches providers by a text query and shows the results as a paged list with pull-to-refresh
 * and load-more, the same flow as the plain provider list but with the query sent on every
 * request. Submitting the query, tapping tv_search or clearing the field stores the query in
 * searchQuery and reloads from page 1; later pages and refreshes reuse that stored value. The
 * first load comes from autoRefresh in initRefreshRecyclerView, before any text is entered. Each
 * successful page updates the inherited page counter and hasMorePages, which onLoadMoreRequested
 * reads.
 */
package com.brameria.supercommunity.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brameria.supercommunity.R;
import com.brameria.supercommunity.adapter.ProviderAdapter;
import com.brameria.supercommunity.base.BaseActivity;
import com.brameria.supercommunity.base.BaseResponse;
import com.brameria.supercommunity.bean.EvenBusRefresh;
import com.brameria.supercommunity.bean.ProviderBean;
import com.brameria.supercommunity.listeners.OnSubscribeListener;
import com.brameria.supercommunity.widget.MyRecyclerView;
import com.brameria.supercommunity.widget.RefreshRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class ProviderSearchActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, OnRefreshListener, ProviderAdapter.JieKou {
    private String date; //时间
    private SmartRefreshLayout mRefreshLayout;
    private MyRecyclerView mRecyclerview;
    private int totalRecord;
    private ProviderAdapter mAdapter;
    /**
     * Null until the user submits, taps search or clears the field, so the first autoRefresh load
     * sends null as the query rather than an empty string.
     */
    private String searchQuery;
    private SearchView my_searchview;
    private TextView tv_search;

    public ProviderSearchActivity() {
        super();
        date = "";
    }

    @Override
    protected void upView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_provider_search);
        titleBarLayout.setTitle("供应商管理");
        // The title is set but the bar is hidden; the search field takes its place on this screen.
        titleBarLayout.setVisibility(View.GONE);

        my_searchview = findViewById(R.id.my_searchview);
        // Looks up the SearchView's inner plate to make its background transparent; the null check
        // skips this if that child is not found.
        View v = my_searchview.findViewById(R.id.search_plate);
        if (v != null) {
            v.setBackgroundColor(Color.TRANSPARENT);
        }

        my_searchview = findViewById(R.id.my_searchview);
        tv_search = findViewById(R.id.tv_search);
        // Keeps the field expanded rather than collapsed to an icon, so the user can type at once.
        my_searchview.setIconifiedByDefault(false);
        my_searchview.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Stored before the request so that later pages and refreshes repeat the same
                // query.
                searchQuery = query;
                //拉取服务器数据
                getListData(1);

                //收起软键盘
                my_searchview.clearFocus();
                // Returning false leaves the SearchView's own submit handling in place after this
                // listener.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                //输入的内容变化时回调此方法
                if (newText.equals("")) {
                    // Only clearing the field triggers a request; other text changes are ignored
                    // until submit or the search button, so no request is sent per keystroke.
                    searchQuery = "";
                    //拉取服务器数据
                    getListData(1);

                    //收起软键盘
                    my_searchview.clearFocus();
                }
                return false;
            }
        });

        // Clicks go to this activity's onClick override below.
        tv_search.setOnClickListener(this);

        initRefreshRecyclerView();
    }

    @Override
    public void onClick(View v) {
        // Lets the base class handle clicks it knows about before the search button is checked.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_search) {
            // Reads the field's current text, so the button gives the same result as submitting
            // from the keyboard.
            searchQuery = my_searchview.getQuery().toString();
            //拉取服务器数据
            getListData(1);

            //收起软键盘
            my_searchview.clearFocus();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked; 10010 from any screen reloads from page 1 with the
        // current query.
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
        mAdapter = new ProviderAdapter(null, this);
        mRecyclerview.setAdapter(mAdapter);
        mAdapter.OnItem(this);
        mRefreshLayout.setOnRefreshListener(this);
        mAdapter.setOnLoadMoreListener(this, mRecyclerview);
        // Triggers onRefresh and so the first load, with searchQuery still null at this point.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void onLoadMoreRequested() {
        // hasMorePages reflects the last successful page for the current query; a new query resets
        // the list through page 1.
        if (hasMorePages) {
            getListData(mPageNum);
        } else {
            mAdapter.loadMoreEnd(false);
        }
    }

    public void getListData(final int pageNum) {
        // The stored query is sent with every page, so paging stays within the current search
        // results.
        apiManager.providerManageList(pageNum, date,searchQuery, new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse data) {
                mRecyclerview.setVisibility(View.VISIBLE);
                mRefreshLayout.finishRefresh(0);
                mAdapter.loadMoreComplete();
                ProviderBean providerBean = (ProviderBean) data.data;
                totalRecord = providerBean.getTotalRecord();

                // With no matches, the list is cleared and an empty view shown; returning leaves
                // the page counters as they were.
                if (totalRecord == 0) {
                    View viewEmpty = LayoutInflater.from(ProviderSearchActivity.this).inflate(R.layout.order_empty_layout, null);
                    mAdapter.setNewData(null);
                    mAdapter.setEmptyView(viewEmpty);
                    mAdapter.loadMoreComplete();
                    return;
                }

                List<ProviderBean.ListBean> dataList = ((ProviderBean) data.data).getList();

                if (pageNum == 1) {
                    mAdapter.setNewData(dataList);
                } else {
                    mAdapter.addData(dataList);
                }

                mPageNum = pageNum;
                // Same paging rule as the plain list: with a page size of 10 and 15 matches, page
                // 1 gives 10 < 15 and next is 2, then page 2 gives 20 < 15 false and paging ends.
                hasMorePages = mPageNum * mPageSize < totalRecord;
                mPageNum++;

                if (!hasMorePages) {
                    mAdapter.loadMoreEnd(false);
                }
            }

            @Override
            public void onErrorListener() {
                // On failure the refresh spinner stops and load-more shows its failure state; the
                // current results stay on screen.
                mRefreshLayout.finishRefresh();
                mAdapter.loadMoreFail();
            }
        });
    }
    //刷新数据
    @Subscribe
    public void refresh(EvenBusRefresh event) {
        // Type 1 reloads page 1 with the current query; other types are ignored.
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
        // Called by the adapter through JieKou with the tapped provider's phone number.
        shBaseCallPhone(providerPhone);
    }
}
