/*
 * Logs in through AppHost and uses the user tab to change the password, clear the cache, read a
 * newer version's notes and log out. Each test checks the screens and toasts, and also the stub
 * server's JSON state. Tests that edit that state undo it in a finally block, so the undo runs
 * even when an assertion fails.
 */
package com.brameria.supercommunity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.brameria.supercommunity.host.AppHost;
import com.brameria.supercommunity.ui.activity.ChangePasswordActivity;
import com.brameria.supercommunity.ui.activity.LoginActivity;
import com.brameria.supercommunity.ui.activity.SettingActivity;
import com.brameria.supercommunity.ui.activity.UserInfoActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    static final StubServer SERVER = AppHost.server();

    @Test
    public void changedPasswordLogsInAndTheOldOneIsRefused() {
        try {
            AppHost host = AppHost.login("merchant01", "123456");
            host.tap("tv_tab_user").tap("ll_info");
            host.on(UserInfoActivity.class);
            host.tap("rl_fix");
            host.on(ChangePasswordActivity.class);
            host.type("account_layout/edit", "123456");
            host.type("password_layout/edit", "abc12345");
            host.type("new_password_layout/edit", "abc12345");
            host.tap("submit_button");
            // Waits for the success toast before the assertion below reads it.
            host.until(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
            // Logging in with the new password is the first half of the check. old is a separate
            // launch that tries the old password.
            AppHost.login("merchant01", "abc12345");
            AppHost old = new AppHost().launch(LoginActivity.class).tap("check");
            old.type("account_layout/edit", "merchant01");
            old.type("password_layout/edit", "123456").tap("submit_button");
            old.until(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
            old.on(LoginActivity.class);
            assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        } finally {
            SERVER.edit(s -> {
                // Writes one fixed hash into every account's pwdMd5, undoing the password change
                // even if a step above failed.
                for (JsonElement a : s.getAsJsonArray("accounts")) a.getAsJsonObject().addProperty("pwdMd5", "e10adc3949ba59abbe56e057f20f883e");
            });
        }
    }

    @Test
    public void settingsClearTheCacheAndOfferANewerVersion() throws Exception {
        AppHost host = AppHost.login("merchant01", "123456");
        File junk = new File(host.app().getCacheDir(), "junk.tmp");
        // A 4096-byte file in the cache dir gives tv_cache something to delete; after the tap, the
        // file must no longer exist.
        Files.write(junk.toPath(), new byte[4096]);
        shadowOf(host.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Keeps the current version entry so the finally block can put it back.
        JsonElement was = SERVER.state().get("version");
        // Adds a 9.9.9 entry whose content is the text the update dialog is expected to show.
        SERVER.edit(s -> s.add("version", JsonParser.parseString("{\"num\":\"9.9.9\",\"content\":\"修复若干问题\",\"url\":\"\",\"flag\":\"1\"}")));
        try {
            host.tap("tv_tab_user").tap("tv_setting");
            // Waits for tv_new to appear, so the version tap below runs only once the screen shows
            // it.
            host.until(() -> host.find("tv_new") != null);
            host.tap("tv_cache");
            assertFalse(junk.exists());
            host.tap("re_version");
            assertEquals("修复若干问题", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        } finally {
            SERVER.edit(s -> s.add("version", was));
        }
    }

    @Test
    public void logoutGoesToTheLoginScreen() {
        AppHost host = AppHost.login("merchant01", "123456");
        // Counted after login so the test can check that logout removes exactly one session.
        int sessions = SERVER.state().getAsJsonArray("sessions").size();
        host.tap("tv_tab_user").tap("tv_setting");
        host.on(SettingActivity.class);
        host.tap("btn_logout");
        // Confirms the prompt that btn_logout opened.
        host.tap("btn_positive");
        host.on(LoginActivity.class);
        assertEquals(sessions - 1, SERVER.state().getAsJsonArray("sessions").size());
        // The stub's calls log must also contain the logout path.
        assertTrue(SERVER.state().getAsJsonArray("calls").toString().contains("app/user/logout.do"));
    }
}
