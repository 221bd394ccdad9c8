/*
 * Switches the login screen to SMS mode with tv_login_type, requests a code for the phone number,
 * and logs in with the code the stub server recorded, expecting MainActivity.
 */
package com.brameria.supercommunity.login;

import static org.junit.Assert.assertEquals;

import com.brameria.supercommunity.host.AppHost;
import com.brameria.supercommunity.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmsLoginTest {

    @Test
    public void smsCodeLogin() {
        AppHost host = LoginTest.loginScreen().tap("tv_login_type");
        host.type("account_layout/edit", "13800000001").tap("tv_verification_code");
        host.type("password_layout/edit", LoginTest.SERVER.lastSmsCode("13800000001")).tap("submit_button");
        assertEquals(MainActivity.class, host.top().getClass());
    }
}
