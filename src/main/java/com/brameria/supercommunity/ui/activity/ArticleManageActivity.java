/*
 * Shows one platform's articles as a paged list in which the user can reorder, delete, like or
 * unlike and open items, and the "完成" title button then saves the order. onResume builds a fresh
 * list and adapter and reloads page 1 through onRefresh and getDataList, whose callback fills the
 * list and switches between the list and the empty placeholder. Scrolling down calls onLoadMore,
 * which asks for the next page using the date cursor from the last response until list.size()
 * reaches totalRecord. Reorder and delete callbacks edit the list the adapter shares and then
 * notify it. Saving sends the stIds in display order, refreshes
 * DynamicManageActivity.dynamicManage if it is set, and closes.
 */
package com.brameria.supercommunity.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brameria.supercommunity.R;
import com.brameria.supercommunity.adapter.SoftListAdapter;
import com.brameria.supercommunity.base.BaseActivity;
import com.brameria.supercommunity.base.BaseResponse;
import com.brameria.supercommunity.bean.SoftListBean;
import com.brameria.supercommunity.listeners.OnSubscribeListener;
import com.brameria.supercommunity.utils.ActivitySkipUtil;
import com.brameria.supercommunity.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 文章管理
 */
public class ArticleManageActivity extends BaseActivity implements XRecyclerView.LoadingListener, SoftListAdapter.JieKou {
    private XRecyclerView xrv;
    private SoftListAdapter adapter;
    /**
     * Total count from the latest response; onLoadMore and getDataList compare it with list.size()
     * to decide whether more pages remain.
     */
    private int totalRecord;
    /**
     * Last requested page: onRefresh resets it to 1, onLoadMore increments it, and a failed load
     * steps it back.
     */
    int page = 1;
    /**
     * Cursor from the latest response, sent with the next page request; a refresh sends ""
     * instead.
     */
    String date = null;
    /**
     * Shared by reference with the adapter, so every edit here shows after a notify call, and its
     * order is what the done button saves.
     */
    List<SoftListBean.SoftTextListBean> list;
    String platCode;
    LinearLayout lin_empty;

    @Override
    protected void upView() {
        titleBarLayout.setTitle("文章管理");
        titleBarLayout.setRightText("完成");
        titleBarLayout.setRightTextColor(R.color.blue);
        // The right text has the id R.id.rightView, so its click reaches onClick(View) through
        // that case.
        titleBarLayout.setRightViewClickListener(this);
        xrv = (XRecyclerView) findViewById(R.id.xrv);
        lin_empty=findViewById(R.id.lin_empty);
        lin_empty.setOnClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xrv.setLayoutManager(layoutManager);
        // Pull-to-refresh and scrolling to the end call onRefresh and onLoadMore.
        xrv.setLoadingListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_manage);
        Bundle groupBundle = this.getIntent().getExtras();
        // Needs the launching intent to carry extras; platCode then goes with every request made
        // here.
        platCode = groupBundle.getString("platCode", "");
        Log.i("artcialmange", "==2=platCode===>" + platCode);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume reloads page 1 and replaces the list and adapter, so reorders not saved with
        // the done button are dropped.
        onRefresh();
        list = new ArrayList<>();
        adapter = new SoftListAdapter((ArrayList<SoftListBean.SoftTextListBean>) list, this);
        xrv.setAdapter(adapter);
        adapter.onItem(this);
    }

    /**
     * Requests one page; mPage 1 replaces the list while later pages append to it.
     */
    public void getDataList(int mPage, String date) {
        apiManager.softList(mPage, date, platCode, new OnSubscribeListener() {

            @Override
            public void onSucceedListener(BaseResponse response) {
                SoftListBean softListBean = (SoftListBean) response.data;
                totalRecord = softListBean.getTotalRecord();
                // Kept so the next onLoadMore can pass it back.
                ArticleManageActivity.this.date = softListBean.getDate();
                List<SoftListBean.SoftTextListBean> softListBeans = softListBean.getSoftTextList();
                if (totalRecord > 0) {
                    if (mPage == 1) {
                        xrv.setVisibility(View.VISIBLE);
                        Log.i("AZSXDC", "走了11111111");
                        lin_empty.setVisibility(View.GONE);
                    }
                    // Example: totalRecord 25 with 20 loaded gives false, so the new page is
                    // appended.
                    boolean isAll = (totalRecord == list.size()) ? true : false;
                    // a later page adds nothing once every record is loaded
                    if (!isAll || mPage == 1) {
                        if (softListBeans != null && softListBeans.size() > 0) {
                            if (mPage == 1) {
                                // Clearing only on page 1 keeps a refresh from duplicating rows.
                                list.clear();
                            }
                            list.addAll(softListBeans);
                        }
                    }
                } else if (totalRecord == 0 && mPage == 1) {
                    xrv.setVisibility(View.GONE);
                    lin_empty.setVisibility(View.VISIBLE);
                }
                Log.i("AZSXDC", "走了2222222");
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onErrorListener() {
                // Steps back only if no other load has moved page on: page 3 failing while page is
                // still 3 sets it to 2, so the next onLoadMore asks for page 3 again.
                if (mPage > 1 && ArticleManageActivity.this.page == mPage) {
                    ArticleManageActivity.this.page--;
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        page = 1;
        getDataList(1, "");
        // Stops the refresh spinner as soon as the request is sent, not when it returns.
        xrv.refreshComplete();
    }

    @Override
    public void onLoadMore() {
        boolean isAll = (totalRecord == list.size()) ? true : false;
        if (isAll) {
            xrv.loadMoreComplete();
        } else {
            // Pre-increment, so the request and the field both use the new page number.
            getDataList(++page, date);
            xrv.loadMoreComplete();
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.lin_empty:
                onRefresh();
                break;
            case R.id.rightView://完成
                // stIds are taken in the current display order, which is what the server receives.
                List<Integer> num = new ArrayList<>();
                for (SoftListBean.SoftTextListBean bean : list) {
                    num.add(bean.getStId());
                }
                // Going through a JSON string turns the Integer list into a fastjson JSONArray.
                JSONArray jsonArray = JSONObject.parseArray(JSONObject.toJSONString(num));
                apiManager.softNum(jsonArray, platCode, new OnSubscribeListener() {
                    @Override
                    public void onSucceedListener(BaseResponse response) {
                        if (response.errorCode.equals("000000")) {
                            // Refreshes that screen only when its static instance is set.
                            if (DynamicManageActivity.dynamicManage != null) {
                                DynamicManageActivity.dynamicManage.refreshData();
                            }
                            finish();
                        } else {
                            ToastUtils.showShort(response.msg);
                        }
                    }

                    @Override
                    public void onErrorListener() {

                    }
                });
                break;
        }
    }

    @Override
    public void onClick(int pos) {
        Bundle bundle = new Bundle();
        bundle.putString("platCode", platCode);
        // Uses the item at pos in the current, possibly reordered, list.
        bundle.putInt("stId", list.get(pos).getStId());
        bundle.putInt("expertId", list.get(pos).getExpertId());
        ActivitySkipUtil.skip(ArticleManageActivity.this, DynamicDetailActivity.class, bundle);

    }

    @Override
    public void onClickLike(int pos) {
        // isLike 0 sends a like and any other value removes it; the item's isLike is not changed
        // here.
        if (list.get(pos).getIsLike() == 0) {
            likeSoft(list.get(pos).getStId(), platCode);
        } else {
            deleteLikeSoft(list.get(pos).getStId(), platCode);
        }
    }

    @Override
    public void onClickDel(int pos) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ArticleManageActivity.this);
        View view = View.inflate(ArticleManageActivity.this, R.layout.pop_address, null);
        TextView tv_content = view.findViewById(R.id.tv_content);
        tv_content.setText("确定要删除该内容吗？删除后不可恢复。");
        TextView btn_negative = view.findViewById(R.id.btn_negative);
        TextView btn_positive = view.findViewById(R.id.btn_positive);
        builder.setView(view).create();
        AlertDialog dialog = builder.show();
        btn_negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btn_positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // pos is fixed when the dialog opens, and the row at that index is the one
                // deleted.
                delSoft(list.get(pos).getStId(), pos, platCode);
            }
        });
    }

    @Override
    public void onClickDown(int pos) {
        int nextPosition = pos + 1;
        // The last row has no next row, so it stays put.
        if (nextPosition < list.size()) {
            Collections.swap(list, pos, nextPosition);
            adapter.notifyItemMoved(pos, nextPosition);
            // A full refresh follows the move so every row is bound again.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClickUp(int pos) {
        if (pos != 0) {
            Collections.swap(list, pos, pos - 1);
            Log.i("HHHAHAHA", "点击的下标：" + pos);
            adapter.notifyItemMoved(pos, pos - 1);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Moves the item to index 0 and shifts the rows before it down by one; [A,B,C] with pos 2
     * becomes [C,A,B].
     */
    @Override
    public void onClickTop(int pos) {
        if (pos != 0) {
            SoftListBean.SoftTextListBean bean = list.get(pos);
            list.remove(pos);
            list.add(0, bean);
            adapter.notifyDataSetChanged();
        } else {
            ToastUtils.showShort("当前已是第一位~");
        }
    }

    /**
     * Removes the row at pos only after the server answers with code "000000", and then refreshes
     * the dynamic manage screen if it is set.
     */
    public void delSoft(int stId, int pos, String platCode) {
        apiManager.delSoftText(stId, platCode, new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                if (response.errorCode.equals("000000")) {
                    list.remove(pos);
                    adapter.notifyDataSetChanged();
                    ToastUtils.showShort("已删除~");
                    if (DynamicManageActivity.dynamicManage != null) {
                        DynamicManageActivity.dynamicManage.refreshData();
                    }
                } else {
                    ToastUtils.showShort(response.msg);
                }
            }

            @Override
            public void onErrorListener() {

            }
        });
    }

    /**
     * Only a non-success code or a failed request shows a toast; the list is left as it is.
     */
    public void likeSoft(int stId, String platCode) {
        apiManager.likeSoft(stId, platCode, new OnSubscribeListener() {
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
}
