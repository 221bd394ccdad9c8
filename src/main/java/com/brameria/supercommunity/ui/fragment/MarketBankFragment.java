/*
 * Lists soft-text articles for one platform code through apiManager.agortSoftList, with
 * pull-to-refresh and load-more paging, and turns row actions from the adapter into detail
 * navigation and like, collect and delete requests. The list and adapter are rebuilt and page 1 is
 * requested in every onResume; initView only sets up the recycler and hides the sort bar. The
 * page, totalRecord and date fields are shared by getData, onRefresh and onLoadMore. The like,
 * collect and delete calls only show toasts and do not change the local list.
 */
package com.brameria.supercommunity.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brameria.supercommunity.R;
import com.brameria.supercommunity.adapter.MarketBankAdapter;
import com.brameria.supercommunity.base.BaseFragment;
import com.brameria.supercommunity.base.BaseResponse;
import com.brameria.supercommunity.bean.MarketBankBean;
import com.brameria.supercommunity.listeners.OnSubscribeListener;
import com.brameria.supercommunity.ui.activity.DynamicDetailActivity;
import com.brameria.supercommunity.utils.ActivitySkipUtil;
import com.brameria.supercommunity.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MarketBankFragment extends BaseFragment implements XRecyclerView.LoadingListener, MarketBankAdapter.JieKou {
    private XRecyclerView xrv_market;
    private LinearLayout re_sort;//排序栏
    private LinearLayout lin_empty;
    List<MarketBankBean.SoftTextListBean> list;
    private MarketBankAdapter adapter;
    private int type;
    private String platCode;

    /**
     * Stores the type and platform code that every request from this fragment sends.
     */
    public MarketBankFragment(int type, String platCode) {
        this.type = type;
        this.platCode = platCode;
    }

    @Override
    public void initView(View view) {
        re_sort = (LinearLayout) view.findViewById(R.id.re_sort);
        xrv_market = (XRecyclerView) view.findViewById(R.id.xrv_market);
        lin_empty = (LinearLayout) view.findViewById(R.id.lin_empty);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(linearLayoutManager.VERTICAL);
        xrv_market.setLayoutManager(linearLayoutManager);
        xrv_market.setLoadingListener(this);
        re_sort.setVisibility(View.GONE);
    }

    @Override
    public int setContentView() {
        return R.layout.fragmentmarket;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so each return to this fragment requests page 1 and installs a new
        // list and adapter.
        onRefresh();
        list = new ArrayList<>();
        adapter = new MarketBankAdapter(list, getContext());
        xrv_market.setAdapter(adapter);
        adapter.OnItem(this);
    }

    private int page = 1;
    /**
     * Total count from the last successful response; onLoadMore compares it with the list size to
     * decide whether more pages exist.
     */
    private int totalRecord;
    /**
     * Date string from the last response, sent with the next page request.
     */
    private String data = null;

    /**
     * Requests one page. A totalRecord above zero shows the list on page 1 and adds the page's
     * items, clearing first on page 1; a later page is skipped once the list already holds
     * totalRecord items. A totalRecord of zero on page 1 shows the empty view; on later pages
     * nothing visible changes.
     */
    public void getData(int pageIndex, String date) {
        apiManager.agortSoftList(type, platCode, pageIndex, "", date, new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                MarketBankBean marketBankBean = (MarketBankBean) response.data;
                data = marketBankBean.getDate();
                List<MarketBankBean.SoftTextListBean> softTextListBeans = marketBankBean.getSoftTextList();
                totalRecord = marketBankBean.getTotalRecord();
                if (totalRecord > 0) {
                    if (pageIndex == 1) {
                        xrv_market.setVisibility(View.VISIBLE);
                        lin_empty.setVisibility(View.GONE);
                    }
                    // E.g. totalRecord 25 with 20 rows shown: page 2 brings 5, they are appended,
                    // and the next onLoadMore finds 25 equal to 25 and sends no request.
                    if ((totalRecord != list.size() || pageIndex == 1) && softTextListBeans != null && softTextListBeans.size() > 0) {
                        if (pageIndex == 1) {
                            list.clear();
                        }
                        Log.i("azxsdcfv", "size的值=====》" + softTextListBeans.size());
                        list.addAll(softTextListBeans);
                    }
                } else {
                    if (totalRecord == 0 && pageIndex == 1) {
                        xrv_market.setVisibility(View.GONE);
                        lin_empty.setVisibility(View.VISIBLE);
                    }
                }
                Log.i("azxsdcfv", "size的值===adapter.notify==》" + (softTextListBeans == null ? 0 : softTextListBeans.size()));
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onErrorListener() {
                // Undoes the increment from onLoadMore only when page still equals the failed
                // index, so the next load-more retries the same page.
                if (pageIndex > 1 && page == pageIndex) {
                    page--;
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        page = 1;
        getData(1, "");
        xrv_market.refreshComplete();
    }

    @Override
    public void onLoadMore() {
        // When every record is already loaded no request is sent, but the footer is still
        // completed so its indicator stops.
        if (totalRecord == list.size()) {
            xrv_market.loadMoreComplete();
        } else {
            getData(++page, data);
            xrv_market.loadMoreComplete();
        }
    }

    /**
     * Opens the detail screen with the platform code and the row's stId and expertId in a Bundle;
     * position indexes list directly.
     */
    @Override
    public void OnClick(int position) {
        Bundle bundle = new Bundle();
        bundle.putString("platCode", platCode);
        bundle.putInt("stId", list.get(position).getStId());
        bundle.putInt("expertId", list.get(position).getExpertId());
        ActivitySkipUtil.skip(getContext(), DynamicDetailActivity.class, bundle);
    }

    @Override
    public void onClickLike(int position) {
        // isLike 0 sends a like request and any other value an unlike request; the row's isLike
        // field is not changed in this method.
        if (list.get(position).getIsLike() == 0) {
            likeSoft(list.get(position).getStId(), platCode);
        } else {
            deleteLikeSoft(list.get(position).getStId(), platCode);
        }
    }

    @Override
    public void OnClick_oper(int position, boolean collect) {
        int stId = list.get(position).getStId();
        // collect false saves the item and true deletes it; the flag comes from the adapter, not
        // from the row data.
        if (!collect) {
            saveCheckSoft(stId, platCode);
        } else {
            delSoft(stId, platCode);
        }

    }

    public void delSoft(int stId, String platCode) {
        apiManager.delSoftText(stId, platCode, new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                // "000000" gets the confirmation toast; any other code shows the server's message.
                if (response.errorCode.equals("000000")) {
                    ToastUtils.showShort("已删除~");
                } else {
                    ToastUtils.showShort(response.msg);
                }
            }

            // Failures show nothing here, while likeSoft and deleteLikeSoft toast a network error.
            @Override
            public void onErrorListener() {

            }
        });
    }

    public void saveCheckSoft(int stId, String platCode) {
        apiManager.saveCheckSoft(stId, platCode, new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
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
