package com.brameria.supercommunity.money;

import static com.brameria.supercommunity.money.Wallet.keys;
import static com.brameria.supercommunity.money.Wallet.on;
import static com.brameria.supercommunity.money.Wallet.see;
import static com.brameria.supercommunity.money.Wallet.tap;
import static com.brameria.supercommunity.money.Wallet.toast;
import static com.brameria.supercommunity.money.Wallet.type;
import static org.junit.Assert.assertEquals;

import com.brameria.supercommunity.host.AppHost;
import com.brameria.supercommunity.ui.activity.AboutPayActivity;
import com.brameria.supercommunity.ui.activity.PayPwdFindActivity;
import com.brameria.supercommunity.ui.activity.PaySetActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayPasswordTest {
    static { AppHost.server(); }

    private static void stored(AppHost host, String plain) {
        String md5 = Wallet.md5(plain);
        host.until(() -> md5.equals(Wallet.merchant01(Wallet.SERVER.state()).get("payPwdMd5").getAsString()));
        assertEquals(md5, Wallet.merchant01(Wallet.SERVER.state()).get("payPwdMd5").getAsString());
    }

    @Test
    public void setChangeAndRecoverThePayPassword() {
        Wallet.reset(null);
        AppHost host = tap(tap(Wallet.login(), "tv_tab_user"), "pay_password");
        on(host, AboutPayActivity.class);
        on(tap(host, "tv_set"), PaySetActivity.class);
        keys(keys(host, "246810"), "246810");
        stored(host, "246810");
        on(host, AboutPayActivity.class);

        keys(tap(host, "tv_change"), "111111");
        toast(host, "支付密码错误");
        keys(keys(keys(host, "246810"), "135791"), "135791");
        stored(host, "135791");
        on(host, AboutPayActivity.class);

        on(tap(host, "tv_find"), PayPwdFindActivity.class);
        tap(type(host, "te_identity_card/edit", "110101199001011299"), "tv_verify");
        toast(host, "身份证号与实名认证信息不符");
        tap(type(host, "te_identity_card/edit", "110101199001011234"), "tv_verify");
        see(host, "te_phone/edit", "138****0001");
        tap(host, "tv_code");
        host.until(() -> Wallet.SERVER.lastSmsCode("13800000001") != null);
        tap(type(host, "te_verification/edit", Wallet.SERVER.lastSmsCode("13800000001")), "tv_verify");
        on(host, PaySetActivity.class);
        keys(keys(host, "975310"), "975310");
        stored(host, "975310");
    }
}
