/*
 * Walks one post's detail screen as its owner. The walk reads comments, likes and linked products,
 * then adds and removes a comment. It then likes the post, edits its text and finally deletes it.
 * Each step is checked against the shared server's JSON state as well as the screen, so the order
 * matters: later checks assume the earlier changes were made.
 */
package com.brameria.supercommunity.posts;

import static com.brameria.supercommunity.posts.Posts.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.brameria.supercommunity.host.AppHost;
import com.brameria.supercommunity.ui.activity.DynamicDetailActivity;
import com.brameria.supercommunity.ui.activity.DynamicManageActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class DetailTest {
    static {
        AppHost.server();
    }

    @Test
    public void readCommentDeleteCommentAndPost() {
        AppHost host = Posts.manage("merchant01");
        host.tap("本店红富士苹果今日到货，欢迎选购");
        // host.screen() is passed as the failure message so a mismatch shows what was on screen.
        assertEquals(host.screen(), DynamicDetailActivity.class, host.top().getClass());
        assertNotNull(host.screen(), host.find("苹果很甜，已经买了两箱"));
        assertEquals("2人点赞", host.text("tv_like"));
        host.tap("tv_producenum");
        assertNotNull(host.screen(), host.find("红富士苹果 新鲜现摘"));
        host.tap("iv_close");

        host.tap("lin_comment").type("popup_circle_comment_edit", "欢迎大家来店里尝尝").tap("popup_circle_comment_send");
        JsonObject mine = null;
        // Finds the new comment by its text; if no comment matches, mine stays null and the next
        // line fails with a NullPointerException.
        for (JsonElement e : AppHost.server().state().getAsJsonArray("postComments")) {
            if (e.getAsJsonObject().get("content").getAsString().equals("欢迎大家来店里尝尝")) mine = e.getAsJsonObject();
        }
        // expertId 1 is the author id the server stores for a comment sent by merchant01.
        assertEquals(1, mine.get("expertId").getAsInt());
        assertNotNull(host.screen(), host.find("欢迎大家来店里尝尝"));
        host.tapIn("欢迎大家来店里尝尝", "iv_del").tap("btn_positive");
        assertNull(host.find("欢迎大家来店里尝尝"));
        // After the delete the array holds three entries, so size() - 1 gives 2.
        assertEquals(2, AppHost.server().state().getAsJsonArray("postComments").size() - 1);

        host.tap("iv_like");
        // The screen showed 2 likes before, so one tap by the owner brings the likes array to 3.
        assertEquals(3, post(1).getAsJsonArray("likes").size());
        host.tap("iv_more").tap("tv_edit").type("et_content", "红富士苹果今日到货，买二送一").tap("bt_post");
        assertEquals("红富士苹果今日到货，买二送一", post(1).get("content").getAsString());
        // Only the text was retyped, so both image paths in displayUrl must come through the edit
        // unchanged.
        assertEquals("cjsq_img/posts/apple1.png,cjsq_img/posts/apple2.png", post(1).get("displayUrl").getAsString());
        assertEquals(host.screen(), DynamicDetailActivity.class, host.top().getClass());
        host.tap("iv_more").tap("tv_delete").tap("btn_positive");
        assertNull(post(1));
        // Deleting from the detail screen goes back to the management list.
        assertEquals(DynamicManageActivity.class, host.top().getClass());
    }
}
