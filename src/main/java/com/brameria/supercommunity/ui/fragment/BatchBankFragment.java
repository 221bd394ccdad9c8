/*
 * Shows one status tab of a paged product-management list and runs batch actions on the products
 * the user ticks. The constructor's status picks both the list that is requested and the batch
 * buttons initView shows. onRefresh and onLoadMore page through productMangeList results into a
 * list shared with BatchAdapter. Sort taps change sortType and sortStyle, update the arrow icons
 * in refreshUI and reload page one. Batch buttons collect the ticked pids, ask for confirmation in
 * removePop, then call one API method, and a successful shelving, review or delete call reloads
 * from page one.
 */
package com.brameria.supercommunity.ui.fragment;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brameria.supercommunity.R;
import com.brameria.supercommunity.adapter.BatchAdapter;
import com.brameria.supercommunity.base.BaseFragment;
import com.brameria.supercommunity.base.BaseResponse;
import com.brameria.supercommunity.bean.ProduceManageBean;
import com.brameria.supercommunity.bean.ProductCheckErrorBean;
import com.brameria.supercommunity.listeners.OnSubscribeListener;
import com.brameria.supercommunity.ui.activity.ProduceBatchActivity;
import com.brameria.supercommunity.utils.SpUtil;
import com.brameria.supercommunity.utils.ToastUtils;
import com.brameria.supercommunity.widget.CustomPopWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own load listener, click listener and adapter callback (JieKou), so item tick taps
 * in BatchAdapter come back through OnClick_check.
 */
public class BatchBankFragment extends BaseFragment implements XRecyclerView.LoadingListener, View.OnClickListener, BatchAdapter.JieKou {

    private XRecyclerView xrv_market;

    /**
     * The same instance is handed to BatchAdapter in initView; the code changes it in place and
     * then calls notifyDataSetChanged, so assigning a new list here would leave the adapter
     * showing the old one.
     */
    List<ProduceManageBean.ListBean> list;
    private BatchAdapter adapter;
    RelativeLayout re_oper;

    /**
     * Tab status, sent as the type of every list request; initView and onClick use the values 0 to
     * 4 to choose the visible batch buttons and the action code passed to removePop.
     */
    private int status = 1;
    private int page = 1;
    /**
     * Date value from the most recent list response; onRefresh sends an empty string instead, and
     * onLoadMore sends this value along with the next page number.
     */
    private String data = null;
    /**
     * Total count reported by the last list response; onLoadMore stops asking for pages once
     * list.size() equals it.
     */
    private int totalRecord;
    private ImageView iv_checkall;
    private CustomPopWindow mPopWindow;

    private TextView tv_batch, tv_batchdel, tv_default, tv_addtime, tv_salenum;
    private ImageView iv_addtime, iv_salenum, iv_stock;
    private String platCode;
    String searchValue = "";

    /**
     * status selects the tab, and searchValue is sent unchanged with every list request this
     * fragment makes.
     */
    public BatchBankFragment(int status, String searchValue, int sellType) {
        this.status = status;
        this.searchValue = searchValue;
        this.sellType = sellType;
    }

    /**
     * Select-all toggle state; onRefresh sets it back to false and restores the unchecked icon.
     */
    boolean isCheckAll = false;

    @Override
    public int setContentView() {
        return R.layout.fragmentbatch;
    }

    private int sortType = 1; //1默认2最新3销量4库存
    private int sortStyle = 0;//0降序 1升序

    /**
     * Stored from the constructor; the list requests in onRefresh and onLoadMore pass
     * ProduceBatchActivity.sellType instead of this field.
     */
    private int sellType = -1;

    @Override
    public void initView(View view) {

        xrv_market = (XRecyclerView) view.findViewById(R.id.xrv_market);
        iv_checkall = (ImageView) view.findViewById(R.id.iv_checkall);
        tv_batch = (TextView) view.findViewById(R.id.tv_batch);
        tv_batchdel = (TextView) view.findViewById(R.id.tv_batchdel);
        re_oper = (RelativeLayout) view.findViewById(R.id.re_oper);
        iv_addtime = view.findViewById(R.id.iv_addtime);
        tv_addtime = view.findViewById(R.id.tv_addtime);
        iv_salenum = view.findViewById(R.id.iv_salenum);
        tv_salenum = view.findViewById(R.id.tv_salenum);
        iv_stock = view.findViewById(R.id.iv_stock);
        tv_default = view.findViewById(R.id.tv_default);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);//设置Recyclerview 的滚动方向
        xrv_market.setLayoutManager(layoutManager);
        xrv_market.setLoadingListener(this);
        // With pull-to-refresh off, onRefresh runs only when code calls it: from initView, on
        // becoming visible, after a sort change and after a successful batch call.
        xrv_market.setPullRefreshEnabled(false);
        iv_checkall.setOnClickListener(this);
        tv_batch.setOnClickListener(this);
        tv_batchdel.setOnClickListener(this);
        iv_addtime.setOnClickListener(this);
        tv_addtime.setOnClickListener(this);
        iv_salenum.setOnClickListener(this);
        tv_salenum.setOnClickListener(this);
        iv_stock.setOnClickListener(this);
        tv_default.setOnClickListener(this);


        // The user type is passed to the adapter, and for status 3 it decides whether the approve
        // button appears.
        int type = SpUtil.getInstance(getContext()).getUserInfo().getUser().getType();
        Log.i("AZSXDCFV", "Fragment获得的status:" + status);

        // Resets select-all and requests page one with the current sort; the response is written
        // into list, which is created on the next lines.
        onRefresh();
        list = new ArrayList<>();
        adapter = new BatchAdapter(list, getContext(), status, type);
        xrv_market.setAdapter(adapter);
        adapter.OnItem(this);
        // Statuses 1 and 0 show the shelving button and delete, 2 shows delete only, 3 shows
        // approve only when the user type is 2 and hides the whole bar otherwise, and 4 shows
        // submit only. Each label matches the action code onClick sends to removePop for tv_batch.
        if (status == 1) {
            tv_batch.setText("批量下架");
            re_oper.setVisibility(View.VISIBLE);
            tv_batch.setVisibility(View.VISIBLE);
            tv_batchdel.setVisibility(View.VISIBLE);

        } else if (status == 0) {
            tv_batch.setText("批量上架");
            re_oper.setVisibility(View.VISIBLE);
            tv_batch.setVisibility(View.VISIBLE);
            tv_batchdel.setVisibility(View.VISIBLE);
        } else if (status == 2) {
            re_oper.setVisibility(View.VISIBLE);
            tv_batch.setVisibility(View.GONE);
            tv_batchdel.setVisibility(View.VISIBLE);
        } else if (status == 3) {
            if (type == 2) {
                tv_batch.setText("批量通过");
                re_oper.setVisibility(View.VISIBLE);
                tv_batch.setVisibility(View.VISIBLE);
                tv_batchdel.setVisibility(View.GONE);
            } else {
                re_oper.setVisibility(View.GONE);
            }
        } else if (status == 4) {
            tv_batch.setText("批量提审");
            re_oper.setVisibility(View.VISIBLE);
            tv_batch.setVisibility(View.VISIBLE);
            tv_batchdel.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Refreshes each time the fragment is reported visible, but only once the base class's
        // apiManager exists, because every request goes through it.
        if (isVisibleToUser) {
            if (apiManager != null) {
                onRefresh();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The sort cases update the two fields before calling refreshUI, because the request
        // started there reads the fields and ignores refreshUI's arguments.
        switch (v.getId()) {
            case R.id.tv_default:
                sortType = 1;
                sortStyle = 0;
                refreshUI(sortType, sortStyle);
                break;
            case R.id.tv_addtime:
            case R.id.iv_addtime:
                sortType = 2;
                // One sortStyle is shared by the time, sales and stock columns and flips on every
                // tap, even when the column changes. For example, default (1,0), then a time tap
                // gives (2,1), ascending, and a following sales tap gives (3,0), descending.
                if (sortStyle == 0) {
                    sortStyle = 1;
                } else if (sortStyle == 1) {
                    sortStyle = 0;
                }
                refreshUI(sortType, sortStyle);
                break;
            case R.id.tv_salenum:
            case R.id.iv_salenum:
                sortType = 3;
                if (sortStyle == 0) {
                    sortStyle = 1;
                } else if (sortStyle == 1) {
                    sortStyle = 0;
                }
                refreshUI(sortType, sortStyle);
                break;
            case R.id.iv_stock:
                sortType = 4;
                if (sortStyle == 0) {
                    sortStyle = 1;
                } else if (sortStyle == 1) {
                    sortStyle = 0;
                }
                refreshUI(sortType, sortStyle);
                break;
            // Sets every loaded item's check flag to the opposite of the current select-all state,
            // swaps the icon, then flips isCheckAll. Items loaded later by onLoadMore keep
            // whatever flag they arrive with.
            case R.id.iv_checkall:
                if (isCheckAll) {
                    iv_checkall.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_cricle_nomal));
                    for (int i = 0; i < list.size(); i++) {
                        ProduceManageBean.ListBean listBean = list.get(i);
                        listBean.setCheck(false);
                        list.set(i, listBean);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    iv_checkall.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_selectblue));
                    for (int i = 0; i < list.size(); i++) {
                        ProduceManageBean.ListBean listBean = list.get(i);
                        listBean.setCheck(true);
                        list.set(i, listBean);
                    }
                    adapter.notifyDataSetChanged();
                }
                isCheckAll = !isCheckAll;
                break;
            // Gathers the pids of ticked items and maps the tab to an action code: status 1 goes
            // to 2 (off shelf), 0 to 1 (on shelf), 3 to 5 (approve) and 4 to 4 (submit). Status 2
            // has no mapping, and its button is hidden in initView.
            case R.id.tv_batch:
                List<Integer> pidlist = new ArrayList<>();
                for (ProduceManageBean.ListBean listBean : list) {
                    if (listBean.isCheck()) {
                        pidlist.add(listBean.getPid());
                    }
                }
                if (pidlist.size() > 0) {
                    // Turns the Integer list into a fastjson JSONArray by serialising and parsing
                    // it again, so [12, 15] becomes a JSONArray holding 12 and 15, the type the
                    // API methods take.
                    JSONArray pidlist2 = JSONObject.parseArray(JSONObject.toJSONString(pidlist));
                    if (status == 1) {
                        removePop(2, pidlist2);
                    } else if (status == 0) {
                        removePop(1, pidlist2);
                    } else if (status == 3) {
                        removePop(5, pidlist2);
                    } else if (status == 4) {
                        removePop(4, pidlist2);
                    }
                } else {
                    // An empty selection opens no dialog and sends no request; only this toast
                    // appears.
                    ToastUtils.showShort("未选中商品~");
                }
                break;
            default:
                break;
            // Delete uses the same tick collection on every tab and always sends action code 3,
            // whatever the status.
            case R.id.tv_batchdel:
                List<Integer> pidlist2 = new ArrayList<>();
                for (ProduceManageBean.ListBean listBean : list) {
                    if (listBean.isCheck()) {
                        pidlist2.add(listBean.getPid());
                    }
                }
                if (pidlist2.size() > 0) {
                    JSONArray pidlist3 = JSONObject.parseArray(JSONObject.toJSONString(pidlist2));
                    removePop(3, pidlist3);
                } else {
                    ToastUtils.showShort("未选中商品~");
                }
        }
    }

    /**
     * Only chooses arrow icons: a pair shows a down arrow for style 0 or an up arrow for style 1
     * on the sorted column and resets the others. (1,0) resets all three, and any other pair
     * leaves the icons as they are. The final onRefresh reloads page one.
     */
    public void refreshUI(int sortType, int sortStyle) {
        if (sortType == 2 && sortStyle == 0) {
            iv_addtime.setImageDrawable(getResources().getDrawable(R.drawable.ic_sortdown));
            iv_salenum.setImageDrawable(getResources().getDrawable(R.drawable.ic_sortnormal));
            iv_stock.setImageDrawable(getResources().getDrawable(R.drawable.ic_sortnormal));
        } else if (sortType == 2 && sortStyle == 1) {
            iv_addtime.setImageDrawable(getResources().getDrawable(R.drawable.ic_sortup));
            iv_salenum.setImageDrawable(getResources().getDrawable(R.drawable.ic_sortnormal));
            iv_stock.setImageDrawable(getResources().getDrawable(R.drawable.ic_sortnormal));
        } else if (sortType == 3 && sortStyle == 0) {
            iv_addtime.setImageDrawable(getResources().getDrawable(R.drawable.ic_sortnormal));
            iv_salenum.setImageDrawable(getResources().getDrawable(R.drawable.ic_sortdown));
            iv_stock.setImageDrawable(getResources().getDrawable(R.drawable.ic_sortnormal));
        } else if (sortType == 3 && sortStyle == 1) {
            iv_addtime.setImageDrawable(getResources().getDrawable(R.drawable.ic_sortnormal));
            iv_salenum.setImageDrawable(getResources().getDrawable(R.drawable.ic_sortup));
            iv_stock.setImageDrawable(getResources().getDrawable(R.drawable.ic_sortnormal));
        } else if (sortType == 4 && sortStyle == 0) {
            iv_addtime.setImageDrawable(getResources().getDrawable(R.drawable.ic_sortnormal));
            iv_salenum.setImageDrawable(getResources().getDrawable(R.drawable.ic_sortnormal));
            iv_stock.setImageDrawable(getResources().getDrawable(R.drawable.ic_sortdown));
        } else if (sortType == 4 && sortStyle == 1) {
            iv_addtime.setImageDrawable(getResources().getDrawable(R.drawable.ic_sortnormal));
            iv_salenum.setImageDrawable(getResources().getDrawable(R.drawable.ic_sortnormal));
            iv_stock.setImageDrawable(getResources().getDrawable(R.drawable.ic_sortup));
        } else if (sortType == 1 && sortStyle == 0) {
            iv_addtime.setImageDrawable(getResources().getDrawable(R.drawable.ic_sortnormal));
            iv_salenum.setImageDrawable(getResources().getDrawable(R.drawable.ic_sortnormal));
            iv_stock.setImageDrawable(getResources().getDrawable(R.drawable.ic_sortnormal));
        }
        onRefresh();

    }

    /**
     * type is the action code chosen in onClick. It sets the question text and, on the positive
     * button, picks the request: 1 on shelf, 2 off shelf, 3 delete, 4 submit for review and 5
     * approve.
     */
    public void removePop(int type, JSONArray pidlist2) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View view = View.inflate(getContext(), R.layout.pop_address, null);
        TextView tv_content = view.findViewById(R.id.tv_content);
        if (type == 1) {
            tv_content.setText("确定要上架选中的商品吗？上架后用户将可正常交易。");
        } else if (type == 2) {
            tv_content.setText("确定要下架选中的商品吗？上架后用户将不可见。");
        } else if (type == 3) {
            tv_content.setText("确定要删除选中的商品吗？删除后将不可恢复。");
        } else if (type == 4) {
            tv_content.setText("确定要提审选中的商品吗？");
        } else if (type == 5) {
            tv_content.setText("确定要通过选中的商品吗？");
        }
        TextView btn_negative = view.findViewById(R.id.btn_negative);
        TextView btn_positive = view.findViewById(R.id.btn_positive);
        builder.setView(view).create();
        // show() creates and displays the dialog; the click listeners below close over this
        // instance so that either button can dismiss it.
        AlertDialog show = builder.show();
        btn_negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show.dismiss();
            }
        });
        btn_positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On shelf goes first through checkErrorInfo, while off shelf calls batchPutAway
                // directly with flag 0. Submit and approve share commitCheckProduct, with 0 and 1
                // as the second argument.
                if (type == 3) {
                    batchDelete(pidlist2);
                } else if (type == 1) {
                    checkErrorInfo(pidlist2);

                } else if (type == 2) {
                    batchPutAway(pidlist2, 0);
                } else if (type == 4) {
                    commitCheckProduct(pidlist2, 0);
                } else if (type == 5) {
                    commitCheckProduct(pidlist2, 1);
                }
                show.dismiss();
            }
        });
    }

    /**
     * Sends the pids with the given status value and shows the server message either way. Only the
     * success code triggers onRefresh, and a failed request is ignored.
     */
    public void commitCheckProduct(JSONArray pidlist, int checkStstus) {
        apiManager.commitCheckProduct(pidlist, checkStstus, new OnSubscribeListener<BaseResponse>() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                if (response.errorCode.equals("000000")) {
                    ToastUtils.showShort(response.msg);
                    onRefresh();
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
     * Shows the server's error message, and confirming it still sends the on-shelf request with
     * flag 1. Cancelling closes the dialog and sends nothing.
     */
    public void checkErrorPop(JSONArray pidlist, String errorMessage) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View view = View.inflate(getContext(), R.layout.pop_address, null);
        TextView tv_content = view.findViewById(R.id.tv_content);
        tv_content.setText(errorMessage);
        TextView btn_negative = view.findViewById(R.id.btn_negative);
        TextView btn_positive = view.findViewById(R.id.btn_positive);
        builder.setView(view).create();
        AlertDialog show = builder.show();
        btn_negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show.dismiss();
            }
        });
        btn_positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                batchPutAway(pidlist, 1);
                show.dismiss();
            }
        });
    }

    /**
     * Asks the server to check the selected products before putting them on shelf. When
     * errorStatus is 1, the user must confirm the returned message in checkErrorPop; any other
     * value sends batchPutAway with flag 1 at once. A non-success code only shows a toast.
     */
    public void checkErrorInfo(JSONArray pidlist) {
        apiManager.productCheckErrorInfo(pidlist, new OnSubscribeListener<ProductCheckErrorBean>() {
            @Override
            public void onSucceedListener(BaseResponse<ProductCheckErrorBean> response) {
                if (response.errorCode.equals("000000")) {
                    ProductCheckErrorBean data = response.data;
                    if (data.getErrorStatus() == 1) {
                        checkErrorPop(pidlist, data.getErrorMsg());
                    } else {
                        batchPutAway(pidlist, 1);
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
     * Flag 1 is sent on the on-shelf path and 0 on the off-shelf path. On the success code the
     * list reloads from page one.
     */
    public void batchPutAway(JSONArray pidlist, int checkFlag) {
        apiManager.batchPutaway(pidlist, checkFlag, new OnSubscribeListener<BaseResponse>() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                if (response.errorCode.equals("000000")) {
                    ToastUtils.showShort(response.msg);
                    onRefresh();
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
     * With the success code, a message other than the exact success text is shown in a dialog that
     * needs an OK tap, and the exact text only gets a toast. The list reloads in both cases; any
     * other code only shows a toast.
     */
    public void batchDelete(JSONArray pidlist) {
        apiManager.batchDelete(pidlist, new OnSubscribeListener<BaseResponse>() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                if (response.errorCode.equals("000000")) {
                    if (!response.msg.equals("删除成功")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        View view = View.inflate(getContext(), R.layout.pop_delkonw, null);
                        TextView tv_delknow = view.findViewById(R.id.tv_delknow);
                        TextView tv_ok = view.findViewById(R.id.tv_ok);
                        tv_delknow.setText(response.msg);
                        builder.setView(view).create();
                        AlertDialog show = builder.show();
                        tv_ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                show.dismiss();
                            }
                        });
                    } else {
                        ToastUtils.showShort(response.msg);
                    }
                    onRefresh();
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
     * The sort comes from the fields sortType and sortStyle, while type, search, date, page and
     * sellType come from the arguments. The callbacks test the field page, not the argument.
     */
    public void getData(int type, String searchValue, String date, int page, int sellType) {
        apiManager.productMangeList(type, searchValue, date, page, sortType, sortStyle, sellType, new OnSubscribeListener<ProduceManageBean>() {

            @Override
            public void onSucceedListener(BaseResponse<ProduceManageBean> response) {
                ProduceManageBean produceManageBean = response.data;
                // Kept for the next onLoadMore, so each page request carries the date value
                // returned by the previous one.
                data = produceManageBean.getDate();
                List<ProduceManageBean.ListBean> list1 = produceManageBean.getList();
                totalRecord = produceManageBean.getTotalRecord();
                // With a positive total, page one makes the list visible. A later page is appended
                // only while list is short of the total, and page one clears old rows only when
                // the new page is non-empty. For example, with a total of 25 and 20 rows loaded,
                // page 2 appends; with 25 rows loaded, a later page adds nothing.
                if (totalRecord > 0) {
                    if (BatchBankFragment.this.page == 1) {
                        xrv_market.setVisibility(View.VISIBLE);
                    }
                    if ((totalRecord == list.size()) && BatchBankFragment.this.page != 1) {

                    } else {
                        if (list1 != null && list1.size() > 0) {
                            if (BatchBankFragment.this.page == 1) {
                                list.clear();
                            }
                            list.addAll(list1);
                        }
                    }
                } else if (totalRecord == 0 && BatchBankFragment.this.page == 1) {
                    list.clear();
                    xrv_market.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
                xrv_market.loadMoreComplete();
            }

            @Override
            public void onErrorListener() {
                // Rolls back the increment made in onLoadMore so that the next load-more asks for
                // the same page again; page one is never reduced.
                if (BatchBankFragment.this.page > 1) {
                    BatchBankFragment.this.page--;
                }
                xrv_market.loadMoreComplete();
            }
        });
    }

    @Override
    public void onRefresh() {
        isCheckAll = false;
        iv_checkall.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ic_cricle_nomal));
        page = 1;
        getData(status, searchValue, "", page, ProduceBatchActivity.sellType);
        // refreshComplete is called right after the request starts, not when the response arrives.
        xrv_market.refreshComplete();
    }

    @Override
    public void onLoadMore() {
        if ((totalRecord == list.size())) {
            xrv_market.loadMoreComplete();
        } else {
            page++;
            getData(status, searchValue, data, page, ProduceBatchActivity.sellType);
        }
    }

    @Override
    public void OnClick_check(int position, ProduceManageBean.ListBean listBean) {
        ProduceManageBean.ListBean bean = list.get(position);
        if (bean.isCheck()) {
            bean.setCheck(false);
        } else {
            bean.setCheck(true);
        }
        list.set(position, bean);
    }

}
