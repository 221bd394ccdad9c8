/*
 * Robolectric tests of how the app handles expired or missing tokens and a forced update. The
 * tests change token expiries, the stored token or update flags in the stub server or app
 * preferences. They then tap an entry that makes a request and check the error code the server
 * recorded for that path in its "calls" log. Server edits that would affect other tests are undone
 * in finally blocks.
 */
package com.brameria.supercommunity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.AlertDialog;
import android.text.TextUtils;

import com.brameria.supercommunity.host.AppHost;
import com.brameria.supercommunity.ui.activity.LoginActivity;
import com.brameria.supercommunity.ui.activity.MainActivity;
import com.brameria.supercommunity.utils.SpUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SessionTest {
    static final StubServer SERVER = AppHost.server();

    /**
     * Sets every access token's expiry to 0 in every session; with refreshToo the refresh expiry
     * is zeroed too, so refreshing fails as well.
     */
    private static void expire(boolean refreshToo) {
        SERVER.edit(s -> {
            for (JsonElement e : s.getAsJsonArray("sessions")) {
                JsonObject ses = e.getAsJsonObject();
                for (String t : ses.getAsJsonObject("accessTokens").keySet()) ses.getAsJsonObject("accessTokens").addProperty(t, 0);
                if (refreshToo) ses.addProperty("refreshExpires", 0);
            }
        });
    }

    /**
     * Returns the errorCode of the latest logged call to the given path, since later matches
     * overwrite earlier ones, or null if the path was never called.
     */
    private static String lastCall(String path) {
        String code = null;
        for (JsonElement e : SERVER.state().getAsJsonArray("calls")) {
            if (e.getAsJsonObject().get("path").getAsString().equals(path)) code = e.getAsJsonObject().get("errorCode").getAsString();
        }
        return code;
    }

    @Test
    public void anExpiredAccessTokenIsRefreshed() {
        AppHost host = AppHost.login("merchant01", "123456");
        expire(false);
        host.tap("tv_tab_user");
        // Waits until the latest account-info call succeeds, i.e. the request was retried after
        // the token refresh.
        host.until(() -> "000000".equals(lastCall("app/user/getAccountInfo.do")));
        assertEquals("000000", lastCall("app/token/refreshToken.do"));
        assertEquals("000000", lastCall("app/user/getAccountInfo.do"));
        host.on(MainActivity.class);
    }

    @Test
    public void anExpiredSessionGoesBackToLogin() {
        AppHost host = AppHost.login("merchant01", "123456");
        expire(true);
        host.tap("tv_tixian").on(LoginActivity.class);
        // With the refresh token expired the refresh call fails with E30004, the app returns to
        // login and its stored token is empty.
        assertEquals("E30004", lastCall("app/token/refreshToken.do"));
        assertTrue(TextUtils.isEmpty(SpUtil.getInstance(host.app()).getToken()));
    }

    @Test
    public void aMissingTokenAsksToLogInAgain() {
        AppHost host = AppHost.login("merchant01", "123456");
        // An empty stored token makes the next request fail with E10005 and show a dialog whose
        // tv_ok leads to login.
        SpUtil.getInstance(host.app()).setToken("");
        host.tap("tv_tixian");
        host.until(() -> host.find("tv_ok") != null);
        assertEquals("E10005", lastCall("app/user/getCheckStatus.do"));
        host.tap("tv_ok");
        host.on(LoginActivity.class);
    }

    @Test
    public void aForcedUpdateOffersTheDownload() {
        // Deep-copied so the later edits do not change the copy used to restore the version.
        JsonObject seeded = SERVER.state().getAsJsonObject("version").deepCopy();
        String url = SERVER.origin() + "/files/merchant-2.0.apk";
        SERVER.edit(s -> {
            s.getAsJsonObject("version").addProperty("content", "2.0：新增批量上架");
            s.getAsJsonObject("version").addProperty("url", url);
        });
        AppHost host;
        try {
            // The edited version data is live only during login; the finally block restores it
            // even if login throws.
            host = AppHost.login("merchant01", "123456");
        } finally {
            SERVER.edit(s -> s.add("version", seeded));
        }
        Shadows.shadowOf(host.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        try {
            // forceUpdate is on only while the tab is tapped, and reset to 0 even if the wait
            // fails.
            SERVER.edit(s -> s.getAsJsonObject("server").addProperty("forceUpdate", 1));
            host.tap("tv_tab_user");
            host.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        } finally {
            SERVER.edit(s -> s.getAsJsonObject("server").addProperty("forceUpdate", 0));
        }
        // The forced update shows as E10027 on the account-info call, followed by an upgrade
        // dialog with the edited content.
        assertEquals("E10027", lastCall("app/user/getAccountInfo.do"));
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(d);
        assertEquals("版本升级", Shadows.shadowOf(d).getTitle().toString());
        assertEquals("2.0：新增批量上架", Shadows.shadowOf(d).getMessage().toString());
        // The download URL from the version data must be stored in the app preferences.
        assertEquals(url, SpUtil.getInstance(host.app()).getAppUrl());
    }
}
