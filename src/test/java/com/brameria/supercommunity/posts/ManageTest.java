/*
 * Drives the post list on the management screen. It toggles likes on two posts and deletes one
 * post through its more menu. It also opens the report screen for a post the merchant does not
 * own, then switches platform from the title to a platform with no posts.
 */
package com.brameria.supercommunity.posts;

import static com.brameria.supercommunity.posts.Posts.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brameria.supercommunity.host.AppHost;
import com.brameria.supercommunity.ui.activity.ReportActivity;
import com.google.gson.JsonPrimitive;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class ManageTest {
    static {
        AppHost.server();
    }

    @Test
    public void listLikeDeleteForwardReport() {
        AppHost host = Posts.manage("merchant01");
        assertNotNull(host.screen(), host.find("周末小区门口有义卖活动，大家来看看"));
        host.tapIn("周末小区门口有义卖活动，大家来看看", "lin_like");
        // Liking post 2 adds id 1 to its likes array.
        assertTrue(post(2).getAsJsonArray("likes").contains(new JsonPrimitive(1)));
        host.tapIn("分享一道番茄炒蛋的做法", "lin_like");
        // The same tap on post 3 leaves its likes array empty.
        assertEquals(0, post(3).getAsJsonArray("likes").size());

        host.tapIn("本店红富士苹果今日到货，欢迎选购", "iv_more").tap("lin_call/删除").tap("btn_positive");
        assertNull(post(1));
        assertNull(host.find("本店红富士苹果今日到货，欢迎选购"));

        // For a post merchant01 did not write, the same menu entry leads to the report screen
        // instead.
        host.tapIn("周末小区门口有义卖活动，大家来看看", "iv_more").tap("lin_call");
        assertEquals(ReportActivity.class, host.top().getClass());
        host.back();

        // Choosing the other platform from the title changes the title and shows the empty-list
        // view.
        host.tap("title_text").tap("超级社区艺术圈");
        assertEquals("超级社区艺术圈", host.text("title_text"));
        assertNotNull(host.screen(), host.find("lin_empty"));
    }
}
