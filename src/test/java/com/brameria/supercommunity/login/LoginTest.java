/*
 * Drives the app under Robolectric through AppHost to test password login: with no password a
 * toast asks for one, a wrong password keeps LoginActivity with an error toast, and the right one
 * opens MainActivity. A new launch of LoginActivity must then list the account in its history.
 * loginScreen and SERVER are the starting point shared with the other login tests.
 */
package com.brameria.supercommunity.login;

import static org.junit.Assert.assertEquals;

import com.brameria.supercommunity.host.AppHost;
import com.brameria.supercommunity.ui.activity.LoginActivity;
import com.brameria.supercommunity.ui.activity.MainActivity;
import com.brameria.supercommunity.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Other login tests read it to fetch the SMS codes the stub server has issued.
     */
    static final StubServer SERVER = AppHost.server();

    /** From the start, through the agreement, to the login screen with the agreement box ticked. */
    static AppHost loginScreen() {
        AppHost host = new AppHost().launch(SplashActivity.class).tap("tv_agree").settle();
        assertEquals(LoginActivity.class, host.top().getClass());
        return host.tap("check");
    }

    @Test
    public void passwordLoginIsCheckedAndTheAccountIsOfferedNextTime() {
        AppHost host = loginScreen();
        host.type("account_layout/edit", "merchant01").tap("submit_button");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        host.type("password_layout/edit", "654321").tap("submit_button");
        assertEquals(LoginActivity.class, host.top().getClass());
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        host.type("password_layout/edit", "123456").tap("submit_button");
        assertEquals(MainActivity.class, host.top().getClass());

        // A new AppHost stands for the next launch; the history entry looked for is 13800000001,
        // not the merchant01 that was typed.
        AppHost again = new AppHost().launch(LoginActivity.class).tap("image_history");
        again.need("13800000001");
    }
}
