/*
 * Runs one merchant session through four shipping cases on the order list and checks the server
 * state after each. The cases are an address warning followed by shipping with no logistics,
 * shipping with a courier and tracking number, a refusal while after-sales work is pending, and
 * changing the tracking number of an order already shipped.
 */
package com.brameria.supercommunity.order;

import static org.junit.Assert.assertEquals;

import com.brameria.supercommunity.host.AppHost;
import com.brameria.supercommunity.ui.activity.LogisticsFixActivity;
import com.brameria.supercommunity.ui.activity.OrderActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShipTest {
    static {
        AppHost.server();
    }

    @Test
    public void shipWithAndWithoutLogisticsChangeAndWarnings() {
        AppHost host = AppHost.login("merchant01", "123456").tap("ll_order");
        Shop.act(host, "实付款¥59.80");
        // The card paid 59.80 first raises an address-mismatch prompt, and confirming it opens
        // LogisticsFixActivity rather than shipping at once.
        host.need("收货地址与买家常用地址不一致，请与买家确认后再发货");
        host.tap("btn_positive");
        assertEquals(LogisticsFixActivity.class, host.top().getClass());
        // Choosing the no-logistics option stores logisticFlag 0 on order 3.
        host.tap("ll_way").tap("tv_noneed").tap("tv_submit");
        assertEquals(OrderActivity.class, host.top().getClass());
        JsonObject o3 = Shop.order(3);
        assertEquals(2, o3.get("orderStatus").getAsInt());
        assertEquals(0, o3.get("logisticFlag").getAsInt());

        Shop.act(host, "实付款¥99.00");
        host.tap("ll_logistics").tap("顺丰速运");
        host.type("ed_num", "SF1234567890");
        host.tap("tv_submit");
        JsonObject o2 = Shop.order(2);
        assertEquals(2, o2.get("orderStatus").getAsInt());
        assertEquals("顺丰速运", o2.get("logisticName").getAsString());
        assertEquals("SF1234567890", o2.get("logisticNum").getAsString());

        // The list is pulled to refresh before the 560.00 card is found; acting on it only shows a
        // toast, and order 16 stays at orderStatus 1.
        Shop.pull(host);
        Shop.act(host, "实付款¥560.00");
        assertEquals("需要您优先处理售后，方可发货~", ShadowToast.getTextOfLatestToast());
        assertEquals(1, Shop.order(16).get("orderStatus").getAsInt());

        host.tap("已发货");
        Shop.act(host, "实付款¥128.00");
        // On a shipped order the tracking field opens filled with the stored number, and the typed
        // number replaces it.
        assertEquals("SF1400012345678", host.text("ed_num"));
        host.type("ed_num", "SF1400099999999");
        host.tap("tv_submit");
        assertEquals("SF1400099999999", Shop.order(4).get("logisticNum").getAsString());
        assertEquals(2, Shop.order(4).get("orderStatus").getAsInt());
    }
}
