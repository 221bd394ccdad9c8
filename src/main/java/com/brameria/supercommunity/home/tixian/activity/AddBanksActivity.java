/*
 * Collects a new bank card: the list of banks is fetched from the server into a drop-down popup,
 * the user picks one and types city, branch, card number and holder name, and the send button
 * checks these in a fixed order before handing them, with the chosen bank's id, to
 * CheckPasswordActvity. dealLogicAfterInitView must build the popup and its adapter before the
 * request starts, since the reply fills that adapter. A registered broadcast receiver lets another
 * screen close this one.
 */
package com.brameria.supercommunity.home.tixian.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.framework.activity.BaseActivity;
import com.brameria.supercommunity.framework.network.HttpRequestAsyncTask;
import com.brameria.supercommunity.framework.network.Request;
import com.brameria.supercommunity.framework.network.RequestMaker;
import com.brameria.supercommunity.home.bean.BankCardBean;
import com.brameria.supercommunity.home.tixian.adapter.BankCardAdapter;
import com.brameria.supercommunity.home.tixian.payui.DialogWidget;
import com.brameria.supercommunity.home.tixian.response.BankCardResponse;
import com.brameria.supercommunity.util.ActivitySkipUtil;
import com.brameria.supercommunity.util.StringUtil;
import com.brameria.supercommunity.widget.CommonTitleBar;
import com.brameria.supercommunity.widget.EmojiEditText;
import com.brameria.supercommunity.widget.xlistview.XListView;

import java.util.List;

/**
 * 添加银行卡
 */
public class AddBanksActivity extends BaseActivity implements PopupWindow.OnDismissListener{
    private LinearLayout ll_xuanzeyinhang;
    private TextView tv_yinhang;
    private EditText ed_kahao;
    private EmojiEditText ed_xingming, ed_city, ed_kaihu;
    private String input = "^[a-zA-Z\\u4e00-\\u9fa5\\uF900-\\uFA2D.]*$";// 仅允许汉字、字母和点
    /**
     * Trimmed copies of the five inputs, refreshed on every send click; yinhang is the label text
     * the popup sets, not typed input.
     */
    private String yinhang, kahao, xingming, city, kaihu;
    private DialogWidget mDialogWidget;
    private PopupWindow popupWindow;
    private XListView xlistview;
    private BankCardAdapter adapter;
    /**
     * Set only when a popup row is picked; bankid holds that card's id string, which the send step
     * converts with Integer.parseInt, so it must be a decimal integer.
     */
    protected BankCardBean temp;
    protected String bankid;
    /**
     * The last list the server returned with errCode 0, also handed to the adapter.
     */
    protected List<BankCardBean> bankCardBean;
    /**
     * Closes this screen when an "addbanksfinsh" broadcast arrives. The receiver is registered in
     * onResume and unregistered in onDestroy.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {// 监听广播接收
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };
    protected String firstPassWord;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_addbankscard);
    }

    @Override
    public void dealLogicBeforeInitView() {
        CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.titleBar);
        titleBar.setTitle("添加银行卡");
    }

    @Override
    public void initView() {
        ll_xuanzeyinhang = (LinearLayout) findViewById(R.id.ll_xuanzeyinhang);
        tv_yinhang = (TextView) findViewById(R.id.tv_yinhang);
        ed_xingming = (EmojiEditText) findViewById(R.id.ed_xingming);
        ed_city = (EmojiEditText) findViewById(R.id.ed_city);
        ed_kaihu = (EmojiEditText) findViewById(R.id.ed_kaihu);
        ed_kahao = (EditText) findViewById(R.id.ed_kahao);
        findViewById(R.id.bt_lijitixian).setOnClickListener(this);
        ll_xuanzeyinhang.setOnClickListener(this);
    }

    @Override
    public void dealLogicAfterInitView() {
        // Order matters: initPopWindow creates the adapter that getBankCard's reply fills, so
        // reversing them could leave the callback with a null adapter.
        initPopWindow();
        getBankCard();

    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.ll_xuanzeyinhang:
                showAsDropDown(v);
                break;
            case R.id.bt_lijitixian:
                yinhang = tv_yinhang.getText().toString().trim();
                kahao = ed_kahao.getText().toString().trim();
                xingming = ed_xingming.getText().toString().trim();
                city = ed_city.getText().toString().trim();
                kaihu = ed_kaihu.getText().toString().trim();

                // Checks run top to bottom and only the first failing rule shows its toast;
                // nothing is sent until all pass. For city, "Xi" passes, "A" fails the length
                // check, and "Xi2" has a valid length but fails the digit check.
                if (!StringUtil.isNotNull(yinhang)) {
                    showToast("请选择银行卡！");
                } else if (!StringUtil.isNotNull(city)) {
                    showToast("请输入开卡城市！");
                } else if (!(2 <= city.length() && city.length() <= 15)) {
                    showToast("开卡城市限制2-15位，仅可输入汉字、字母和\".\"");
                } else if (!(2 <= city.length() && city.length() <= 15) || city.matches(".*\\d+.*")) {
                    showToast("开卡城市限制2-15位，仅可输入汉字、字母和\".\"");
                } else if (!StringUtil.isNotNull(kaihu)) {
                    showToast("请输入开户行！");
                } else if (!(2 <= kaihu.length() && kaihu.length() <= 60)) {
                    showToast("开户行限制2-60位，仅可输入汉字、字母");
                } else if (!(2 <= kaihu.length() && kaihu.length() <= 60) || kaihu.matches(".*\\d+.*")) {
                    showToast("开户行限制2-60位，仅可输入汉字、字母");
                } else if (!StringUtil.isNotNull(kahao)) {
                    showToast("请输入卡号！");
                } else if (!(10 <= kahao.length() && kahao.length() <= 30)) {
                    showToast("卡号为10~30位");
                } else if (!StringUtil.isNotNull(xingming)) {
                    showToast("请输入姓名！");
                } else if (!(2 <= xingming.length() && xingming.length() <= 30)) {
                    showToast("持卡人限制2-30位，仅可输入汉字、字母和\".\"");
                } else if (!(2 <= xingming.length() && xingming.length() <= 30) || xingming.matches(".*\\d+.*")) {
                    showToast("持卡人限制2-30位，仅可输入汉字、字母和\".\"");
                } else {

                    // All five values go to CheckPasswordActvity under their field names, with
                    // bankid as an int and fromFlag set to 3.
                    Bundle bundle = new Bundle();
                    bundle.putString("xingming", xingming);
                    bundle.putString("yinhang", yinhang);
                    bundle.putString("kahao", kahao);
                    bundle.putString("city", city);
                    bundle.putString("kaihu", kaihu);
                    bundle.putInt("bankid", Integer.parseInt(bankid));
                    bundle.putInt("fromFlag", 3);
                    ActivitySkipUtil.skip(this, CheckPasswordActvity.class, bundle);
                }
                break;
            default:
                break;
        }
    }

    private void initPopWindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.select_bankcard_popwindow, null);
        // The popup spans the parent's width and has a fixed height of 600 pixels; longer bank
        // lists scroll inside it.
        popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, 600); // view, 宽, 高
        xlistview = (XListView) view.findViewById(R.id.xlistview);
        // 不需要上拉加载和下拉刷新
        xlistview.setPullLoadEnable(false);
        xlistview.setPullRefreshEnable(false);
        xlistview.setDivider(null);
        adapter = new BankCardAdapter(this);
        xlistview.setAdapter(adapter);
        xlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row positions are offset by one from adapter indexes: with 3 banks, positions 1
                // to 3 select items 0 to 2, while position 0 and anything past 3 are ignored.
                int count = adapter.getCount();
                if (position > 0 && position <= count) {
                    temp = (BankCardBean) adapter.getItem(position - 1);
                    tv_yinhang.setText(temp.bankname);
                    bankid = temp.id;
                    // Closing the popup after a pick also invokes onDismiss, the listener set
                    // below.
                    popupWindow.dismiss();
                }
            }
        });
        // A transparent background (color 0) is set so that touching outside the popup or pressing
        // Back can dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // 监听popwindow的消失
        popupWindow.setOnDismissListener(this);

    }

    private void getBankCard() {
        // The progress dialog is closed first in the callback, whatever the outcome.
        showProgressDialog("正在获取数据");
        Request request = RequestMaker.getInstance().getBankCard();
        getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<BankCardResponse>() {
            @Override
            public void onComplete(BankCardResponse result, String resultString) {
                dismissProgressDialog();
                // A null result is treated as a connection failure; errCode 0 loads the banks into
                // the adapter; any other code shows the server's msg and keeps the previous list.
                if (result != null) {
                    if (result.errCode == 0) {
                        bankCardBean = result.banks;
                        adapter.setList(bankCardBean);
                    } else {
                        showToast(result.msg);
                    }

                } else {
                    showToast("连接服务器失败");
                }
            }
        });
    }

    /**
     * 显示在选择银行的布局下方
     */
    private void showAsDropDown(View v) {
        // Always anchors to the bank row with no offset, whichever view was passed in.
        popupWindow.showAsDropDown(ll_xuanzeyinhang, 0, 0);
        // Focus and outside-touch are changed after showing, so update() is needed for them to
        // take effect on the open popup.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 动态注册接收广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("addbanksfinsh");
        registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        // the receiver stays registered while paused so it can close this screen
        try {
            unregisterReceiver(broadcastReceiver);
        } catch (IllegalArgumentException e) {
            // not registered
        }
        super.onDestroy();
    }

    @Override
    public void onDismiss() {
    }

}
