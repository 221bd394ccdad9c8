/*
 * Covers the market of articles from other platforms. Taking a market post creates a pending copy
 * in the shared server's posts, which copyOf finds by its fromStId. Search on the market screen
 * filters by text. A fresh login then opens that copy from content management, where the more menu
 * is not offered.
 */
package com.brameria.supercommunity.posts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.brameria.supercommunity.host.AppHost;
import com.brameria.supercommunity.ui.activity.DynamicDetailActivity;
import com.brameria.supercommunity.ui.activity.MarketArticleActivity;
import com.brameria.supercommunity.ui.activity.MarketSearchActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class MarketTest {
    static {
        AppHost.server();
    }

    /**
     * Returns the first post whose fromStId equals stId, or null. Posts without a fromStId field
     * are skipped, so seeded posts never match.
     */
    static JsonObject copyOf(int stId) {
        for (JsonElement e : AppHost.server().state().getAsJsonArray("posts")) {
            JsonObject p = e.getAsJsonObject();
            if (p.has("fromStId") && p.get("fromStId").getAsInt() == stId) return p;
        }
        return null;
    }

    @Test
    public void browseSearchAndSubmit() {
        AppHost host = Posts.manage("merchant01").tap("tv_market");
        assertEquals(MarketArticleActivity.class, host.top().getClass());
        host.tap("系统推荐");
        assertNotNull(host.screen(), host.find("秋天的菜市场，满满的烟火气"));
        // Taking market post 4 adds a copy to the server's posts. The copy has fromStId 4, the
        // source platform code and checkStatus 0.
        host.tapIn("新作《江南春色》，欢迎品鉴", "iv_operation");
        JsonObject copy = copyOf(4);
        assertEquals("cjsqsh", copy.get("tranPlatCode").getAsString());
        assertEquals(0, copy.get("checkStatus").getAsInt());

        host.tap("iv_search");
        ((androidx.appcompat.widget.SearchView) host.need("searchpremarket")).setQuery("菜市场", true);
        // settle() lets the submitted query open the search screen before it is checked.
        host.settle();
        assertEquals(MarketSearchActivity.class, host.top().getClass());
        assertNotNull(host.screen(), host.find("秋天的菜市场，满满的烟火气"));
        // A query of 菜市场 keeps the autumn-market post and drops the painting post.
        assertNull(host.find("新作《江南春色》，欢迎品鉴"));

        // A new login opens content management again, and until() waits for the taken copy to load
        // into the list.
        AppHost manage = AppHost.login("merchant01", "123456").tap("ll_content_manage");
        manage.until(() -> manage.find("新作《江南春色》，欢迎品鉴") != null).tap("新作《江南春色》，欢迎品鉴");
        assertEquals(DynamicDetailActivity.class, manage.top().getClass());
        assertEquals("新作《江南春色》，欢迎品鉴", manage.text("tv_cotent"));
        // The copy's detail screen has no more button, so it cannot be edited or deleted from
        // there.
        assertNull(manage.screen(), manage.find("iv_more"));
    }
}
