/*
 * Fills in the post screen for a cycle-purchase product, step by step through CirclesetActivity,
 * CircleSpecActivity and SetPriceActivity. It then saves a draft and reads back the product the
 * server stored under that title. Each screen returns to the one before it, so the top-activity
 * assertions follow that path.
 */
package com.brameria.supercommunity.post;

import static org.junit.Assert.assertEquals;

import com.brameria.supercommunity.host.AppHost;
import com.brameria.supercommunity.ui.activity.CircleSpecActivity;
import com.brameria.supercommunity.ui.activity.CirclesetActivity;
import com.brameria.supercommunity.ui.activity.PostGoodsActivity;
import com.brameria.supercommunity.ui.activity.SetPriceActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CircleTest {
    /**
     * Keeping the server in a static field fetches it when the class loads, before any test runs.
     */
    static final StubServer SERVER = AppHost.server();

    /** Cycle purchase every day, ordered a day ahead, one 30-period spec with its price; the draft keeps them. */
    @Test
    public void cyclePurchaseSettingsAndSpecs() {
        AppHost host = PostGoodsTest.postScreen();
        host.type("et_content", "每日鲜牛奶");
        host.tap("re_salemodel").tap("lin_circleitem").tap("re_zqg");
        assertEquals(CirclesetActivity.class, host.top().getClass());
        // Confirms the rate picker as it opens; the next check expects it to read 每天一期.
        host.tap("re_rate").tap("tv_right");
        assertEquals("每天一期", host.text("tv_rate"));
        host.type("et_advanceday", "1").tap("lin_zqg");
        assertEquals(CircleSpecActivity.class, host.top().getClass());
        // Adds one spec of 30 periods before moving on to prices.
        host.tap("tv_add").type("et_periods", "30").tap("tv_setshopspec").tap("tv_next");
        assertEquals(SetPriceActivity.class, host.top().getClass());
        // Batch mode sets price 99 and stock 10 for every SKU at once, and saving then returns to
        // the post screen.
        host.tap("tv_batch").type("et_price", "99").type("et_stoke", "10").tap("tv_ok").tap("tv_save");
        assertEquals(PostGoodsActivity.class, host.top().getClass());
        assertEquals("已设置", host.text("tv_zqg"));

        host.tap("tv_save");
        assertEquals("已保存到草稿", ShadowToast.getTextOfLatestToast());
        JsonObject p = PostGoodsTest.product("每日鲜牛奶");
        // The every-day rate is stored as deliverFrequency 0, and the one-day advance as
        // aheadNumday 1.
        assertEquals(1, p.get("sellType").getAsInt());
        assertEquals(0, p.get("deliverFrequency").getAsInt());
        assertEquals(1, p.get("periods").getAsInt());
        assertEquals(1, p.get("aheadNumday").getAsInt());
        JsonObject spec = p.getAsJsonArray("specAttributeList").get(0).getAsJsonObject();
        assertEquals("周期购", spec.get("specAttributeName").getAsString());
        JsonObject value = spec.getAsJsonArray("specAttributeValueList").get(0).getAsJsonObject();
        // The spec value text is built from the 30 periods typed earlier, and periodsNumber keeps
        // 30.
        assertEquals("30天30期", value.get("specAttributeValue").getAsString());
        assertEquals(30, value.get("periodsNumber").getAsInt());
        assertEquals("99", p.getAsJsonArray("specStockList").get(0).getAsJsonObject().get("price").getAsString());
    }
}
