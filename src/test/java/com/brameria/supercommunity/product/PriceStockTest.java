/*
 * Edits SKU prices and stock from the product list. Changes are made one SKU at a time or with the
 * batch tool, and the tests check the prices and stock stored in the shared server's products.
 * They also check the totals the list shows afterwards, and that only SKUs the wholesale product
 * has joined can be edited.
 */
package com.brameria.supercommunity.product;

import static com.brameria.supercommunity.product.Products.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;


import com.brameria.supercommunity.host.AppHost;
import com.brameria.supercommunity.ui.activity.ChangeParameActivity;
import com.brameria.supercommunity.ui.activity.ProjectMangeActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class PriceStockTest {
    static {
        AppHost.server();
    }

    /**
     * Reads SKU number i (zero-based) of product pid from its specStockList; it throws if the
     * product or index does not exist.
     */
    static JsonObject sku(int pid, int i) {
        return product(pid).getAsJsonArray("specStockList").get(i).getAsJsonObject();
    }

    @Test
    public void perSkuAndAllAtOnceThenTheListShowsThem() {
        AppHost host = AppHost.login("merchant01", "123456").lag(1000).tap("ll_goods_organization").tapIn("红富士苹果 新鲜现摘", "tv_change");
        assertEquals(ChangeParameActivity.class, host.top().getClass());
        // in() picks the price field inside the 5斤装 row, so only that SKU's price changes.
        host.type(host.in("5斤装", "et_pricenum"), "35.5");
        // The batch tool selects every SKU and gives them all the same stock of 66.
        host.tap("tv_batch").tap("iv_checkall").tap("tv_batch").type("et_kc", "66");
        host.tap("btn_positive").tap("tv_complete").tap("tv_complete");
        assertEquals(ProjectMangeActivity.class, host.top().getClass());
        // Prices are stored as two-decimal strings, so 35.5 becomes 35.50, while the untouched
        // second SKU keeps 75.00.
        assertEquals("35.50", sku(1, 0).get("price").getAsString());
        assertEquals("75.00", sku(1, 1).get("price").getAsString());
        assertEquals(66, sku(1, 0).get("stockCount").getAsInt());
        assertEquals(66, sku(1, 1).get("stockCount").getAsInt());
        // The list shows total stock across SKUs: 66 + 66 = 132.
        assertNotNull(host.screen(), host.find("库存：132"));
        assertNotNull(host.find("￥35.50"));
    }

    @Test
    public void resalePriceOnlyForJoinedSkus() {
        AppHost host = AppHost.login("merchant01", "123456").lag(1000).tap("ll_goods_organization").tapIn("鲜丰 精品蜜柚（批发）", "tv_change");
        assertEquals(ChangeParameActivity.class, host.top().getClass());
        // The 双个装 SKU is not shown for editing, while 单个装 is.
        assertEquals(null, host.find("双个装"));
        host.type(host.in("单个装", "et_pricenum"), "30");
        host.tap("tv_complete");
        assertEquals("30.00", sku(9, 0).get("price").getAsString());
        // Only the price was typed, so the SKU's stock of 300 stays as it was.
        assertEquals(300, sku(9, 0).get("stockCount").getAsInt());
    }
}
