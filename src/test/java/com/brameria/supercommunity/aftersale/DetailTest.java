/*
 * Drives one after-sale request through its screens. It opens the detail from the list row and
 * checks the status, type, service code and confirm-receipt action. It then follows the return
 * waybill to its logistics, goes back and reads the negotiation history.
 */
package com.brameria.supercommunity.aftersale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.brameria.supercommunity.host.AppHost;
import com.brameria.supercommunity.ui.activity.ConsultActivity;
import com.brameria.supercommunity.ui.activity.LookLogisticsActivity;
import com.brameria.supercommunity.ui.activity.SaleDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DetailTest {
    static {
        // Starts the stub server once per JVM and points the app's API URL at it before any test
        // launches the app; a URL already set as a system property is left alone.
        AppHost.server();
    }

    /** A request's detail (opened from its product row), its negotiation history and the return waybill's logistics. */
    @Test
    public void detailHistoryAndReturnWaybill() {
        AppHost host = AfterSale.list("merchant01");
        AfterSale.tapInRow(host, "坚果礼盒", "¥100.00", "商家待收货");
        host.on(SaleDetailActivity.class);
        host.shows("tv_status", "商家待收货");
        assertEquals("退货退款", host.text("tv_saletype"));
        assertEquals("SH2024121000005", host.text("tv_salecode"));
        assertNotNull(host.find("确认收货并退款"));

        host.tap("tv_look");
        host.on(LookLogisticsActivity.class);
        host.shows("tv_company", "承运公司：中通快递");
        assertTrue(host.screen(), AfterSale.listed(host, "xrv_logistics", "【北京市】快件已到达 北京朝阳建国路营业部，派送中"));
        // back settles before it returns, so the detail screen is on top again when re_consult is
        // tapped.
        host.back().tap("re_consult");
        host.on(ConsultActivity.class);
        assertTrue(host.screen(), AfterSale.listed(host, "rv_consult", "买家已寄回商品，等待商家收货"));
        assertTrue(host.screen(), AfterSale.listed(host, "rv_consult", "北京市朝阳区建国路88号 超级社区仓库", "请寄回未拆封的礼盒"));
        assertTrue(host.screen(), AfterSale.listed(host, "rv_consult", "收到的是原味，不是描述的盐焗味", "与描述不符"));
    }
}
