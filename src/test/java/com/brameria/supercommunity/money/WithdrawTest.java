/*
 * Robolectric test of a withdrawal for merchant01: choosing a card, an amount above the balance, a
 * wrong pay password, then a successful payout. It checks the balance and the bill in the stub
 * server's state and the new balance on the wallet screen. Wallet.reset sets the balance and a
 * known pay password first.
 */
package com.brameria.supercommunity.money;

import static com.brameria.supercommunity.money.Wallet.keys;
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
        AppHost host = AppHost.login("merchant01", "123456").tap("tv_tixian");
        host.on(WithDrawActivity.class);
        host.shows("tv_bank", "中国工商银行(1234)");
        host.shows("tv_money", "可提现余额 1280.50");
        host.tap("tv_bank").tap("招商银行(5678)");
        host.shows("tv_bank", "招商银行(5678)");

        host.type("ed_pay", ".");
        // 1300 is more than the 1280.50 balance, so it is refused with a toast.
        host.type("ed_pay", "1300").tap("submit");
        host.toast("提现金额不能大于可提现金额");
        keys(host.type("ed_pay", "100.5").tap("submit"), "111111");
        host.toast("支付密码错误");
        // A wrong password must leave the server balance unchanged.
        assertEquals("1280.50", Wallet.merchant01(Wallet.SERVER.state()).get("balance").getAsString());
        keys(host, "135790");
        host.shows("tv_txnum", "¥ 100.5");
        host.shows("tv_txbank", "招商银行(5678)");

        JsonObject state = Wallet.SERVER.state();
        // 1280.50 minus 100.5 gives 1180.00.
        assertEquals("1180.00", Wallet.merchant01(state).get("balance").getAsString());
        boolean billed = false;
        // Set to true if any bill carries the withdrawal subtitle for the chosen card.
        for (JsonElement b : state.getAsJsonArray("bills")) billed |= b.getAsJsonObject().get("subTitle").getAsString().equals("提现到招商银行(5678)");
        assertTrue(billed);
        host.tap("tv_complete").tap("lin_zijin").on(MoneyActivity.class);
        host.shows("tv_balance", "1180.00");
    }
}
