package com.brameria.supercommunity.money;

import static com.brameria.supercommunity.money.Wallet.on;
import static com.brameria.supercommunity.money.Wallet.see;
import static com.brameria.supercommunity.money.Wallet.tap;

import com.brameria.supercommunity.host.AppHost;
import com.brameria.supercommunity.ui.activity.MoneyActivity;
import com.brameria.supercommunity.ui.activity.PaySetActivity;
import com.brameria.supercommunity.ui.activity.WithDrawActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    static { AppHost.server(); }

    @Test
    public void walletFromHomeAsksForAPayPasswordBeforeWithdrawing() {
        Wallet.reset(null);
        AppHost host = tap(Wallet.login(), "lin_zijin");
        on(host, MoneyActivity.class);
        see(host, "tv_balance", "1280.50");
        on(tap(host, "tv_cash"), PaySetActivity.class);
    }

    @Test
    public void walletFromTheUserTabOpensWithdrawal() {
        Wallet.reset("135790");
        AppHost host = tap(tap(Wallet.login(), "tv_tab_user"), "tv_money");
        on(host, MoneyActivity.class);
        on(tap(host, "tv_cash"), WithDrawActivity.class);
        see(host, "tv_money", "可提现余额 1280.50");
    }
}
