/*
 * Base fragment that defers loadData until its view exists and it is shown to the user, then loads
 * once per created view. onCreateView and setUserVisibleHint both call tryLoadData, so whichever
 * of the two runs last triggers the load. setLoadAdapter keeps the paging counters in step with a
 * BaseQuickAdapter.
 */
package com.brameria.supercommunity.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brameria.supercommunity.manage.ApiManager;

import java.util.List;

/**
 * 懒加载的fragment基类
 */
public abstract class BaseLazyFragment extends Fragment {
    public ApiManager apiManager;
    public BaseHandler mHandler;
    protected Context mContext;
    private View mView;
    /**
     * Next page to request; setLoadAdapter moves it to one past the page just shown.
     */
    public int mPageNum = 1;//当前页
    public int mPageSize = 10;//每页多少条数据
    public boolean hasMorePages;
    public boolean isDataLoaded;
    public boolean isViewCreated;
    /**
     * Starts false, so nothing loads until setUserVisibleHint passes true.
     */
    public boolean isVisibleToUser;
    private boolean isFirst = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.e("BaseLazyFragment", "onCreateView: ");
        mHandler = new BaseHandler(this);
        mHandler.setOnBaseHandleMessage(new BaseHandler.OnBaseHandleMessage() {
            @Override
            public void baseHandleMessage(Message msg) {

            }
        });
        apiManager = new ApiManager(mContext);
        mView = inflater.inflate(setContentView(), container, false);
        initView(mView);
        isViewCreated = true;
        // Reset so that a recreated view loads its data again.
        isDataLoaded = false;
        tryLoadData();
        return mView;
    }

    public abstract void initView(View rootView);

    public abstract int setContentView();

    /**
     * Page 1 replaces the list and later pages append. With page size 10 and totalCount 25, page 2
     * gives 20 < 25, so more pages remain and mPageNum becomes 3; page 3 gives 30 < 25, which is
     * false, so loadMoreEnd(false) ends load-more.
     */
    public void setLoadAdapter(BaseQuickAdapter adapter, int pageNum, int totalCount, List dataList) {
        if (pageNum == 1) {
            adapter.setNewData(dataList);
        } else {
            adapter.addData(dataList);
        }
        mPageNum = pageNum;
        hasMorePages = pageNum * mPageSize < totalCount;
        ++mPageNum;
        if (!hasMorePages) {
            adapter.loadMoreEnd(false);
        }
    }

    protected abstract void loadData();

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.e("BaseLazyFragment", "hidden: " + hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.e("BaseLazyFragment", "isVisibleToUser: " + isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;

        tryLoadData();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public void tryLoadData() {
        // All three conditions must hold; setting isDataLoaded afterward keeps later visibility
        // changes from loading again.
        if(isViewCreated && isVisibleToUser && !isDataLoaded) {
            loadData();
            isDataLoaded = true;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mContext = activity;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (apiManager != null) {
            apiManager.onDestroy();
        }
        apiManager = null;
    }
}
