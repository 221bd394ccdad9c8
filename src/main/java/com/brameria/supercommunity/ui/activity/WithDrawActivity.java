/*
 * Runs the withdrawal screen: the user picks a bank card and an amount, confirms with a payment
 * password, and sees a completion panel on success. `onCreate` loads the card list and makes the
 * first card the default. `upView` wires the views and fetches the balance, and the amount watcher
 * compares input against that balance. On submit, `checkDate` validates the amount and card, then
 * opens a password popup. Its finish callback hashes the password and calls `withDraw`. The fields
 * `balance`, `transactionid`, `txbank` and `dataList` are shared by these asynchronous callbacks
 * and the card-picker dialog.
 */
package com.brameria.supercommunity.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.adapter.BankCardsAdapter;
import com.brameria.supercommunity.base.BaseActivity;
import com.brameria.supercommunity.base.BaseResponse;
import com.brameria.supercommunity.bean.CardListBean;
import com.brameria.supercommunity.bean.MoneyBean;
import com.brameria.supercommunity.bean.TypeListDateBean;
import com.brameria.supercommunity.interfaces.OnPasswordInputFinish;
import com.brameria.supercommunity.interfaces.OnPasswordInputStart;
import com.brameria.supercommunity.listeners.OnSubscribeListener;
import com.brameria.supercommunity.utils.ActivitySkipUtil;
import com.brameria.supercommunity.utils.CrcUtil;
import com.brameria.supercommunity.utils.SpUtil;
import com.brameria.supercommunity.utils.ToastUtils;
import com.brameria.supercommunity.widget.PasswordView;
import com.brameria.supercommunity.widget.PopEnterPassword;

import java.util.List;

/**
 * 提现的
 */
public class WithDrawActivity extends BaseActivity {

    private TextView tv_bank, tv_money, tv_moneymore, tv_allmoney, tv_txnum, tv_txbank;
    private EditText ed_pay;
    private Button submit;
    private LinearLayout lin_draw, lin_nodraw;
    AlertDialog.Builder alertDialog;
    private TextView tv_complete;
    /**
     * Id of the chosen card; 0 means none is chosen yet, and `checkDate` refuses to proceed in
     * that case.
     */
    private int transactionid = 0;
    /**
     * `txnum` holds the amount last sent to the server, so the success callback can show it;
     * `txbank` holds the chosen card's display text.
     */
    String txnum = "", txbank = "";
    private PopEnterPassword popEnterPassword;
    List<CardListBean.ListBean> dataList;
    List<TypeListDateBean.TypeListBean> typeList;
    /**
     * Balance as returned by the server; null or empty until `getbalance` succeeds.
     */
    private String balance;

    PasswordView pwdView;

    @Override
    protected void upView() {
        titleBarLayout.setTitle("提现");

        tv_bank = (TextView) findViewById(R.id.tv_bank);
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_moneymore = (TextView) findViewById(R.id.tv_moneymore);
        tv_allmoney = (TextView) findViewById(R.id.tv_allmoney);
        tv_txnum = (TextView) findViewById(R.id.tv_txnum);
        tv_txbank = (TextView) findViewById(R.id.tv_txbank);
        tv_complete = (TextView) findViewById(R.id.tv_complete);
        submit = (Button) findViewById(R.id.submit);
        ed_pay = (EditText) findViewById(R.id.ed_pay);
        lin_draw = (LinearLayout) findViewById(R.id.lin_draw);
        lin_nodraw = (LinearLayout) findViewById(R.id.lin_nodraw);
        TextView tv_withdrawDesc=(TextView)findViewById(R.id.tv_withdrawDesc);
         tv_withdrawDesc.setText(SpUtil.getInstance(this).getWithdrawDesc());
        tv_bank.setOnClickListener(this);
        tv_complete.setOnClickListener(this);
        tv_allmoney.setOnClickListener(this);
        submit.setOnClickListener(this);
        ed_pay.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty input, a lone "." or an unknown balance all show the normal balance line.
                // Otherwise the float values are compared, e.g. input 150 against balance "100.00"
                // swaps in the over-limit text.
                if (String.valueOf(s).length() > 0 && !".".equals(String.valueOf(s)) && !TextUtils.isEmpty(balance)) {
                    if (Float.parseFloat(String.valueOf(s)) > Float.parseFloat(balance)) {
                        tv_money.setVisibility(View.GONE);
                        tv_moneymore.setVisibility(View.VISIBLE);
                    } else {
                        tv_money.setVisibility(View.VISIBLE);
                        tv_moneymore.setVisibility(View.GONE);
                    }
                } else {
                    tv_money.setVisibility(View.VISIBLE);
                    tv_moneymore.setVisibility(View.GONE);
                }
            }
        });
        getbalance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        cardlist();
    }

    private void cardlist() {
        apiManager.cardlist(new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                // The first card in the returned list becomes the default selection; an empty or
                // null list leaves `transactionid` at 0.
                CardListBean data = (CardListBean) response.data;
                dataList = data.getList();
                if (dataList != null && dataList.size() > 0) {
                    CardListBean.ListBean listBean = dataList.get(0);
                    tv_bank.setText(listBean.getCardInfo());
                    transactionid = listBean.getId();
                    txbank = listBean.getCardInfo();
                }
            }

            @Override
            public void onErrorListener() {
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.submit:
                // Hides the soft keyboard from the window before validation and the password
                // popup.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                checkDate();
                break;
            case R.id.tv_allmoney:
                // Fills in the whole balance, or "0.00" when the balance is not known yet.
                ed_pay.setText(TextUtils.isEmpty(balance) ? "0.00" : balance);
                break;
            case R.id.tv_bank:
                bankCardlist();
                break;
            case R.id.tv_complete:
                finish();
                break;
        }

    }

    private void checkDate() {
        final String txnum = ed_pay.getText().toString().trim();
        if (TextUtils.isEmpty(txnum)) {
            ToastUtils.showLong("请输入提现金额");
            return;
        }
        // Only the field text gains "00"; the local `txnum` keeps the trailing dot, which
        // `Float.parseFloat` still reads, e.g. "5." as 5.0.
        if (txnum.endsWith(".")) {
            ed_pay.setText(txnum + "00");
        }
        // The amount must be strictly above 1, so "1.00" is rejected and "1.01" passes.
        if (Float.parseFloat(txnum) <= 1) {
            ToastUtils.showLong("提现金额必须大于1元");
            return;
        }
        if (Float.parseFloat(txnum) > Float.parseFloat(balance)) {
            ToastUtils.showLong("提现金额不能大于可提现金额");
            return;
        }
        if (transactionid == 0) {
            ToastUtils.showLong("请选择银行卡");
            return;
        }
        // Each submit creates a new popup and stores it in the field, which `withDraw` later hides
        // or clears.
        popEnterPassword = new PopEnterPassword(this);
        popEnterPassword.setMoney("¥ " + txnum);
        popEnterPassword.showAtLocation((View) findViewById(R.id.layoutContent), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        pwdView = popEnterPassword.getpsw();
        pwdView.setOnFinishInput(new OnPasswordInputFinish() {
            @Override
            public void inputFinish(String psw) {
                try {
                    // The value returned by `CrcUtil.MD5` is sent instead of the typed password.
                    // An exception here is only printed, so no withdrawal request is made.
                    String payPwd = CrcUtil.MD5(psw);
                    withDraw(txnum, transactionid, payPwd);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        pwdView.setOnStartInput(new OnPasswordInputStart() {
            @Override
            public void inputStart() {
                pwdView.toGoneLayout();
            }
        });

    }

    /**
     * 提现psw,txnum, cardid
     */
    public void withDraw(String txnum, int transactionid, String psw) {
        // Stored in the field because the success callback reads `WithDrawActivity.this.txnum` for
        // the completion text.
        this.txnum = txnum;
        apiManager.withdrawCash(txnum, transactionid, psw, new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                Log.i("AAAGHL", "=========>" + response.errorCode);
                // Only this exact error code counts as success. It hides the popup and swaps the
                // form panel for the completion panel with the amount and card text.
                if (response.errorCode.equals("000000")) {
                    popEnterPassword.popHide();
                    ToastUtils.showShort("提现成功");
                    lin_draw.setVisibility(View.GONE);
                    lin_nodraw.setVisibility(View.VISIBLE);
                    tv_txnum.setText("¥ " + WithDrawActivity.this.txnum);
                    tv_txbank.setText(txbank);
                } else {
                    // Any other code, like a network error below, clears the entered digits and
                    // puts the popup in its error state, leaving it open for another try.
                    popEnterPassword.clean();
                    popEnterPassword.isError();
                }
            }

            @Override
            public void onErrorListener() {
                popEnterPassword.clean();
                popEnterPassword.isError();
                Log.i("AAAGHL", "=========>onErrorListener");
            }
        });
    }

    /**
     * 获取用户零钱余额
     */
    public void getbalance() {
        apiManager.balance(new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                MoneyBean data = (MoneyBean) response.data;
                balance = data.getMoney();
                // An empty or null balance shows a bare "0.00" without the label prefix.
                tv_money.setText(TextUtils.isEmpty(balance) ? "0.00" : "可提现余额 " + balance);
            }

            @Override
            public void onErrorListener() {
            }
        });
    }

    /**
     * 银行卡接口
     */
    private void bankCardlist() {
        // Fetches the list again on every tap, so a card added through `AddCardActivity` shows up
        // next time. It then marks only the card whose id equals `transactionid` as checked.
        apiManager.cardlist(new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                CardListBean data = (CardListBean) response.data;
                dataList = data.getList();
                if (dataList != null) {
                    for (int i = 0; i < dataList.size(); i++) {
                        CardListBean.ListBean listBean = dataList.get(i);
                        if (listBean.getId() == transactionid) {
                            listBean.setCheck(true);
                        } else {
                            listBean.setCheck(false);
                        }

                    }
                }
                // The dialog opens even when the list is null.
                showWinpop();
            }

            @Override
            public void onErrorListener() {
            }
        });
    }

    public void showPayKeyBoard(View view) {
        // Uses a local popup with no amount or listeners, separate from the field that `withDraw`
        // uses.
        PopEnterPassword popEnterPassword = new PopEnterPassword(this);
        popEnterPassword.showAtLocation((View) findViewById(R.id.layoutContent), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 银行卡选择框
     */
    public void showWinpop() {


        alertDialog = new AlertDialog.Builder(this);

        View view = View.inflate(this, R.layout.check_bank, null);
        ImageView iv_close = view.findViewById(R.id.iv_close);
        LinearLayout lin_addbank = view.findViewById(R.id.lin_addbank);
        RecyclerView xrv = view.findViewById(R.id.xrv);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xrv.setLayoutManager(layoutManager);
        alertDialog.setView(view).create();
        // `show()` builds and displays a dialog; the callbacks below dismiss that instance.
        final AlertDialog show = alertDialog.show();
        BankCardsAdapter bankCardsAdapter = new BankCardsAdapter(dataList, this);
        xrv.setAdapter(bankCardsAdapter);
        bankCardsAdapter.OnItem(new BankCardsAdapter.JieKou() {
            @Override
            public void OnClick(int i) {
                // Updates the shown card, its id and its text together, so the submit check and
                // the completion panel match the pick.
                tv_bank.setText(dataList.get(i).getCardInfo());
                transactionid = dataList.get(i).getId();
                txbank = dataList.get(i).getCardInfo();
                show.dismiss();
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                show.dismiss();
            }
        });
        lin_addbank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes before `AddCardActivity` opens; this screen stays underneath.
                show.dismiss();
                ActivitySkipUtil.skip(WithDrawActivity.this,AddCardActivity.class);
            }
        });

    }
}
