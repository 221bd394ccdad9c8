/*
 * Reports two posts not owned by merchant02. One report uses a fixed reason and the other needs
 * typed details. It then checks that a post cannot be reported twice. Reports are read back from
 * each post's reports array in the shared server's state.
 */
package com.brameria.supercommunity.posts;

import static com.brameria.supercommunity.posts.Posts.post;
import static org.junit.Assert.assertEquals;

import com.brameria.supercommunity.host.AppHost;
import com.brameria.supercommunity.ui.activity.DynamicManageActivity;
import com.brameria.supercommunity.ui.activity.ReportDesActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class ReportTest {
    static {
        AppHost.server();
    }

    @Test
    public void reportWithReasonAndWithDetails() {
        AppHost host = Posts.manage("merchant02");
        // Picking a fixed reason submits straight away and stays on the list, storing reportType
        // 1.
        host.tapIn("分享一道番茄炒蛋的做法", "iv_more").tap("lin_call/举报").tap("违法违规");
        assertEquals(DynamicManageActivity.class, host.top().getClass());
        assertEquals(1, post(3).getAsJsonArray("reports").get(0).getAsJsonObject().get("reportType").getAsInt());

        // The 其他 reason opens a screen that asks for details before anything is sent.
        host.tapIn("周末小区门口有义卖活动，大家来看看", "iv_more").tap("lin_call").tap("其他");
        assertEquals(ReportDesActivity.class, host.top().getClass());
        host.tap("提交");
        // Submitting with empty details is refused with a toast and nothing is stored.
        assertEquals("请您输入举报详情~", ShadowToast.getTextOfLatestToast());
        host.type("et_content", "图片与文字不符").tap("提交");
        assertEquals(DynamicManageActivity.class, host.top().getClass());
        JsonObject r = post(2).getAsJsonArray("reports").get(0).getAsJsonObject();
        // The 其他 reason is stored as reportType 3 together with the typed details.
        assertEquals(3, r.get("reportType").getAsInt());
        assertEquals("图片与文字不符", r.get("details").getAsString());

        host.tapIn("周末小区门口有义卖活动，大家来看看", "iv_more").tap("lin_call");
        // A second report on the same post is refused with a toast before any reason list is
        // shown.
        assertEquals("您已举报过该内容~", ShadowToast.getTextOfLatestToast());
    }
}
