/*
 * Lets the user pick products fetched by getUserBrowseTrack for the account passed in, shown in a
 * two-column paged grid with a search filter, and sends the checked ones back to the caller.
 * onResume and search changes call onRefresh, which loads page 1 with the current title.
 * onLoadMore then pages on with the server-returned date until the list holds totalRecord items.
 * getData's callback and the loading callbacks share page, date, totalRecord and list. The list
 * items carry a check flag that checkCount and the send button read.
 */
package com.brameria.supercommunity.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.GridLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brameria.supercommunity.R;
import com.brameria.supercommunity.adapter.ChoiceAdapter;
import com.brameria.supercommunity.base.BaseActivity;
import com.brameria.supercommunity.base.BaseResponse;
import com.brameria.supercommunity.bean.BrowseBean;
import com.brameria.supercommunity.listeners.OnSubscribeListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChooseProducesActivity extends BaseActivity implements XRecyclerView.LoadingListener {
    /**
     * Points to the live screen from onCreate until it is destroyed.
     */
    public static ChooseProducesActivity instance;
    private TextView tv_choicenum;
    private TextView tv_send;
    List<BrowseBean.ListBean> list;
    private XRecyclerView xrv;
    private String date;
    /**
     * Page most recently requested; starts at 1 and is reset to 1 by onRefresh.
     */
    private int page = 1;
    private int totalRecord;
    private String msgAccount;
    ChoiceAdapter adapter;
    private SearchView my_searchView;
    /**
     * Search text sent as the title filter; it stays null until the user submits or clears a
     * query, and onResume reuses whatever was last set.
     */
    private String title;

    @Override
    protected void upView() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_produces);
        instance = this;
        titleBarLayout.setTitle("选择商品");
        msgAccount = getIntent().getStringExtra("hxAccount");
        Log.i("getdatachoose", "  11111  msgAccount：" + msgAccount);
        xrv = findViewById(R.id.xrv_produce);
        tv_send = findViewById(R.id.tv_send);
        tv_choicenum = findViewById(R.id.tv_choicenum);
        my_searchView = (SearchView) findViewById(R.id.my_searchview);
        GridLayoutManager layout = new GridLayoutManager(this, 2);
        layout.setOrientation(GridLayoutManager.VERTICAL);
        xrv.setLayoutManager(layout);
        xrv.setLoadingListener(this);
        my_searchView.setIconifiedByDefault(false);
        // 去掉键盘右下角搜索按钮
        my_searchView.setSubmitButtonEnabled(false);
        //设置search监听
        my_searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting stores the query and reloads from page 1; returning true marks the
                // submit as handled.
                title = query;
                onRefresh();

                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing alone does not search; only clearing the box back to empty drops the
                // filter and reloads, and returning false leaves the default handling in place.
                if (newText.length() == 0) {
                    title = "";
                    onRefresh();
                }
                return false;

            }
        });
        // tv_send is routed to this activity's onClick override below.
        tv_send.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh list and adapter on every resume means returning here reloads from page 1 with
        // the last search title.
        list = new ArrayList<>();
        adapter = new ChoiceAdapter(list, this);
        xrv.setAdapter(adapter);
        onRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clear the static reference only when it still points here, so a newer instance that set
        // it in its own onCreate keeps it.
        if (instance == this) {
            instance = null;
        }
    }

    public void getData(int page, String date, String title) {
        Log.i("getdatachoose", "    dateTime：" + date);
        Log.i("getdatachoose", "    page：" + page + "    dateTime：" + date + "    title：" + title);
        // Requests 10 items per page; date is empty for page 1 and, for later pages, is the date
        // the previous response returned.
        apiManager.getUserBrowseTrack(title, 10, page, date, msgAccount, new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse bean) {
                BrowseBean bean1 = (BrowseBean) bean.data;
                List<BrowseBean.ListBean> l = bean1.getList();
                totalRecord = bean1.getTotalRecord();
                ChooseProducesActivity.this.date = bean1.getDate();
                if (totalRecord > 0) {
                    // On page 1 the grid is shown and the list emptied before b is computed, so a
                    // refresh always refills from scratch.
                    if (page == 1) {
                        xrv.setVisibility(View.VISIBLE);
                        list.clear();
                    }
                    boolean b = false;
                    // b is true once earlier pages filled the list, which blocks further appends
                    // except for page 1.
                    if (totalRecord == list.size()) {
                        b = true;
                    }

                    if (b != true || page == 1) {
                        // 如果集合 不为空
                        if (l != null && l.size() > 0) {
                            // 刷新
                            if (page == 1) {
                                list.clear();
                            }
                            for (BrowseBean.ListBean bean2 : l) {
                                // 如果全部添加完了就不添加
                                if (list.size() < totalRecord) {
                                    list.add(bean2);
                                }
                            }
                        }
                    }
                } else {
                    // Only an empty first page hides the grid; the adapter is notified in every
                    // case.
                    if (totalRecord == 0 && page == 1) {
                        xrv.setVisibility(View.GONE);
                    }
                }
                adapter.notifyDataSetChanged();
            }
            @Override
            public void onErrorListener() {
                // Step page back only if this failed request is still the newest one, so the next
                // load-more asks for the same page again.
                if (page > 1 && ChooseProducesActivity.this.page == page) {
                    ChooseProducesActivity.this.page = page - 1;
                }
            }
        });
    }

    @Override
    public void onRefresh() {

        page = 1;
        Log.i("getdatachoose", "走了onrefresh");
        getData(page, "", title);
        // refreshComplete runs as soon as getData returns, without waiting for the response
        // listener.
        xrv.refreshComplete();
    }

    @Override
    public void onLoadMore() {
        boolean b = false;
        // No further page when the list already holds every record the server counted.
        if (totalRecord == list.size()) {
            b = true;
        }
        Log.i("getdatachoose", "    list的大小：" + list.size() + "      b的值：" + b);
        if (b == true) {
            xrv.loadMoreComplete();
        } else {
            page++;
            getData(page, date, title);
            xrv.loadMoreComplete();
        }
    }

    /**
     * Recounts over the whole list on each call and writes the total into tv_choicenum, so the
     * label does not depend on how many items changed since the last call.
     */
    public void checkCount() {
        int count = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getischeck()) {
                count++;
            }
        }
        tv_choicenum.setText("已选" + count + "件商品");
        Log.i("选中的数量", count + "--------");

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_send://点击发送按钮
                //进行大集合遍历，取出点击选中的item
                List<BrowseBean.ListBean> sendlist = new ArrayList<>();
                // Checked items are copied in list order into an ArrayList, which is Serializable
                // and travels in the result bundle under "sendList" with result code 1001.
                for (int i = 0; i < list.size(); i++) {
                    boolean check = list.get(i).getischeck();
                    if (check) {
                        //进行添加满足条件的bean
                        sendlist.add(list.get(i));
                    }
                }
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("sendList", (Serializable) sendlist);
                intent.putExtras(bundle);
                setResult(1001, intent);
                finish();
                break;
            default:
                break;
        }
    }
}
