/*
 * Shows a paged list of pending bills for one month and one transaction type, loaded through
 * apiManager.unrecordedList. The filter lives in shared fields: checkDate, transactionType and
 * pageNum. The month picker and the type popup change these fields and then call onRefresh, which
 * resets pageNum to 1 and reloads. onLoadMore asks for the next page and appends it to list, and
 * BillsAdapter renders that list. onResume depends on xrv having been assigned in upView, because
 * it installs a fresh adapter on it each time.
 */
package com.brameria.supercommunity.ui.activity;

import android.app.Dialog;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brameria.supercommunity.R;
import com.brameria.supercommunity.adapter.BillsAdapter;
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 待入账明细
 */
public class UnrecordedActivity extends BaseActivity implements View.OnClickListener, XRecyclerView.LoadingListener, BillsAdapter.JieKou {
    private TextView tvTotalMoney, tvTitle, tvTime;
    private SmartRefreshLayout refreshLayout;
    XRecyclerView xrv;
    private List<TypeListDateBean.TypeListBean> typeList;
    BillsAdapter adapter;
    private String checkDate, newDate;
    private RelativeLayout rl_empty;
    List<BillBean.ListBean> list;
    private CustomPopWindow mPopWindow;
    /**
     * transactionType -1 means no type filter; it matches the typeId of the synthetic "all" entry
     * that bnillTypeList adds. pageSize is the number of bills per request, and totalRecord keeps
     * the count from the latest response.
     */
    private int transactionType = -1, pageSize = 10, pageNum = 1, totalRecord;

    @Override
    protected void upView() {
        // This is the initial filter: the current year and month joined by "-". After the user
        // picks a month, getTime replaces it with a "yyyy-MM" string.
        checkDate = DateUtil.getYear() + "-" + DateUtil.getMonth();

        tvTotalMoney = findViewById(R.id.tv_totalMoney);
        tvTitle = findViewById(R.id.title_type);
        rl_empty = findViewById(R.id.rl_empty);
        tvTitle.setOnClickListener(this);
        tvTime = findViewById(R.id.tv_time);
        tvTime.setOnClickListener(this);
        xrv = findViewById(R.id.refresh_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xrv.setLayoutManager(layoutManager);
        xrv.setLoadingListener(this);

        tvTime.setText(DateUtil.getYear() + "年" + DateUtil.getMonth() + "月");

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unrecorded);
        titleBarLayout.setTitle("待入账明细");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new list and adapter are built on every resume, so returning from the detail screen
        // always reloads from page 1.
        list = new ArrayList<>();
        adapter = new BillsAdapter(list, this);
        xrv.setAdapter(adapter);
        adapter.OnItem(this);
        onRefresh();
    }

    /**
     * 账单详情列表
     */
    public void billDeatilList(int transactionType, String checkDate, int pageSize, int pageNum, String newDate) {

        Log.i("TRFEVDGWYS", "   transactionType的值是：" + transactionType + "   checkDate的值是：" + checkDate);

        // Inside this callback, pageNum and checkDate refer to the method parameters, not the
        // fields. Each response is therefore judged by the page it was requested for.
        apiManager.unrecordedList(transactionType, checkDate, pageSize, pageNum, newDate, new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                BillBean billBean = (BillBean) response.data;
                // The totals line is updated on every successful response, whatever the page.
                tvTotalMoney.setText("支出¥" + billBean.getTotalExpend() + "  收入¥" + billBean.getTotalMoney());
                List<BillBean.ListBean> listBeans = NewBillsBean.bills(billBean);
                totalRecord = billBean.getTotalRecord();
                if (totalRecord > 0) {
                    xrv.setVisibility(View.VISIBLE);
                    rl_empty.setVisibility(View.GONE);
                    // If list already holds totalRecord items and this is a later page, the
                    // response is dropped so nothing is appended twice. For example, with
                    // totalRecord 23, list size 23 and page 4, the list is left unchanged.
                    boolean isLoadAll = totalRecord == list.size();
                    if (isLoadAll && pageNum != 1) {
                        Log.i("TRFEVDGWYS", "   totalRecord的值是：" + totalRecord + "   list.size的值是：" + list.size());
                    } else {
                        // Page 1 replaces the list, which is how a refresh or a filter change
                        // discards the old rows.
                        if (pageNum == 1) {
                            list.clear();
                        }
                        if (listBeans != null && listBeans.size() > 0) {
                            list.addAll(listBeans);
                        }
                    }
                } else if (totalRecord == 0 && pageNum == 1) {
                    xrv.setVisibility(View.GONE);
                    rl_empty.setVisibility(View.VISIBLE);
                }
                // The label is rebuilt from the "yyyy-MM" parts, with the year before 年 and the
                // month before 月.
                if (checkDate != null && checkDate.contains("-")) {
                    String[] tt = checkDate.split("-");
                    tvTime.setText(tt[0] + "年" + tt[1] + "月");
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onErrorListener() {
                // On failure, this undoes the increment made by onLoadMore, but only if the field
                // still equals the failed page. A refresh that has already reset the field to 1 is
                // not undone. For example, if page 3 fails while the field is 3, the field returns
                // to 2 and the next load-more asks for page 3 again.
                if (pageNum > 1 && UnrecordedActivity.this.pageNum == pageNum) {
                    UnrecordedActivity.this.pageNum--;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_type:
                // The type list is fetched only once. On success, bnillTypeList opens the popup
                // itself; later taps reuse the cached list.
                if (typeList == null) {
                    bnillTypeList();
                } else {
                    showWindom();
                }
                break;
            case R.id.tv_time:
                // The picker opens at checkDate's month when that value parses as "yyyy-MM".
                // Otherwise it stays at the current month, and the parse error is only printed.
                Calendar selectedDate = Calendar.getInstance();//系统当前时间
                Calendar startDate = Calendar.getInstance();
                // Calendar months are zero-based, so month 0 is January. The selectable range runs
                // from this start up to the current time in endDate.
                startDate.set(2000, 0, 1);
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM");
                if (!TextUtils.isEmpty(checkDate)) {
                    try {
                        selectedDate.setTime(simpleDateFormat.parse(checkDate));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                Calendar endDate = Calendar.getInstance();
                TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // The chosen month is stored in the same "yyyy-MM" form that the parser
                        // above reads, and the list then reloads from page 1.
                        checkDate = getTime(date);
                        onRefresh();
                    }
                }).isDialog(true)//生成dialog
                        .setType(new boolean[]{true, true, false, false, false, false})
                        .setDate(selectedDate)
                        .setTitleSize(10)
                        .setRangDate(startDate, endDate)
                        .setSubmitColor(getResources().getColor(R.color.black))
                        .setCancelColor(getResources().getColor(R.color.black))
                        .build();

                // The dialog container is made full width and anchored at the bottom, so the
                // picker appears as a bottom sheet.
                Dialog dialog = pvTime.getDialog();
                if (dialog != null) {
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
                    params.leftMargin = 0;
                    params.rightMargin = 0;
                    pvTime.getDialogContainerLayout().setLayoutParams(params);
                    Window dialogWindow = dialog.getWindow();
                    if (dialogWindow != null) {
                        dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                        dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                        dialogWindow.setDimAmount(0.1f);//设置遮罩灰色深度，0-1
                    }
                }
                pvTime.show();
                break;
        }

    }

    /**
     * The pattern must match the one used for parsing in onClick, so the picker can reopen at the
     * month last chosen.
     */
    private String getTime(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        return sdf.format(date);
    }

    /**
     * 类型列表
     */
    public void bnillTypeList() {
        // On success, an "all" entry with typeId -1 is put at the front, then the popup opens. On
        // error nothing happens, so typeList stays null and the next tap on the title tries again.
        apiManager.bnillTypeList(0, new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                TypeListDateBean typeListDateBean = (TypeListDateBean) response.data;
                typeList = typeListDateBean.getTypeList();
                TypeListDateBean.TypeListBean typeListBean = new TypeListDateBean.TypeListBean();
                typeListBean.setCheck(true);
                typeListBean.setTypeId(-1);
                typeListBean.setTypeName(getString(R.string.all));
                typeList.add(0, typeListBean);
                showWindom();
            }

            @Override
            public void onErrorListener() {

            }
        });
    }

    /**
     * Each call inflates a new popup. Every entry whose typeId equals transactionType is marked
     * checked, and the list is shown in a three-column grid. Tapping an entry stores its typeId,
     * reloads from page 1 and puts its name in the title.
     */
    public void showWindom() {
        View sharPopView = LayoutInflater.from(this).inflate(R.layout.title_type_layout, null, false);
        mPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(sharPopView)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.8f)
                .size(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.pop_add_ainm)
                .create()
                .showAtLocation(sharPopView, Gravity.BOTTOM, 0, 0);
        RecyclerView recyclerView = sharPopView.findViewById(R.id.recyclerview);
        sharPopView.findViewById(R.id.cansel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // These offsets are raw pixels: 40 below each cell and 20 to its left.
                outRect.bottom = 40;
                outRect.left = 20;
            }
        });
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        TypeListAdapter adapter = new TypeListAdapter(null, this);
        recyclerView.setAdapter(adapter);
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
        adapter.setNewData(typeList);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The entry is read from the popup adapter's own data, which is the same typeList
                // instance passed in through setNewData.
                TypeListDateBean.TypeListBean data = (TypeListDateBean.TypeListBean) adapter.getData().get(position);
                transactionType = data.getTypeId();
                onRefresh();
                tvTitle.setText(data.getTypeName());
                if (mPopWindow != null)
                    mPopWindow.dismiss();
            }
        });
    }

    @Override
    public void onRefresh() {
        // The refresh indicator is stopped right after the request is sent, not when its callback
        // arrives.
        pageNum = 1;
        billDeatilList(transactionType, checkDate, pageSize, pageNum, newDate);
        xrv.refreshComplete();
    }

    @Override
    public void onLoadMore() {
        // The page number is advanced before the request. onErrorListener in billDeatilList steps
        // it back if this page fails.
        ++pageNum;
        billDeatilList(transactionType, checkDate, pageSize, pageNum, newDate);
        xrv.loadMoreComplete();
    }

    @Override
    public void OnClick(int index) {
        // index is the row position reported by BillsAdapter through JieKou. The bill's id is
        // passed to UnrecordDetailActivity under the key "id".
        BillBean.ListBean listBean = list.get(index);
        Bundle bundle = new Bundle();
        bundle.putInt("id", listBean.getBillId());
        ActivitySkipUtil.skip(this, UnrecordDetailActivity.class, bundle);
    }
}
