/*
 * Shows a paged, month-filtered list of bills with expense and income totals, and switches between
 * two sources: formal bills (billType 0) and unrecorded entries (billType 1). upView binds the
 * views and the pull-to-refresh list. onResume builds a fresh list and adapter and loads page one.
 * Every filter change (a tab, a transaction type from a popup grid, a month from a picker) updates
 * shared fields and then calls onRefresh. Both request methods handle responses the same way: they
 * fill the shared list, toggle the empty view and redraw. Tapping a row opens a detail screen
 * chosen by billType.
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
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
 * Acts as the listener for three things: clicks on the header views, pull-to-refresh and load-more
 * from XRecyclerView, and row taps from BillsAdapter through OnClick(int).
 */
public class BillsActivity extends BaseActivity implements View.OnClickListener, XRecyclerView.LoadingListener, BillsAdapter.JieKou {
    private SmartRefreshLayout refreshLayout;
    XRecyclerView xrv;
    private TextView tvTotalMoney;
    private TextView tvTitle;
    private TextView tv_oready;
    private TextView tv_will;
    private ImageView back;
    private RelativeLayout rl_empty;
    private TextView tvTime;
    /**
     * Backs the adapter and is replaced with a new instance on every onResume; row positions
     * passed to OnClick index straight into it.
     */
    List<BillBean.ListBean> list;
    BillsAdapter adapter;

    /**
     * Transaction type filter sent with each request; -1 means all types and matches the extra
     * first entry that bnillTypeList adds to the type grid.
     */
    private int transactionType = -1;
    private List<TypeListDateBean.TypeListBean> typeList;
    private CustomPopWindow mPopWindow;
    /**
     * Month filter; picker selections store it in "yyyy-MM" form, and the tv_time handler parses
     * it back to preset the picker.
     */
    private String checkDate;
    /**
     * Page size is fixed; pageNum starts at 1, onRefresh resets it to 1 and onLoadMore raises it.
     */
    private int pageSize = 10;
    private int pageNum = 1;

    @Override
    protected void upView() {
        // The default filter is the current year and month joined by a hyphen; the response
        // handlers split on that hyphen to relabel tvTime.
        checkDate = DateUtil.getYear() + "-" + DateUtil.getMonth();

        tvTotalMoney = (TextView) findViewById(R.id.tv_totalMoney);
        tvTitle = (TextView) findViewById(R.id.title_type);
        tv_oready = (TextView) findViewById(R.id.tv_oready);
        tv_will = (TextView) findViewById(R.id.tv_will);
        back = (ImageView) findViewById(R.id.billback);
        rl_empty = (RelativeLayout) findViewById(R.id.rl_empty);
        tvTime = (TextView) findViewById(R.id.tv_time);
        xrv = (XRecyclerView) findViewById(R.id.refresh_view);

        tvTitle.setOnClickListener(this);
        back.setOnClickListener(this);
        tv_oready.setOnClickListener(this);
        tv_will.setOnClickListener(this);
        tvTime.setOnClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        xrv.setLayoutManager(layoutManager);
        // Pull-to-refresh and load-more on the list are routed to onRefresh and onLoadMore below.
        xrv.setLoadingListener(this);
        tvTime.setText(DateUtil.getYear() + "年" + DateUtil.getMonth() + "月");

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_platform_phone);
        // The shared title bar from BaseActivity is hidden because this layout supplies its own
        // header with the billback button.
        titleBarLayout.setVisibility(View.GONE);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new list and adapter plus onRefresh on every resume means that coming back from a
        // detail screen reloads page one. The adapter must exist before onRefresh, because the
        // response handlers write into list and call adapter.notifyDataSetChanged. This also
        // relies on upView having set xrv already.
        list = new ArrayList<>();
        adapter = new BillsAdapter(list, this);
        xrv.setAdapter(adapter);
        adapter.OnItem(this);
        onRefresh();

    }

    //账单-正式账单接口
    public void billDeatilList(int transactionType, String checkDate, int pageSize, int pageNum, String newDate) {
        Log.i("TRFEVDGWYS", "   transactionType的值是：" + transactionType + "   checkDate的值是：" + checkDate);
        // Inside the callback, pageNum and checkDate are the captured parameters of this call.
        // BillsActivity.this.pageNum is the live field, which may have moved on by the time the
        // response arrives.
        apiManager.billDeatilList(transactionType, checkDate, pageSize, pageNum, newDate, new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse o) {
                BillBean billBean = (BillBean) o.data;
                tvTotalMoney.setText("支出¥" + billBean.getTotalExpend() + "  收入¥" + billBean.getTotalMoney());

                List<BillBean.ListBean> pageListBeans = NewBillsBean.bills(billBean);
                // Shared with unrecordList's handler; only the total from the latest response is
                // kept.
                totalRecord = billBean.getTotalRecord();

                if (totalRecord > 0) {//有数据的时候
                    xrv.setVisibility(View.VISIBLE);
                    rl_empty.setVisibility(View.GONE);
                    // A later page is ignored when the list already holds totalRecord rows, so
                    // load-more past the end adds nothing. Example: with totalRecord 25 and
                    // pageSize 10, pages 1 to 3 fill 25 rows, and a response for page 4 is only
                    // logged. Page 1 always clears the list before appending.
                    boolean isEquals = totalRecord == list.size();
                    if (isEquals == true && pageNum != 1) {
                        Log.i("TRFEVDGWYS", "   totalRecord的值是：" + totalRecord + "   list.size的值是：" + list.size());
                    } else {
                        if (pageNum == 1) {
                            list.clear();
                        }
                        if (pageListBeans != null && pageListBeans.size() > 0) {
                            list.addAll(pageListBeans);
                        }
                    }
                } else {//没有数据的时候
                    // With no records, the empty view replaces the list only for page 1; a zero
                    // total on a later page leaves both views as they are.
                    if (totalRecord == 0 && pageNum == 1) {
                        xrv.setVisibility(View.GONE);
                        rl_empty.setVisibility(View.VISIBLE);
                    }
                }
                // Relabels the month from the requested checkDate, so a "YYYY-MM" value becomes
                // "YYYY年MM月"; a value without a hyphen keeps the old label.
                if (checkDate != null && checkDate.contains("-")) {
                    String[] substring = checkDate.split("-");
                    tvTime.setText(substring[0] + "年" + substring[1] + "月");
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onErrorListener() {
                // Rolls back a failed load-more. If the request for page 3 fails while the field
                // is still 3, the field drops to 2, so the next load-more asks for page 3 again. A
                // failed page 1, or a failure after onRefresh has already reset the field, changes
                // nothing.
                if (pageNum > 1 && BillsActivity.this.pageNum == pageNum) {
                    BillsActivity.this.pageNum--;
                }
            }
        });
    }

    int totalRecord;

    //账单-未记录
    public void unrecordList(int transactionType, String checkDate, int pageSize, int pageNum, String newDate) {
        Log.i("TRFEVDGWYS", "   transactionType的值是：" + transactionType + "   checkDate的值是：" + checkDate);
        apiManager.unrecordedList(transactionType, checkDate, pageSize, pageNum, newDate, new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse o) {
                BillBean billBean = (BillBean) o.data;
                tvTotalMoney.setText("支出¥" + billBean.getTotalExpend() + "  收入¥" + billBean.getTotalMoney());

                List<BillBean.ListBean> pageListBeans = NewBillsBean.bills(billBean);
                totalRecord = billBean.getTotalRecord();

                if (totalRecord > 0) {//有数据的时候
                    xrv.setVisibility(View.VISIBLE);
                    rl_empty.setVisibility(View.GONE);
                    boolean isEquals = totalRecord == list.size();
                    if (isEquals == true && pageNum != 1) {
                        Log.i("TRFEVDGWYS", "   totalRecord的值是：" + totalRecord + "   list.size的值是：" + list.size());
                    } else {
                        if (pageNum == 1) {
                            list.clear();
                        }
                        if (pageListBeans != null && pageListBeans.size() > 0) {
                            list.addAll(pageListBeans);
                        }
                    }
                } else {//没有数据的时候
                    if (totalRecord == 0 && pageNum == 1) {
                        xrv.setVisibility(View.GONE);
                        rl_empty.setVisibility(View.VISIBLE);
                    }
                }
                if (checkDate != null && checkDate.contains("-")) {
                    String[] substring = checkDate.split("-");
                    tvTime.setText(substring[0] + "年" + substring[1] + "月");
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onErrorListener() {
                if (pageNum > 1 && BillsActivity.this.pageNum == pageNum) {
                    BillsActivity.this.pageNum--;
                }
            }
        });
    }

    /**
     * Which source is shown: 0 for formal bills (tv_oready tab), 1 for unrecorded entries (tv_will
     * tab). onRefresh, onLoadMore, bnillTypeList and OnClick all branch on it.
     */
    private int billType = 0;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.billback:
                finish();
                break;
            case R.id.title_type:
                bnillTypeList();

                break;
            case R.id.tv_oready:
                // Switching tabs resets the type filter to all types and marks the chosen tab with
                // a grey background; the month filter is kept.
                transactionType = -1;
                tvTitle.setText("全部交易类型");
                tv_oready.setBackgroundColor(getResources().getColor(R.color.grey06));
                tv_will.setBackgroundColor(getResources().getColor(R.color.white));
                billType = 0;
                onRefresh();
                break;
            case R.id.tv_will:
                transactionType = -1;
                tvTitle.setText("全部交易类型");
                tv_oready.setBackgroundColor(getResources().getColor(R.color.white));
                tv_will.setBackgroundColor(getResources().getColor(R.color.grey06));
                billType = 1;
                onRefresh();
                break;
            case R.id.tv_time:
                // The picker opens on the month held in checkDate, or stays at the current time if
                // parsing fails. Its range runs from the fixed start set below (Calendar months
                // are zero-based) up to now, so future months cannot be picked.
                Calendar curDate = Calendar.getInstance();
                Calendar startDate = Calendar.getInstance();
                startDate.set(2000, 0, 1);

                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM");
                if (!TextUtils.isEmpty(checkDate)) {
                    try {
                        Date date = simpleDateFormat.parse(checkDate);
                        curDate.setTime(date);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                Calendar endDate = Calendar.getInstance();

                // Only the year and month columns are shown (the first two type flags are true).
                // The picker is built in dialog mode so its window can be restyled below.
                TimePickerView pvCustomTime = new TimePickerBuilder(this,
                        new OnTimeSelectListener() {
                            @Override
                            public void onTimeSelect(Date date, View v) {
                                // getTime uses the same "yyyy-MM" pattern as the parse above, so
                                // the next time the picker opens it starts on this month.
                                checkDate = getTime(date);
                                onRefresh();
                            }
                        }).isDialog(true)
                        .setType(new boolean[]{true, true, false, false, false, false}).setDate(curDate).setTitleSize(10).setRangDate(startDate, endDate).setSubmitColor(getResources().getColor(R.color.black)).setCancelColor(getResources().getColor(R.color.black)).build();

                // In dialog mode the picker's container is made full width, and the window is
                // anchored to the bottom with a slide animation and a light dim.
                Dialog mDialog = pvCustomTime.getDialog();
                if (mDialog != null) {
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
                    params.leftMargin = 0;
                    params.rightMargin = 0;
                    pvCustomTime.getDialogContainerLayout().setLayoutParams(params);

                    Window dialogWindow = mDialog.getWindow();
                    if (dialogWindow != null) {
                        dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                        dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                        dialogWindow.setDimAmount(0.1f);
                    }
                }
                pvCustomTime.show();
                break;
        }
    }

    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        return format.format(date);
    }

    public void bnillTypeList() {
        // The request argument is the inverse of billType: formal bills (0) ask with 1, and
        // unrecorded entries (1) ask with 0.
        int i = 1;
        if (billType == 0) {
            i = 1;
        } else {
            i = 0;
        }
        apiManager.bnillTypeList(i, new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse o) {
                TypeListDateBean typeListDateBean = (TypeListDateBean) o.data;
                // Each tap on the title fetches the type list again and opens a new popup. An
                // "all" entry with typeId -1 is put first so the user can clear the filter.
                typeList = typeListDateBean.getTypeList();
                TypeListDateBean.TypeListBean bean = new TypeListDateBean.TypeListBean();
                bean.setCheck(true);
                bean.setTypeId(-1);
                bean.setTypeName(getString(R.string.all));
                typeList.add(0, bean);
                showWindom();
            }

            @Override
            public void onErrorListener() {

            }
        });
    }


    /**
     * Builds a bottom popup with a three-column grid of types. The loop checks only the entry
     * whose typeId equals transactionType and overrides the flag set on the "all" entry, so the
     * grid shows the current filter.
     */
    public void showWindom() {
        View popView = LayoutInflater.from(BillsActivity.this).inflate(R.layout.title_type_layout, null, false);
        mPopWindow = new CustomPopWindow.
                PopupWindowBuilder(BillsActivity.this)
                .setView(popView)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.8f)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) //显示大小
                .setAnimationStyle(R.style.pop_add_ainm)
                .create()
                .showAtLocation(popView, Gravity.BOTTOM, 0, 0);
        RecyclerView recyclerView = popView.findViewById(R.id.recyclerview);
        View cansel = popView.findViewById(R.id.cansel);
        cansel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds 40 px below and 20 px to the left of each grid cell.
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
                int typeId = typeListBean.getTypeId();
                if (typeId == transactionType) {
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
                List datas = adapter.getData();
                TypeListDateBean.TypeListBean typeListBean = (TypeListDateBean.TypeListBean) datas.get(position);
                // Choosing a type stores its id and reloads from page 1, then closes the popup.
                transactionType = typeListBean.getTypeId();
                onRefresh();
                tvTitle.setText(typeListBean.getTypeName());
                if (mPopWindow != null) {
                    mPopWindow.dismiss();
                }

            }
        });
    }

    @Override
    public void onRefresh() {
        // Every filter change comes through here, so page 1 always reflects the current
        // transactionType, checkDate and billType, and the page-1 branch in the handlers clears
        // the old rows. refreshComplete runs right after the request is sent, not when the
        // response arrives.
        pageNum = 1;
        if (billType == 0) {
            billDeatilList(transactionType, checkDate, pageSize, pageNum, newDate);
        } else {
            unrecordList(transactionType, checkDate, pageSize, pageNum, newDate);
        }

        xrv.refreshComplete();
    }

    @Override
    public void onLoadMore() {
        // The page number is raised before the request. It stays raised after an ignored page;
        // a failed request lowers it again.
        pageNum++;
        if (billType == 0) {
            billDeatilList(transactionType, checkDate, pageSize, pageNum, newDate);
        } else {
            unrecordList(transactionType, checkDate, pageSize, pageNum, newDate);
        }
        xrv.loadMoreComplete();
    }


    private String newDate;

    @Override
    public void OnClick(int pos) {
        if (billType == 0) {
            BillBean.ListBean listBean = list.get(pos);
            Bundle bundle = new Bundle();
            bundle.putInt("id", listBean.getBillId());
            ActivitySkipUtil.skip(BillsActivity.this, BillDetailActivity.class, bundle);
        } else {
            BillBean.ListBean listBean = list.get(pos);
            Bundle bundle = new Bundle();
            bundle.putInt("id", listBean.getBillId());
            ActivitySkipUtil.skip(BillsActivity.this, UnrecordDetailActivity.class, bundle);

        }
    }
}
