package com.brameria.supercommunity.money;

import static com.brameria.supercommunity.money.Wallet.keys;
import static com.brameria.supercommunity.money.Wallet.on;
import static com.brameria.supercommunity.money.Wallet.see;
import static com.brameria.supercommunity.money.Wallet.tap;
import static com.brameria.supercommunity.money.Wallet.toast;
import static com.brameria.supercommunity.money.Wallet.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brameria.supercommunity.host.AppHost;
import com.brameria.supercommunity.ui.activity.MoneyActivity;
import com.brameria.supercommunity.ui.activity.WithDrawActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {
    static { AppHost.server(); }

    @Test
    public void tooMuchOrAWrongPasswordIsRefusedThenTheMoneyGoesToTheCard() {
        Wallet.reset("135790");
        AppHost host = tap(Wallet.login(), "tv_tixian");
        on(host, WithDrawActivity.class);
        see(host, "tv_bank", "中国工商银行(1234)");
        see(host, "tv_money", "可提现余额 1280.50");
        tap(tap(host, "tv_bank"), "招商银行(5678)");
        see(host, "tv_bank", "招商银行(5678)");

        tap(type(host, "ed_pay", "1300"), "submit");
        toast(host, "提现金额不能大于可提现金额");
        keys(tap(type(host, "ed_pay", "100.5"), "submit"), "111111");
        toast(host, "支付密码错误");
        assertEquals("1280.50", Wallet.merchant01(Wallet.SERVER.state()).get("balance").getAsString());
        keys(host, "135790");
        see(host, "tv_txnum", "¥ 100.5");
        see(host, "tv_txbank", "招商银行(5678)");

        JsonObject state = Wallet.SERVER.state();
        assertEquals("1180.00", Wallet.merchant01(state).get("balance").getAsString());
        boolean billed = false;
        for (JsonElement b : state.getAsJsonArray("bills")) billed |= b.getAsJsonObject().get("subTitle").getAsString().equals("提现到招商银行(5678)");
        assertTrue(billed);
        on(tap(tap(host, "tv_complete"), "lin_zijin"), MoneyActivity.class);
        see(host, "tv_balance", "1180.00");
    }
}
