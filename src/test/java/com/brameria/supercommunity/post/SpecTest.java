/*
 * Builds a product with one spec, 颜色, holding two values. It sets batch and per-SKU prices on
 * SetPriceActivity and attaches a picture to the first SKU. It then saves a draft and checks the
 * stored specs, SKUs and total stock. PostHost's indexed typing reaches the second value and the
 * second SKU row.
 */
package com.brameria.supercommunity.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.brameria.supercommunity.host.AppHost;
import com.brameria.supercommunity.ui.activity.AddSpecActivity;
import com.brameria.supercommunity.ui.activity.PostGoodsActivity;
import com.brameria.supercommunity.ui.activity.SetPriceActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SpecTest {
    static final StubServer SERVER = AppHost.server();

    /** Two spec values, price and stock for all SKUs, another price and an image for one; the draft keeps them. */
    @Test
    public void specsAndSkuPriceStockAndImage() throws Exception {
        PostHost host = PostGoodsTest.postScreen();
        host.type("et_content", "纯棉T恤");
        // Ticking check_morespec before tapping re_setSpec opens the spec editor.
        host.tap("re_salemodel").tap("lin_normalitem").tap("check_morespec").tap("re_setSpec");
        assertEquals(AddSpecActivity.class, host.top().getClass());
        host.tap("tv_addspec").type("et_specname", "颜色").type("et_specvalue", "红");
        host.tap("tv_addspecvalue");
        // Adding a value creates a second et_specvalue, which is reached as index 1.
        host.type("et_specvalue", 1, "绿");
        host.tap("tv_next");
        assertEquals(SetPriceActivity.class, host.top().getClass());
        host.tap("tv_batch").type("et_price", "59").type("et_stoke", "20").tap("tv_ok");
        // The batch step set both SKUs to 59 and 20; only the second SKU's price then becomes 69.
        host.type("et_price", 1, "69");
        shadowOf(host.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        host.tap("iv_spec");
        // The file count is taken before the picture is returned, so the wait can tell when the
        // upload has reached the server.
        int files = PostGoodsTest.files();
        host.handBack("image/png", "red.png");
        host.until(() -> PostGoodsTest.files() > files);
        host.tap("tv_save");
        assertEquals(PostGoodsActivity.class, host.top().getClass());
        assertEquals("已设置", host.text("tv_setdgg"));

        host.tap("tv_save");
        assertEquals("已保存到草稿", ShadowToast.getTextOfLatestToast());
        JsonObject p = PostGoodsTest.product("纯棉T恤");
        // Multiple specs are stored as specType 2.
        assertEquals(2, p.get("specType").getAsInt());
        JsonObject color = p.getAsJsonArray("specAttributeList").get(0).getAsJsonObject();
        assertEquals("颜色", color.get("specAttributeName").getAsString());
        assertEquals(2, color.getAsJsonArray("specAttributeValueList").size());
        JsonArray skus = p.getAsJsonArray("specStockList");
        assertEquals(2, skus.size());
        assertEquals("红", skus.get(0).getAsJsonObject().get("firstAttributeValue").getAsString());
        assertEquals("59", skus.get(0).getAsJsonObject().get("price").getAsString());
        assertEquals("69", skus.get(1).getAsJsonObject().get("price").getAsString());
        assertEquals(20, skus.get(1).getAsJsonObject().get("stockCount").getAsInt());
        // Total stock is the sum over the SKUs: 20 + 20 = 40.
        assertEquals(40, p.get("stockCount").getAsInt());
        // The first SKU, 红, carries the path of the uploaded picture.
        assertNotNull(SERVER.file(skus.get(0).getAsJsonObject().get("img").getAsString()));
    }
}
