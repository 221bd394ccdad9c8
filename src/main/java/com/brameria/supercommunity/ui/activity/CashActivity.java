/*
 * Withdrawal screen. upView wires the views and fetches the withdrawable balance, and onResume
 * fetches it again so it stays current after returning from other screens. tv_pay copies the whole
 * balance into the amount field, and tv_card opens BankCardActivity for a result that fills the
 * card label and mid. tv_submit runs checkDate, which rejects empty input, amounts of 1 or less
 * and amounts above the stored balance. withdrawCash then sends the request and, on error code
 * "000000", opens WebActivity with the returned url and serial number.
 */
package com.brameria.supercommunity.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.base.BaseActivity;
import com.brameria.supercommunity.base.BaseResponse;
import com.brameria.supercommunity.bean.DrawCachBean;
import com.brameria.supercommunity.bean.MoneyBean;
import com.brameria.supercommunity.listeners.OnSubscribeListener;
import com.brameria.supercommunity.utils.ActivitySkipUtil;
import com.brameria.supercommunity.utils.ToastUtils;
import com.brameria.supercommunity.utils.Utils;
import com.brameria.supercommunity.widget.ClearEditText;

/**
 * 提现页面
 */
public class CashActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_card;
    private ClearEditText ed_pay;
    private TextView tv_money;
    /**
     * Last balance text from the server, null until the first balance call succeeds; it is both
     * displayed and used as the upper limit in checkDate.
     */
    private String balance;
    private LinearLayout root_ll;
    /**
     * Id of the bank card picked in BankCardActivity, -1 until a card is chosen.
     */
    private int mid = -1;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash);
        titleBarLayout.setTitle(getString(R.string.cash));
    }

    @Override
    protected void upView() {
        root_ll = findViewById(R.id.root_ll);
        tv_card = findViewById(R.id.tv_card);
        tv_card.setOnClickListener(CashActivity.this);

        ed_pay = findViewById(R.id.ed_pay);
        findViewById(R.id.tv_pay).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
        tv_money = findViewById(R.id.tv_money);

        SpannableString ss = new SpannableString("请输入提现金额");//定义hint的值
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(16, true);//设置字体大小 true表示单位是sp
        // The span covers the whole hint, so only the hint is sized and not the amount the user
        // types.
        ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ed_pay.setHint(ss);
        Utils.setEditTextPoint(ed_pay);
        getbalance();
    }

    public void getbalance() {
        apiManager.balance(new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse object) {
                MoneyBean bean = (MoneyBean) object.data;
                balance = bean.getMoney();
                // An empty balance shows plain "0.00" without the label prefix.
                tv_money.setText(TextUtils.isEmpty(balance) ? "0.00" : "可提现余额 " + balance);
            }

            // A failed call leaves the shown balance and the balance field as they were.
            @Override
            public void onErrorListener() {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        //无感刷新可提现金额
        getbalance();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_card://选择银行卡
                Bundle bd = new Bundle();
                // Passes type 1 to BankCardActivity; the pick comes back through onActivityResult,
                // matched on BASE_REQUESTCODE.
                bd.putInt("type", 1);
                ActivitySkipUtil.skipForResult(CashActivity.this, BankCardActivity.class,
                        bd, BASE_REQUESTCODE);
                break;
            case R.id.tv_pay:
                ed_pay.setText(TextUtils.isEmpty(balance) ? "0.00" : balance);
                break;
            case R.id.tv_submit:
                checkDate();
                break;
        }
    }

    private void checkDate() {
        String s = ed_pay.getText().toString().trim();
        if (TextUtils.isEmpty(s)) {
            ToastUtils.showLong("请输入提现金额");
            return;
        }
        // The field is shown with "00" appended, so "5." becomes "5.00", but s keeps "5.", which
        // Float.parseFloat reads as 5.0 and which is the text sent on.
        if (s.endsWith(".")) {
            ed_pay.setText(s + "00");
        }
        float v = Float.parseFloat(s);//用户填写的值
        // Example: "1" and "0.5" are rejected, while "1.01" passes.
        if (v <= 1) {
            ToastUtils.showLong("提现金额必须大于1元");
            return;
        }
        //用户填写的值大于可提现余额
        if (v > (TextUtils.isEmpty(balance) ? 0 : Float.parseFloat(balance))) {
            ToastUtils.showLong("提现金额不能大于可提现金额");
            return;
        }
        withdrawCash(s, "https://www.baidu.com/");
    }

    /**
     * str   提现金额
     * url   返回地址
     */
    public void withdrawCash(String str, String url) {
        apiManager.withdrawcash(str, url, new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse bean) {
                // Only code "000000" counts as success; any other code shows a generic error
                // toast.
                if (bean.errorCode.equals("000000")) {
                    DrawCachBean drawCachBean = (DrawCachBean) bean.data;
                    String requestNo = drawCachBean.getRequestNo();//流水号
                    String url = drawCachBean.getUrl();
                    Intent intent = new Intent(CashActivity.this, WebActivity.class);
                    intent.putExtra("weburl", url);
                    intent.putExtra("requestNo", requestNo);
                    intent.putExtra("type", "tixian");
                    startActivity(intent);
                } else {
                    ToastUtils.showShort("数据出错了 ~~");
                }
            }

            @Override
            public void onErrorListener() {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Applies only when the bank card screen returns BASE_RESUTCODE; other results leave mid
        // and the label unchanged.
        if (requestCode == BASE_REQUESTCODE && resultCode == BASE_RESUTCODE) {
            //选择银行卡 获得
            mid = data.getIntExtra("mid", -1);
            String bank_name = data.getStringExtra("bank_name");
            tv_card.setText(bank_name);
        }
    }
}
