package com.brameria.supercommunity.money;

import static com.brameria.supercommunity.money.Wallet.gone;
import static com.brameria.supercommunity.money.Wallet.need;
import static com.brameria.supercommunity.money.Wallet.on;
import static com.brameria.supercommunity.money.Wallet.see;
import static com.brameria.supercommunity.money.Wallet.tap;
import static com.brameria.supercommunity.money.Wallet.toast;
import static com.brameria.supercommunity.money.Wallet.type;

import com.brameria.supercommunity.host.AppHost;
import com.brameria.supercommunity.ui.activity.AddCardActivity;
import com.brameria.supercommunity.ui.activity.BankDetailActivity;
import com.brameria.supercommunity.ui.activity.MyBankActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BankCardTest {
    static { AppHost.server(); }

    @Test
    public void addEditAndUnbindABankCard() {
        AppHost host = tap(tap(Wallet.login(), "tv_tab_user"), "my_bankcart");
        on(host, MyBankActivity.class);
        need(host, "中国工商银行(1234)");
        on(tap(host, "tv_addBank"), AddCardActivity.class);
        see(host, "tv_user", "张三");
        tap(tap(host, "re_bank"), "中国银行");
        type(type(type(host, "et_bankcode", "1234"), "et_bankcity", "杭州市"), "et_bankdeposit", "西湖支行");
        tap(host, "tv_submit");
        toast(host, "请输入正确的银行卡号");
        tap(type(host, "et_bankcode", "6217001234567890123"), "tv_submit");
        on(host, MyBankActivity.class);

        on(tap(host, "中国银行(0123)"), BankDetailActivity.class);
        see(host, "tv_zh", "开户支行：西湖支行");
        on(tap(host, "tv_change"), AddCardActivity.class);
        see(host, "et_bankcode", "6217001234567890123");
        tap(type(host, "et_bankdeposit", "武林支行"), "tv_submit");
        on(host, BankDetailActivity.class);
        see(host, "tv_zh", "开户支行：武林支行");
        tap(tap(host, "tv_remove"), "btn_positive");
        on(host, MyBankActivity.class);
        gone(host, "中国银行(0123)");
        need(host, "中国工商银行(1234)");
    }
}
