/*
 * Robolectric tests of the profile tab: switching accounts and renaming the shop, uploading an
 * avatar, the agreement page, sending feedback and identity verification. Each test logs in,
 * drives the screens through AppHost and checks the result in the stub server's shared state.
 * Tests that change seeded accounts undo the change in a finally block through SERVER.edit, so
 * later tests see the seeded data.
 */
package com.brameria.supercommunity.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * The one stub server shared by all tests; state() is read for checks and edit() restores
     * seeded values.
     */
    static final StubServer SERVER = AppHost.server();

    /**
     * Scans the server's accounts for the given mid and returns that account's JSON object, or
     * null when none matches.
     */
    private static JsonObject account(int mid) {
        for (com.google.gson.JsonElement e : SERVER.state().getAsJsonArray("accounts")) {
            if (e.getAsJsonObject().get("mid").getAsInt() == mid) return e.getAsJsonObject();
        }
        return null;
    }

    @Test
    public void switchAccountAndRenameTheShop() {
        AppHost host = AppHost.login("merchant01", "123456");
        host.tap("tv_userName");
        host.on(SwitchActivity.class);
        // Row 1 is tapped next, so at least two rows must exist first.
        host.until(() -> ((ViewGroup) host.need("recyclerView")).getChildCount() > 1);
        // Row 1 is the second listed account; after the switch the home name must be the name of
        // account mid 2.
        Main.row(host, "recyclerView", 1);
        host.on(MainActivity.class);
        assertEquals(account(2).get("userName").getAsString(), host.text("tv_userName"));
        // Kept before renaming so the finally block can put the seeded name back.
        String name = account(2).get("userName").getAsString();
        try {
            host.tap("tv_tab_user").tap("ll_info");
            host.on(UserInfoActivity.class);
            host.tap("rl_userName");
            host.type("ed_name", "社区服务站二号").tap("btn_positive");
            host.until(() -> host.text("tv_userName").equals("社区服务站二号"));
            // The new name must reach the server state, not only the screen.
            assertEquals("社区服务站二号", account(2).get("userName").getAsString());
            assertEquals("社区服务站二号", host.text("tv_userName"));
        } finally {
            // Runs even when an assertion fails, restoring mid 2's name for the other tests.
            SERVER.edit(s -> {
                for (com.google.gson.JsonElement e : s.getAsJsonArray("accounts")) {
                    if (e.getAsJsonObject().get("mid").getAsInt() == 2) e.getAsJsonObject().addProperty("userName", name);
                }
            });
        }
    }

    @Test
    public void aPickedAvatarIsUploaded() throws Exception {
        AppHost host = AppHost.login("merchant01", "123456");
        host.tap("tv_tab_user").tap("ll_info");
        // Camera access is granted before the icon is tapped.
        shadowOf(host.app()).grantPermissions(Manifest.permission.CAMERA);
        // The seeded logo path is kept so the wait below can see the change and the finally block
        // can restore it.
        String seeded = account(1).get("logo").getAsString();
        try {
            host.tap("rl_icon").handBack("image/png", "me.png");
            // The picked image is read back from the app's cache directory and must match the
            // uploaded file byte for byte.
            byte[] png = Files.readAllBytes(new File(host.app().getCacheDir(), "me.png").toPath());
            // Waits until the account's logo path differs from the seeded one, meaning the upload
            // was stored.
            host.until(() -> !seeded.equals(account(1).get("logo").getAsString()));
            assertArrayEquals(png, SERVER.file(account(1).get("logo").getAsString()));
        } finally {
            // Restores the logo on the first account in the list.
            SERVER.edit(s -> s.getAsJsonArray("accounts").get(0).getAsJsonObject().addProperty("logo", seeded));
        }
    }

    @Test
    public void aboutOpensTheAgreement() {
        AppHost host = AppHost.login("merchant01", "123456");
        host.tap("tv_tab_user").tap("tv_about");
        host.on(AboutUsActivity.class);
        host.tap("tv_license_terms");
        host.on(WebviewActivity.class);
        // The agreement URL is the server origin plus a fixed path, passed to WebviewActivity in
        // the "orderurl" extra.
        assertEquals(SERVER.origin() + "/files/cjsq_img/agreement/service.html", host.top().getIntent().getStringExtra("orderurl"));
    }

    @Test
    public void feedbackIsSent() {
        AppHost host = AppHost.login("merchant01", "123456");
        host.tap("tv_tab_user").tap("tv_suggestion");
        host.on(SuggestionActivity.class);
        // Row 2 is tapped next, so at least three rows must exist; picking it stores typeId 3 with
        // the feedback.
        host.until(() -> ((ViewGroup) host.need("sugget_recyclerview")).getChildCount() > 2);
        Main.row(host, "sugget_recyclerview", 2);
        host.type("ed_content", "订单列表希望能按日期筛选");
        host.tap("tv_submit");
        host.on(SuggesFinishActivity.class);
        JsonArray all = SERVER.state().getAsJsonArray("suggestions");
        // The newest suggestion is the last element of the array.
        JsonObject last = all.get(all.size() - 1).getAsJsonObject();
        assertEquals("订单列表希望能按日期筛选", last.get("content").getAsString());
        assertEquals(3, last.get("typeId").getAsInt());
    }

    @Test
    public void unverifiedAccountIsSentToVerification() {
        AppHost host = AppHost.login("merchant02", "123456");
        try {
            // merchant02 is unverified, so the bank card entry leads to NoRealActivity instead of
            // the card list.
            host.tap("tv_tab_user").tap("my_bankcart");
            host.on(NoRealActivity.class);
            host.tap("tv_goto");
            host.on(AuthActivity.class);
            host.type("et_name", "李雷");
            host.type("et_code", "11010119900101123X");
            host.tap("tv_commit");
            host.need("re_success/tv_ok");
            JsonObject check = account(2).getAsJsonObject("merchantCheck");
            // After submitting, the check is stored with checkStatus 1 and the entered name.
            assertEquals(1, check.get("checkStatus").getAsInt());
            assertEquals("李雷", check.get("name").getAsString());
            // Once the success view shows, neither the commit button nor tv_okpass remains on
            // screen.
            assertNull(host.find("tv_commit"));
            assertNull(host.find("tv_okpass"));
        } finally {
            // Removing merchantCheck returns merchant02 to unverified for later tests.
            SERVER.edit(s -> {
                for (com.google.gson.JsonElement e : s.getAsJsonArray("accounts")) {
                    if (e.getAsJsonObject().get("mid").getAsInt() == 2) e.getAsJsonObject().remove("merchantCheck");
                }
            });
        }
    }
}
