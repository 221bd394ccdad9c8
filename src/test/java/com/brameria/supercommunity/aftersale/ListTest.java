package com.brameria.supercommunity.aftersale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brameria.supercommunity.host.AppHost;
import com.brameria.supercommunity.ui.activity.SaleSearchTActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListTest {
    static {
        AppHost.server();
    }

    /** The merchant's requests by tab, with their actions and countdowns, then a search. */
    @Test
    public void listsRequestsByTabAndSearchesThem() {
        AppHost host = AfterSale.list("merchant01");
        assertTrue(host.screen(), AfterSale.shows(host, "吴十", "退款待处理", "拒绝并发货", "同意退款", "仅退款"));
        assertFalse(AfterSale.shows(host, "¥19.90"));
        host.tap("处理中");
        assertTrue(host.screen(), AfterSale.shows(host, "周八", "¥19.90"));
        assertFalse(AfterSale.shows(host, "吴十"));

        host.tap("rightView");
        host.on(SaleSearchTActivity.class);
        host.type("search_src_text", "SO2025010100016").tap("tv_search");
        host.until(() -> !AfterSale.shows(host, "周八"));
        assertTrue(host.screen(), AfterSale.shows(host, "吴十", "¥27.00"));
        assertFalse(AfterSale.shows(host, "周八"));
    }
}
