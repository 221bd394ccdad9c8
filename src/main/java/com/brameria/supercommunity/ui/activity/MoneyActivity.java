/*
 * Shows the shop's money dashboard and routes the cash button through permission and account
 * checks. upView binds the views, then starts two requests: one stores the shop's menu-permission
 * list, the other fills the income fields and the circular bar. menuList is the state shared
 * between getShopPage and onClick. Withdrawal needs menu permission 8, then real-name status 2,
 * then a payment password; each failed step sends the user to a different screen. Request errors
 * are silently ignored throughout.
 */
package com.brameria.supercommunity.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.base.BaseResponse;
import com.brameria.supercommunity.base.NoStatusActivity;
import com.brameria.supercommunity.bean.CheckBean;
import com.brameria.supercommunity.bean.MyMoneyBean;
import com.brameria.supercommunity.bean.PassBean;
import com.brameria.supercommunity.bean.ServicePhoneBean;
import com.brameria.supercommunity.bean.ShopHomePageBean;
import com.brameria.supercommunity.listeners.OnSubscribeListener;
import com.brameria.supercommunity.stutabar.StatusBarUtil;
import com.brameria.supercommunity.utils.ActivitySkipUtil;
import com.brameria.supercommunity.utils.ToastUtils;
import com.brameria.supercommunity.widget.CircleProgressBar;

import java.util.ArrayList;
import java.util.List;

public class MoneyActivity extends NoStatusActivity implements View.OnClickListener {
    private TextView tv_todayIncome;
    private TextView tv_payOrderMoney;
    private TextView tv_payOrderCount;
    private TextView tv_dueInMoney;
    private TextView tv_total;
    private TextView tv_balance;
    private CircleProgressBar progressBar;
    private TextView tv_kefu;
    /**
     * Starts empty, so until getShopPage succeeds the cash button shows the no-permission toast.
     */
    private List<Integer> menuList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money);
        StatusBarUtil.fullScreen(this);
        hideTitleBar();
    }

    @Override
    protected void upView() {
        tv_todayIncome = findViewById(R.id.tv_todayIncome);
        tv_payOrderMoney = findViewById(R.id.tv_payOrderMoney);
        tv_payOrderCount = findViewById(R.id.tv_payOrderCount);
        tv_dueInMoney = findViewById(R.id.tv_dueInMoney);
        tv_total = findViewById(R.id.tv_total);
        tv_balance = findViewById(R.id.tv_balance);
        progressBar = findViewById(R.id.health_bar);
        tv_kefu = findViewById(R.id.tv_kefu);
        findViewById(R.id.tv_cash).setOnClickListener(this);
        findViewById(R.id.tv_detail).setOnClickListener(this);
        findViewById(R.id.tv_kefu).setOnClickListener(this);
        findViewById(R.id.moneyback).setOnClickListener(this);
        findViewById(R.id.knowViewImg).setOnClickListener(this);
        // Both requests run in parallel; their results can arrive in either order.
        getShopPage();
        myMoney();
    }

    public void getShopPage() {
        apiManager.getShopPage(new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse baseResponse) {
                ShopHomePageBean shopHomePageBean = (ShopHomePageBean) baseResponse.data;
                // The returned value is discarded; only the menu list below is kept.
                shopHomePageBean.getShopPage();
                // Replaces the list with the server's; the null check in onClick covers a null
                // result.
                menuList = shopHomePageBean.getMenuList();
            }

            @Override
            public void onErrorListener() {

            }
        });
    }

    public void myMoney() {
        apiManager.myMoney(new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse baseResponse) {
                MyMoneyBean myMoneyBean = (MyMoneyBean) baseResponse.data;
                tv_todayIncome.setText(myMoneyBean.getTodayIncome());
                tv_payOrderMoney.setText(myMoneyBean.getPayOrderMoney());
                // Concatenating with "" turns the value into text before it reaches setText.
                tv_payOrderCount.setText(myMoneyBean.getPayOrderCount() + "");
                tv_dueInMoney.setText(myMoneyBean.getDueInMoney());
                tv_total.setText(myMoneyBean.getTotalRevenue() + "");
                tv_balance.setText(myMoneyBean.getBalanceMoney() + "");
                // The bar uses total revenue as its maximum and the balance as its current value;
                // e.g. total "200.00" and balance "50.00" fill a quarter of the bar.
                progressBar.setMaxValues((float) Double.parseDouble(myMoneyBean.getTotalRevenue()));
                progressBar.setCurrentValues((float) Double.parseDouble(myMoneyBean.getBalanceMoney()));
            }

            @Override
            public void onErrorListener() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.knowViewImg:
                // Shows an info dialog whose ok button dismisses the dialog returned by show().
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                View view = View.inflate(this, R.layout.pop_konw, null);
                TextView tv_ok = (TextView) view.findViewById(R.id.tv_ok);
                builder.setView(view).create();
                final AlertDialog show = builder.show();
                tv_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        show.dismiss();
                    }
                });
                break;
            case R.id.moneyback:
                onBackPressed();
                break;
            case R.id.tv_cash:
                //需要菜单权限8才能提现
                if (menuList != null && menuList.contains(8)) {
                    //前去检测是否实名认证
                    apiManager.checkauthstatus(new OnSubscribeListener() {
                        @Override
                        public void onSucceedListener(BaseResponse baseResponse) {
                            //检测是否通过实名认证
                            CheckBean checkBeanList = (CheckBean) baseResponse.data;
                            // Status 2 moves on to the password check; 0 opens NoRealActivity; any
                            // other value, e.g. 1 or 3, opens AuthActivity.
                            int isCheck = checkBeanList.getIsCheck();
                            String failReason = checkBeanList.getFailReason();
                            Log.i("ISCHECKNUM", "--------->" + isCheck);
                            if (isCheck == 2) {
                                //检查是否已设置支付密码
                                isSetPass();
                            } else if (isCheck == 0) {
                                //应该去认证
                                Intent intent = new Intent(MoneyActivity.this, NoRealActivity.class);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(MoneyActivity.this, AuthActivity.class);
                                //isCheck为3时传失败理由，其它不传
                                if (isCheck == 3) {
                                    intent.putExtra("failReason", failReason);
                                }
                                startActivity(intent);
                            }
                        }

                        @Override
                        public void onErrorListener() {

                        }
                    });
                } else {
                    ToastUtils.showShort("暂无权限~");
                }
                break;
            case R.id.tv_detail:
                ActivitySkipUtil.skip(this, NewBillsActivity.class);
                break;
            case R.id.tv_kefu:
                getServicePhone();
                break;
        }
    }

    /**
     * Dials only when both the response and its inner bean are non-null; otherwise the tap does
     * nothing.
     */
    private void getServicePhone() {
        apiManager.getServicePhone(new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse baseResponse) {
                ServicePhoneBean servicePhoneBean = (ServicePhoneBean) baseResponse.data;
                if (servicePhoneBean != null && servicePhoneBean.getBean() != null) {
                    shBaseCallPhone(servicePhoneBean.getBean().getServicePhone());
                }
            }

            @Override
            public void onErrorListener() {

            }
        });
    }

    /**
     * A password flag of 0 opens PaySetActivity in "setpassword" mode; any other value goes
     * straight to WithDrawActivity.
     */
    public void isSetPass() {
        //提现，去设置密码
        apiManager.isSetPass(new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse baseResponse) {
                PassBean bean = (PassBean) baseResponse.data;
                int isPass = bean.getIsPass();
                //是否设置支付密码 0 未设置
                if (isPass == 0) {
                    //去设置支付密码
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "setpassword");
                    ActivitySkipUtil.skip(MoneyActivity.this, PaySetActivity.class, bundle);
                } else {
                    Intent intent = new Intent(MoneyActivity.this, WithDrawActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onErrorListener() {

            }
        });
    }
}
