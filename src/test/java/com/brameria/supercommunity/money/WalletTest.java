/*
 * Robolectric test that the home wallet shows merchant01's reset balance and, with no pay password
 * set, sends a withdrawal to PaySetActivity.
 */
package com.brameria.supercommunity.money;


import com.brameria.supercommunity.host.AppHost;
import com.brameria.supercommunity.ui.activity.MoneyActivity;
import com.brameria.supercommunity.ui.activity.PaySetActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    static { AppHost.server(); }

    @Test
    public void walletFromHomeAsksForAPayPasswordBeforeWithdrawing() {
        // No pay password, so tapping withdraw must open the password setup.
        Wallet.reset(null);
        AppHost host = AppHost.login("merchant01", "123456").tap("lin_zijin");
        host.on(MoneyActivity.class);
        host.shows("tv_balance", "1280.50");
        host.tap("tv_cash").on(PaySetActivity.class);
    }
}
