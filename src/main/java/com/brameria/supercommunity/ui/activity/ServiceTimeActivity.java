/*
 * Lets the user set which weekdays a service is offered on and its daily start and end times, then
 * writes each choice into the shared static PostGoodsActivity.serviceTimeBean. onCreate reads an
 * existing ServiceTimeBean from the intent extras and fills the labels and weekday indices from
 * it. A bottom popup with a drag-select grid edits the weekdays, and a time picker edits the two
 * times. The timeType field tells the shared picker callback which of the two times it is setting.
 * Weekdays are kept as 0-based grid indices in weekIndices but stored in the bean as day numbers 1
 * to 7.
 */
package com.brameria.supercommunity.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.afollestad.dragselectrecyclerview.DragSelectRecyclerView;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brameria.supercommunity.R;
import com.brameria.supercommunity.adapter.MainAdapter;
import com.brameria.supercommunity.base.BaseActivity;
import com.brameria.supercommunity.bean.ServiceTimeBean;
import com.brameria.supercommunity.utils.ToastUtils;
import com.brameria.supercommunity.utils.timepickutil.CustomCheckDate;
import com.brameria.supercommunity.widget.CustomPopWindow;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ServiceTimeActivity extends BaseActivity implements MainAdapter.Listener {
    /**
     * Static handle to the live instance, set in onCreate and cleared in onDestroy so it does not
     * outlive the activity.
     */
    public static ServiceTimeActivity serviceTimeActivity;
    /**
     * Splitting on spaces drops the trailing empty string, leaving seven labels; index 0 is
     * Monday, so a label's day number is its index plus one.
     */
    private static final String[] ALPHABETWEEK = "周一 周二 周三 周四 周五 周六 周日 ".split(" ");
    private MainAdapter adapter;

    private CustomCheckDate customDatePicker;
    private DragSelectRecyclerView listView;
    private String now;
    private TextView tv_sendtime,tv_start,tv_end;
    private RelativeLayout re_sendtime, re_start, re_end;
    private List<String> weeklist, monthlist,daylist,circlelist,yearlist;
    private int selectPos1 = 0, selectPos2 = 0, checkPos1 = 0, checkPos2 = 0;
    private CustomPopWindow mPopWindow;
    /**
     * Holds "start" or "end" from the last row tapped, so the picker callback knows which time to
     * update.
     */
    private String timeType="";
    private List<Integer> weekchecklist=new ArrayList<>();
    /**
     * Stored weekdays as day numbers 1 to 7 in a fastjson array, in the form written to the bean.
     */
    private JSONArray serviceCheckWeekDayList = new JSONArray();
    private ServiceTimeBean serviceTimeBean;
    private String serviceStartTime="",serviceEndTime="";
    /**
     * 0-based indices of the chosen weekdays, passed to the grid adapter whenever the weekday
     * popup is built.
     */
    List<Integer> weekIndices = new ArrayList<>(16);

    @Override
    protected void upView() {
        titleBarLayout.setTitle("服务时间设置");
        tv_sendtime = findViewById(R.id.tv_sendtime);
        re_sendtime = findViewById(R.id.re_sendtime);
        re_start = findViewById(R.id.re_start);
        re_end = findViewById(R.id.re_end);
        tv_start = findViewById(R.id.tv_start);
        tv_end = findViewById(R.id.tv_end);
        re_sendtime.setOnClickListener(this);
        re_start.setOnClickListener(this);
        re_end.setOnClickListener(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_time);
        serviceTimeActivity = this;
        Intent intent = getIntent();
        if (intent != null){
            if (intent.getExtras() != null) {
                // If the intent carries any extras, they are expected to hold a ServiceTimeBean
                // under "serviceTimeBean", because the next line reads from it directly.
                serviceTimeBean = (ServiceTimeBean) intent.getExtras().getSerializable("serviceTimeBean");
                if (serviceTimeBean.getServiceCheckWeekDayList() != null){
                    serviceCheckWeekDayList = serviceTimeBean.getServiceCheckWeekDayList();
                }

                // This local list hides the field of the same name, so loading stored days leaves
                // the field untouched.
                List<Integer> weekchecklist = new ArrayList<>();
                if (serviceCheckWeekDayList != null){
                    if (serviceCheckWeekDayList.size()>0){
                        weekchecklist = JSONObject.parseArray(serviceCheckWeekDayList.toJSONString(),Integer.class);

                    }
                }
                if (weekchecklist != null && weekchecklist.size()>0){
                    for (int i=0;i<weekchecklist.size();i++){
                        // Converts stored day numbers to grid indices, e.g. a stored [1, 3]
                        // becomes [0, 2], which matches 周一 and 周三.
                        weekIndices.add(weekchecklist.get(i)-1);
                    }
                }
                tv_sendtime.setText((weekIndices.size() > 0)?"已设置":"请选择");
                serviceStartTime = serviceTimeBean.getServiceStartTime();
                serviceEndTime = serviceTimeBean.getServiceEndTime();
                // A null or empty stored time leaves the placeholder label in place of a time.
                if (serviceStartTime != null && serviceStartTime.length()>0){
                    tv_start.setText(serviceStartTime);
                }else {
                    tv_start.setText("起始时间");
                }
                if (serviceEndTime != null && serviceEndTime.length()>0){
                    tv_end.setText(serviceEndTime);
                }else {
                    tv_end.setText("终止时间");
                }
            }
        }


        DatePicker();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            case R.id.re_sendtime:
                dragPopWeek();
                break;


            case R.id.re_start:
                // Both time rows share one picker, so timeType must be set before show() for the
                // callback to update the right field.
                timeType = "start";
                customDatePicker.setTitle("开始时间");
                customDatePicker.show(now);
                break;

            case R.id.re_end:
                timeType = "end";
                customDatePicker.setTitle("结束时间");
                customDatePicker.show(now);
                break;
        }
    }

    private void DatePicker() {

        // 日期格式为yyyy-MM-dd HH:mm
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        // The picker opens on the current moment, formatted once when the picker is built.
        now = sdf.format(new Date(System.currentTimeMillis()));
        customDatePicker = new CustomCheckDate(this, new CustomCheckDate.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                // The picker returns a full date-time, and only its clock part is kept.
                String s = change(time);
                if  (timeType.equals("start")){
                    serviceStartTime = s;
                    tv_start.setText(serviceStartTime);

                    // Creates the shared bean if it does not exist yet, so the chosen time is
                    // never lost; the same pattern repeats for the end time and the weekdays.
                    if (PostGoodsActivity.serviceTimeBean != null ){
                        PostGoodsActivity.serviceTimeBean.setServiceStartTime(serviceStartTime);
                    }else {
                        PostGoodsActivity.serviceTimeBean = new ServiceTimeBean();
                        PostGoodsActivity.serviceTimeBean.setServiceStartTime(serviceStartTime);
                    }


                }else if (timeType.equals("end")){
                    serviceEndTime = s;
                    tv_end.setText(serviceEndTime);

                    if (PostGoodsActivity.serviceTimeBean != null ){
                        PostGoodsActivity.serviceTimeBean.setServiceEndTime(serviceEndTime);
                    }else {
                        PostGoodsActivity.serviceTimeBean = new ServiceTimeBean();
                        PostGoodsActivity.serviceTimeBean.setServiceEndTime(serviceEndTime);
                    }



                }

            }
        }, "1990-01-01 00:00:00", "2100-01-01 00:00:00");
        customDatePicker.onlyShoeHM();
        customDatePicker.setIsLoop(false); // 不允许循环滚动
    }

    public void dragPopWeek() {
        // A new view, popup and adapter are built each time the row is tapped, so the grid starts
        // from the current weekIndices rather than from the last popup's unconfirmed state.
        View view = LayoutInflater.from(this).inflate(R.layout.pop_drag, null, false);
        mPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(view)
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.8f) // 控制亮度
                .size(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.pop_add_ainm)
                .create()
                .showAtLocation(view, Gravity.BOTTOM, 0, 0);


        adapter = new MainAdapter(this, ALPHABETWEEK,weekIndices);

        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_ok = view.findViewById(R.id.tv_ok);
        TextView tv_next = view.findViewById(R.id.tv_next);
        TextView tv_title = view.findViewById(R.id.tv_title);
        listView = (DragSelectRecyclerView) view.findViewById(R.id.draglist);
        tv_title.setText("选择可服务日期");
        // Only the confirm button is shown in this popup; the next button is hidden.
        tv_next.setVisibility(View.GONE);
        tv_ok.setVisibility(View.VISIBLE);

        listView.setLayoutManager(
                new GridLayoutManager(this, getResources().getInteger(R.integer.grid_week)));
        listView.setAdapter(adapter);


        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopWindow.dismiss();
            }
        });

        tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Rebuilds the day-number list from the adapter's selection, e.g. selected indices
                // {0, 4} give [1, 5], meaning Monday and Friday.
                weekchecklist.clear();   //1,2,3,4,5,6,7
                for(Integer index: adapter.getSelectedIndices()){
                    weekchecklist.add(index+1);
                }
                // With no day selected, a toast asks for at least one day and the popup stays
                // open.
                if (weekchecklist.size()>0){
                    if (weekchecklist.size() >= 1){
                        // Keeps the adapter's selection so the next popup starts with these days.
                        weekIndices = adapter.getSelectedIndices();
                        // Round-trips through a JSON string to turn the Integer list into a
                        // fastjson JSONArray for the bean.
                        serviceCheckWeekDayList = JSONObject.parseArray(JSONObject.toJSONString(weekchecklist));
                        tv_sendtime.setText("已设置");

                        if (PostGoodsActivity.serviceTimeBean != null){
                            PostGoodsActivity.serviceTimeBean.setServiceCheckWeekDayList(serviceCheckWeekDayList);
                        }else {
                            PostGoodsActivity.serviceTimeBean = new ServiceTimeBean();
                            PostGoodsActivity.serviceTimeBean.setServiceCheckWeekDayList(serviceCheckWeekDayList);
                        }
                        mPopWindow.dismiss();

                    }else {
                        ToastUtils.showShort("至少选1天");
                    }
                }else {
                    ToastUtils.showShort("至少选1天");
                }
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopWindow.dismiss();
            }
        });

    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" and re-formats it as "HH:mm:00", so seconds are always reset,
     * e.g. a clock part of 08:30:45 gives "08:30:00". If parsing fails, the stack trace is printed
     * and an empty string is returned, which the callback then shows and stores.
     */
    public String change(String time) {
        SimpleDateFormat sdfSourse = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:00");//小写的mm表示的是分钟
        Date date = null;
        String format = "";
        try {
            date = sdfSourse.parse(time);
            format = sdf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return format;
    }

    @Override
    public void onClick(int index) {
        // Grid tap callback from MainAdapter; it is ignored until a popup has created the adapter.
        if (adapter != null) adapter.toggleSelected(index);
    }

    @Override
    public void onLongClick(int index) {
        // A long press starts drag selection from the pressed cell, so dragging across cells
        // selects a range of days.
        if (listView != null) listView.setDragSelectActive(true, index);
    }

    @Override
    public void onSelectionChanged(int count) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        serviceTimeActivity = null;
    }



}
