/*
 * Shows a paged, date-grouped bill list with two tabs: entered bills (billType 0) and
 * not-yet-entered bills (billType 1). The user can filter it by transaction type through a popup
 * and by month through a picker. Every refresh or filter change resets pageNum to 1 and calls
 * billDeatilList or unrecordList, chosen by billType. Their success callbacks merge each page into
 * the shared list, which the adapter displays. Load-more raises pageNum, and the error callbacks
 * roll it back. Taps on a group header or a bill come back through the adapter's JieKou callbacks,
 * clickHead and clickChild.
 */
package com.brameria.supercommunity.ui.activity;

import android.app.Dialog;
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.donkingliang.groupedadapter.widget.StickyHeaderLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brameria.supercommunity.R;
import com.brameria.supercommunity.adapter.NewBillsAdapter;
import com.brameria.supercommunity.adapter.TypeListAdapter;
import com.brameria.supercommunity.base.BaseActivity;
import com.brameria.supercommunity.base.BaseResponse;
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
 * 账单列表页面
 */
public class NewBillsActivity extends BaseActivity implements View.OnClickListener, XRecyclerView.LoadingListener, NewBillsAdapter.JieKou {

    private ImageView back;
    private TextView tvTitle;
    private TextView tvTime;
    private TextView tv_oready;
    private TextView tv_will;
    XRecyclerView xrv;

    private NewBillsAdapter newBillsAdapter;
    private LinearLayoutManager layoutManager;
    private RelativeLayout rl_empty;
    private SmartRefreshLayout refreshLayout;
    private StickyHeaderLayout stickyLayout;
    /**
     * Date groups gathered across pages, in server order. The adapter shows it, and clickChild
     * indexes it by group and child position, so it must stay in step with what is on screen.
     */
    List<NewBillsBean.ListBean> list;
    // 交易类型Id
    private int transactionType = -1;
    // 日期
    private String checkDate = "";
    // 每页数量
    private int pageSize = 20;
    // 页码
    private int pageNum = 1;
    // 标识  账单类型(0=已入账账单，1=尚未入账账单)
    private int billType = 0;
    private int totalRecord;//数据总条数
    /**
     * Filled by bnillTypeList with a synthetic "all" entry at index 0; showWindom reads it to
     * build the popup.
     */
    private List<TypeListDateBean.TypeListBean> typeList;
    /**
     * Kept as a field so that both the cancel button and an item tap can dismiss the popup.
     */
    private CustomPopWindow mPopWindow;
    /**
     * Passed unchanged as the last argument of every list request.
     */
    private String newDate;

    @Override
    protected void upView() {
        // The default filter month is the current year and month; the picker preselects it, and
        // type, month, refresh and load-more requests send it.
        checkDate = DateUtil.getYear() + "-" + DateUtil.getMonth();
        // Keeps the current group's header pinned at the top while the list scrolls.
        stickyLayout = (StickyHeaderLayout)findViewById(R.id.sticky_layout);
        stickyLayout.setSticky(true);

        tvTitle = (TextView) findViewById(R.id.title_type);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tv_oready = (TextView) findViewById(R.id.tv_oready);
        tv_will = (TextView) findViewById(R.id.tv_will);

        back = (ImageView) findViewById(R.id.billback);

        rl_empty = (RelativeLayout) findViewById(R.id.rl_empty);

        xrv = findViewById(R.id.refresh_view);


        tvTitle.setOnClickListener(this);
        back.setOnClickListener(this);
        tv_oready.setOnClickListener(this);
        tv_will.setOnClickListener(this);
        tvTime.setOnClickListener(this);


        // A local manager; initAdatper replaces it with the layoutManager field on every resume.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        xrv.setLayoutManager(layoutManager);
        // Routes pull-to-refresh to onRefresh and scrolling to the end to onLoadMore.
        xrv.setLoadingListener(this);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newbills);
        // The layout has its own back button and title view, found in upView, so the base title
        // bar is hidden.
        titleBarLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new list on each resume means a return from a detail page reloads page 1 with the
        // current tab, type and month filters.
        list = new ArrayList<>();
        initAdatper();
        onRefresh();
    }

    private void initAdatper() {
        layoutManager = new LinearLayoutManager(this);
        xrv.setLayoutManager(layoutManager);
        // The adapter gets billType at construction, so it is rebuilt on resume and tab switch.
        newBillsAdapter = new NewBillsAdapter(this, list, billType);
        xrv.setAdapter(newBillsAdapter);
        newBillsAdapter.onItem(this);

    }

    /**
     * 已入账账单列表接口
     *
     * @param transactionType 交易类型Id 全部传 -1
     * @param checkDate       查询账单日期
     * @param pageSize        每页数量
     * @param pageNum         页码
     */
    public void billDeatilList(int transactionType, String checkDate, int pageSize, final int pageNum, String newDate) {
        Log.i("TRFEVDGWYS", "   transactionType的值是：" + transactionType + "   checkDate的值是：" + checkDate);
        // transactionType -1 asks for all types. The success callback fills the shared list, and
        // the error callback undoes a failed page step.
        apiManager.billDeatilList(transactionType, checkDate, pageSize, pageNum, newDate,new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse data) {
                NewBillsBean responseData = (NewBillsBean) data.data;
                List<NewBillsBean.ListBean> list = responseData.getList();
                // Overwritten by every response; the empty-state check below uses it.
                totalRecord = responseData.getTotalRecord();
                // Shows the list and hides the empty view before the data is handled. The
                // empty-state check further down can reverse this.
                stickyLayout.setVisibility(View.VISIBLE);
                rl_empty.setVisibility(View.GONE);
                tvTime.setVisibility(View.GONE);
                // On a later page, when totalRecord equals the number of groups held, the page is
                // logged and nothing is merged.
                if (totalRecord == NewBillsActivity.this.list.size() && pageNum != 1) {
                    Log.i("TRFEVDGWYS", "   totalRecord的值是：" + totalRecord + "   list.size的值是：" + NewBillsActivity.this.list.size());
                } else {
                    // A page-1 response replaces the whole list, so a refresh or filter change
                    // never shows stale groups.
                    if (pageNum == 1) {
                        NewBillsActivity.this.list.clear();
                    }
                    if (list != null && list.size() > 0) {
                        //合并账单日期
                        if (NewBillsActivity.this.list != null && NewBillsActivity.this.list.size() > 0) {

                            // Each incoming group is compared with the current last group, which
                            // changes as groups are added. Example: held [A, B] and page [B, C]:
                            // B's bills join the held B, then C is added, giving [A, B, C]. A date
                            // split across a page boundary so shows as one header.
                            for (NewBillsBean.ListBean bean : list) {
                                String time = bean.getTime();
                                if (NewBillsActivity.this.list.get(NewBillsActivity.this.list.size() - 1).getTime().equals(time)) {
                                    List<NewBillsBean.ListBean.BillListBean> billList = NewBillsActivity.this.list.get(NewBillsActivity.this.list.size() - 1).getBillList();
                                    billList.addAll(bean.getBillList());
                                    NewBillsActivity.this.list.get(NewBillsActivity.this.list.size() - 1).setBillList(billList);
                                } else {
                                    List<NewBillsBean.ListBean> dataBeans = new ArrayList<>();
                                    dataBeans.add(bean);
                                    NewBillsActivity.this.list.addAll(dataBeans);
                                }
                            }
                        } else {
                            NewBillsActivity.this.list.addAll(list);
                        }
                        // Runs only when the page brought groups; an empty page leaves the
                        // adapter's groups as they were.
                        newBillsAdapter.setGroups(NewBillsActivity.this.list);
                    }
                }

                //没数据时候的处理
                if ((totalRecord == 0) && (pageNum == 1)) {
                    stickyLayout.setVisibility(View.GONE);
                    rl_empty.setVisibility(View.VISIBLE);
                    tvTime.setVisibility(View.VISIBLE);
                }

                // Runs on every success, including the empty and skipped cases, so the views
                // always match the list.
                newBillsAdapter.notifyDataSetChanged();
            }

            @Override
            public void onErrorListener() {
                // Undoes the increment from onLoadMore, but only while no newer request has moved
                // pageNum. Example: page 3 fails while pageNum is 3, so pageNum becomes 2 and the
                // next load-more asks for page 3 again. A page-1 failure changes nothing.
                if (pageNum > 1 && NewBillsActivity.this.pageNum == pageNum) {
                    NewBillsActivity.this.pageNum = pageNum - 1;
                }
            }
        });
    }


    /**
     * 尚未入账账单列表接口（Tab页二）
     */
    public void unrecordList(int transactionType, String checkDate, int pageSize, final int pageNum, String newDate) {
        Log.i("TRFEVDGWYS", "   transactionType的值是：" + transactionType + "   checkDate的值是：" + checkDate);
        // Same flow as billDeatilList, against the not-yet-entered endpoint.
        apiManager.unrecordedList(transactionType, checkDate, pageSize, pageNum, newDate,new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse data) {
                NewBillsBean responseData = (NewBillsBean) data.data;
                List<NewBillsBean.ListBean> list = responseData.getList();
                totalRecord = responseData.getTotalRecord();
                stickyLayout.setVisibility(View.VISIBLE);
                rl_empty.setVisibility(View.GONE);
                tvTime.setVisibility(View.GONE);
                if (totalRecord == NewBillsActivity.this.list.size() && pageNum != 1) {
                    Log.i("TRFEVDGWYS", "   totalRecord的值是：" + totalRecord + "   list.size的值是：" + NewBillsActivity.this.list.size());
                } else {
                    if (pageNum == 1) {
                        NewBillsActivity.this.list.clear();
                    }
                    if (list != null && list.size() > 0) {
                        //合并账单日期
                        if (NewBillsActivity.this.list != null && NewBillsActivity.this.list.size() > 0) {

                            for (NewBillsBean.ListBean bean : list) {
                                String time = bean.getTime();
                                if (NewBillsActivity.this.list.get(NewBillsActivity.this.list.size() - 1).getTime().equals(time)) {
                                    List<NewBillsBean.ListBean.BillListBean> billList = NewBillsActivity.this.list.get(NewBillsActivity.this.list.size() - 1).getBillList();
                                    billList.addAll(bean.getBillList());
                                    NewBillsActivity.this.list.get(NewBillsActivity.this.list.size() - 1).setBillList(billList);
                                } else {
                                    List<NewBillsBean.ListBean> dataBeans = new ArrayList<>();
                                    dataBeans.add(bean);
                                    NewBillsActivity.this.list.addAll(dataBeans);
                                }
                            }
                        } else {
                            NewBillsActivity.this.list.addAll(list);
                        }
                        newBillsAdapter.setGroups(NewBillsActivity.this.list);
                    }
                }

                //没数据时候的处理
                if ((totalRecord <= 0)) {
                    // Within totalRecord <= 0, only an exact 0 on page 1 shows the empty view; a
                    // negative total leaves the list visible.
                    if ((totalRecord == 0) && (pageNum == 1)) {

                        stickyLayout.setVisibility(View.GONE);
                        rl_empty.setVisibility(View.VISIBLE);
                        tvTime.setVisibility(View.VISIBLE);
                    }
                }

                newBillsAdapter.notifyDataSetChanged();


            }

            @Override
            public void onErrorListener() {
                if (pageNum > 1 && NewBillsActivity.this.pageNum == pageNum) {
                    NewBillsActivity.this.pageNum = pageNum - 1;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.billback:
                finish();
                break;
            case R.id.title_type:
                bnillTypeList();
                break;
            // tvTime is visible only in the empty state. When the list has groups, the same picker
            // opens through clickHead.
            case R.id.tv_time:
                //时间选择器
                Calendar selectedDate = Calendar.getInstance();
                Calendar startDate = Calendar.getInstance();
                // Calendar months start at 0, so the earliest month offered is January 2000. The
                // latest is the current month.
                startDate.set(2000, 0, 1);
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM");
                // Preselects the filtered month. If checkDate does not parse as "yyyy-MM", the
                // picker opens on the current date.
                if (!TextUtils.isEmpty(checkDate)) {
                    try {
                        selectedDate.setTime(df.parse(checkDate));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                Calendar endDate = Calendar.getInstance();
                TimePickerView pickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // getTime gives "yyyy-MM". The two parts are shown as year and month, and
                        // the list reloads from page 1 for that month.
                        checkDate = getTime(date);
                        if (checkDate != null) {
                            if (checkDate.contains("-")) {
                                String[] split = checkDate.split("-");
                                tvTime.setText(split[0] + "年" + split[1] + "月");
                            }
                        }
                        onRefreshByTime();
                    }
                }).isDialog(true)
                        .setType(new boolean[]{true, true, false, false, false, false}).setDate(selectedDate).setTitleSize(10).setRangDate(startDate, endDate).setSubmitColor(getResources().getColor(R.color.black)).setCancelColor(getResources().getColor(R.color.black)).build();
                // Makes the picker dialog full width and docked at the bottom with a slide
                // animation and a light dim. If there is no dialog, it shows with its defaults.
                Dialog mDialog = pickerView.getDialog();
                if (mDialog != null) {
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            Gravity.BOTTOM);

                    params.leftMargin = 0;
                    params.rightMargin = 0;
                    pickerView.getDialogContainerLayout().setLayoutParams(params);

                    Window dialogWindow = mDialog.getWindow();
                    if (dialogWindow != null) {
                        dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                        dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                        dialogWindow.setDimAmount(0.1f);
                    }
                }
                pickerView.show();
                break;
            // Switching tabs clears the type filter to "all" but keeps the month. It swaps the tab
            // highlight and rebuilds the adapter for the new billType before reloading page 1.
            case R.id.tv_oready:
                transactionType = -1;
                tvTitle.setText("全部交易类型");
                tv_oready.setBackgroundDrawable(getResources().getDrawable(R.drawable.concor_ysmxleft));
                tv_will.setBackgroundDrawable(getResources().getDrawable(R.drawable.blank_ysmxright));
                tv_oready.setTextColor(getResources().getColor(R.color.white));
                tv_will.setTextColor(getResources().getColor(R.color.blue));
                billType = 0;
                initAdatper();
                onRefreshByType();
                break;
            case R.id.tv_will:
                transactionType = -1;
                tvTitle.setText("全部交易类型");
                tv_oready.setBackgroundDrawable(getResources().getDrawable(R.drawable.blank_ysmxleft));
                tv_will.setBackgroundDrawable(getResources().getDrawable(R.drawable.concor_ysmxright));
                tv_oready.setTextColor(getResources().getColor(R.color.blue));
                tv_will.setTextColor(getResources().getColor(R.color.white));
                billType = 1;
                initAdatper();
                onRefreshByType();
                break;
            default:
                break;
        }

    }

    /**
     * Formats with the default locale; the month picker and the request parameter both use this
     * "yyyy-MM" form.
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        return format.format(date);
    }


    /**
     * 账单—账单类型列表接口
     */
    public void bnillTypeList() {
        // Maps the tab to the request flag: billType 0 sends 1, and billType 1 sends 0.
        int type = (billType == 0 ? 1 : 0);
        apiManager.bnillTypeList(type, new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse data) {
                TypeListDateBean responseData = (TypeListDateBean) data.data;
                typeList = responseData.getTypeList();

                // Prepends an "all" entry with id -1, the value the list requests use for no type
                // filter. showWindom then rechecks it against the current transactionType.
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
     * Builds a bottom popup of typeList. The entry whose id equals transactionType is checked, and
     * a tap applies that type, reloads page 1, retitles and dismisses.
     */
    public void showWindom() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.title_type_layout, null, false);
        mPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.8f) // 控制亮度
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.pop_add_ainm)
                .create()
                .showAtLocation(contentView, Gravity.BOTTOM, 0, 0);


        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerview);
        contentView.findViewById(R.id.cansel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        TypeListAdapter typeListAdapter = new TypeListAdapter(null, this);
        recyclerView.setAdapter(typeListAdapter);
        // Rechecks every entry each time the popup opens, so only the active filter shows as
        // checked, not the entry from the last response.
        if (typeList != null) {
            for (int i = 0; i < typeList.size(); i++) {
                TypeListDateBean.TypeListBean bean = typeList.get(i);
                if (bean.getTypeId() == transactionType) {
                    bean.setCheck(true);
                } else {
                    bean.setCheck(false);
                }
            }
        }
        typeListAdapter.setNewData(typeList);
        typeListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TypeListDateBean.TypeListBean bean = (TypeListDateBean.TypeListBean) adapter.getData().get(position);
                // transactionType is set before onRefreshByType reads it, so the reload uses the
                // new filter.
                transactionType = bean.getTypeId();
                onRefreshByType();
                tvTitle.setText(bean.getTypeName());
                if (mPopWindow != null) {
                    mPopWindow.dismiss();
                }

            }
        });
    }

    /**
     * Same steps as onRefreshByType and onRefresh, all starting again at page 1 with the current
     * filters.
     */
    public void onRefreshByTime() {
        pageNum = 1;
        if (billType == 0) {
            billDeatilList(transactionType, checkDate, pageSize, pageNum,newDate);
        } else {
            unrecordList(transactionType, checkDate, pageSize, pageNum,newDate);
        }
        // Called right after the request is issued, not from its callback.
        xrv.refreshComplete();
    }

    public void onRefreshByType() {
        pageNum = 1;
        if (billType == 0) {
            billDeatilList(transactionType, checkDate, pageSize, pageNum,newDate);
        } else {
            unrecordList(transactionType, checkDate, pageSize, pageNum,newDate);
        }
        xrv.refreshComplete();
    }

    @Override
    public void onRefresh() {
        pageNum = 1;
        if (billType == 0) {
            // Pull-to-refresh and onResume send checkDate, the same as load-more.
            billDeatilList(transactionType, checkDate, pageSize, pageNum,newDate);
        } else {
            unrecordList(transactionType, checkDate, pageSize, pageNum,newDate);
        }
        xrv.refreshComplete();
    }

    @Override
    public void onLoadMore() {
        // Raised before the request. The error callbacks step it back if this page fails.
        pageNum = pageNum + 1;
        if (billType == 0) {
            billDeatilList(transactionType, checkDate, pageSize, pageNum,newDate);
        } else {
            unrecordList(transactionType, checkDate, pageSize, pageNum,newDate);
        }
        // Also called right after the request is issued, not when its data arrives.
        xrv.loadMoreComplete();
    }



    /**
     * p is the group index into list and s the bill index within that group. The bill id goes
     * under "id" to the detail screen for the current tab.
     */
    @Override
    public void clickChild(int p, int s) {
        Bundle bundle;
        if (billType == 0) {
            NewBillsBean.ListBean.BillListBean billListBean = list.get(p).getBillList().get(s);
            bundle = new Bundle();
            bundle.putInt("id", billListBean.getBillId());
            ActivitySkipUtil.skip(NewBillsActivity.this, BillDetailActivity.class,  bundle);

        } else {
            NewBillsBean.ListBean.BillListBean billListBean = list.get(p).getBillList().get(s);
            bundle = new Bundle();
            bundle.putInt("id", billListBean.getBillId());
            ActivitySkipUtil.skip(NewBillsActivity.this, UnrecordDetailActivity.class,  bundle);
        }
    }

    /**
     * Opens the same month picker as the tv_time click, preselected to checkDate. p is not used.
     */
    @Override
    public void clickHead(int p) {

        //时间选择器
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(2000, 0, 1);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM");
        if (!TextUtils.isEmpty(checkDate)) {
            try {
                selectedDate.setTime(df.parse(checkDate));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        Calendar endDate = Calendar.getInstance();
        // Choosing a month reloads page 1 and also sets tvTime's text, though tvTime stays hidden
        // unless the list is empty.
        TimePickerView pickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                checkDate = getTime(date);
                if (checkDate != null) {
                    if (checkDate.contains("-")) {
                        String[] split = checkDate.split("-");
                        tvTime.setText(split[0] + "年" + split[1] + "月");
                    }
                }
                onRefreshByTime();
            }
        }).isDialog(true)
                .setType(new boolean[]{true, true, false, false, false, false}).setDate(selectedDate).setTitleSize(10).setRangDate(startDate, endDate).setSubmitColor(getResources().getColor(R.color.black)).setCancelColor(getResources().getColor(R.color.black)).build();
        Dialog mDialog = pickerView.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pickerView.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.1f);
            }
        }
        pickerView.show();


    }


}
