/*
 * Builds the screen for a recurring-delivery purchase plan. The plan has a delivery frequency (0
 * daily, 1 weekly, 2 monthly, 3 yearly), a number of periods, the allowed delivery dates, an
 * optional send-date window, the days to order ahead, and an optional postpone length. Values come
 * from a CircleSetBean in the launching intent and live in this activity's fields. Each edit is
 * also copied at once into the static PostGoodsActivity.circleSetBean, which is created when it is
 * null. Frequency and periods are picked on two wheels in ratePop, and dates on drag-select grids.
 * Committing a new frequency clears the dates and spec data. checkData validates everything,
 * builds a fresh bean and opens CircleSpecActivity with it.
 */
package com.brameria.supercommunity.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.afollestad.dragselectrecyclerview.DragSelectRecyclerView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brameria.supercommunity.R;
import com.brameria.supercommunity.adapter.MainAdapter;
import com.brameria.supercommunity.base.BaseActivity;
import com.brameria.supercommunity.bean.CircleSetBean;
import com.brameria.supercommunity.bean.CircleSpecBean;
import com.brameria.supercommunity.bean.SetPriceBean;
import com.brameria.supercommunity.utils.ActivitySkipUtil;
import com.brameria.supercommunity.utils.ChineseNumUtils;
import com.brameria.supercommunity.utils.ToastUtils;
import com.brameria.supercommunity.utils.timepickutil.CustomCheckDate;
import com.brameria.supercommunity.widget.CustomPopWindow;
import com.brameria.supercommunity.widget.wheel.WheelView;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Acts as the MainAdapter listener for every date grid. The callbacks act on whichever adapter and
 * list were created last, so only the most recently opened popup responds.
 */
public class CirclesetActivity extends BaseActivity implements MainAdapter.Listener {

    /**
     * Points to the live instance from onCreate until onDestroy nulls it, so other classes can
     * reach this screen while it exists.
     */
    public static CirclesetActivity circlesetActivity;
    /**
     * listView, adapter and mPopWindow are replaced each time a popup opens. Earlier popups lose
     * their handles once a new one is shown.
     */
    private DragSelectRecyclerView listView;
    private MainAdapter adapter;
    private CustomPopWindow mPopWindow;
    //周期购设置
    private TextView tv_rate, tv_zqgspec, tv_sendtime, tv_start, tv_end, sendrange_tips, delayed_tips;
    private CheckBox check_range, check_delay;
    private RelativeLayout re_rate, re_sendtime, re_start, re_end, lin_zqg;
    private EditText et_advanceday, et_delayedday;
    private LinearLayout lin_range, lin_delay;
    /**
     * circlelist holds the four frequency labels for the first wheel. The other lists hold the
     * period-count labels the second wheel shows for each frequency: 1 for daily, 7 for weekly, 28
     * for monthly and 336 for yearly.
     */
    private List<String> circlelist, weeklist, daylist, monthlist, yearlist;//频率   日期
    /**
     * selectPos1 and selectPos2 are the committed wheel positions (frequency index and periods
     * minus one). checkPos1 and checkPos2 track the wheels while they spin and are copied over
     * only when the confirm button is pressed.
     */
    private int selectPos1 = 0, selectPos2 = 0, checkPos1 = 0, checkPos2 = 0;
    /**
     * Set to "start" or "end" before the shared date picker opens, so its single callback knows
     * which bound to fill.
     */
    private String timeType = "";

    /**
     * Scratch lists of 1-based values, rebuilt from the grid selection each time a popup is
     * confirmed and then serialized into the JSON arrays.
     */
    private List<Integer> weekchecklist = new ArrayList<Integer>();
    private List<Integer> monthchecklist = new ArrayList<Integer>();
    private List<Integer> daychecklist = new ArrayList<Integer>();

    /**
     * -1 in deliverFrequency and periods means not chosen yet, and checkData rejects a -1
     * frequency. isAstrictSendTime is a 0/1 flag that mirrors check_range.
     */
    private int deliverFrequency = -1, specAttributeId = 0, periods = -1, isAstrictSendTime = 0;
    private String startSendTime = "", endSendTime = "";
    /**
     * aheadNumday and postponeDay are day counts taken from the two text fields. isPostpone is a
     * 0/1 flag that mirrors check_delay.
     */
    private int aheadNumday = 0, isPostpone = 0, postponeDay = 0;//提前时间  延迟时间
    /**
     * Both arrays hold 1-based numbers. checkDayList holds days of the month (1–28).
     * checkWeekOrMonthList holds weekdays (1–7) for weekly plans or months (1–12) for yearly
     * plans.
     */
    private JSONArray checkDayList = new JSONArray(), checkWeekOrMonthList = new JSONArray();//选中的天    周几选中
    /**
     * 0-based grid positions matching the JSON arrays, one lower per entry, used to preselect
     * cells when a grid reopens.
     */
    List<Integer> dayIndices = new ArrayList<>(16);
    List<Integer> weekIndices = new ArrayList<>(16);
    List<Integer> monthIndices = new ArrayList<>(16);
    /**
     * Becomes true once a new frequency/period is committed in ratePop. checkData then leaves the
     * spec list and spec id out of the bean it sends on.
     */
    boolean isChangeRate = false;//频率 是否改变
    /**
     * Plan received through the intent extras. It is read only in onCreate to seed the fields.
     */
    private CircleSetBean circleSetBean;
    /**
     * Spec rows tied to the current plan. A non-empty list makes the frequency row show a warning
     * before the wheels open, because committing a new rate clears it.
     */
    private List<CircleSpecBean> list = new ArrayList<>();
    /**
     * String.split drops trailing empty strings, so the trailing space still yields exactly seven
     * weekday labels.
     */
    private static final String[] ALPHABETWEEK = "周一 周二 周三 周四 周五 周六 周日 ".split(" ");
    private static final String[] ALPHABETMONTH = "1月 2月 3月 4月 5月 6月 7月 8月 9月 10月 11月 12月".split(" ");
    /**
     * Only 28 day labels exist, so monthly and yearly plans can pick delivery days 1 through 28.
     */
    private static final String[] ALPHABETDAY = "1 2 3 4 5 6 7 8 9 10 11 12 13 14 15 16 17 18 19 20 21 22 23 24 25 26 27 28".split(" ");


    /**
     * Today's date string, used as the initial position each time the date picker is shown.
     */
    private String now;
    private CustomCheckDate customDatePicker;
    /**
     * The "fromtype" extra, handed on unchanged to CircleSpecActivity by checkData.
     */
    private String type = "";
    /**
     * Spec stock rows passed in through the intent. checkData forwards them only when non-empty,
     * and ratePop clears them together with the shared copy.
     */
    private List<SetPriceBean> specStockList = new ArrayList<>();
    @Override
    protected void upView() {
        titleBarLayout.setTitle("周期购设置");
        tv_rate = (TextView) findViewById(R.id.tv_rate);
        re_rate = (RelativeLayout) findViewById(R.id.re_rate);
        tv_zqgspec = (TextView) findViewById(R.id.tv_zqgspec);
        tv_sendtime = (TextView) findViewById(R.id.tv_sendtime);
        re_sendtime = (RelativeLayout) findViewById(R.id.re_sendtime);
        check_range = (CheckBox) findViewById(R.id.check_range);
        check_delay = (CheckBox) findViewById(R.id.check_delay);
        et_advanceday = (EditText) findViewById(R.id.et_advanceday);
        et_delayedday = (EditText) findViewById(R.id.et_delayedday);
        lin_range = (LinearLayout) findViewById(R.id.lin_range);
        lin_delay = (LinearLayout) findViewById(R.id.lin_delay);
        lin_zqg = (RelativeLayout) findViewById(R.id.lin_zqg);
        re_start = (RelativeLayout) findViewById(R.id.re_start);
        re_end = (RelativeLayout) findViewById(R.id.re_end);
        tv_start = (TextView) findViewById(R.id.tv_start);
        tv_end = (TextView) findViewById(R.id.tv_end);
        sendrange_tips = (TextView) findViewById(R.id.sendrange_tips);
        delayed_tips = (TextView) findViewById(R.id.delayed_tips);

        re_rate.setOnClickListener(this);
        re_sendtime.setOnClickListener(this);
        re_start.setOnClickListener(this);
        re_end.setOnClickListener(this);
        lin_zqg.setOnClickListener(this);
        // Shows or hides the send-date window row and copies the 0/1 flag into the shared bean.
        // The bean is created when missing, so the flag is never lost.
        check_range.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    isAstrictSendTime = 1;
                    sendrange_tips.setVisibility(View.VISIBLE);
                    lin_range.setVisibility(View.VISIBLE);
                } else {
                    isAstrictSendTime = 0;
                    sendrange_tips.setVisibility(View.INVISIBLE);
                    lin_range.setVisibility(View.GONE);
                }
                // Each listener on this screen repeats this null check, so whichever edit comes
                // first creates PostGoodsActivity.circleSetBean.
                if (PostGoodsActivity.circleSetBean != null) {
                    PostGoodsActivity.circleSetBean.setIsAstrictSendTime(isAstrictSendTime);

                } else {
                    PostGoodsActivity.circleSetBean=new CircleSetBean();
                    PostGoodsActivity.circleSetBean.setIsAstrictSendTime(isAstrictSendTime);

                }
            }
        });
        check_delay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    isPostpone = 1;
                    delayed_tips.setVisibility(View.VISIBLE);
                    lin_delay.setVisibility(View.VISIBLE);
                } else {
                    isPostpone = 0;
                    delayed_tips.setVisibility(View.INVISIBLE);
                    lin_delay.setVisibility(View.GONE);
                }
                if (PostGoodsActivity.circleSetBean != null) {
                    PostGoodsActivity.circleSetBean.setIsPostpone(isPostpone);

                } else {
                    PostGoodsActivity.circleSetBean=new CircleSetBean();
                    PostGoodsActivity.circleSetBean.setIsPostpone(isPostpone);

                }

            }
        });
        // Only afterTextChanged does work here. It parses the advance-order day count and pushes
        // it to the shared bean.
        et_advanceday.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String day = s.toString();
                // When the field is cleared, aheadNumday keeps its previous value. checkData
                // therefore tests the field's text length, not the number.
                if (day.length() > 0) {
                    aheadNumday = Integer.valueOf(day);
                    if (PostGoodsActivity.circleSetBean != null) {
                        PostGoodsActivity.circleSetBean.setAheadNumday(aheadNumday);
                    }else {
                        PostGoodsActivity.circleSetBean=new CircleSetBean();
                        PostGoodsActivity.circleSetBean.setAheadNumday(aheadNumday);
                    }
                }
            }
        });
        // Parses the postpone length and caps it by frequency before storing it. The caps are 30
        // days for daily, 60 for weekly, 180 for monthly and 365 for yearly.
        et_delayedday.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String delay = s.toString();
                if (delay.length() > 0) {

                    Integer inputPostponedDay = Integer.valueOf(delay);
                    // Example: on a daily plan (0), typing 45 sets postponeDay to 30 and rewrites
                    // the field to "30". That rewrite fires this watcher again, and 30 is within
                    // the cap, so it is kept. With no frequency chosen yet the value is not
                    // capped.
                    if (deliverFrequency == 0) {
                        if (inputPostponedDay > 30) {
                            postponeDay = 30;
                            et_delayedday.setText("30");
                        } else {
                            postponeDay = inputPostponedDay;
                        }
                    } else if (deliverFrequency == 1) {
                        if (inputPostponedDay > 60) {
                            postponeDay = 60;
                            et_delayedday.setText("60");
                        } else {
                            postponeDay = inputPostponedDay;
                        }
                    } else if (deliverFrequency == 2) {
                        if (inputPostponedDay > 180) {
                            postponeDay = 180;
                            et_delayedday.setText("180");
                        } else {
                            postponeDay = inputPostponedDay;
                        }
                    } else if (deliverFrequency == 3) {
                        if (inputPostponedDay > 365) {
                            postponeDay = 365;
                            et_delayedday.setText("365");
                        } else {
                            postponeDay = inputPostponedDay;
                        }
                    } else {
                        postponeDay = inputPostponedDay;
                    }
                }
                // This write runs even when the field is empty, in which case postponeDay keeps
                // its last value and that value is pushed again.
                if (PostGoodsActivity.circleSetBean != null) {
                    PostGoodsActivity.circleSetBean.setPostponeDay(postponeDay);
                }else {
                    PostGoodsActivity.circleSetBean=new CircleSetBean();
                    PostGoodsActivity.circleSetBean.setPostponeDay(postponeDay);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circleset);
        circlesetActivity = this;
        circlelist = new ArrayList<>();
        daylist = new ArrayList<>();
        weeklist = new ArrayList<>();
        monthlist = new ArrayList<>();
        yearlist = new ArrayList<>();
        circlelist.add("每天");
        circlelist.add("每周");
        circlelist.add("每月");
        circlelist.add("每年");
        daylist.add("一期");
        weeklist.add("一期");
        weeklist.add("二期");
        weeklist.add("三期");
        weeklist.add("四期");
        weeklist.add("五期");
        weeklist.add("六期");
        weeklist.add("七期");
        monthlist.add("一期");
        monthlist.add("二期");
        monthlist.add("三期");
        monthlist.add("四期");
        monthlist.add("五期");
        monthlist.add("六期");
        monthlist.add("七期");
        monthlist.add("八期");
        monthlist.add("九期");
        monthlist.add("十期");
        monthlist.add("十一期");
        monthlist.add("十二期");
        monthlist.add("十三期");
        monthlist.add("十四期");
        monthlist.add("十五期");
        monthlist.add("十六期");
        monthlist.add("十七期");
        monthlist.add("十八期");
        monthlist.add("十九期");
        monthlist.add("二十期");

        // monthlist already has 20 labels, so only i from 20 to 27 adds entries (labels 21–28),
        // leaving 28 in total.
        for (int i = 0; i < 28; i++) {
            if (i >= 20) {
                String number = ChineseNumUtils.int2chineseNum(i + 1);
                monthlist.add(number + "期");
            }
        }
        // yearlist starts with the 28 monthly labels. The loop below then appends labels for 29
        // through 336.
        yearlist.addAll(monthlist);
        for (int i = 0; i < 336; i++) {
            if (i >= 28) {
                String number = ChineseNumUtils.int2chineseNum(i + 1);
                yearlist.add(number + "期");
            }
        }
        // Without extras, every field keeps its initial value (frequency -1, empty selections),
        // and checkData will ask for a frequency first.
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            circleSetBean=(CircleSetBean) intent.getExtras().getSerializable("circleSetBean");
            type =intent.getStringExtra("fromtype");
            // The extra is cast to a List of SetPriceBean. The spec row reads "已设置" only when that
            // list is non-empty.
            List<SetPriceBean> specStock= (List<SetPriceBean>) intent.getExtras().getSerializable("specStockList");
            Log.e("Converser33321", "circlesetActivity     specStock："+JSON.toJSONString(specStock));
            if (specStock!=null&&specStock.size()>0){
                specStockList=specStock;
                tv_zqgspec.setText("已设置");
            }else {
                tv_zqgspec.setText("去设置");
            }
            Log.e("Converser33321", "拿到的的周期购 : " + JSON.toJSONString(circleSetBean));
            if (circleSetBean != null) {
                deliverFrequency = circleSetBean.getDeliverFrequency();
                periods = circleSetBean.getPeriods();
                // Wheel positions are restored only for a real plan. For example, frequency 2 with
                // periods 5 sets selectPos1 to 2 and selectPos2 to 4. Otherwise both wheels start
                // at their first item.
                if (deliverFrequency >= 0 && periods > 0) {
                    selectPos1 = checkPos1 = deliverFrequency;
                    selectPos2 = checkPos2 = periods - 1;
                }
                isAstrictSendTime = circleSetBean.getIsAstrictSendTime();
                aheadNumday = circleSetBean.getAheadNumday();
                isPostpone = circleSetBean.getIsPostpone();
                postponeDay = circleSetBean.getPostponeDay();
                specAttributeId = circleSetBean.getSpecAttributeId();
                if (circleSetBean.getCheckDayList() != null) {
                    checkDayList = circleSetBean.getCheckDayList();
                }
                if (circleSetBean.getCheckWeekOrMonthList() != null) {
                    checkWeekOrMonthList = circleSetBean.getCheckWeekOrMonthList();
                }
                if (circleSetBean.getList()!=null){
                    list=circleSetBean.getList();
                }
                // The stored JSON arrays are re-parsed into Integer lists so they can be shifted
                // to 0-based grid indices below.
                List<Integer> dayarray = new ArrayList<>();
                List<Integer> weekmonthch = new ArrayList<>();
                if (checkDayList != null && checkDayList.size() > 0) {
                    dayarray = JSONObject.parseArray(checkDayList.toJSONString(), Integer.class);
                }
                if (checkWeekOrMonthList != null && checkWeekOrMonthList.size() > 0) {
                    weekmonthch = JSONObject.parseArray(checkWeekOrMonthList.toJSONString(), Integer.class);
                }

                // Every non-daily label uses yearlist, because its first entries are the same
                // labels as the shorter lists. For example, periods 3 gives yearlist.get(2), the
                // third label.
                if (deliverFrequency == 0) {
                    tv_rate.setText("每天一期");
                } else if (deliverFrequency == 1) {
                    // Stored weekday numbers are 1-based. Subtracting one gives grid positions, so
                    // weekday 1 preselects the first cell.
                    if (weekmonthch != null && weekmonthch.size() > 0) {
                        for (int b = 0; b < weekmonthch.size(); b++) {
                            weekIndices.add(weekmonthch.get(b) - 1);

                        }
                    }
                    tv_rate.setText("每周" + yearlist.get(periods - 1));
                } else if (deliverFrequency == 2) {
                    if (dayarray != null && dayarray.size() > 0) {
                        for (int b = 0; b < dayarray.size(); b++) {
                            dayIndices.add(dayarray.get(b) - 1);
                        }
                    }
                    tv_rate.setText("每月" + yearlist.get(periods - 1));
                } else if (deliverFrequency == 3) {
                    // A yearly plan keeps two selections: the months from checkWeekOrMonthList and
                    // the days from checkDayList. They go into separate index lists for the month
                    // grid and the day grid.
                    if (weekmonthch != null && weekmonthch.size() > 0) {
                        for (int b = 0; b < weekmonthch.size(); b++) {
                            monthIndices.add(weekmonthch.get(b) - 1);
                        }
                    }
                    if (dayarray != null && dayarray.size() > 0) {
                        for (int b = 0; b < dayarray.size(); b++) {
                            dayIndices.add(dayarray.get(b) - 1);
                        }
                    }
                    tv_rate.setText("每年" + yearlist.get(periods - 1));
                }
                // The send-date row reads as set when the list that frequency depends on is
                // non-empty. Daily plans count as set because their dates are fixed, and yearly
                // plans are judged only by their day list.
                if (deliverFrequency == 0) {
                    tv_sendtime.setText("已设置");
                } else if (deliverFrequency == 1) {
                    if (circleSetBean.getCheckWeekOrMonthList() != null && circleSetBean.getCheckWeekOrMonthList().size() > 0) {
                        tv_sendtime.setText("已设置");
                    } else {
                        tv_sendtime.setText("请选择");
                    }
                } else if (deliverFrequency == 2) {
                    if (circleSetBean.getCheckDayList() != null && circleSetBean.getCheckDayList().size() > 0) {
                        tv_sendtime.setText("已设置");
                    } else {
                        tv_sendtime.setText("请选择");
                    }
                } else if (deliverFrequency == 3) {
                    if (circleSetBean.getCheckDayList() != null && circleSetBean.getCheckDayList().size() > 0) {
                        tv_sendtime.setText("已设置");
                    } else {
                        tv_sendtime.setText("请选择");
                    }
                } else {
                    tv_sendtime.setText("请选择");
                }

                // setChecked fires the checkbox listener when the state actually changes.
                // Restoring the flag therefore also sets the row's visibility and copies the flag
                // into the shared bean.
                if (isAstrictSendTime == 0) {
                    check_range.setChecked(false);
                    isAstrictSendTime = 0;
                    sendrange_tips.setText(" ");
                    lin_range.setVisibility(View.GONE);

                } else if (isAstrictSendTime == 1) {
                    check_range.setChecked(true);
                    isAstrictSendTime = 1;
                    sendrange_tips.setText(" ");
                    lin_range.setVisibility(View.VISIBLE);
                    // The window bounds are read only when the flag is 1. With the flag off,
                    // startSendTime and endSendTime keep their empty initial values.
                    startSendTime = circleSetBean.getStartSendTime();
                    endSendTime = circleSetBean.getEndSendTime();
                    if (startSendTime != null && startSendTime.length() > 0) {
                        tv_start.setText(startSendTime);
                    } else {
                        tv_start.setText("起始时间");
                    }

                    if (endSendTime != null && endSendTime.length() > 0) {
                        tv_end.setText(endSendTime);
                    } else {
                        tv_end.setText("终止时间");
                    }

                }

                // setText fires the advance-day watcher, so a positive stored value is also
                // written back into the shared bean. Zero leaves the field empty with a hint.
                if (aheadNumday > 0) {
                    et_advanceday.setText(aheadNumday + "");
                } else {
                    et_advanceday.setText("");
                    et_advanceday.setHint("请填写");
                }

                if (isPostpone == 0) {
                    check_delay.setChecked(false);
                    isPostpone = 0;
                    delayed_tips.setText(" ");
                    lin_delay.setVisibility(View.GONE);
                } else if (isPostpone == 1) {
                    check_delay.setChecked(true);
                    isPostpone = 1;
                    delayed_tips.setText(" ");
                    lin_delay.setVisibility(View.VISIBLE);
                    // Restoring the postpone text fires the capping watcher, which uses the
                    // deliverFrequency restored above.
                    if (postponeDay >= 0) {
                        et_delayedday.setText(postponeDay + "");
                    }

                }

            }
        } else {
            Log.e("Converser33321", "拿到的的周期购是空的 : ");
        }
        // Creates the picker that the start/end rows open. It must exist before those rows are
        // clicked.
        DatePicker();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.lin_zqg:
                checkData();
                break;
            case R.id.re_rate:
                // When spec rows exist, a confirmation popup opens first. Otherwise the second
                // wheel's list is chosen from the last frequency position checkPos1.
                if (list != null && list.size() > 0) {
                    pop_rateTip();
                } else {
                    if (checkPos1 == 0) {
                        ratePop(circlelist, daylist);
                    } else if (checkPos1 == 1) {
                        ratePop(circlelist, weeklist);
                    } else if (checkPos1 == 2) {
                        ratePop(circlelist, monthlist);
                    } else if (checkPos1 == 3) {
                        ratePop(circlelist, yearlist);
                    }
                }

                break;
            case R.id.re_sendtime:
                Log.e("ChineseNumUtils", "期数：" + (selectPos2 + 1));
                // Weekly opens the weekday grid. Monthly opens the day grid with a month count of
                // 0, so only the day count is checked. Yearly opens the month grid, which leads on
                // to the day grid.
                if (deliverFrequency == 0) {
                    ToastUtils.showShort("发货日期固定~");
                } else if (deliverFrequency == 1) {
                    dragPopWeek();
                } else if (deliverFrequency == 2) {
                    dragPopDay(0);
                } else if (deliverFrequency == 3) {
                    dragPopMonth();
                }
                break;
            case R.id.re_start:
                // Both rows share one picker and pass today's date as the starting position. The
                // callback reads timeType to pick the field.
                timeType = "start";
                customDatePicker.setTitle("活动开始时间");
                customDatePicker.show(now);
                break;
            case R.id.re_end:
                timeType = "end";
                customDatePicker.setTitle("活动结束时间");
                customDatePicker.show(now);
                break;
        }
    }

    /**
     * Centered popup warning that changing the frequency clears the spec settings. Only the
     * positive button continues to the wheels.
     */
    public void pop_rateTip() {
        View pop = LayoutInflater.from(this).inflate(R.layout.pop_post, null, false);
        mPopWindow = new CustomPopWindow.PopupWindowBuilder(this).setView(pop).enableBackgroundDark(true)
                .setBgDarkAlpha(0.8f).size(-2, -2).setAnimationStyle(R.style.pop_add_ainm).create().showAtLocation(pop,
                        Gravity.CENTER, 0, 0);
        TextView tv_ok = pop.findViewById(R.id.tv_ok);
        TextView tv_content = pop.findViewById(R.id.tv_content);
        TextView btn_positive = pop.findViewById(R.id.btn_positive);
        TextView btn_negative = pop.findViewById(R.id.btn_negative);
        tv_content.setText("更换发货频次周期购规格将清零，是否更换?");
        btn_positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
                // After confirming, the wheels open with the daily period list in the second
                // column. Moving the first wheel then swaps in the matching list.
                ratePop(circlelist, daylist);
            }
        });
        btn_negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure with a toast. When all
     * pass, it builds a new CircleSetBean, makes it the shared bean and launches
     * CircleSpecActivity with it.
     */
    public void checkData() {
        if (deliverFrequency == -1) {
            ToastUtils.showLong("请选择发货频次");
            return;
        }
        // && binds before ||, so the test fails when weekly or yearly has no weekday/month list,
        // or when any non-weekly frequency has no day list. For example, monthly (2) with days but
        // no months passes, while yearly (3) needs both lists.
        if (deliverFrequency != 0) {
            // Non-daily frequencies need their delivery dates chosen: weekdays for weekly, days
            // for monthly, and both months and days for yearly. Daily has fixed delivery dates.
            if ((deliverFrequency == 1 || deliverFrequency == 3) && checkWeekOrMonthList.size() <= 0
                    || deliverFrequency != 1 && checkDayList.size() <= 0) {
                ToastUtils.showLong("请选择可发货日期");
                return;
            }
        }
        // Both bounds must be picked. timeCompare returns false on parse failure as well as when
        // start is after end, so an unparseable bound also shows the order toast.
        if (isAstrictSendTime == 1) {
            if (startSendTime.equals("")) {
                ToastUtils.showLong("请填写起始时间");
                return;
            } else if (endSendTime.equals("")) {
                ToastUtils.showLong("请填写终止时间");
                return;
            } else {
                if (!timeCompare(startSendTime, endSendTime)) {
                    ToastUtils.showLong("起始时间不能大于终止时间");
                    return;
                }
            }
        }

        // Checks the field's text rather than aheadNumday, because clearing the field does not
        // reset the number.
        if (et_advanceday.getText().length() <= 0) {
            ToastUtils.showLong("请填写提前下单时间");
            return;
        }
        // Repeats the per-frequency postpone caps that the text watcher applies while typing.
        if (isPostpone == 1) {
            if (et_delayedday.getText().length() <= 0) {
                ToastUtils.showLong("请填写延迟时长");
                return;
            } else if (deliverFrequency == 0) {
                if (postponeDay > 30) {
                    ToastUtils.showShort("最多延期30天~");
                    return;
                }
            } else if (deliverFrequency == 1) {
                if (postponeDay > 60) {
                    ToastUtils.showShort("最多延期60天~");
                    return;
                }
            } else if (deliverFrequency == 2) {
                if (postponeDay > 180) {
                    ToastUtils.showShort("最多延期180天~");
                    return;
                }
            } else if (deliverFrequency == 3) {
                if (postponeDay > 365) {
                    ToastUtils.showShort("最多延期365天~");
                    return;
                }
            }

        }
        // A fresh object, not the incoming bean. Only the fields set here, plus the spec data
        // below, are carried forward.
        CircleSetBean circleSetBean = new CircleSetBean();
        circleSetBean.setDeliverFrequency(deliverFrequency);
        circleSetBean.setPeriods(periods);
        circleSetBean.setIsAstrictSendTime(isAstrictSendTime);
        circleSetBean.setStartSendTime(startSendTime);
        circleSetBean.setEndSendTime(endSendTime);
        circleSetBean.setAheadNumday(aheadNumday);
        circleSetBean.setIsPostpone(isPostpone);
        circleSetBean.setPostponeDay(postponeDay);
        circleSetBean.setCheckDayList(checkDayList);
        circleSetBean.setCheckWeekOrMonthList(checkWeekOrMonthList);
        // The shared bean is the same object, so the setList and setSpecAttributeId calls below
        // are visible through PostGoodsActivity.circleSetBean too.
        PostGoodsActivity.circleSetBean = circleSetBean;
        // After a rate change in this session, the list and spec id were already cleared and are
        // left unset here.
        if (!isChangeRate) {
            circleSetBean.setList(list);
            circleSetBean.setSpecAttributeId(specAttributeId);
        }
        Log.e("Converser33321", "传的 : " + JSON.toJSONString(circleSetBean));
        Bundle bundle = new Bundle();
        // The period count, change flag and frequency are sent as separate extras next to the
        // serialized bean. A null fromtype is sent as an empty string.
        bundle.putInt("circlenum", periods);
        bundle.putBoolean("isChangeRate", isChangeRate);
        bundle.putInt("deliverFrequency", deliverFrequency);
        bundle.putSerializable("circlesetbean", circleSetBean);
        if (type!=null){
            bundle.putString("fromtype",type);
        }else {
            bundle.putString("fromtype","");
        }
        if (specStockList!=null&&specStockList.size()>0){
            bundle.putSerializable("specStockList", (Serializable) specStockList);
        }
        ActivitySkipUtil.skip(this, CircleSpecActivity.class, bundle);

    }

    /**
     * Creates the shared date picker. Its callback turns the chosen "yyyy-MM-dd HH:mm" value into
     * "yyyy-MM-dd" through change and stores it as the start or end bound.
     */
    private void DatePicker() {
        // Formatted with a trailing space. It only sets where the picker opens and is not stored
        // as a bound.
        now = new SimpleDateFormat("yyyy-MM-dd ", Locale.CHINA).format(new Date(System.currentTimeMillis())); // 当前时间
        customDatePicker = new CustomCheckDate(this, new CustomCheckDate.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                time = change(time);
                time.split("-");
                // timeType was set by the row that opened the picker. Any other value leaves both
                // bounds untouched.
                if (timeType.equals("start")) {
                    startSendTime = time;
                    tv_start.setText(startSendTime);
                    if (PostGoodsActivity.circleSetBean!=null){
                        PostGoodsActivity.circleSetBean.setStartSendTime(startSendTime);
                    }else {
                        PostGoodsActivity.circleSetBean=new CircleSetBean();
                        PostGoodsActivity.circleSetBean.setStartSendTime(startSendTime);
                    }
                } else if (timeType.equals("end")) {
                    endSendTime = time;
                    tv_end.setText(endSendTime);
                    if (PostGoodsActivity.circleSetBean!=null){
                        PostGoodsActivity.circleSetBean.setEndSendTime(endSendTime);
                    }else {
                        PostGoodsActivity.circleSetBean=new CircleSetBean();
                        PostGoodsActivity.circleSetBean.setEndSendTime(endSendTime);
                    }
                }
            }
        }, "1990-01-01 00:00:00", "2100-01-01 00:00:00");
        customDatePicker.showSpecificTime(false);
        customDatePicker.setIsLoop(false); // 不允许循环滚动
    }

    /**
     * Bottom popup with a weekday grid preselected from weekIndices. Only the OK button is shown,
     * and it stores the selection once enough weekdays are chosen.
     */
    public void dragPopWeek() {
        View dragPop = LayoutInflater.from(this).inflate(R.layout.pop_drag, null, false);
        mPopWindow = new CustomPopWindow.PopupWindowBuilder(this).setView(dragPop).enableBackgroundDark(true)
                .setBgDarkAlpha(0.8f).size(-1, -2).setAnimationStyle(R.style.pop_add_ainm).create().showAtLocation(dragPop,
                        Gravity.BOTTOM, 0, 0);
        adapter = new MainAdapter(this, ALPHABETWEEK, weekIndices);
        TextView close = (TextView) dragPop.findViewById(R.id.tv_cancel);
        TextView tv_ok = (TextView) dragPop.findViewById(R.id.tv_ok);
        TextView tv_next = (TextView) dragPop.findViewById(R.id.tv_next);
        TextView tv_title = dragPop.findViewById(R.id.tv_title);
        listView = (DragSelectRecyclerView) dragPop.findViewById(R.id.draglist);
        tv_title.setText("选择可发货日期");
        tv_next.setVisibility(View.GONE);
        tv_ok.setVisibility(View.VISIBLE);
        listView.setLayoutManager(new GridLayoutManager(this, getResources().getInteger(R.integer.grid_week)));
        listView.setAdapter(adapter);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
            public void onClick(View v) {
                // Grid positions are 0-based, so each one is stored as position+1, giving weekday
                // numbers 1–7.
                weekchecklist.clear();
                for (Integer setting : adapter.getSelectedIndices()) {
                    weekchecklist.add(setting + 1);
                }
                if (weekchecklist.size() > 0) {
                    // A weekly plan needs at least as many weekdays as periods. For example,
                    // periods 3 (selectPos2 2) with two weekdays picked shows "至少选3天" and keeps
                    // the popup open.
                    if (weekchecklist.size() >= selectPos2 + 1) {
                        weekIndices = adapter.getSelectedIndices();
                        checkWeekOrMonthList = JSONObject.parseArray(JSONObject.toJSONString(weekchecklist));
                        tv_sendtime.setText("已设置");
                        if (PostGoodsActivity.circleSetBean!=null){
                            PostGoodsActivity.circleSetBean.setCheckWeekOrMonthList(checkWeekOrMonthList);

                        }else {
                            PostGoodsActivity.circleSetBean=new CircleSetBean();
                            PostGoodsActivity.circleSetBean.setCheckWeekOrMonthList(checkWeekOrMonthList);
                        }
                        mPopWindow.dismiss();
                    } else {
                        ToastUtils.showShort("至少选" + (selectPos2 + 1) + "天");
                    }

                } else {
                    ToastUtils.showShort("至少选" + (selectPos2 + 1) + "天");
                }
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });
    }

    /**
     * Bottom popup with a month grid preselected from monthIndices. Here the Next button is shown
     * instead of OK, and choosing months leads on to the day grid.
     */
    public void dragPopMonth() {
        View dragPop = LayoutInflater.from(this).inflate(R.layout.pop_drag, null, false);
        mPopWindow = new CustomPopWindow.PopupWindowBuilder(this).setView(dragPop).enableBackgroundDark(true)
                .setBgDarkAlpha(0.8f).size(-1, -2).setAnimationStyle(R.style.pop_add_ainm).create().showAtLocation(dragPop,
                        Gravity.BOTTOM, 0, 0);
        adapter = new MainAdapter(this, ALPHABETMONTH, monthIndices);
        TextView close = (TextView) dragPop.findViewById(R.id.tv_cancel);
        TextView tv_ok = (TextView) dragPop.findViewById(R.id.tv_ok);
        TextView tv_next = (TextView) dragPop.findViewById(R.id.tv_next);
        TextView tv_title = dragPop.findViewById(R.id.tv_title);
        listView = (DragSelectRecyclerView) dragPop.findViewById(R.id.draglist);
        tv_title.setText("选择可发货月份");
        tv_next.setVisibility(View.VISIBLE);
        tv_ok.setVisibility(View.GONE);
        listView.setLayoutManager(new GridLayoutManager(this, getResources().getInteger(R.integer.grid_month)));
        listView.setAdapter(adapter);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });
        tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the months as 1–12, saves them to the shared bean and opens the day grid
                // with the month count. The period total is checked there as months × days.
                monthchecklist.clear();
                for (Integer setting : adapter.getSelectedIndices()) {
                    monthchecklist.add(setting + 1);
                }
                if (monthchecklist.size() > 0) {
                    checkWeekOrMonthList = JSONObject.parseArray(JSONObject.toJSONString(monthchecklist));
                    monthIndices = adapter.getSelectedIndices();
                    if (PostGoodsActivity.circleSetBean!=null){
                        PostGoodsActivity.circleSetBean.setCheckWeekOrMonthList(checkWeekOrMonthList);

                    }else {
                        PostGoodsActivity.circleSetBean=new CircleSetBean();
                        PostGoodsActivity.circleSetBean.setCheckWeekOrMonthList(checkWeekOrMonthList);
                    }
                    mPopWindow.dismiss();
                    dragPopDay(monthchecklist.size());
                } else {
                    ToastUtils.showShort("请至少选择一个月份");
                }

            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });
    }

    /**
     * Day-of-month grid (1–28) preselected from dayIndices. monthnum is the number of months
     * picked just before for yearly plans, and 0 when opened for a monthly plan.
     */
    public void dragPopDay(int monthnum) {
        View dragPop = LayoutInflater.from(this).inflate(R.layout.pop_drag, null, false);
        mPopWindow = new CustomPopWindow.PopupWindowBuilder(this).setView(dragPop).enableBackgroundDark(true)
                .setBgDarkAlpha(0.8f).size(-1, -2).setAnimationStyle(R.style.pop_add_ainm).create().showAtLocation(dragPop,
                        Gravity.BOTTOM, 0, 0);
        // Creating a new adapter and list replaces the ones the listener callbacks act on, so the
        // month grid no longer reacts once this opens.
        adapter = new MainAdapter(this, ALPHABETDAY, dayIndices);
        TextView close = (TextView) dragPop.findViewById(R.id.tv_cancel);
        TextView tv_ok = (TextView) dragPop.findViewById(R.id.tv_ok);
        TextView tv_next = (TextView) dragPop.findViewById(R.id.tv_next);
        TextView tv_title = dragPop.findViewById(R.id.tv_title);
        listView = (DragSelectRecyclerView) dragPop.findViewById(R.id.draglist);
        tv_title.setText("选择可发货日期");
        tv_next.setVisibility(View.GONE);
        tv_ok.setVisibility(View.VISIBLE);
        listView.setLayoutManager(new GridLayoutManager(this, getResources().getInteger(R.integer.grid_day)));
        listView.setAdapter(adapter);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
            public void onClick(View v) {
                daychecklist.clear();
                for (Integer setting : adapter.getSelectedIndices()) {
                    daychecklist.add(setting + 1);
                }
                Log.i("AAAXCddddd", "daychecklist 的大小：" + daychecklist.size() + "selectPos2 的大小：" + selectPos2 + "  deliverFrequency :  " + deliverFrequency);
                // Monthly plans need at least as many days as periods. For example, 5 periods need
                // 5 or more days selected.
                if (deliverFrequency == 2) {

                    if (daychecklist.size() > 0) {
                        if (daychecklist.size() >= selectPos2 + 1) {
                            checkDayList = JSONObject.parseArray(JSONObject.toJSONString(daychecklist));
                            dayIndices = adapter.getSelectedIndices();
                            if (PostGoodsActivity.circleSetBean!=null){
                                PostGoodsActivity.circleSetBean.setCheckDayList(checkDayList);
                            }else {
                                PostGoodsActivity.circleSetBean=new CircleSetBean();
                                PostGoodsActivity.circleSetBean.setCheckDayList(checkDayList);
                            }
                            tv_sendtime.setText("已设置");
                            mPopWindow.dismiss();
                        } else {
                            ToastUtils.showShort("至少选" + (selectPos2 + 1) + "天");
                        }
                    } else {
                        ToastUtils.showShort("至少选" + (selectPos2 + 1) + "天");
                    }
                } else {
                    if (deliverFrequency == 3) {
                        if (daychecklist.size() > 0) {
                            Log.i("AAAXCddddd", "1111111111111111");
                            // Yearly plans count month-day pairs. Example: 3 months × 2 days = 6 ≥
                            // 5 periods passes, while 2 months × 2 days = 4 fails with a toast.
                            if (monthnum * daychecklist.size() >= selectPos2 + 1) {

                                checkDayList = JSONObject.parseArray(JSONObject.toJSONString(daychecklist));
                                dayIndices = adapter.getSelectedIndices();
                                if (PostGoodsActivity.circleSetBean!=null){
                                    PostGoodsActivity.circleSetBean.setCheckDayList(checkDayList);
                                }else {
                                    PostGoodsActivity.circleSetBean=new CircleSetBean();
                                    PostGoodsActivity.circleSetBean.setCheckDayList(checkDayList);
                                }
                                tv_sendtime.setText("已设置");
                                mPopWindow.dismiss();
                            } else {
                                ToastUtils.showShort("月份数x日期数 至少" + (selectPos2 + 1) + "天");
                            }

                        } else {
                            Log.i("AAAXCddddd", "222222222222");
                            ToastUtils.showShort("月份数x日期数 至少" + (selectPos2 + 1) + "天");
                        }
                    } else {
                        // For frequencies other than monthly or yearly, OK just closes the grid
                        // without saving anything.
                        mPopWindow.dismiss();
                    }

                }
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });
    }

    /**
     * Two-wheel popup: lista (the frequencies) in the first column and listb (period labels) in
     * the second. Spinning only updates checkPos1/2, and the right button commits.
     */
    public void ratePop(List<String> lista, List<String> listb) {
        View circlerate = LayoutInflater.from(this).inflate(R.layout.pop_circlewheel, null, false);
        mPopWindow = new CustomPopWindow.PopupWindowBuilder(this).setView(circlerate).enableBackgroundDark(true)
                .setBgDarkAlpha(0.8f).size(-1, -2).setAnimationStyle(R.style.pop_add_ainm).create().showAtLocation(circlerate,
                        Gravity.BOTTOM, 0, 0);
        TextView close = (TextView) circlerate.findViewById(R.id.tv_cancel);
        TextView right = (TextView) circlerate.findViewById(R.id.tv_right);
        WheelView wva1 = (WheelView) circlerate.findViewById(R.id.wheel_view);
        final WheelView wva2 = (WheelView) circlerate.findViewById(R.id.wheel_view2);
        // 绑定数据
        if (selectPos1 < lista.size()) {
            wva1.setItems(lista, selectPos1);
        } else {
            wva1.setItems(lista, 0);
        }
        if (selectPos2 < listb.size()) {
            wva2.setItems(listb, selectPos2);
        } else {
            wva2.setItems(listb, 0);
        }
        wva2.setIsLoop(false);
        wva1.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int selectedIndex, String item) {
                // Changing frequency swaps the second wheel's labels and resets the tentative
                // period to the first item. Looping is turned off only for daily, which has a
                // single label.
                checkPos1 = selectedIndex;
                if (item.equals("每天")) {
                    wva2.setIsLoop(false);
                } else {
                    wva2.setIsLoop(true);
                }
                if (selectedIndex == 0) {
                    wva2.setItems(daylist, 0);
                    checkPos2 = 0;
                } else if (selectedIndex == 1) {
                    wva2.setItems(weeklist, 0);
                    checkPos2 = 0;
                } else if (selectedIndex == 2) {
                    wva2.setItems(monthlist, 0);
                    checkPos2 = 0;
                } else if (selectedIndex == 3) {
                    wva2.setItems(yearlist, 0);
                    checkPos2 = 0;
                }
                Log.d("sssdfffgg", "第一个滑动   selectedIndex: " + selectedIndex + ", item: " + item);

            }
        });
        wva2.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int selectedIndex, String item) {
                checkPos2 = selectedIndex;
                Log.d("sssdfffgg", "第二个滑动   selectedIndex: " + selectedIndex + ", item: " + item);

            }
        });

        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Commits the tentative positions. The frequency code equals the first wheel's
                // index, and periods becomes selectPos2+1.
                selectPos1 = checkPos1;
                selectPos2 = checkPos2;
                isChangeRate = true;
                Log.i("AAAXCddddd", selectPos1 + "");
                String rate = "";
                if (selectPos1 == 0) {
                    deliverFrequency = 0;
                    if (selectPos2 < daylist.size()) {
                        rate = daylist.get(selectPos2);
                    } else {
                        rate = "";
                    }

                } else if (selectPos1 == 1) {
                    deliverFrequency = 1;
                    if (selectPos2 < weeklist.size()) {
                        rate = weeklist.get(selectPos2);
                    } else {
                        rate = "";
                    }

                } else if (selectPos1 == 2) {
                    deliverFrequency = 2;
                    if (selectPos2 < monthlist.size()) {
                        rate = monthlist.get(selectPos2);
                    } else {
                        rate = "";
                    }
                } else if (selectPos1 == 3) {
                    deliverFrequency = 3;
                    if (selectPos2 < yearlist.size()) {
                        rate = yearlist.get(selectPos2);
                    } else {
                        rate = "";
                    }

                }
                // Example: first wheel at weekly and second at index 2 shows "每周" followed by the
                // third weekly label, with periods 3.
                tv_rate.setText(circlelist.get(selectPos1) + rate);
                periods = selectPos2 + 1;
                // A new rate invalidates every earlier choice. Local date selections, grid
                // indices, JSON arrays, spec rows and spec id are cleared, and then the shared
                // bean is updated to match.
                weekchecklist.clear();
                monthchecklist.clear();
                daychecklist.clear();
                dayIndices.clear();
                weekIndices.clear();
                monthIndices.clear();
                checkDayList.clear();
                checkWeekOrMonthList.clear();
                list.clear();
                specAttributeId=0;
                if (PostGoodsActivity.circleSetBean != null) {
                    PostGoodsActivity.circleSetBean.setDeliverFrequency(deliverFrequency);
                    PostGoodsActivity.circleSetBean.setPeriods(periods);
                    PostGoodsActivity.circleSetBean.setCheckWeekOrMonthList(checkWeekOrMonthList);
                    PostGoodsActivity.circleSetBean.setCheckDayList(checkDayList);
                    List<CircleSpecBean> newlist=new ArrayList<>();
                    PostGoodsActivity.circleSetBean.setList(newlist);
                    PostGoodsActivity.circleSetBean.setSpecAttributeId(0);
                } else {
                    PostGoodsActivity.circleSetBean=new CircleSetBean();
                    PostGoodsActivity.circleSetBean.setDeliverFrequency(deliverFrequency);
                    PostGoodsActivity.circleSetBean.setPeriods(periods);
                    PostGoodsActivity.circleSetBean.setCheckWeekOrMonthList(checkWeekOrMonthList);
                    PostGoodsActivity.circleSetBean.setCheckDayList(checkDayList);
                }
                // Clears both the shared and local spec stock lists, so the spec row then reads
                // "去设置".
                if (PostGoodsActivity.specStockList !=null&&PostGoodsActivity.specStockList.size()>0){
                    PostGoodsActivity.specStockList.clear();
                }
                if (specStockList != null && specStockList.size() > 0) {
                    specStockList.clear();
                }
                // Non-daily plans now need dates picked again. Daily plans have fixed dates and
                // read as set.
                if (deliverFrequency != 0) {
                    tv_sendtime.setText("请选择");
                } else {
                    tv_sendtime.setText("已设置");
                }
                tv_zqgspec.setText("去设置");
                mPopWindow.dismiss();

            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });
    }

    /**
     * Parses the picker's "yyyy-MM-dd HH:mm" string and re-emits it as "yyyy-MM-dd", dropping the
     * time of day. If parsing fails, the exception is printed and null is returned.
     */
    public String change(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
        String result = null;
        try {
            result = sdf2.format(sdf2.parse(sdf
                    .format(sdf.parse(time))));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns true when time1 is on or before time2, both read as "yyyy-MM-dd". Equal dates count
     * as valid. A parse failure returns false.
     */
    public boolean timeCompare(String time1, String time2) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        long afterTime = 0;
        long beforeTime = 0;
        try {
            Date date1 = sdf.parse(time1);
            Date date2 = sdf.parse(time2);
            afterTime = (date1.getTime());
            beforeTime = (date2.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }

        // A negative or zero difference means the start is not later than the end. For example,
        // identical strings give 0 and pass.
        long result = afterTime - beforeTime;
        if (result <= 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onLongClick(int index) {
        if (listView != null) {
            listView.setDragSelectActive(true, index);
        }
    }

    @Override
    public void onClick(int index) {
        if (adapter != null) {
            adapter.toggleSelected(index);
        }
    }

    @Override
    public void onSelectionChanged(int count) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        circlesetActivity = null;
    }
}
