/*
 * Shows one month's bills for one transaction type, with expense and income totals. The user
 * changes the month through a bottom year/month picker and the type through a bottom popup grid.
 * Both selections live in the fields checkDate and transactionType. Each change ends in onRefresh,
 * which calls billDeatilList with them, and its success callback replaces the adapter data, the
 * totals line and the month label. The type list is fetched on the first title tap, gets an "all"
 * entry with id -1 put in front, and is cached in typeList for later popups. Tapping a bill opens
 * BillDetailActivity with the bill id under the key "id".
 */
package com.brameria.supercommunity.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brameria.supercommunity.R;
import com.brameria.supercommunity.adapter.BillAdapter;
import com.brameria.supercommunity.adapter.TypeListAdapter;
import com.brameria.supercommunity.base.BaseActivity;
import com.brameria.supercommunity.base.BaseResponse;
import com.brameria.supercommunity.bean.BillBean;
import com.brameria.supercommunity.bean.NewBillsBean;
import com.brameria.supercommunity.bean.TypeListDateBean;
import com.brameria.supercommunity.listeners.OnSubscribeListener;
import com.brameria.supercommunity.utils.ActivitySkipUtil;
import com.brameria.supercommunity.utils.DateUtil;
import com.brameria.supercommunity.widget.CustomPopWindow;
import com.brameria.supercommunity.widget.MyRecyclerView;
import com.brameria.supercommunity.widget.RefreshRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BillActivity extends BaseActivity implements OnRefreshListener, View.OnClickListener {

    private SmartRefreshLayout refreshLayout;
    /**
     * -1 selects every type. It matches the entry that bnillTypeList puts first in typeList, so
     * that entry shows as checked in the popup until another type is picked.
     */
    private int transactionType = -1;
    /**
     * The selected month as year-month text. It is set in upView, replaced by the picker, and
     * parsed back with the "yyyy-MM" pattern when the picker opens.
     */
    private String checkDate;
    private String newDate;
    /**
     * Neither paging field is changed in this class, so each request asks for page 1 with 10 rows.
     */
    private int pageSize = 10;
    private int pageNum = 1;
    private BillAdapter adapter;
    private TextView tvTotalMoney;
    private CustomPopWindow mPopWindow;
    /**
     * Null until the first successful type request. onClick uses the null check to decide between
     * fetching the types and showing the popup.
     */
    private List<TypeListDateBean.TypeListBean> typeList;
    private TextView tvTitle;
    private TextView tvTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill);
        titleBarLayout.setTitle(getString(R.string.bill));
        Intent intent=new Intent(BillActivity.this,BillsActivity.class);
        startActivity(intent);
    }

    @Override
    protected void upView() {
        // Year and month are joined with a hyphen so the success callback can split them back into
        // the month label.
        checkDate = DateUtil.getYear() + "-" + DateUtil.getMonth();
        adapter = new BillAdapter(null);
        tvTotalMoney = findViewById(R.id.tv_totalMoney);
        tvTitle = findViewById(R.id.title_type);
        tvTitle.setOnClickListener(this);
        tvTime = findViewById(R.id.tv_time);
        tvTime.setOnClickListener(this);
        RefreshRecyclerView reView = findViewById(R.id.refresh_view);
        MyRecyclerView mRecyclerview = reView.getRecyclerview();
        refreshLayout = reView.getRefreshLayout();
        // No direct request is made here; loading the bills relies on the refresh listener
        // registered on the next line calling onRefresh.
        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshListener(this);
        mRecyclerview.setAdapter(adapter);
        tvTime.setText(DateUtil.getYear() + "年" + DateUtil.getMonth() + "月");
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Items are the BillBean.ListBean elements bound by billDeatilList. The bill id is
                // passed on as the int extra "id" that BillDetailActivity reads.
                BillBean.ListBean billBean = (BillBean.ListBean) adapter.getData().get(position);
                Bundle bundle = new Bundle();
                bundle.putInt("id", billBean.getBillId());
                ActivitySkipUtil.skip(BillActivity.this, BillDetailActivity.class, bundle);
            }
        });
    }

    /**
     * Requests one page of bills for a type and month. On success it rewrites the totals, the list
     * and the month label. On either outcome it closes the refresh indicator so the pull gesture
     * is released.
     */
    public void billDeatilList(int transactionType, String date, int pageSize, int pageNum, String transactionId) {
        apiManager.billDeatilList(transactionType, date, pageSize, pageNum, transactionId, new OnSubscribeListener<BillBean>() {
            @Override
            public void onSucceedListener(BaseResponse<BillBean> response) {
                BillBean data = response.data;
                // Expense comes from getTotalExpend and income from getTotalMoney.
                tvTotalMoney.setText("支出¥" + data.getTotalExpend() + "  收入¥" + data.getTotalMoney());
                List<BillBean.ListBean> list = NewBillsBean.bills(data);
                // setNewData replaces the list rather than appending to it, which matches the
                // fixed page number.
                adapter.setNewData(list);
                View layout = LayoutInflater.from(BillActivity.this).inflate(R.layout.bill_empty_layout, null);
                // The empty layout is attached only when bills returns null.
                if (list == null) {
                    adapter.setEmptyView(layout);
                }
                // A zero delay closes the refresh header as soon as the data is bound.
                refreshLayout.finishRefresh(0);
                // Rebuilds the label from the requested month, so a request for "Y-M" shows
                // "Y年M月". A date without a hyphen leaves the label unchanged.
                if (date != null) {
                    if (date.contains("-")) {
                        String[] split = date.split("-");
                        tvTime.setText(split[0] + "年" + split[1] + "月");
                    }
                }
            }

            @Override
            public void onErrorListener() {
                // false marks the refresh as failed. The list, totals and label keep their
                // previous values.
                refreshLayout.finishRefresh(false);
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        billDeatilList(transactionType, checkDate, pageSize, pageNum, newDate);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.title_type) {
            // The first tap downloads the types and opens the popup from the callback. After a
            // failed download typeList stays null, so the next tap tries again.
            if (typeList == null) {
                bnillTypeList();
            } else {
                showWindom();
            }
        } else if (i == R.id.tv_time) {
            Calendar startDate = Calendar.getInstance();
            Calendar endDate = Calendar.getInstance();
            // earliest selectable month
            endDate.set(2000, 0, 1);
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM");
            // Preselects the month currently shown. If checkDate is empty or doesn't parse, the
            // picker starts at the present moment.
            if (!TextUtils.isEmpty(checkDate)) {
                try {
                    Date parse = formatter.parse(checkDate);
                    startDate.setTime(parse);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // The upper bound is now and the lower bound is the calendar set above, so
            // setRangDate(endDate, endDate2) allows months from that fixed start up to the current
            // one.
            Calendar endDate2 = Calendar.getInstance();
            // Builds a dialog-mode picker that shows only the year and month columns (the first
            // two setType flags) and opens on the current checkDate.
            TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    // The picked month becomes the new filter and is loaded at once; the
                    // transaction type is kept.
                    checkDate = getTime(date);
                    onRefresh(refreshLayout);
                }
            })
                    .isDialog(true)
                    .setType(new boolean[]{true, true, false, false, false, false})
                    .setDate(startDate)
                    .setTitleSize(10)
                    .setRangDate(endDate, endDate2)
                    .setSubmitColor(getResources().getColor(R.color.black))
                    .setCancelColor(getResources().getColor(R.color.black))
                    .build();


            // In dialog mode the picker is hosted in a Dialog. Its container is stretched to full
            // width and pinned to the bottom, and the window is bottom-aligned. With no dialog
            // these steps are skipped.
            Dialog mDialog = pvTime.getDialog();
            if (mDialog != null) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.BOTTOM);

                params.leftMargin = 0;
                params.rightMargin = 0;
                pvTime.getDialogContainerLayout().setLayoutParams(params);

                Window dialogWindow = mDialog.getWindow();
                if (dialogWindow != null) {
                    dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                    dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                    dialogWindow.setDimAmount(0.1f);//设置的是Dialog以外的透明度[0-1,0最透明]
                }
            }
            pvTime.show();
        }
    }

    /**
     * Produces the same "yyyy-MM" text that onClick parses, so a picked month carries over into
     * the next opening of the picker.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        return format.format(date);
    }


    /**
     * Fetches the type list with the argument 1 and puts a checked "all" entry first, whose id -1
     * matches the initial transactionType. It then caches the list and opens the popup. Errors are
     * ignored, so typeList stays null.
     */
    public void bnillTypeList() {
        apiManager.bnillTypeList(1, new OnSubscribeListener<TypeListDateBean>() {
            @Override
            public void onSucceedListener(BaseResponse<TypeListDateBean> response) {
                TypeListDateBean data = response.data;
                typeList = data.getTypeList();
                TypeListDateBean.TypeListBean bean = new TypeListDateBean.TypeListBean();
                bean.setCheck(true);
                bean.setTypeId(-1);
                String all = getString(R.string.all);
                bean.setTypeName(all);
                // Index 0 puts "all" first in the grid.
                typeList.add(0, bean);
                showWindom();
            }

            @Override
            public void onErrorListener() {

            }
        });
    }

    /**
     * Builds a new popup on every call from the cached typeList. mPopWindow refers to the latest
     * popup, which both the cancel button and item taps dismiss.
     */
    public void showWindom() {
        View reView = LayoutInflater.from(this).inflate(R.layout.title_type_layout, null, false);
        mPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(reView)
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.8f)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.pop_add_ainm)//设置动画
                .create()
                .showAtLocation(reView, Gravity.BOTTOM, 0, 0);
        RecyclerView recyclerview = reView.findViewById(R.id.recyclerview);
        View cansel = reView.findViewById(R.id.cansel);
        cansel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });
        // Adds pixel gaps of 40 below and 20 to the left of each cell in the three-column grid.
        recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = 40;
                outRect.left = 20;
            }
        });
        GridLayoutManager linearLayoutManager = new GridLayoutManager(this, 3);
        recyclerview.setLayoutManager(linearLayoutManager);
        TypeListAdapter homeServerAdapter = new TypeListAdapter(null, this);
        recyclerview.setAdapter(homeServerAdapter);
        // The cached beans keep their check flags from earlier popups. Re-syncing with
        // transactionType marks only the entries whose id equals the current type.
        if (typeList != null) {
            for (int i = 0; i < typeList.size(); i++) {
                TypeListDateBean.TypeListBean typeListBean = typeList.get(i);
                if (typeListBean.getTypeId() == transactionType) {
                    typeListBean.setCheck(true);
                } else {
                    typeListBean.setCheck(false);
                }
            }
        }

        homeServerAdapter.setNewData(typeList);

        homeServerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                refreshLayout.autoRefresh();
                // The chosen type's id becomes the filter. onRefresh reloads with it and the
                // current month, and the title shows the type's name.
                TypeListDateBean.TypeListBean book = (TypeListDateBean.TypeListBean) adapter.getData().get(position);
                transactionType = book.getTypeId();
                onRefresh(refreshLayout);
                tvTitle.setText(book.getTypeName());
                if (mPopWindow!=null){
                    mPopWindow.dismiss();
                }
            }
        });
    }
}
