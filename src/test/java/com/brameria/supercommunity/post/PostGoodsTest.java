/*
 * Drives the goods post screen from login onwards and checks what the server stores. postScreen,
 * pick, product and open are shared with the other post tests. postScreen returns a PostHost on
 * PostGoodsActivity, pick attaches files through the media chooser, product finds a stored product
 * by title, and open reopens the screen for editing or copying. The first test posts, edits and
 * copies one product using its pid; the second shows the order in which missing fields are refused
 * before a draft is saved.
 */
package com.brameria.supercommunity.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.ViewGroup;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.host.AppHost;
import com.brameria.supercommunity.ui.activity.LoginActivity;
import com.brameria.supercommunity.ui.activity.MainActivity;
import com.brameria.supercommunity.ui.activity.PostGoodsActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PostGoodsTest {
    static final StubServer SERVER = AppHost.server();

    /** Logs in through the login screen and opens the post screen from the home entry. */
    static PostHost postScreen() {
        // The result is cast back to PostHost so callers can use its indexed typing and its
        // PostHost-returning until.
        PostHost host = (PostHost) new PostHost().launch(LoginActivity.class);
        host.type("account_layout/edit", "merchant01").type("password_layout/edit", "123456").tap("check").tap("submit_button");
        assertEquals(MainActivity.class, host.top().getClass());
        // Waits until the server has logged the shopPage.do call that follows login, then settles,
        // before tapping the home entry.
        host.until(() -> SERVER.state().getAsJsonArray("calls").toString().contains("app/shop/shopPage.do")).settle();
        host.tap("ll_post_goods");
        assertEquals(PostGoodsActivity.class, host.top().getClass());
        return host;
    }

    /** Picks local files through the media chooser. */
    static void pick(AppHost host, String choice, String mime, String... names) throws Exception {
        shadowOf(host.app()).grantPermissions(Manifest.permission.CAMERA);
        ViewGroup files = (ViewGroup) host.need("rv_file");
        // Clicks the fivnew view inside the last child of rv_file, however many files are already
        // attached.
        files.getChildAt(files.getChildCount() - 1).findViewById(R.id.fivnew).performClick();
        host.settle().tap(choice);
        // handBack returns the named files, with the given MIME type, as the chooser's result.
        host.handBack(mime, names);
    }

    static int files() {
        // Counts the files array in the server state; SpecTest waits for this count to grow after
        // an upload.
        return SERVER.state().getAsJsonArray("files").size();
    }

    static JsonObject product(String title) {
        // Searches linearly for an exact title and returns null when no product has it; the edit
        // test relies on that null to show the old title is gone.
        for (JsonElement e : SERVER.state().getAsJsonArray("products")) {
            if (e.getAsJsonObject().get("title").getAsString().equals(title)) return e.getAsJsonObject();
        }
        return null;
    }

    static void open(AppHost host, String type, int pid) {
        // Passes tabstatus 2 along with type and pid, and starts the activity from whatever is on
        // top.
        host.top().startActivity(new Intent(host.top(), PostGoodsActivity.class).putExtra("type", type).putExtra("pid", pid).putExtra("tabstatus", 2));
        host.settle();
    }

    @Test
    public void postWithPicturesAndVideoThenEditAndCopy() throws Exception {
        PostHost host = postScreen();
        host.type("et_content", "红富士苹果");
        host.tap("re_salemodel").tap("lin_normalitem");
        host.tap("re_label").tap("生鲜果蔬").tap("水果").tap("苹果");
        assertEquals("已设置", host.text("tv_category"));
        host.tap("re_delivery").tap("快递配送").tap("tv_ok");
        assertEquals("快递配送", host.text("tv_delivery"));
        host.tap("re_freight").tap("包邮").tap("tv_okfreight");
        assertEquals("包邮", host.text("tv_freight"));
        host.tap("re_service").tap("check_assure").tap("tv_okservice");
        assertEquals("已设置", host.text("tv_service"));
        host.type("et_price", "12.50").type("et_stock", "100");
        // Two pictures and then one video go through the chooser, using the choice names pic and
        // voide as they appear on screen.
        pick(host, "pic", "image/png", "a.png", "b.png");
        pick(host, "voide", "video/mp4", "c.mp4");
        host.tap("tv_post");
        host.until(() -> host.top() instanceof MainActivity);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class, host.top().getClass());

        JsonObject p = product("红富士苹果");
        // imgs is a single comma-separated string, here holding two paths, and each path must name
        // a file on the server.
        String[] imgs = p.get("imgs").getAsString().split(",");
        assertEquals(2, imgs.length);
        for (String img : imgs) assertNotNull(img, SERVER.file(img));
        assertNotNull(SERVER.file(p.get("videoUrl").getAsString()));
        assertEquals("1,11,111", p.get("productType").getAsString());
        assertEquals("1", p.get("deliveryType").getAsString());
        // Free shipping is stored as freightId -1, and the chosen assurance as the array [1].
        assertEquals(-1, p.get("freightId").getAsInt());
        assertEquals("[1]", p.get("assuranceIds").toString());
        assertEquals("12.50", p.get("price").getAsString());
        assertEquals(100, p.get("stockCount").getAsInt());
        int pid = p.get("pid").getAsInt();

        // Editing reopens the same pid. The title bar shows edit mode, the fields are filled from
        // the stored product, and after saving the pid is unchanged while the old title no longer
        // exists.
        open(host, "changeGoods", pid);
        assertEquals("编辑商品", host.text("goodstitle"));
        assertEquals("红富士苹果", host.text("et_content"));
        assertEquals("12.50", host.text("et_price"));
        assertEquals("已设置", host.text("tv_category"));
        host.type("et_content", "红富士苹果 5斤装").type("et_price", "39.90");
        host.tap("tv_post");
        host.until(() -> host.top() instanceof MainActivity);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        p = product("红富士苹果 5斤装");
        assertEquals(pid, p.get("pid").getAsInt());
        assertEquals("39.90", p.get("price").getAsString());
        assertEquals(2, p.get("imgs").getAsString().split(",").length);
        assertNull(product("红富士苹果"));

        // Copying loads the edited product; posting the copy creates a product with a new pid but
        // the same imgs string and price.
        open(host, "copyGoods", pid);
        assertEquals("红富士苹果 5斤装", host.text("et_content"));
        host.type("et_content", "红富士苹果 10斤装");
        host.tap("tv_post");
        host.until(() -> host.top() instanceof MainActivity);
        JsonObject copy = product("红富士苹果 10斤装");
        assertTrue(copy.get("pid").getAsInt() != pid);
        assertEquals(p.get("imgs"), copy.get("imgs"));
        assertEquals("39.90", copy.get("price").getAsString());
    }

    @Test
    public void checkDataRefusesThenDraftIsSaved() {
        AppHost host = postScreen();
        // Refusals come in a fixed order, each reported by a toast: sale mode first, then the
        // product name, then the pictures.
        host.tap("tv_post");
        assertEquals("请选择销售模式", ShadowToast.getTextOfLatestToast());
        host.tap("re_salemodel").tap("lin_normalitem").tap("tv_post");
        assertEquals("请填写商品名称", ShadowToast.getTextOfLatestToast());
        host.type("et_content", "待完善的商品").tap("tv_post");
        assertEquals("商品图片不能为空~", ShadowToast.getTextOfLatestToast());
        host.tap("tv_save");
        assertEquals("已保存到草稿", ShadowToast.getTextOfLatestToast());
        JsonObject p = product("待完善的商品");
        // A draft saved while pictures are still missing is stored with isDraft 1 and status 2.
        assertEquals(1, p.get("isDraft").getAsInt());
        assertEquals(2, p.get("status").getAsInt());
    }
}
