/*
 * Exercises the two ways a merchant refuses a request. One refuses a refund with a chosen reason,
 * a message and an uploaded picture. The other refuses while shipping the goods with a carrier and
 * waybill number. Both check the stub server's stored state as well as what the list shows.
 */
package com.brameria.supercommunity.aftersale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.brameria.supercommunity.adapter.AfterSaleActivity;
import com.brameria.supercommunity.host.AppHost;
import com.brameria.supercommunity.ui.activity.LogisticsFixActivity;
import com.brameria.supercommunity.ui.activity.RefuseActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class RefuseTest {
    static {
        AppHost.server();
    }

    /** Refuse with a reason, a message and a picture; the request moves to the in-progress tab. */
    @Test
    public void refuseWithReasonMessageAndPicture() throws Exception {
        AppHost host = AfterSale.list("merchant01");
        AfterSale.tapInRow(host, "拒绝申请", "¥100.00", "退款待处理");
        host.on(RefuseActivity.class);
        host.tap("re_refund");
        // The reasons list opens after re_refund and may appear late, hence the wait.
        host.until(() -> host.find("商品已签收超过24小时") != null).tap("商品已签收超过24小时");
        assertEquals("商品已签收超过24小时", host.text("tv_reasontype"));
        host.type("ed_content", "已与买家电话协商，买家同意不退款");
        AfterSale.pickPicture(host).tap("tv_submit");
        host.on(AfterSaleActivity.class);
        JsonObject r = AfterSale.request(11);
        assertEquals(2, r.get("node").getAsInt());
        JsonArray flows = r.getAsJsonArray("flows");
        // The newest flow entry, the last in the array, is the refusal just sent; its img must
        // name a file the server received.
        JsonObject last = flows.get(flows.size() - 1).getAsJsonObject();
        assertEquals("商品已签收超过24小时", last.get("refundReason").getAsString());
        assertNotNull(AfterSale.SERVER.file(last.get("img").getAsString()));
        host.tap("处理中");
        assertTrue(host.screen(), AfterSale.shows(host, "商家已拒绝", "¥100.00"));
    }

    /** Refuse a refund before shipping and ship the goods with a carrier and waybill. */
    @Test
    public void refuseAndShip() {
        AppHost host = AfterSale.list("merchant01");
        AfterSale.tapInRow(host, "拒绝并发货", "¥12.90");
        host.on(LogisticsFixActivity.class);
        host.tap("ll_logistics");
        host.until(() -> host.find("中通快递") != null).tap("中通快递").type("ed_num", "ZTO7300055555").tap("tv_submit");
        host.on(AfterSaleActivity.class);
        assertEquals(2, AfterSale.node(2));
        for (com.google.gson.JsonElement e : AfterSale.SERVER.state().getAsJsonArray("orders")) {
            JsonObject od = e.getAsJsonObject();
            // Only order 9 is checked; if no order has that id, the loop asserts nothing.
            if (od.get("orderid").getAsInt() != 9) continue;
            assertEquals(2, od.get("orderStatus").getAsInt());
            assertEquals("ZTO7300055555", od.get("logisticNum").getAsString());
        }
    }
}
