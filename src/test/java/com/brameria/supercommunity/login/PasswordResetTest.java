/*
 * Resets the password by SMS code from the login screen, then checks that the old password is
 * refused and only the new one reaches MainActivity.
 */
package com.brameria.supercommunity.login;

import static org.junit.Assert.assertEquals;

import com.brameria.supercommunity.host.AppHost;
import com.brameria.supercommunity.ui.activity.ForgetPassWordActivity;
import com.brameria.supercommunity.ui.activity.LoginActivity;
import com.brameria.supercommunity.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PasswordResetTest {

    @Test
    public void resetBySmsCodeThenOnlyTheNewPasswordLogsIn() {
        AppHost host = LoginTest.loginScreen().tap("tv_forgrt_password");
        assertEquals(ForgetPassWordActivity.class, host.top().getClass());
        host.type("account_layout/edit", "13800000001").tap("tv_verification_code");
        // The code comes straight from the stub server's record for this number. On this screen it
        // goes into the password_layout field, and the new password goes into new_password_layout.
        host.type("password_layout/edit", LoginTest.SERVER.lastSmsCode("13800000001"));
        host.type("new_password_layout/edit", "abc12345").tap("submit_button");
        assertEquals(LoginActivity.class, host.top().getClass());

        // Back on LoginActivity, check is tapped again before trying the old password with
        // merchant01.
        host.tap("check").type("account_layout/edit", "merchant01").type("password_layout/edit", "123456").tap("submit_button");
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        host.type("password_layout/edit", "abc12345").tap("submit_button");
        assertEquals(MainActivity.class, host.top().getClass());
    }
}
