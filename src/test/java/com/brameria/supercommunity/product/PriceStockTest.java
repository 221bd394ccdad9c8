package com.brameria.supercommunity.product;

import static com.brameria.supercommunity.product.Products.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.EditText;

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

    static void enter(AppHost host, String row, String id, String text) {
        ((EditText) in(host, row, id)).setText(text);
        settle(host);
    }

    static JsonObject sku(int pid, int i) {
        return product(pid).getAsJsonArray("specStockList").get(i).getAsJsonObject();
    }

    @Test
    public void perSkuAndAllAtOnceThenTheListShowsThem() {
        AppHost host = tapIn(tap(login("merchant01"), "ll_goods_organization"), "红富士苹果 新鲜现摘", "tv_change");
        assertEquals(ChangeParameActivity.class, host.top().getClass());
        enter(host, "5斤装", "et_pricenum", "35.5");
        type(tap(host, "tv_batch", "iv_checkall", "tv_batch"), "et_kc", "66");
        tap(host, "btn_positive", "tv_complete", "tv_complete");
        assertEquals(ProjectMangeActivity.class, host.top().getClass());
        assertEquals("35.50", sku(1, 0).get("price").getAsString());
        assertEquals("75.00", sku(1, 1).get("price").getAsString());
        assertEquals(66, sku(1, 0).get("stockCount").getAsInt());
        assertEquals(66, sku(1, 1).get("stockCount").getAsInt());
        assertNotNull(host.screen(), find(host, "库存：132"));
        assertNotNull(find(host, "￥35.50"));
    }

    @Test
    public void resalePriceOnlyForJoinedSkus() {
        AppHost host = tapIn(tap(login("merchant01"), "ll_goods_organization"), "鲜丰 精品蜜柚（批发）", "tv_change");
        assertEquals(ChangeParameActivity.class, host.top().getClass());
        assertEquals(null, find(host, "双个装"));
        enter(host, "单个装", "et_pricenum", "30");
        tap(host, "tv_complete");
        assertEquals("30.00", sku(9, 0).get("price").getAsString());
        assertEquals(300, sku(9, 0).get("stockCount").getAsInt());
    }
}
