/*
 * Shows a pageable, sortable list of products loaded through apiManager.productList, with
 * pull-to-refresh and load-more driven by the XRecyclerView listener. The page counter, the date
 * string from the last response and the current sort type are shared fields. onRefresh resets page
 * to 1 and the date to empty, onLoadMore raises page and sends the last date, and tapping a sort
 * icon changes sortType, redraws the icons and reloads from page 1. Before each page is added,
 * check states from DynamicProjectActivity.listBeans are copied onto items with a matching pid.
 * Type 1 shows the sort bar; other types show a split line instead.
 */
package com.brameria.supercommunity.ui.fragment;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brameria.supercommunity.R;
import com.brameria.supercommunity.adapter.DynamicProjectAdapter;
import com.brameria.supercommunity.base.BaseFragment;
import com.brameria.supercommunity.base.BaseResponse;
import com.brameria.supercommunity.bean.DynamicProjectBean;
import com.brameria.supercommunity.listeners.OnSubscribeListener;
import com.brameria.supercommunity.ui.activity.DynamicProjectActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DynamicBankFragment extends BaseFragment implements XRecyclerView.LoadingListener, View.OnClickListener, DynamicProjectAdapter.JieKou {
    /**
     * Next page to request: onRefresh resets it to 1, onLoadMore raises it before sending, and a
     * failed request may lower it again.
     */
    int page = 1;
    private XRecyclerView rv_data;//数据列表
    DynamicProjectAdapter choiceAdapter;//项目动态适配器
    List<DynamicProjectBean.ProductListBean> list;
    private RelativeLayout re_empty;//缺省图
    private RelativeLayout re_sort;//排序栏
    private TextView tv_income;//收益率/年化
    private TextView tv_postTime;//最新投产项目
    private TextView tv_saleNum;//最多认购项目
    private ImageView iv_income;//收益率/年化
    private ImageView iv_postTime;//发售时间
    private ImageView iv_saleNum;//发售规模
    private View splitview;
    public DynamicBankFragment instance;
    int type;
    /**
     * Passed to the adapter when it is built, and again each time the fragment becomes visible to
     * the user.
     */
    Map<String, DynamicProjectBean.ProductListBean> beanMap;
    String search1;//筛选条件
    private String tranPlatCode;

    /**
     * Stores the list type, filter, selection map and platform code; none of them is used until
     * initView builds the views and starts the first load.
     */
    public DynamicBankFragment(int type, String search1, Map<String, DynamicProjectBean.ProductListBean> beanMap, String tranPlatCode) {
        this.type = type;
        this.beanMap = beanMap;
        this.search1 = search1;
        this.tranPlatCode = tranPlatCode;
    }

    @Override
    public void initView(View view) {
        instance = this;
        rv_data = (XRecyclerView) view.findViewById(R.id.rv_dynamicdata);
        re_empty = (RelativeLayout) view.findViewById(R.id.re_empty);
        re_sort = (RelativeLayout) view.findViewById(R.id.re_sort);
        splitview = view.findViewById(R.id.splitview);
        tv_income = (TextView) view.findViewById(R.id.tv_income);
        tv_postTime = (TextView) view.findViewById(R.id.tv_postTime);
        tv_saleNum = (TextView) view.findViewById(R.id.tv_saleNum);
        iv_income = (ImageView) view.findViewById(R.id.iv_income);
        iv_postTime = (ImageView) view.findViewById(R.id.iv_postTime);
        iv_saleNum = (ImageView) view.findViewById(R.id.iv_saleNum);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(linearLayoutManager.VERTICAL);
        rv_data.setLayoutManager(linearLayoutManager);
        rv_data.setLoadingListener(this);
        // Starts the first load with page 1 and an empty date.
        onRefresh();
        list = new ArrayList<>();
        choiceAdapter = new DynamicProjectAdapter(list, getContext(), type, beanMap);
        rv_data.setAdapter(choiceAdapter);
        choiceAdapter.OnItem(this);
        // Type 1 gets the sort bar with its three sort icons; any other type hides it and shows
        // the split line instead.
        if (type == 1) {
            re_sort.setVisibility(View.VISIBLE);
            splitview.setVisibility(View.GONE);
        } else {
            re_sort.setVisibility(View.GONE);
            splitview.setVisibility(View.VISIBLE);
        }
        iv_income.setOnClickListener(this);
        iv_postTime.setOnClickListener(this);
        iv_saleNum.setOnClickListener(this);
    }

    @Override
    public int setContentView() {
        return R.layout.dynamicfragment_layout;
    }

    /**
     * Date string from the last successful response; onLoadMore sends it with the next page
     * request, and onRefresh clears it to an empty string.
     */
    String datas = null;

    /**
     * Requests one page with the current type, filter and sortType; on success page 1 replaces the
     * list contents and any later page appends. On failure the counter is rolled back only if it
     * still equals the failed page, e.g. loading page 3 fails while page is 3, page becomes 2, and
     * the next load-more asks for 3 again.
     */
    public void getData(int page, String date, String platCode) {
        apiManager.productList(page, type, search1, sortType, date, platCode, new OnSubscribeListener() {
            private List<DynamicProjectBean.ProductListBean> listBeans;//获取到的列表数据

            @Override
            public void onSucceedListener(BaseResponse response) {
                DynamicProjectBean bean = (DynamicProjectBean) response.data;
                datas = bean.getDate();
                listBeans = bean.getProductList();
                // Only page 1 chooses between list and empty view, so an empty later page leaves
                // the rows and their visibility as they were.
                if (page == 1) {
                    list.clear();
                    if (listBeans == null || listBeans.size() <= 0) {//等于空
                        rv_data.setVisibility(View.GONE);
                        re_empty.setVisibility(View.VISIBLE);
                    } else {
                        rv_data.setVisibility(View.VISIBLE);
                        re_empty.setVisibility(View.GONE);

                    }
                }
                if (listBeans != null && listBeans.size() > 0) {
                    //将map中保存的数据状态同步到本次请求的数据中去
                    if (!DynamicProjectActivity.listBeans.isEmpty() && DynamicProjectActivity.listBeans.size() > 0) {
                        Log.i("Changdu", DynamicProjectActivity.listBeans.size() + "---------");
                        for (Map.Entry<Integer, DynamicProjectBean.ProductListBean> entry : DynamicProjectActivity.listBeans.entrySet()) {
                            for (int index = 0; index < bean.getProductList().size(); index++) {
                                if (entry.getKey() == bean.getProductList().get(index).getPid()) {
                                    bean.getProductList().get(index).setischeck(entry.getValue().getischeck());
                                }
                            }
                        }
                    }
                    list.addAll(listBeans);
                }
                // Called even when nothing was added, so a cleared first page is redrawn empty.
                choiceAdapter.notifyDataSetChanged();
            }

            @Override
            public void onErrorListener() {
                if (page > 1 && DynamicBankFragment.this.page == page) {
                    DynamicBankFragment.this.page--;
                }
            }
        });
    }

    /**
     * 刷新适配器
     */
    public void onRefreshAdapter() {
        // Returns early when nothing is shown or the shared map is null. Otherwise each map entry
        // is compared by pid with every row, and each match takes the stored ischeck and gets a
        // partial item update with the payload "sss" instead of a full rebind.
        if (list == null || list.isEmpty() || list.size() <= 0 || DynamicProjectActivity.listBeans == null)
            return;
        for (Map.Entry<Integer, DynamicProjectBean.ProductListBean> entry : DynamicProjectActivity.listBeans.entrySet()) {
            for (int index = 0; index < list.size(); index++) {
                if (entry.getKey() == list.get(index).getPid()) {
                    list.get(index).setischeck(entry.getValue().getischeck());
                    if (choiceAdapter != null) {
                        choiceAdapter.notifyItemChanged(index, "sss");
                    }
                }
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hands beanMap to the adapter again each time the page becomes visible, but only once
        // initView has created the adapter.
        if (isVisibleToUser) {
            if (choiceAdapter != null)
                choiceAdapter.setData(beanMap);
        }
    }

    /**
     * -1 means no sort chosen yet and is sent as is. In refreshUI odd values show the down arrow
     * and even values the up arrow on their column.
     */
    private int sortType = -1;//排序类型:1、2为收益，3、4为发售时间，5、6为发售规模

    /**
     * 刷新界面
     */
    public void refreshUI(int sortType) {
        Log.i("changeSortType", "值为：" + sortType);
        // Exactly one icon gets a direction arrow and the other two go back to the neutral icon; a
        // value outside 1 to 6 leaves all icons as they are but still reloads.
        if (sortType == 1) {
            iv_income.setImageDrawable(getResources().getDrawable(R.drawable.ic_sortdown));


            iv_postTime.setImageDrawable(getResources().getDrawable(R.drawable.ic_sortnormal));


            iv_saleNum.setImageDrawable(getResources().getDrawable(R.drawable.ic_sortnormal));


        } else if (sortType == 2) {

            iv_income.setImageDrawable(getResources().getDrawable(R.drawable.ic_sortup));


            iv_postTime.setImageDrawable(getResources().getDrawable(R.drawable.ic_sortnormal));


            iv_saleNum.setImageDrawable(getResources().getDrawable(R.drawable.ic_sortnormal));

        } else if (sortType == 3) {

            iv_income.setImageDrawable(getResources().getDrawable(R.drawable.ic_sortnormal));


            iv_postTime.setImageDrawable(getResources().getDrawable(R.drawable.ic_sortdown));

            iv_saleNum.setImageDrawable(getResources().getDrawable(R.drawable.ic_sortnormal));

        } else if (sortType == 4) {

            iv_income.setImageDrawable(getResources().getDrawable(R.drawable.ic_sortnormal));


            iv_postTime.setImageDrawable(getResources().getDrawable(R.drawable.ic_sortup));

            iv_saleNum.setImageDrawable(getResources().getDrawable(R.drawable.ic_sortnormal));

        } else if (sortType == 5) {

            iv_income.setImageDrawable(getResources().getDrawable(R.drawable.ic_sortnormal));


            iv_postTime.setImageDrawable(getResources().getDrawable(R.drawable.ic_sortnormal));

            iv_saleNum.setImageDrawable(getResources().getDrawable(R.drawable.ic_sortdown));
        } else if (sortType == 6) {

            iv_income.setImageDrawable(getResources().getDrawable(R.drawable.ic_sortnormal));


            iv_postTime.setImageDrawable(getResources().getDrawable(R.drawable.ic_sortnormal));

            iv_saleNum.setImageDrawable(getResources().getDrawable(R.drawable.ic_sortup));
        }
        // Reloads from page 1 in the new order; getData reads the sortType field, which onClick
        // has already set before calling here.
        onRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void OnClick(String s) {

    }

    @Override
    public void onRefresh() {
        // Resets paging state before asking for page 1, so the next onLoadMore asks for page 2
        // with the date from this response.
        page = 1;
        datas = "";
        getData(1, "", tranPlatCode);
        // The refresh indicator is stopped as soon as getData returns, not from the response
        // callback.
        rv_data.refreshComplete();
    }

    @Override
    public void onLoadMore() {
        // The pre-increment makes the request ask for the next page; onErrorListener lowers page
        // again if this request fails.
        getData(++page, datas, tranPlatCode);
        rv_data.loadMoreComplete();
    }

    @Override
    public void onClick(View view) {
        // Each icon toggles its own pair: a second tap on the same column flips between its two
        // values, while coming from another column or from -1 starts at the even value. E.g.
        // sortType 3, then tap income: 3 is neither 1 nor 2, so sortType becomes 2.
        switch (view.getId()) {
            case R.id.iv_income:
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
            default:
                break;
        }
    }
}
