package com.brameria.supercommunity.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;

import com.brameria.supercommunity.host.AppHost;
import com.brameria.supercommunity.ui.activity.AboutUsActivity;
import com.brameria.supercommunity.ui.activity.AuthActivity;
import com.brameria.supercommunity.ui.activity.MainActivity;
import com.brameria.supercommunity.ui.activity.NoRealActivity;
import com.brameria.supercommunity.ui.activity.SuggesFinishActivity;
import com.brameria.supercommunity.ui.activity.SuggestionActivity;
import com.brameria.supercommunity.ui.activity.SwitchActivity;
import com.brameria.supercommunity.ui.activity.UserInfoActivity;
import com.brameria.supercommunity.ui.activity.WebviewActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    static final StubServer SERVER = AppHost.server();

    private static JsonObject account(int mid) {
        for (com.google.gson.JsonElement e : SERVER.state().getAsJsonArray("accounts")) {
            if (e.getAsJsonObject().get("mid").getAsInt() == mid) return e.getAsJsonObject();
        }
        return null;
    }

    @Test
    public void switchAccountAndRenameTheShop() {
        AppHost host = Main.login("merchant01", "123456");
        Main.tap(host, "tv_userName");
        Main.at(host, SwitchActivity.class);
        Main.until(host, () -> ((ViewGroup) Main.view(host, "recyclerView")).getChildCount() > 1);
        Main.row(host, "recyclerView", 1);
        Main.at(host, MainActivity.class);
        assertEquals(account(2).get("userName").getAsString(), Main.text(host, "tv_userName"));
        String name = account(2).get("userName").getAsString();
        try {
            Main.tap(Main.tap(host, "tv_tab_user"), "ll_info");
            Main.at(host, UserInfoActivity.class);
            Main.tap(host, "rl_userName");
            host.type("ed_name", "社区服务站二号").tap("btn_positive");
            Main.until(host, () -> Main.text(host, "tv_userName").equals("社区服务站二号"));
            assertEquals("社区服务站二号", account(2).get("userName").getAsString());
            assertEquals("社区服务站二号", Main.text(host, "tv_userName"));
        } finally {
            SERVER.edit(s -> {
                for (com.google.gson.JsonElement e : s.getAsJsonArray("accounts")) {
                    if (e.getAsJsonObject().get("mid").getAsInt() == 2) e.getAsJsonObject().addProperty("userName", name);
                }
            });
        }
    }

    @Test
    public void aPickedAvatarIsUploaded() throws Exception {
        AppHost host = Main.login("merchant01", "123456");
        Main.tap(Main.tap(host, "tv_tab_user"), "ll_info");
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10};
        File f = new File(host.app().getCacheDir(), "me.png");
        Files.write(f.toPath(), png);
        LocalMedia m = LocalMedia.create();
        m.setRealPath(f.getPath());
        String seeded = account(1).get("logo").getAsString();
        try {
            shadowOf(host.top()).callOnActivityResult(188, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(m))));
            Main.until(host, () -> !seeded.equals(account(1).get("logo").getAsString()));
            assertArrayEquals(png, SERVER.file(account(1).get("logo").getAsString()));
        } finally {
            SERVER.edit(s -> s.getAsJsonArray("accounts").get(0).getAsJsonObject().addProperty("logo", seeded));
        }
    }

    @Test
    public void aboutOpensTheAgreement() {
        AppHost host = Main.login("merchant01", "123456");
        Main.tap(Main.tap(host, "tv_tab_user"), "tv_about");
        Main.at(host, AboutUsActivity.class);
        Main.tap(host, "tv_license_terms");
        Main.at(host, WebviewActivity.class);
        assertEquals(SERVER.origin() + "/files/cjsq_img/agreement/service.html", host.top().getIntent().getStringExtra("orderurl"));
    }

    @Test
    public void feedbackIsSent() {
        AppHost host = Main.login("merchant01", "123456");
        Main.tap(Main.tap(host, "tv_tab_user"), "tv_suggestion");
        Main.at(host, SuggestionActivity.class);
        Main.until(host, () -> ((ViewGroup) Main.view(host, "sugget_recyclerview")).getChildCount() > 2);
        Main.row(host, "sugget_recyclerview", 2);
        Main.type(host, "ed_content", "订单列表希望能按日期筛选");
        Main.tap(host, "tv_submit");
        Main.at(host, SuggesFinishActivity.class);
        JsonArray all = SERVER.state().getAsJsonArray("suggestions");
        JsonObject last = all.get(all.size() - 1).getAsJsonObject();
        assertEquals("订单列表希望能按日期筛选", last.get("content").getAsString());
        assertEquals(3, last.get("typeId").getAsInt());
    }

    @Test
    public void unverifiedAccountIsSentToVerification() {
        AppHost host = Main.login("merchant02", "123456");
        try {
            Main.tap(Main.tap(host, "tv_tab_user"), "my_bankcart");
            Main.at(host, NoRealActivity.class);
            Main.tap(host, "tv_goto");
            Main.at(host, AuthActivity.class);
            Main.type(host, "et_name", "李雷");
            Main.type(host, "et_code", "11010119900101123X");
            Main.tap(host, "tv_commit");
            Main.until(host, () -> Main.view(host, "re_success").getVisibility() == 0);
            JsonObject check = account(2).getAsJsonObject("merchantCheck");
            assertEquals(1, check.get("checkStatus").getAsInt());
            assertEquals("李雷", check.get("name").getAsString());
            assertEquals(0, Main.view(host, "re_success").getVisibility());
            assertTrue(Main.view(host, "tv_ok").isShown() && !Main.view(host, "tv_commit").isShown() && !Main.view(host, "tv_okpass").isShown());
        } finally {
            SERVER.edit(s -> {
                for (com.google.gson.JsonElement e : s.getAsJsonArray("accounts")) {
                    if (e.getAsJsonObject().get("mid").getAsInt() == 2) e.getAsJsonObject().remove("merchantCheck");
                }
            });
        }
    }
}
