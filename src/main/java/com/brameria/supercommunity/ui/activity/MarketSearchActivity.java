/*
 * Searches a paged list of MarketBankBean items for one platCode and lets the user open, like,
 * save or delete them. The query and platCode come from the intent in upView, and onCreate sets up
 * the list and the SearchView. Every refresh path (first load, submit, cleared text, search
 * button, refreshData) goes through onRefresh, which resets to page 1 and calls getData. getData
 * merges server pages into list; refreshSeq drops replies to requests sent before the latest
 * refresh, and refreshPending holds off load-more until page 1 has answered. A static field
 * exposes the live instance between onCreate and onDestroy.
 */
package com.brameria.supercommunity.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brameria.supercommunity.R;
import com.brameria.supercommunity.adapter.MarketBankAdapter;
import com.brameria.supercommunity.base.BaseActivity;
import com.brameria.supercommunity.base.BaseResponse;
import com.brameria.supercommunity.bean.MarketBankBean;
import com.brameria.supercommunity.listeners.OnSubscribeListener;
import com.brameria.supercommunity.utils.ActivitySkipUtil;
import com.brameria.supercommunity.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MarketSearchActivity extends BaseActivity implements XRecyclerView.LoadingListener, MarketBankAdapter.JieKou {

    private SearchView my_searchview;
    private ImageView back;
    private TextView tv_search;
    private XRecyclerView xrv_market;
    /**
     * Fixed list type sent with every agortSoftList call.
     */
    private int type = 2;
    private int page = 1;
    /**
     * Date cursor from the last accepted reply, sent with pages after the first; page 1 always
     * sends an empty string instead.
     */
    private String data = null;
    private String platCode;
    private String searchQuery;
    private int totalRecord;
    /**
     * Bumped by each onRefresh; a reply is accepted only if this still has the value it had when
     * the request was sent.
     */
    private int refreshSeq;
    /**
     * True from onRefresh until the current refresh's page 1 reply arrives, whether it succeeds or
     * fails.
     */
    private boolean refreshPending;
    List<MarketBankBean.SoftTextListBean> list;
    private MarketBankAdapter adapter;
    /**
     * Points at the live instance from onCreate until onDestroy, and is null otherwise.
     */
    static MarketSearchActivity marketSearchActivity = null;

    @Override
    protected void upView() {
        hideTitleBar();
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                searchQuery = bundle.getString("query");
                platCode = bundle.getString("platCode", "");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_search);
        marketSearchActivity = this;
        back = (ImageView) findViewById(R.id.iv_back);
        my_searchview = (SearchView) findViewById(R.id.my_searchview);
        tv_search = (TextView) findViewById(R.id.tv_search);
        xrv_market = (XRecyclerView) findViewById(R.id.xrv_market);
        final LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        xrv_market.setLayoutManager(llm);
        xrv_market.setLoadingListener(this);

        //获取搜索图标
        ImageView imageView = (ImageView) my_searchview.findViewById(R.id.search_mag_icon);
        //删除
        ViewGroup parent = (ViewGroup) imageView.getParent();
        parent.removeView(imageView);
        View searchEditPlate = my_searchview.findViewById(R.id.search_plate);
        if (searchEditPlate != null) {
            searchEditPlate.setBackgroundColor(Color.TRANSPARENT);
        }
        my_searchview.setIconifiedByDefault(false);
        //隐藏键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        my_searchview.clearFocus();
        onRefresh();
        list = new ArrayList<>();
        adapter = new MarketBankAdapter(list, this);
        xrv_market.setAdapter(adapter);
        adapter.OnItem(this);
        my_searchview.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchQuery = query;
                onRefresh();
                my_searchview.clearFocus();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Only a fully cleared box triggers a refresh, with an empty query; other edits
                // wait for a submit.
                if (newText.equals("")) {
                    searchQuery = "";
                    onRefresh();
                }
                return false;
            }
        });

        // With submit true, a query that is not blank goes through onQueryTextSubmit and starts
        // another refresh, so the refreshSeq check drops the reply to the earlier refresh made in
        // onCreate.
        my_searchview.setQuery(searchQuery, true);

        tv_search.setOnClickListener(this);
        back.setOnClickListener(this);
    }


    /**
     * Re-runs onRefresh 1000 ms later through a Handler bound to the calling thread's Looper, so
     * the caller must be on a thread that has one.
     */
    public void refreshData() {
        //延时1秒
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onRefresh();
            }
        }, 1000);
    }

    /**
     * pageNum and date go to the server. The result is merged using pageNum.
     * Replies to requests sent before the latest refresh are ignored.
     */
    public void getData(int pageNum, String date, String searchQuery) {
        // Captured now so both callbacks can tell whether another onRefresh has happened since
        // this request went out.
        final int seq = refreshSeq;
        apiManager.agortSoftList(type, platCode, pageNum, searchQuery, date, new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                if (seq != refreshSeq) {
                    return;
                }
                // Only a page 1 reply ends the pending state that blocks onLoadMore.
                if (pageNum == 1) {
                    refreshPending = false;
                }
                MarketBankBean marketBankBean = (MarketBankBean) response.data;
                data = marketBankBean.getDate();
                List<MarketBankBean.SoftTextListBean> softTextListBeans = marketBankBean.getSoftTextList();
                totalRecord = marketBankBean.getTotalRecord();
                if (totalRecord > 0) {
                    if (pageNum == 1) {
                        xrv_market.setVisibility(View.VISIBLE);
                    }
                    // Checked before adding: once list already holds totalRecord items, later
                    // pages are not appended, but page 1 always clears and replaces. Example: with
                    // totalRecord 25 and 20 items held, a page 3 reply is added; with 25 held it
                    // is skipped.
                    boolean isLast = totalRecord == list.size();
                    if ((!isLast || pageNum == 1) && softTextListBeans != null && softTextListBeans.size() > 0) {
                        if (pageNum == 1) {
                            list.clear();
                        }
                        Log.i("azxsdcfv", "size的值=====》" + softTextListBeans.size());
                        list.addAll(softTextListBeans);
                    }
                } else if (totalRecord == 0) {
                    if (pageNum == 1) {
                        xrv_market.setVisibility(View.GONE);
                    }
                }
                Log.i("azxsdcfv", "size的值===adapter.notify==》" + (softTextListBeans == null ? 0 : softTextListBeans.size()));
                // Runs on every accepted reply, even when nothing was added.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onErrorListener() {
                if (seq != refreshSeq) {
                    return;
                }
                // A failed page 1 only ends the pending state. A failed later page steps page back
                // only if it is still the newest requested page, so the next load-more asks for it
                // again. Example: page is 3 and page 3 fails, so page becomes 2 and the next
                // load-more requests 3.
                if (pageNum == 1) {
                    refreshPending = false;
                } else if (pageNum == page) {
                    page--;
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Resetting page and bumping refreshSeq here makes the callbacks ignore every reply still
        // in flight.
        page = 1;
        refreshSeq++;
        refreshPending = true;
        getData(1, "", searchQuery);
        // Called at once, not when the reply arrives, so the refresh indicator stops before the
        // data comes back.
        xrv_market.refreshComplete();
    }

    @Override
    public void onLoadMore() {
        // Load-more does nothing once list size equals totalRecord, or while a refresh's page 1
        // reply is still awaited, which keeps page and data from mixing old and new results.
        boolean isLast = totalRecord == list.size();
        if (isLast || refreshPending) {
            xrv_market.loadMoreComplete();
        } else {
            page++;
            // page is raised before the request so an error can roll it back; data carries the
            // last received date cursor.
            getData(page, data, searchQuery);
            xrv_market.loadMoreComplete();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search:
                // Takes whatever text is in the box now, whether or not it was submitted.
                searchQuery = my_searchview.getQuery().toString();
                onRefresh();
                my_searchview.clearFocus();
                break;
        }
    }

    @Override
    public void OnClick(int position) {
        Bundle bundle = new Bundle();
        bundle.putString("platCode", platCode);
        bundle.putInt("stId", list.get(position).getStId());
        bundle.putInt("type", 2);
        bundle.putInt("expertId", list.get(position).getExpertId());
        ActivitySkipUtil.skip(this, DynamicDetailActivity.class, bundle);
    }

    @Override
    public void onClickLike(int position) {
        // isLike 0 means not yet liked, so the tap sends a like; any other value sends an unlike.
        if (list.get(position).getIsLike() == 0) {
            likeSoft(list.get(position).getStId(), platCode);
        } else {
            deleteLikeSoft(list.get(position).getStId(), platCode);
        }
    }

    @Override
    public void OnClick_oper(int position, boolean is_delete) {
        int stId = list.get(position).getStId();
        // false saves the item and true deletes it.
        if (is_delete == false) {
            saveCheckSoft(stId, platCode);
        } else {
            delSoft(stId, platCode);
        }
    }

    public void delSoft(int stId, String platCode) {
        apiManager.delSoftText(stId, platCode, new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                // Server code 000000 means success; any other code shows the server's msg, and a
                // network error shows nothing.
                if (response.errorCode.equals("000000")) {
                    ToastUtils.showShort("已删除~");
                } else {
                    ToastUtils.showShort(response.msg);
                }
            }

            @Override
            public void onErrorListener() {

            }
        });
    }

    public void saveCheckSoft(int stId, String platCode) {
        apiManager.saveCheckSoft(stId, platCode, new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                // Same reply handling as delSoft.
                if (response.errorCode.equals("000000")) {
                    ToastUtils.showShort("保存成功~");
                } else {
                    ToastUtils.showShort(response.msg);
                }
            }

            @Override
            public void onErrorListener() {

            }
        });
    }

    public void likeSoft(int stId, String platCode) {
        apiManager.likeSoft(stId, platCode, new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                // Success is silent; only a server error code or a network failure shows a toast.
                if (!response.errorCode.equals("000000")) {
                    ToastUtils.showShort(response.msg);
                }
            }

            @Override
            public void onErrorListener() {
                ToastUtils.showShort("网络连接失败~");
            }
        });
    }

    public void deleteLikeSoft(int stId, String platCode) {
        apiManager.deleteLikeSoft(stId, platCode, new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                if (!response.errorCode.equals("000000")) {
                    ToastUtils.showShort(response.msg);
                }
            }

            @Override
            public void onErrorListener() {
                ToastUtils.showShort("网络连接失败~");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static field stops the destroyed activity from being reached through it.
        marketSearchActivity = null;
    }
}
