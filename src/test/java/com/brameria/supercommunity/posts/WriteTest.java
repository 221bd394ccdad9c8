/*
 * Writes and then edits a post with pictures, a topic and two linked products. Helpers pick files
 * through the app's media chooser and read the most recently added post from the shared server's
 * state. Each step is checked on the screen and in the stored JSON, and the edit is checked
 * against the post as first saved.
 */
package com.brameria.supercommunity.posts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.host.AppHost;
import com.brameria.supercommunity.ui.activity.DynamicActivity;
import com.brameria.supercommunity.ui.activity.DynamicDetailActivity;
import com.brameria.supercommunity.ui.activity.DynamicManageActivity;
import com.brameria.supercommunity.ui.activity.DynamicProjectActivity;
import com.brameria.supercommunity.ui.activity.SearchResultActivity;
import com.brameria.supercommunity.ui.activity.TopicActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class WriteTest {
    static {
        AppHost.server();
    }

    /**
     * Takes the last element of the posts array, so it relies on new posts being appended. On an
     * empty array Gson's get throws IndexOutOfBoundsException.
     */
    static JsonObject newest() {
        JsonArray posts = AppHost.server().state().getAsJsonArray("posts");
        return posts.get(posts.size() - 1).getAsJsonObject();
    }

    /** Picks files through the media chooser, as the picture selector hands them back. */
    static void pick(AppHost host, String kind, String mime, String... names) throws Exception {
        // Camera and storage permissions are granted first so the chooser opens without a
        // permission prompt.
        shadowOf(host.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ViewGroup grid = (ViewGroup) host.need("recyclerview");
        // The add tile is the grid's last child, so its fivnew button is clicked to open the
        // chooser whatever number of pictures is already shown.
        grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.fivnew).performClick();
        // settle() lets the chooser appear before the kind entry (图片 or 视频) is tapped.
        host.settle().tap(kind);
        host.handBack(mime, names);
    }

    @Test
    public void writeWithImagesTopicsProductsThenEdit() throws Exception {
        AppHost host = Posts.manage("merchant01").tap("iv_dynamic");
        assertEquals(DynamicActivity.class, host.top().getClass());
        // The post count is kept so the later checks can confirm that exactly one post was added.
        int before = AppHost.server().state().getAsJsonArray("posts").size();
        host.tap("bt_post");
        // Posting with no content is refused with a toast and the server's post count stays the
        // same.
        assertEquals("请插入内容", ShadowToast.getTextOfLatestToast());
        assertEquals(before, AppHost.server().state().getAsJsonArray("posts").size());

        host.type("et_content", "鲜牛奶每周配送，欢迎邻居们订购");
        pick(host, "图片", "image/png", "milk1.png", "milk2.png");
        host.tap("re_topic");
        assertEquals(TopicActivity.class, host.top().getClass());
        host.tap("社区-邻里互助").tap("完成");
        host.tap("re_project");
        assertEquals(DynamicProjectActivity.class, host.top().getClass());
        // Checks product 4 from the list of products that can be linked.
        host.tapIn("鲜牛奶 每周配送", "iv_check");
        // Rotation recreates the screen between the two picks, and the later check that both pids
        // are stored shows the first pick survived it.
        host.rotate();
        host.tap("re_search");
        ((SearchView) host.need("searchpre")).setQuery("苹果", true);
        host.settle();
        assertEquals(SearchResultActivity.class, host.top().getClass());
        host.tapIn("红富士苹果 新鲜现摘", "iv_check").tap("tv_send");
        assertEquals(host.screen(), DynamicActivity.class, host.top().getClass());
        host.tap("bt_post").on(DynamicManageActivity.class);

        JsonObject p = newest();
        assertEquals(before + 1, AppHost.server().state().getAsJsonArray("posts").size());
        assertEquals("鲜牛奶每周配送，欢迎邻居们订购", p.get("content").getAsString());
        // Two chosen images give two comma-separated paths, and each must name a file the server
        // received.
        String[] urls = p.get("displayUrl").getAsString().split(",");
        assertEquals(2, urls.length);
        for (String u : urls) assertNotNull(u, AppHost.server().file(u));
        assertEquals(new JsonPrimitive(3), p.getAsJsonArray("topicIds").get(0));
        // The linked products are pid 4 (milk, picked from the list) and pid 1 (apple, picked from
        // search).
        assertTrue(p.getAsJsonArray("pids").contains(new JsonPrimitive(4)) && p.getAsJsonArray("pids").contains(new JsonPrimitive(1)));

        // until() waits for the new post to appear in the reloaded list before tapping it.
        host.until(() -> host.find("鲜牛奶每周配送，欢迎邻居们订购") != null).tap("鲜牛奶每周配送，欢迎邻居们订购");
        assertEquals(DynamicDetailActivity.class, host.top().getClass());
        // The edit screen opens with the saved text already filled in.
        host.tap("iv_more").tap("tv_edit");
        assertEquals(DynamicActivity.class, host.top().getClass());
        assertEquals("鲜牛奶每周配送，欢迎邻居们订购", host.text("et_content"));
        host.type("et_content", "鲜牛奶每周配送，今日起九折").tap("bt_post");
        JsonObject edited = null;
        for (JsonElement e : AppHost.server().state().getAsJsonArray("posts")) {
            // JsonElement.equals compares stId values, so the edited post is found even though
            // newest() may no longer point to it.
            if (e.getAsJsonObject().get("stId").equals(p.get("stId"))) edited = e.getAsJsonObject();
        }
        assertEquals("鲜牛奶每周配送，今日起九折", edited.get("content").getAsString());
        // Editing only the text keeps the stored images and both linked products unchanged.
        assertEquals(p.get("displayUrl"), edited.get("displayUrl"));
        assertEquals(2, edited.getAsJsonArray("pids").size());
        assertEquals(DynamicDetailActivity.class, host.top().getClass());
    }
}
