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
            AppHost host = Main.login("merchant01", "123456");
            Main.tap(Main.tap(host, "tv_tab_user"), "ll_info");
            Main.at(host, UserInfoActivity.class);
            Main.tap(host, "rl_fix");
            Main.at(host, ChangePasswordActivity.class);
            Main.type(host, "account_layout/edit", "123456");
            Main.type(host, "password_layout/edit", "abc12345");
            Main.type(host, "new_password_layout/edit", "abc12345");
            Main.tap(host, "submit_button");
            Main.until(host, () -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
            Main.login("merchant01", "abc12345");
            AppHost old = Main.tap(new AppHost().launch(LoginActivity.class), "check");
            Main.type(old, "account_layout/edit", "merchant01");
            Main.tap(Main.type(old, "password_layout/edit", "123456"), "submit_button");
            Main.until(old, () -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
            Main.at(old, LoginActivity.class);
            assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        } finally {
            SERVER.edit(s -> {
                for (JsonElement a : s.getAsJsonArray("accounts")) a.getAsJsonObject().addProperty("pwdMd5", "e10adc3949ba59abbe56e057f20f883e");
            });
        }
    }

    @Test
    public void settingsClearTheCacheAndOfferANewerVersion() throws Exception {
        AppHost host = Main.login("merchant01", "123456");
        File junk = new File(host.app().getCacheDir(), "junk.tmp");
        Files.write(junk.toPath(), new byte[4096]);
        shadowOf(host.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        JsonElement was = SERVER.state().get("version");
        SERVER.edit(s -> s.add("version", JsonParser.parseString("{\"num\":\"9.9.9\",\"content\":\"修复若干问题\",\"url\":\"\",\"flag\":\"1\"}")));
        try {
            Main.tap(Main.tap(host, "tv_tab_user"), "tv_setting");
            Main.until(host, () -> Main.view(host, "tv_new").isShown());
            Main.tap(host, "tv_cache");
            assertFalse(junk.exists());
            Main.tap(host, "re_version");
            assertEquals("修复若干问题", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        } finally {
            SERVER.edit(s -> s.add("version", was));
        }
    }

    @Test
    public void logoutGoesToTheLoginScreen() {
        AppHost host = Main.login("merchant01", "123456");
        int sessions = SERVER.state().getAsJsonArray("sessions").size();
        Main.tap(Main.tap(host, "tv_tab_user"), "tv_setting");
        Main.at(host, SettingActivity.class);
        Main.tap(host, "btn_logout");
        host.tap("btn_positive");
        Main.at(host, LoginActivity.class);
        assertEquals(sessions - 1, SERVER.state().getAsJsonArray("sessions").size());
        assertTrue(SERVER.state().getAsJsonArray("calls").toString().contains("app/user/logout.do"));
    }
}
