/*
 * Lists write-off records in two modes chosen by the isManual extra. List mode filters by a date
 * picked from a calendar and loads at once. Manual mode searches by a pickup code or phone digits
 * typed by the user, and loads only when search is tapped. Both modes page through
 * writeOffRecordList via getListData, started by pull to refresh (page 1) or load more (next
 * page). Tapping a record opens WriteOffDetailActivity for a result, and result 10010 reloads the
 * list; the adapter's sureWriteOff callback writes off an order directly. An EventBus refresh
 * event of type 1 also reloads page 1.
 */
package com.brameria.supercommunity.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brameria.supercommunity.R;
import com.brameria.supercommunity.adapter.WriteOffRecordAdapter;
import com.brameria.supercommunity.base.BaseActivity;
import com.brameria.supercommunity.base.BaseResponse;
import com.brameria.supercommunity.bean.EvenBusRefresh;
import com.brameria.supercommunity.bean.WriteOffRecordBean;
import com.brameria.supercommunity.listeners.OnSubscribeListener;
import com.brameria.supercommunity.utils.ActivitySkipUtil;
import com.brameria.supercommunity.utils.ToastUtils;
import com.brameria.supercommunity.utils.timepickutil.CustomCheckDate;
import com.brameria.supercommunity.widget.MyRecyclerView;
import com.brameria.supercommunity.widget.RefreshRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WriteOffRecordActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, OnRefreshListener, WriteOffRecordAdapter.JieKou {
    private WriteOffRecordAdapter mAdapter;
    private SmartRefreshLayout mRefreshLayout;
    private MyRecyclerView mRecyclerview;
    private int totalRecord;
    private TextView tv_time,tv_search;
    private LinearLayout lin_time;
    private RelativeLayout re_manual;
    private EditText et_pickUpCode;
    private CustomCheckDate customDatePicker;
    private String currentDateString;
    private String pickUpCode = "";
    /**
     * Read from the extras before initRefreshRecyclerView, which passes it to the adapter and
     * skips the initial load in manual mode.
     */
    private Boolean isManual = false;

    /**
     * Always sent as the date argument of writeOffRecordList; nothing in this class assigns it.
     */
    private String date = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_off_record);
        EventBus.getDefault().register(this);
        titleBarLayout.setTitle(getString(R.string.writeoff_record));
        tv_time = findViewById(R.id.tv_time);
        lin_time = findViewById(R.id.lin_time);
        tv_search = findViewById(R.id.tv_search);
        re_manual = findViewById(R.id.re_manual);
        et_pickUpCode = findViewById(R.id.et_pickUpCode);

        // Clicks on these go to onClick below; the title bar's right view is added as a click
        // target only in manual mode.
        tv_time.setOnClickListener(this);
        tv_search.setOnClickListener(this);

        Bundle b = getIntent().getExtras();
        if (b != null) {
            isManual = b.getBoolean("isManual");
            // Manual mode: the title switches to the manual title, a right-side link to the record
            // list appears, and the search row replaces the date row.
            if (isManual) {
                titleBarLayout.setTitle(getString(R.string.writeoff_manual));
                titleBarLayout.setRightText(getString(R.string.writeoff_record));
                titleBarLayout.setRightTextColor(R.color.blue);
                titleBarLayout.setRightViewClickListener(this);
                re_manual.setVisibility(View.VISIBLE);
                lin_time.setVisibility(View.GONE);
            }
        }

        // Must run after isManual is read, since the adapter and the automatic first load depend
        // on it.
        initRefreshRecyclerView();

        // List mode only: today's date in yyyy-MM-dd becomes the initial filter, and the picker is
        // created; in manual mode customDatePicker stays null.
        if (!isManual) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            Date curDate = new Date(System.currentTimeMillis());
            currentDateString = dateFormat.format(curDate);
            tv_time.setText(currentDateString);
            DatePicker();
        }


        et_pickUpCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String phone = s.toString();
                // An empty box does not clear pickUpCode, so the last non-empty text stays;
                // tv_search still refuses to search while the box is empty.
                if (phone.length() > 0) {
                    pickUpCode = phone;
                }
            }
        });
    }

    @Override
    protected void upView() {

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.rightView://切换到列表模式
                // Opens this activity again without extras, which starts it in list mode.
                ActivitySkipUtil.skip(this, WriteOffRecordActivity.class);
                break;
            case R.id.tv_time://时间
                customDatePicker.setTitle("选择日期");
                customDatePicker.show(currentDateString);
                break;
            case R.id.tv_search://搜索
                // A non-empty box starts pull to refresh, whose onRefresh loads page 1 with the
                // typed code; an empty box shows a hint instead.
                if (et_pickUpCode.getText().length() > 0) {
                    et_pickUpCode.clearFocus();
                    mRefreshLayout.autoRefresh();
                } else {
                    ToastUtils.showLong("请填写自提码或手机后四位~");
                }

                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10010 is the result WriteOffDetailActivity sets after a successful write-off opened from
        // this list.
        if(resultCode==10010){//走手动核销（核销记录详情与手动核销列表）界面过来的，订单核销后，需刷新界面

            mRefreshLayout.autoRefresh();

        }
    }

    private void initRefreshRecyclerView() {
        RefreshRecyclerView mRefreshRecyclerView = findViewById(R.id.refresh_view);
        mRefreshLayout = mRefreshRecyclerView.getRefreshLayout();
        mRecyclerview = mRefreshRecyclerView.getRecyclerview();
        // Content is disabled while refreshing or loading more, so rows about to be replaced
        // cannot be tapped.
        mRefreshLayout.setDisableContentWhenRefresh(true);
        mRefreshLayout.setDisableContentWhenLoading(true);

        mAdapter = new WriteOffRecordAdapter(null, this, isManual);
        mRecyclerview.setAdapter(mAdapter);

        // Registers this activity for the adapter's itemClick and sureWriteOff callbacks.
        mAdapter.OnItem(this);
        mRefreshLayout.setOnRefreshListener(this);
        mAdapter.setOnLoadMoreListener(this, mRecyclerview);
        if (!isManual) {
            mRefreshLayout.autoRefresh();
        }

    }

    @Override
    public void onLoadMoreRequested() {
        // hasMorePages and mPageNum are updated by getListData after each successful page.
        if (hasMorePages) {
            getListData(mPageNum);
        } else {
            mAdapter.loadMoreEnd(false);
        }

    }

    public void getListData(int pageNum) {
        // The pickup code is sent only in manual mode. currentDateString is sent in both modes,
        // but manual mode never sets it, so there it stays null.
        apiManager.writeOffRecordList(isManual, isManual ? pickUpCode : null, currentDateString, pageNum, date, new OnSubscribeListener() {

            @Override
            public void onSucceedListener(BaseResponse response) {

                mRecyclerview.setVisibility(View.VISIBLE);
                // finishRefresh(0) ends the spinner with no delay before the list is updated.
                mRefreshLayout.finishRefresh(0);
                mAdapter.loadMoreComplete();

                WriteOffRecordBean writeOffRecordBean = (WriteOffRecordBean) response.data;
                totalRecord = writeOffRecordBean.getTotalRecord();
                // Zero records clears the list and shows the empty layout, returning before the
                // paging state is touched.
                if (totalRecord == 0) {
                    View inflate = LayoutInflater.from(WriteOffRecordActivity.this).inflate(R.layout.order_empty_layout, null);
                    mAdapter.setNewData(null);
                    mAdapter.setEmptyView(inflate);
                    mAdapter.loadMoreComplete();
                    return;
                }
                List<WriteOffRecordBean.ListBean> list = writeOffRecordBean.getList();
                // Page 1 replaces the list (refresh or new search); later pages append.
                if (pageNum == 1) {
                    mAdapter.setNewData(list);
                } else {
                    mAdapter.addData(list);
                }

                mPageNum = pageNum;
                // Example with a page size of 10 and 25 records. After page 2, 20 < 25, so more
                // pages remain and mPageNum becomes 3. After page 3, 30 < 25 is false, so load
                // more is ended.
                hasMorePages = (mPageNum * mPageSize) < totalRecord;
                mPageNum++;
                if (!hasMorePages) {
                    mAdapter.loadMoreEnd(false);
                }

            }

            @Override
            public void onErrorListener() {
                mRefreshLayout.finishRefresh();
                // Marks the load-more footer as failed and stops the spinner.
                mAdapter.loadMoreFail();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void refresh(EvenBusRefresh EvenBus) {
        if (EvenBus.getRefrshType() == 1) {
            // Reloads page 1 directly, without showing the refresh spinner.
            getListData(1);
        }
    }


    private void DatePicker() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        Date curDate = new Date(System.currentTimeMillis());
        String timeNow = dateFormat.format(curDate);

        // The picker allows dates from its fixed start up to now. A chosen date is cut to
        // yyyy-MM-dd by change, stored as the filter, and immediately triggers a reload.
        customDatePicker = new CustomCheckDate(this, new CustomCheckDate.ResultHandler() {
            @Override
            public void handle(String time) {
                String s = change(time);
                currentDateString = s;
                tv_time.setText(s);
                mRefreshLayout.autoRefresh();
            }
        }, "2023-01-01 00:00:00", timeNow);
        // 不显示时和分
        customDatePicker.showSpecificTime(false);
        // 不允许循环滚动
        customDatePicker.setIsLoop(false);
    }

    /**
     * Parses time as yyyy-MM-dd HH:mm and returns only the yyyy-MM-dd part. It returns null if
     * time does not fit that pattern, and that null then becomes currentDateString.
     */
    public String change(String time) {

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        SimpleDateFormat sdFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = formatter.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
        // The date-only pattern reads the leading date and ignores the trailing hour and minute,
        // because SimpleDateFormat.parse stops once its pattern is matched.
        String res = formatter.format(date);
        String dateStr = null;
        try {
            dateStr = sdFormat.format(sdFormat.parse(res));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateStr;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        getListData(1);
    }

    @Override
    public void itemClick(int orderid) {
        Bundle bundle = new Bundle();
        bundle.putInt("orderid", orderid);
        // The detail page returns result 10010 after a write-off, which onActivityResult uses to
        // reload this list.
        ActivitySkipUtil.skipForResult(this, WriteOffDetailActivity.class, bundle, 10010);
    }

    @Override
    public void sureWriteOff(int orderid) {
        apiManager.pickUpOrder(orderid, new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                // Success reloads the list through the refresh spinner so the order's new state
                // appears; other codes show the server message.
                if (response.errorCode.equals("000000")) {
                    ToastUtils.showShort("核销成功成功~");
                    mRefreshLayout.autoRefresh();


                } else {
                    ToastUtils.showShort(response.msg);
                }
            }

            @Override
            public void onErrorListener() {

            }
        });
    }
}
