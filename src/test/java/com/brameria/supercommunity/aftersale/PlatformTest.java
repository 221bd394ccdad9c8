/*
 * Covers the platform intervention flow from both sides. A merchant submits an intervention
 * request, first without a picture to hit the picture check, then with one. A platform account
 * later rules for the buyer with a reduced amount. Each test checks the screen and the request
 * stored on the stub server.
 */
package com.brameria.supercommunity.aftersale;

import static org.junit.Assert.assertEquals;

import com.brameria.supercommunity.host.AppHost;
import com.brameria.supercommunity.ui.activity.PlatformActivity;
import com.brameria.supercommunity.ui.activity.SaleDetailActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlatformTest {
    static {
        AppHost.server();
    }

    /** After refusing, the merchant asks the platform to intervene with a phone, a text and a picture. */
    @Test
    public void askThePlatformToIntervene() throws Exception {
        AppHost host = AfterSale.list("merchant01").tap("处理中");
        AfterSale.tapInRow(host, null, "¥19.90");
        host.on(SaleDetailActivity.class);
        // The platform button shows only once the detail has loaded, so the test waits for it
        // before tapping.
        host.until(() -> host.find("tv_platform") != null).tap("tv_platform");
        host.on(PlatformActivity.class);
        host.type("et_phone", "13800000001").type("ed_content", "买家签收两天后才反馈变质，请平台判定").tap("tv_submit");
        // Submitting with a phone number and text but no picture must be refused with this toast.
        host.toast("请选择至少一张图片~");
        AfterSale.pickPicture(host).tap("tv_submit");
        host.on(SaleDetailActivity.class);
        host.shows("tv_status", "平台客服正在处理，请耐心等待");
        assertEquals("平台介入", host.text("tv_saletype"));
        JsonObject r = AfterSale.request(6);
        assertEquals(8, r.get("node").getAsInt());
        assertEquals(2, r.get("optFlag").getAsInt());
    }

    /** A platform account rules for the buyer with an amount and a message; the merchant must refund. */
    @Test
    public void platformRulesOnADispute() {
        AppHost host = AfterSale.list("platform01");
        AfterSale.tapInRow(host, null, "孙小美");
        host.on(SaleDetailActivity.class);
        host.until(() -> host.find("支持买家") != null).tap("支持买家");
        // The refund field starts at 66.00 and is changed to 33.00, which the stored refundAmount
        // must then carry.
        assertEquals("66.00", host.text("et_returnmoney"));
        host.type("et_returnmoney", "33.00").type("et_content", "商家未能证明发货数量，支持买家").tap("tv_ok");
        host.toast("判定成功");
        JsonObject r = AfterSale.request(7);
        assertEquals(6, r.get("node").getAsInt());
        assertEquals(99, r.get("pageNode").getAsInt());
        assertEquals(3, r.get("refundTypeStatus").getAsInt());
        assertEquals("33.00", r.get("refundAmount").getAsString());
        host.shows("tv_status", "平台介入");
    }
}
