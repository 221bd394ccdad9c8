/*
 * Robolectric test of the bank card screens for merchant01: adding a card with a rejected number
 * first, editing its branch, then unbinding it. Cards are located by their on-screen labels, and
 * Wallet.gone waits for a label to disappear.
 */
package com.brameria.supercommunity.money;

import static com.brameria.supercommunity.money.Wallet.gone;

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
        // Opens the bank card list from the profile tab; the seeded ICBC card ending 1234 must be
        // listed.
        AppHost host = AppHost.login("merchant01", "123456").tap("tv_tab_user").tap("my_bankcart");
        host.on(MyBankActivity.class);
        host.need("中国工商银行(1234)");
        host.tap("tv_addBank").on(AddCardActivity.class);
        host.shows("tv_user", "张三");
        host.tap("re_bank").tap("中国银行");
        host.type("et_bankcode", "1234").type("et_bankcity", "杭州市").type("et_bankdeposit", "西湖支行");
        host.tap("tv_submit");
        // The short number "1234" is refused with a toast, so the screen stays on AddCardActivity
        // until a full number is typed.
        host.toast("请输入正确的银行卡号");
        host.type("et_bankcode", "6217001234567890123").tap("tv_submit");
        host.on(MyBankActivity.class);

        // The list label uses the last four digits: "6217001234567890123" shows as "中国银行(0123)".
        host.tap("中国银行(0123)").on(BankDetailActivity.class);
        host.shows("tv_zh", "开户支行：西湖支行");
        host.tap("tv_change").on(AddCardActivity.class);
        host.shows("et_bankcode", "6217001234567890123");
        host.type("et_bankdeposit", "武林支行").tap("tv_submit");
        host.on(BankDetailActivity.class);
        host.shows("tv_zh", "开户支行：武林支行");
        host.tap("tv_remove").tap("btn_positive");
        host.on(MyBankActivity.class);
        // After unbinding, only the new card disappears and the seeded card stays.
        gone(host, "中国银行(0123)");
        host.need("中国工商银行(1234)");
    }
}
