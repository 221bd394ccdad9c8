/*
 * Checks the article-management screen of the content area. Merchant01 reorders its posts and
 * returns to the post list, where the server's stored sortNum values are checked. It then tries to
 * delete one post it does not own and one post it does own.
 */
package com.brameria.supercommunity.posts;

import static com.brameria.supercommunity.posts.Posts.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.brameria.supercommunity.host.AppHost;
import com.brameria.supercommunity.ui.activity.ArticleManageActivity;
import com.brameria.supercommunity.ui.activity.DynamicManageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class ArticleTest {
    static {
        // Runs when the class loads, so AppHost.server() is called before any test method starts.
        AppHost.server();
    }

    @Test
    public void reorderAndDelete() {
        AppHost host = Posts.manage("merchant01").tap("tv_manage");
        assertEquals(ArticleManageActivity.class, host.top().getClass());
        host.tapIn("本店红富士苹果今日到货，欢迎选购", "iv_top");
        host.tapIn("分享一道番茄炒蛋的做法", "iv_down");
        host.tap("完成");
        assertEquals(DynamicManageActivity.class, host.top().getClass());
        // After the top post is moved up and post 3 is moved down, the server holds sortNum 3, 2
        // and 1 for posts 1, 2 and 3.
        assertEquals(3, post(1).get("sortNum").getAsInt());
        assertEquals(2, post(2).get("sortNum").getAsInt());
        assertEquals(1, post(3).get("sortNum").getAsInt());

        host.tap("tv_manage");
        // Merchant01 does not own post 2, so confirming the delete only shows a refusal toast and
        // the post stays on the server.
        host.tapIn("周末小区门口有义卖活动，大家来看看", "iv_del").tap("btn_positive");
        assertEquals("只能删除自己发布的内容", ShadowToast.getTextOfLatestToast());
        assertNotNull(post(2));
        host.tapIn("本店红富士苹果今日到货，欢迎选购", "iv_del").tap("btn_positive");
        assertNull(post(1));
        // A post merchant01 owns is removed from the server state and from the screen.
        assertNull(host.find("本店红富士苹果今日到货，欢迎选购"));
    }
}
