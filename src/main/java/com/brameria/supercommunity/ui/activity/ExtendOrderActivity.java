/*
 * Lists promotion orders in a paged XRecyclerView, filtered by month, order status, order type and
 * promoter. The fields page, sdata, status, type, promoterInfo and orderDate form the shared query
 * state. Each filter popup writes them and then calls onRefresh, which resets page to 1 before
 * calling orderList; onLoadMore requests the next page with the same state. orderList's callback
 * replaces the rows on page 1 and appends them otherwise, and it steps page back when a later page
 * fails. initPromoter decides at start whether the promoter filter is shown at all.
 */
package com.brameria.supercommunity.ui.activity;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brameria.supercommunity.R;
import com.brameria.supercommunity.adapter.PromoterListAdapter;
import com.brameria.supercommunity.adapter.SingleAdapter;
import com.brameria.supercommunity.base.BaseActivity;
import com.brameria.supercommunity.base.BaseResponse;
import com.brameria.supercommunity.bean.ExtendOrderListBean;
import com.brameria.supercommunity.bean.PromoterListBean;
import com.brameria.supercommunity.bean.TypeListDataBean;
import com.brameria.supercommunity.interfaces.OnItemClickLitener;
import com.brameria.supercommunity.listeners.OnSubscribeListener;
import com.brameria.supercommunity.utils.DateUtil;
import com.brameria.supercommunity.widget.CustomPopWindow;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 推广订单
 */
public class ExtendOrderActivity extends BaseActivity implements XRecyclerView.LoadingListener {

    /**
     * Assigned in upView, which must run before onCreate uses xrv and the other views, or those
     * calls hit null references.
     */
    private TextView tv_time, tv_type, tv_store, tv_typetips;
    private XRecyclerView xrv;
    private CustomPopWindow mPopWindow;
    private RelativeLayout re_empty;
    /**
     * Owned by the adapter as well: callbacks clear and fill this same instance and then call
     * notifyDataSetChanged, so it must not be replaced by a new list.
     */
    private List<ExtendOrderListBean.ListBean> list;
    private PromoterListAdapter adapter;
    private int totalRecord;
    private int recommendType = -1;
    /**
     * 1-based number of the most recently requested page: onRefresh sets it to 1, onLoadMore
     * increments it, and a failed later page steps it back.
     */
    private int page = 1;
    /**
     * Date string returned by the server with each list response and sent back as sysDate on the
     * next request; the very first request sends the empty string.
     */
    private String sdata = "";
    /**
     * Month filter sent with every request, kept equal to checkDate; upView sets it to the current
     * year and month, and the picker sets it to a "yyyy-MM" string.
     */
    private String orderDate = "";          //用来记录查询的时间
    /**
     * Order status filter: -1 means all, and 0 and 1 are set by the second and third buttons of
     * the first radio group in the type popup.
     */
    private int status = -1;             //查询类型
    /**
     * Order type filter: -1 means all, and 1 and 2 are set by the second and third buttons of the
     * second radio group; 0 is never assigned.
     */
    private int type = -1;               //查询软(多)件分单
    /**
     * Promoter filter sent with each request; it stays null, meaning no promoter filter, until a
     * choice is confirmed in the promoter popup.
     */
    private PromoterListBean.ListBean promoterInfo;
    private int userType;
    /**
     * Index in promoterList of the confirmed promoter, or -1 when none is confirmed; it is used to
     * highlight that row when the popup opens again.
     */
    private int selpos = -1;
    /**
     * Month preselected in the picker; showTimePop parses it with "yyyy-MM" and falls back to the
     * current date if parsing fails.
     */
    private String checkDate;
    private List<TypeListDataBean.DataBean.ListBean> typeList;

    /**
     * Cached promoter list from initPromoter or promoterList(); the store filter reuses it when it
     * is non-empty and fetches it again otherwise.
     */
    private List<PromoterListBean.ListBean> promoterList;

    @Override
    protected void upView() {
        titleBarLayout.setTitle("推广订单");
        tv_time = (TextView) findViewById(R.id.tv_time);
        re_empty = (RelativeLayout) findViewById(R.id.re_empty);
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_typetips = (TextView) findViewById(R.id.tv_typetips);
        tv_store = (TextView) findViewById(R.id.tv_store);
        xrv = (XRecyclerView) findViewById(R.id.xrv);
        //获取到RecyclerView之后然后设置layoutManager


        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xrv.setLayoutManager(layoutManager);
        //刷新监听
        xrv.setLoadingListener(this);
        tv_time.setOnClickListener(this);
        tv_type.setOnClickListener(this);
        tv_store.setOnClickListener(this);

        // Both dates start at the current year and month, so the first load shows this month and
        // the picker opens on it.
        checkDate = DateUtil.getYear() + "-" + DateUtil.getMonth();
        orderDate = DateUtil.getYear() + "-" + DateUtil.getMonth();
        tv_time.setText(DateUtil.getYear() + "年" + DateUtil.getMonth() + "月");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extend_order);
        list = new ArrayList<>();
        // The adapter gets the shared list instance that orderList's callback mutates in place.
        adapter = new PromoterListAdapter(list, this);
        xrv.setAdapter(adapter);
        // The first query runs with no promoter filter, status and type -1, and the current month,
        // while initPromoter separately decides whether the promoter filter is visible.
        initPromoter();
        onRefresh();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_time:
                showTimePop();
                break;
            case R.id.tv_type:
                showSoftPop();
                break;
            case R.id.tv_store:
                // A cached non-empty list opens the popup at once; otherwise promoterList()
                // fetches it and opens the popup only when the request succeeds.
                if (promoterList != null && promoterList.size() > 0) {
                    showRecommendPop(promoterList);
                } else {
                    promoterList();
                }

                break;
        }
    }

    //初始化推荐人列表
    public void initPromoter() {
        apiManager.promoterList(new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse data) {
                PromoterListBean promoterListBean = (PromoterListBean) data.data;
                promoterList = promoterListBean.getList();
                // The promoter filter is shown only when there are at least two promoters; with
                // zero or one, or on a failed request, it is hidden.
                if (promoterList != null && promoterList.size() > 1) {
                    tv_store.setVisibility(View.VISIBLE);
                } else {
                    tv_store.setVisibility(View.GONE);
                }
            }

            @Override
            public void onErrorListener() {
                tv_store.setVisibility(View.GONE);
            }
        });
    }

    //请求推荐人列表
    public void promoterList() {
        // Unlike initPromoter, this request opens the popup on success and does nothing on
        // failure, so the tap then has no visible effect.
        apiManager.promoterList(new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse data) {
                PromoterListBean promoterListBean = (PromoterListBean) data.data;
                promoterList = promoterListBean.getList();
                showRecommendPop(promoterList);
            }

            @Override
            public void onErrorListener() {

            }
        });
    }

    /**
     * The page parameter is the page being requested, while ExtendOrderActivity.this.page is read
     * again in the callbacks to compare against the current state.
     */
    public void orderList(int rows, int page, String sysDate, int status, int type, PromoterListBean.ListBean bean, String orderDate) {
        apiManager.extendOrderList(rows, page, sysDate, status, type, bean, orderDate, new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse data) {
                ExtendOrderListBean orderListBean = (ExtendOrderListBean) data.data;
                // The returned date is kept and sent back as sysDate by the next refresh or
                // load-more request.
                sdata = orderListBean.getDate();
                List<ExtendOrderListBean.ListBean> listBeans = orderListBean.getList();
                // A page-1 response replaces the rows and picks between the list and the empty
                // view; later pages only append, so an empty later page leaves the shown rows and
                // views as they are.
                if (ExtendOrderActivity.this.page == 1) {
                    list.clear();
                    if (listBeans != null && listBeans.size() > 0) {
                        xrv.setVisibility(View.VISIBLE);
                        re_empty.setVisibility(View.GONE);
                    } else {
                        xrv.setVisibility(View.GONE);
                        re_empty.setVisibility(View.VISIBLE);
                    }
                }
                if (listBeans != null && listBeans.size() > 0) {
                    list.addAll(listBeans);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onErrorListener() {
                // Rolls back only a failed later page whose number is still current. For example,
                // if page 3 fails while the field is 3, it becomes 2, so the next onLoadMore asks
                // for page 3 again; if a refresh has reset the field to 1 meanwhile, it is left
                // unchanged.
                if (page > 1 && ExtendOrderActivity.this.page == page) {
                    ExtendOrderActivity.this.page--;
                }
            }
        });
    }

    //选择店员弹窗
    public void showRecommendPop(List<PromoterListBean.ListBean> promoterList) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_recomment, null, false);
        // The popup is kept in the shared mPopWindow field, and the confirm listener below
        // dismisses whatever that field holds when it is tapped.
        mPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .enableBackgroundDark(true)//弹出popupWindow时，背景是否变暗
                .setBgDarkAlpha(0.8f)//控制亮度
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.pop_add_ainm)
                .create()
                .showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerview);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // This local adapter shadows the list adapter field; it starts from selpos so the
        // confirmed row can be marked.
        final SingleAdapter adapter = new SingleAdapter(promoterList, selpos, this);
        recyclerView.setAdapter(adapter);
        // Taps are held in these one-element arrays, which anonymous listeners can update, so
        // promoterInfo and selpos change only when the choice is confirmed.
        final PromoterListBean.ListBean[] pending = {promoterInfo};
        final int[] pendingPos = {selpos};
        // Highlights the previously confirmed promoter when the popup is opened again.
        if (selpos >= 0) {
            Log.i("AAAAAAQWS", "111111111selpos的值为：" + selpos);
            adapter.setSelection(selpos);
        }
        adapter.setOnItemClickLitener(new OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int pos, String string) {
                adapter.setSelection(pos);
                pendingPos[0] = pos;
                Log.i("AAAAAAQWS", "当前点击的pos" + pos);
                pending[0] = promoterList.get(pos);
            }
        });

        TextView tv_recomok = (TextView) contentView.findViewById(R.id.tv_recomok);
        tv_recomok.setBackgroundColor(getResources().getColor(R.color.blue));
        tv_recomok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no tap and no earlier confirmed promoter, the popup just closes and no
                // reload happens.
                if (pending[0] == null) {
                    mPopWindow.dismiss();
                    return;
                }
                promoterInfo = pending[0];
                selpos = pendingPos[0];
                userType = promoterInfo.getUserType();
                int type = promoterInfo.getUserType();
                String remark = promoterInfo.getRemark();
                String userName = promoterInfo.getUserName();
                // Label choice: user type 1 or 2 shows the user name when it is non-empty and the
                // remark otherwise, and every other type shows the remark; for example, type 2
                // with an empty user name shows the remark.
                if (type == 0) {
                    tv_store.setText(remark);
                } else if (type == 1) {
                    if (userName != null && !userName.equals("")) {
                        tv_store.setText(userName);
                    } else {
                        tv_store.setText(remark);
                    }
                } else if (type == 2) {
                    if (userName != null && !userName.equals("")) {
                        tv_store.setText(userName);
                    } else {
                        tv_store.setText(remark);
                    }
                } else {
                    tv_store.setText(remark);
                }
                // Reloads page 1 with the newly confirmed promoter before closing the popup.
                onRefresh();
                mPopWindow.dismiss();

            }
        });
    }

    private String getContentRemark(String content) {
        String remark = content.substring(content.indexOf("(") + 1, content.indexOf(")"));
        if (remark != null && !remark.equals("")) {
            return remark;
        } else {
            return "";
        }
    }

    //选择订单类型弹窗
    public void showSoftPop() {
        // The popup holds two radio groups, the first for status and the second for type; their
        // values are committed to the fields only by tv_ok or tv_clear.
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_soft, null, false);
        mPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .enableBackgroundDark(true)//弹出popupWindow时，背景是否变暗
                .setBgDarkAlpha(0.8f)//控制亮度
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.pop_add_ainm)
                .create()
                .showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        final RadioGroup radioGroup = (RadioGroup) contentView.findViewById(R.id.radioGroup);
        final RadioButton btnentry = (RadioButton) contentView.findViewById(R.id.btnentry);
        final RadioButton btnnoentry = (RadioButton) contentView.findViewById(R.id.btnnoentry);
        final RadioButton btnallbill = (RadioButton) contentView.findViewById(R.id.btnallbill);

        // Only the three status buttons get their backgrounds rewritten through changeColor; the
        // type buttons keep theirs.
        changeColor(btnallbill);
        changeColor(btnentry);
        changeColor(btnnoentry);

        // This listener only recolors the status button texts (blue for the checked one, black for
        // the others) and does not change the filter fields.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.btnallbill) {
                    btnallbill.setTextColor(getResources().getColor(R.color.blue));
                    btnentry.setTextColor(getResources().getColor(R.color.black));
                    btnnoentry.setTextColor(getResources().getColor(R.color.black));
                } else if (checkedId == R.id.btnentry) {
                    btnallbill.setTextColor(getResources().getColor(R.color.black));
                    btnentry.setTextColor(getResources().getColor(R.color.blue));
                    btnnoentry.setTextColor(getResources().getColor(R.color.black));
                } else if (checkedId == R.id.btnnoentry) {
                    btnallbill.setTextColor(getResources().getColor(R.color.black));
                    btnentry.setTextColor(getResources().getColor(R.color.black));
                    btnnoentry.setTextColor(getResources().getColor(R.color.blue));
                }
                Log.i("ExtendOrder", "点击了---》" + checkedId);
            }
        });

        final RadioGroup radioGroup2 = (RadioGroup) contentView.findViewById(R.id.radioGroup2);
        final RadioButton btnall = (RadioButton) contentView.findViewById(R.id.btnall);
        final RadioButton btnsoft = (RadioButton) contentView.findViewById(R.id.btnsoft);
        final RadioButton btnsplit = (RadioButton) contentView.findViewById(R.id.btnsplit);

        ImageView iv_close = (ImageView) contentView.findViewById(R.id.iv_close);
        TextView tv_clear = (TextView) contentView.findViewById(R.id.tv_clear);
        TextView tv_ok = (TextView) contentView.findViewById(R.id.tv_ok);

        Log.i("AAAWSX", "status的值为：" + status + "          type的值为：" + type);
        // Pre-checks both groups from the current fields, so a freshly inflated popup reflects the
        // last applied filter.
        if (status == -1) {
            btnallbill.setChecked(true);
            btnentry.setChecked(false);
            btnnoentry.setChecked(false);
        } else if (status == 0) {
            btnallbill.setChecked(false);
            btnentry.setChecked(true);
            btnnoentry.setChecked(false);
        } else if (status == 1) {
            btnallbill.setChecked(false);
            btnentry.setChecked(false);
            btnnoentry.setChecked(true);
        }
        if (type == -1) {
            btnall.setChecked(true);
            btnsoft.setChecked(false);
            btnsplit.setChecked(false);
        } else if (type == 1) {
            btnall.setChecked(false);
            btnsoft.setChecked(true);
            btnsplit.setChecked(false);
        } else if (type == 2) {
            btnall.setChecked(false);
            btnsoft.setChecked(false);
            btnsplit.setChecked(true);
        }

        // Resets both filters to all and reloads immediately, without going through tv_ok.
        tv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnallbill.setChecked(true);
                btnall.setChecked(true);
                status = -1;
                type = -1;
                mPopWindow.dismiss();
                onRefresh();
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status is taken from the index of the first checked child, not from the view id:
                // index 0 gives -1, 1 gives 0 and 2 gives 1. Every child must therefore be a
                // RadioButton in that order, or the cast throws; for example, a checked third
                // child sets status to 1.
                for (int i = 0; i < radioGroup.getChildCount(); i++) {
                    RadioButton radioButton = (RadioButton) radioGroup.getChildAt(i);
                    if (radioButton.isChecked()) {
                        if (i == 0) {
                            status = -1;
                        } else if (i == 1) {
                            status = 0;
                        } else if (i == 2) {
                            status = 1;
                        }
                        break;
                    }
                }
                // Same index mapping for the type group, except that index 1 gives 1 and index 2
                // gives 2.
                for (int i = 0; i < radioGroup2.getChildCount(); i++) {
                    RadioButton radioButton = (RadioButton) radioGroup2.getChildAt(i);
                    if (radioButton.isChecked()) {
                        if (i == 0) {
                            type = -1;

                        } else if (i == 1) {
                            type = 1;

                        } else if (i == 2) {
                            type = 2;
                        }
                        break;
                    }
                }
                mPopWindow.dismiss();
                onRefresh();
            }
        });

        // Closing without confirming discards the radio changes, because the next popup is
        // inflated again and pre-checked from the fields.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });

    }

    /**
     * Uses reflection to call StateListDrawable's getStateCount, getStateSet and getStateDrawable.
     * For each entry with a non-empty state set, it adds that entry's drawable again under
     * state_checked, once per state in the set. The button background must be a StateListDrawable
     * or the cast throws. Reflection failures are caught and printed, leaving the background
     * unchanged.
     */
    public void changeColor(final RadioButton view) {
        StateListDrawable sld = (StateListDrawable) view.getBackground();
        try {

            Method addStateFunc = StateListDrawable.class.getDeclaredMethod("getStateCount");
            Method funGS = StateListDrawable.class.getDeclaredMethod("getStateSet", Integer.TYPE);
            Method funD = StateListDrawable.class.getDeclaredMethod("getStateDrawable", Integer.TYPE);

            int count = (int) addStateFunc.invoke(sld);
            Log.d("ExtendOrder", "state count =" + count);
            for (int i = 0; i < count; i++) {

                int[] states = (int[]) funGS.invoke(sld, i);
                if (states == null || states.length == 0) {
                    Log.d("ExtendOrder", "state is null");
                } else {
                    for (int j = 0; j < states.length; j++) {
                        Drawable d = (Drawable) funD.invoke(sld, i);
                        sld.addState(new int[]{android.R.attr.state_checked}, d);

                    }
                }

            }


        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    //初始化时间选择弹窗
    public void showTimePop() {
        // The picker shows only year and month, is limited to the range from the fixed start date
        // to now, and opens on checkDate; Calendar months count from 0, so 0 here means January.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(2000, 0, 1);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        if (!TextUtils.isEmpty(checkDate)) {
            try {
                selectedDate.setTime(format.parse(checkDate));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        Calendar endDate = Calendar.getInstance();
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The chosen date is formatted as "yyyy-MM" and split on the dash for the label;
                // for example, the third month gives a value ending in "-03" and a label ending in
                // "03月".
                checkDate = getTime(date);
                orderDate = getTime(date);
                String[] split = checkDate.split("-");
                tv_time.setText(split[0] + "年" + split[1] + "月");
                onRefresh();
            }
        }).isDialog(true)
                .setType(new boolean[]{true, true, false, false, false, false})
                .setDate(selectedDate)
                .setTitleSize(10)
                .setRangDate(startDate, endDate)
                .setSubmitColor(getResources().getColor(R.color.black))
                .setCancelColor(getResources().getColor(R.color.black))
                .build();
        Dialog mDialog = pvTime.getDialog();
        // When the picker runs as a dialog, its container is stretched to full width, and the
        // window slides in at the bottom with a light dim.
        if (mDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.1f);
            }
        }
        pvTime.show();
    }

    private String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        return format.format(date);

    }

    @Override
    public void onRefresh() {
        // A refresh always starts again from page 1 with the current filters; refreshComplete is
        // called as soon as orderList returns, without waiting for its callback.
        page = 1;
        orderList(10, page, sdata, status, type, promoterInfo, orderDate);
        xrv.refreshComplete();
    }

    @Override
    public void onLoadMore() {
        // The page number advances before the request is made, and the error callback in orderList
        // undoes the increment if this page fails; each page asks for 10 rows.
        page++;
        orderList(10, page, sdata, status, type, promoterInfo, orderDate);
        xrv.loadMoreComplete();
    }
}
