/*
 * Starts the app at its splash screen, requires the agreement text view, taps agree and, once the
 * host has settled, expects the login screen on top.
 */
package com.brameria.supercommunity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brameria.supercommunity.host.AppHost;
import com.brameria.supercommunity.ui.activity.LoginActivity;
import com.brameria.supercommunity.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    static {
        AppHost.server();
    }

    @Test
    public void agreementThenLoginScreen() {
        AppHost host = new AppHost().launch(SplashActivity.class);
        assertTrue(host.top() instanceof SplashActivity);
        host.need("tv_content_sever");
        host.tap("tv_agree").settle();
        // Compares exact classes, so a subclass of LoginActivity would not pass.
        assertEquals(LoginActivity.class, host.top().getClass());
    }
}
