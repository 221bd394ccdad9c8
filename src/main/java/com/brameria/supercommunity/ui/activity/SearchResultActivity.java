/*
 * Shows a paged, sortable product list for a search keyword and lets the user confirm products
 * selected across several screens. upView reads the keyword and platCode from the launch intent,
 * sets up the views and triggers onRefresh, which resets to page 1 and calls getData; onLoadMore
 * fetches the next page. Requests carry the current title, type and sortType. Selection state
 * lives in the static map DynamicProjectActivity.listBeans keyed by pid: loaded items copy their
 * ischeck flag from it, checkCount counts checked entries on each resume, and the confirm button
 * returns the map with result code 1007 after finishing PreSearchActivity and
 * DynamicProjectActivity.
 */
package com.brameria.supercommunity.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brameria.supercommunity.R;
import com.brameria.supercommunity.adapter.SearchResultAdapter;
import com.brameria.supercommunity.base.BaseActivity;
import com.brameria.supercommunity.base.BaseResponse;
import com.brameria.supercommunity.bean.DynamicProjectBean;
import com.brameria.supercommunity.bean.SerializableDynamic;
import com.brameria.supercommunity.listeners.OnSubscribeListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * As a LoadingListener it receives pull-to-refresh and load-more from the list; as a JieKou it
 * receives item taps through OnClick_result.
 */
public class SearchResultActivity extends BaseActivity implements XRecyclerView.LoadingListener, SearchResultAdapter.JieKou {
    private SearchView my_searchView;
    private ImageView iv_backsearch;
    private TextView tv_choice;
    private TextView tv_search;
    private TextView tv_send;
    private XRecyclerView rv_data;
    private TextView tv_income;
    private TextView tv_postTime;
    private TextView tv_saleNum;
    private ImageView iv_income;
    private ImageView iv_postTime;
    private ImageView iv_saleNum;
    private RelativeLayout re_empty;
    /**
     * Static and shared; this class only clears it, in onDestroy.
     */
    public static DynamicProjectBean.ProductListBean choiceBean;
    private String title = "";//搜索关键词
    /**
     * Never reassigned in this class, so every request sends 0.
     */
    private int type = 0;//商品类型
    /**
     * -1 means no sort chosen; 1/2, 3/4 and 5/6 are the down/up orders for the income, post-time
     * and sale-count columns, matching the icons refreshUI sets.
     */
    private int sortType = -1;//排序
    /**
     * Set in onCreate and cleared in onDestroy only while it still points at this activity.
     */
    public static SearchResultActivity instance;
    List<DynamicProjectBean.ProductListBean> list;
    SearchResultAdapter choiceAdapter;
    /**
     * Page most recently requested; a failed load-more rolls it back by one.
     */
    private int page = 1;
    /**
     * Reset to "" on refresh and replaced by the date returned with each page; it is sent as
     * otherFilter on the next load-more, so each page request carries the date from the previous
     * response.
     */
    String datas = null;
    public static String selected = "";
    private String platCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        instance = this;

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recounts on every resume so the counter reflects selections changed while another screen
        // was in front.
        checkCount();
    }

    @Override
    protected void upView() {
        hideTitleBar();
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // getString returns null for a missing key, so title and platCode can be null
                // here.
                title = bundle.getString("query");
                platCode = bundle.getString("platCode");
            }
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        my_searchView = (SearchView) findViewById(R.id.searchresult);
        iv_backsearch = (ImageView) findViewById(R.id.iv_backsearch);
        tv_search = (TextView) findViewById(R.id.tv_search);
        tv_choice = (TextView) findViewById(R.id.tv_choice);
        tv_send = (TextView) findViewById(R.id.tv_send);
        rv_data = (XRecyclerView) findViewById(R.id.rv_searchdata);
        tv_income = (TextView) findViewById(R.id.tv_income);
        tv_postTime = (TextView) findViewById(R.id.tv_postTime);
        tv_saleNum = (TextView) findViewById(R.id.tv_saleNum);
        iv_income = (ImageView) findViewById(R.id.iv_income);
        iv_postTime = (ImageView) findViewById(R.id.iv_postTime);
        iv_saleNum = (ImageView) findViewById(R.id.iv_saleNum);
        re_empty = (RelativeLayout) findViewById(R.id.re_empty);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);//垂直排列
        rv_data.setLayoutManager(linearLayoutManager);
        rv_data.setLoadingListener(this);

        iv_backsearch.setOnClickListener(this);
        tv_search.setOnClickListener(this);
        tv_send.setOnClickListener(this);
        iv_income.setOnClickListener(this);
        iv_postTime.setOnClickListener(this);
        iv_saleNum.setOnClickListener(this);

        list = new ArrayList<>();
        // The adapter holds the same list object, so getData changes it in place and only needs
        // notifyDataSetChanged afterwards.
        choiceAdapter = new SearchResultAdapter((ArrayList<DynamicProjectBean.ProductListBean>) list, this);
        rv_data.setAdapter(choiceAdapter);
        choiceAdapter.OnItemResult(this);

        // The first load runs here, before the query listener is attached below.
        onRefresh();

        // These lookups reach into SearchView's own layout by id: the plate background is made
        // transparent, the text is set to 14sp and the magnifier icon is replaced.
        View plate = my_searchView.findViewById(R.id.search_plate);
        if (plate != null) {
            plate.setBackgroundColor(Color.TRANSPARENT);
        }
        TextView textView = (TextView) my_searchView.findViewById(R.id.search_src_text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        ImageView imageView = (ImageView) my_searchView.findViewById(R.id.search_mag_icon);
        imageView.setImageResource(R.drawable.ic_search);

        my_searchView.setIconifiedByDefault(false);
        //搜索按钮是否在搜索框中
        my_searchView.setSubmitButtonEnabled(false);
        //设置输入框监听
        my_searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                title = s;
                onRefresh();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Clearing the box resets the keyword and reloads the unfiltered list; other edits
                // do not load anything until submitted.
                if (s.equals("")){
                    title = "";
                    onRefresh();
                }
                return false;
            }
        });

        // Puts the starting keyword into the box; with submit true and a non-empty keyword this
        // also reaches onQueryTextSubmit, which runs onRefresh with the same title.
        my_searchView.setQuery(title, true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent = null;
        switch (v.getId()) {
            case R.id.iv_backsearch:
                finish();
                break;
            case R.id.tv_search:
                title = my_searchView.getQuery().toString();
                onRefresh();
                break;
            case R.id.iv_income:
                // Tapping the active column flips between its two values; tapping another column
                // starts at its even value. Example: sortType 1 becomes 2; sortType 3 becomes 2
                // after tapping income.
                if (sortType == 1) {
                    sortType = 2;
                } else if (sortType == 2) {
                    sortType = 1;
                } else {
                    sortType = 2;
                }
                refreshUI(sortType);
                break;
            case R.id.iv_postTime:
                if (sortType == 3) {
                    sortType = 4;
                } else if (sortType == 4) {
                    sortType = 3;
                } else {
                    sortType = 4;
                }
                refreshUI(sortType);
                break;
            case R.id.iv_saleNum:
                if (sortType == 5) {
                    sortType = 6;
                } else if (sortType == 6) {
                    sortType = 5;
                } else {
                    sortType = 6;
                }
                refreshUI(sortType);
                break;
            case R.id.tv_send://确定
                // Both finish calls go through static instance fields, which must be non-null
                // here. The shared selection map is then copied to DynamicActivity and returned
                // under "choiceMap" with result code 1007.
                PreSearchActivity.instance.finish();
                DynamicProjectActivity.instance.finish();

                DynamicActivity.listBeans = DynamicProjectActivity.listBeans;
                intent = new Intent();
                SerializableDynamic serializableMap = new SerializableDynamic();
                serializableMap.setMap(DynamicProjectActivity.listBeans);
                Bundle bundle = new Bundle();
                bundle.putSerializable("choiceMap", serializableMap);
                intent.putExtras(bundle);
                setResult(1007, intent);
                finish();
                break;
        }
    }

    /**
     * Marks only the chosen column's icon and resets the other two; a value outside 1–6 changes no
     * icon but still reloads from page 1.
     */
    public void refreshUI(int sortType1) {
        Log.i("changeSortType", "值为：" + sortType1);
        if (sortType1 == 1) {
            iv_income.setImageDrawable(getResources().getDrawable(R.drawable.ic_sortdown));
            iv_postTime.setImageDrawable(getResources().getDrawable(R.drawable.ic_sortnormal));
            iv_saleNum.setImageDrawable(getResources().getDrawable(R.drawable.ic_sortnormal));
        } else if (sortType1 == 2) {
            iv_income.setImageDrawable(getResources().getDrawable(R.drawable.ic_sortup));
            iv_postTime.setImageDrawable(getResources().getDrawable(R.drawable.ic_sortnormal));
            iv_saleNum.setImageDrawable(getResources().getDrawable(R.drawable.ic_sortnormal));
        } else if (sortType1 == 3) {
            iv_income.setImageDrawable(getResources().getDrawable(R.drawable.ic_sortnormal));
            iv_postTime.setImageDrawable(getResources().getDrawable(R.drawable.ic_sortdown));
            iv_saleNum.setImageDrawable(getResources().getDrawable(R.drawable.ic_sortnormal));
        } else if (sortType1 == 4) {
            iv_income.setImageDrawable(getResources().getDrawable(R.drawable.ic_sortnormal));
            iv_postTime.setImageDrawable(getResources().getDrawable(R.drawable.ic_sortup));
            iv_saleNum.setImageDrawable(getResources().getDrawable(R.drawable.ic_sortnormal));
        } else if (sortType1 == 5) {
            iv_income.setImageDrawable(getResources().getDrawable(R.drawable.ic_sortnormal));
            iv_postTime.setImageDrawable(getResources().getDrawable(R.drawable.ic_sortnormal));
            iv_saleNum.setImageDrawable(getResources().getDrawable(R.drawable.ic_sortdown));
        } else if (sortType1 == 6) {
            iv_income.setImageDrawable(getResources().getDrawable(R.drawable.ic_sortnormal));
            iv_postTime.setImageDrawable(getResources().getDrawable(R.drawable.ic_sortnormal));
            iv_saleNum.setImageDrawable(getResources().getDrawable(R.drawable.ic_sortup));
        }

        onRefresh();
    }

    /**
     * 获取商品列表数据
     */
    public void getData(int page, String otherFilter, String platCode) {
        // The page parameter, captured by the callback, is distinct from the page field and tells
        // the callback which request it answers.
        apiManager.productList(page, type, title, sortType, otherFilter, platCode, new OnSubscribeListener() {
            private List<DynamicProjectBean.ProductListBean> listBeans;

            @Override
            public void onSucceedListener(BaseResponse s) {
                DynamicProjectBean data = (DynamicProjectBean) s.data;
                datas = data.getDate();
                listBeans = data.getProductList();
                // A first page replaces the whole list and switches between the list and the empty
                // view; later pages only append.
                if (page == 1) {
                    list.clear();
                    if (listBeans != null && listBeans.size() > 0) {
                        rv_data.setVisibility(View.VISIBLE);
                        re_empty.setVisibility(View.GONE);
                    } else {
                        rv_data.setVisibility(View.GONE);
                        re_empty.setVisibility(View.VISIBLE);
                    }
                }
                if (listBeans != null && listBeans.size() > 0) {
                    // Before appending, each received item whose pid matches a key in the shared
                    // map takes that entry's ischeck flag, so selections made earlier survive
                    // reloads.
                    if (!DynamicProjectActivity.listBeans.isEmpty() && DynamicProjectActivity.listBeans.size() > 0) {
                        Log.i("Changdu", DynamicProjectActivity.listBeans.size() + "---------");
                        for (Map.Entry<Integer, DynamicProjectBean.ProductListBean> entry : DynamicProjectActivity.listBeans.entrySet()) {
                            for (int b = 0; b < data.getProductList().size(); b++) {
                                if (entry.getKey() == data.getProductList().get(b).getPid()) {
                                    data.getProductList().get(b).setischeck(entry.getValue().getischeck());
                                }
                            }
                        }
                    }
                    list.addAll(listBeans);
                }
                choiceAdapter.notifyDataSetChanged();
                // Only load-more needs this completion call; refresh completion is signalled in
                // onRefresh.
                if (page > 1) {
                    rv_data.loadMoreComplete();
                }
            }

            @Override
            public void onErrorListener() {
                // A failed load-more rolls page back so the next onLoadMore asks for the same page
                // again; the comparison skips the rollback if page has already moved on. Example:
                // field 3, request for page 3 fails, field becomes 2, next load-more asks for 3. A
                // first-page error changes nothing.
                if (page > 1) {
                    if (SearchResultActivity.this.page == page) {
                        SearchResultActivity.this.page = page - 1;
                    }
                    rv_data.loadMoreComplete();
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        page = 1;
        datas = "";
        getData(page, datas, platCode);
        // refreshComplete is called right after the request is issued, not from the callback.
        rv_data.refreshComplete();
    }

    @Override
    public void onLoadMore() {
        // page is increased before the request; datas holds the date from the last successful
        // response.
        getData(++page, datas, platCode);
    }

    @Override
    public void OnClick_result(String url) {
        // An item tap opens MainActivity with the item's url under linkUrl.
        Intent webintent = new Intent(SearchResultActivity.this, MainActivity.class);
        webintent.putExtra("linkUrl", url);
        startActivity(webintent);
    }

    /**
     * 查看已选商品
     */
    public void checkCount() {
        // Only entries whose ischeck is true are counted; unchecked entries kept in the map are
        // ignored. Example: 3 entries with 2 checked gives "已选2件商品".
        int a = 0;
        if (DynamicProjectActivity.listBeans != null && !DynamicProjectActivity.listBeans.isEmpty()) {
            for (Map.Entry<Integer, DynamicProjectBean.ProductListBean> entry : DynamicProjectActivity.listBeans.entrySet()) {
                if (entry.getValue().getischeck()) {
                    a++;
                }
            }
        }
        tv_choice.setText("已选" + a + "件商品");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static fields outlive the activity, so they are reset here; instance is cleared only
        // if it still points at this object, so a newer instance created before this one is
        // destroyed stays registered.
        choiceBean = null;
        selected = "";
        if (instance == this) {
            instance = null;
        }
    }
}
