/*
 * Robolectric test of the pay password: setting it, changing it after a wrong old entry, and
 * recovering it through the ID check and an SMS code. Digits go through Wallet.keys on the number
 * pad. The stored helper waits until the server's MD5 of merchant01's password matches the
 * expected plain value.
 */
package com.brameria.supercommunity.money;

import static com.brameria.supercommunity.money.Wallet.keys;
import static org.junit.Assert.assertEquals;

import com.brameria.supercommunity.host.AppHost;
import com.brameria.supercommunity.ui.activity.AboutPayActivity;
import com.brameria.supercommunity.ui.activity.PayPwdFindActivity;
import com.brameria.supercommunity.ui.activity.PaySetActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PayPasswordTest {
    static { AppHost.server(); }

    /**
     * Waits until the server holds the MD5 of plain as merchant01's password, then asserts it.
     */
    private static void stored(AppHost host, String plain) {
        String md5 = StubServer.md5(plain);
        host.until(() -> md5.equals(Wallet.merchant01(Wallet.SERVER.state()).get("payPwdMd5").getAsString()));
        assertEquals(md5, Wallet.merchant01(Wallet.SERVER.state()).get("payPwdMd5").getAsString());
    }

    @Test
    public void setChangeAndRecoverThePayPassword() {
        // Clearing the password makes the screen offer setting it through tv_set.
        Wallet.reset(null);
        AppHost host = AppHost.login("merchant01", "123456").tap("tv_tab_user").tap("pay_password");
        host.on(AboutPayActivity.class);
        host.tap("tv_set").on(PaySetActivity.class);
        // A new password is typed twice, once to set and once to confirm.
        keys(keys(host, "246810"), "246810");
        stored(host, "246810");
        host.on(AboutPayActivity.class);

        keys(host.tap("tv_change"), "111111");
        host.toast("支付密码错误");
        // Changing takes the old password, then the new one twice.
        keys(keys(keys(host, "246810"), "135791"), "135791");
        stored(host, "135791");
        host.on(AboutPayActivity.class);

        host.tap("tv_find").on(PayPwdFindActivity.class);
        host.type("te_identity_card/edit", "110101199001011299").tap("tv_verify");
        // An ID number that differs from the verified one is refused; the matching one then
        // reveals the masked phone.
        host.toast("身份证号与实名认证信息不符");
        host.type("te_identity_card/edit", "110101199001011234").tap("tv_verify");
        host.shows("te_phone/edit", "138****0001");
        host.tap("tv_code");
        // Waits for the server to issue an SMS code for that phone before typing it.
        host.until(() -> Wallet.SERVER.lastSmsCode("13800000001") != null);
        host.type("te_verification/edit", Wallet.SERVER.lastSmsCode("13800000001")).tap("tv_verify");
        host.on(PaySetActivity.class);
        keys(keys(host, "975310"), "975310");
        stored(host, "975310");
    }
}
