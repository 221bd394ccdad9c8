/*
 * Robolectric tests of the order list, search and detail screens for merchant01. They check tabs,
 * filters, paging and pull to refresh against the stub server's orders, and the detail screen's
 * copy, call and close time. Shop's helpers are used for the list rows, the picker and the
 * refresh.
 */
package com.brameria.supercommunity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;

import com.brameria.supercommunity.host.AppHost;
import com.brameria.supercommunity.ui.activity.OrderActivity;
import com.brameria.supercommunity.ui.activity.OrderDetailActivity;
import com.brameria.supercommunity.ui.activity.OrderSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OrderListTest {
    static {
        AppHost.server();
    }

    @Test
    public void listByTabFilterPagesAndRefresh() {
        AppHost host = AppHost.login("merchant01", "123456").tap("ll_order");
        assertEquals(OrderActivity.class, host.top().getClass());
        // The order entry opens with six rows, one of them with a paid amount of ¥59.80.
        assertEquals(6, Shop.rows(host).size());
        host.need("实付款¥59.80");
        host.tap("全部");
        // The "全部" tab shows ten rows; scrolling to the last one loads more, giving sixteen.
        assertEquals(10, Shop.rows(host).size());
        Shop.list(host).scrollToPosition(9);
        host.settle();
        assertEquals(16, Shop.rows(host).size());
        host.tap("tv_type");
        // Picking type index 2 leaves two rows, including the "周期定制" order.
        Shop.pick(host, 2);
        assertEquals(2, Shop.rows(host).size());
        host.need("周期定制");
        // Order 13's amount is changed on the server, and pulling to refresh must show the new
        // amount.
        AppHost.server().edit(st -> Shop.order(st, 13).addProperty("totalAmount", "180.00"));
        Shop.pull(host);
        host.need("实付款¥180.00");
    }

    @Test
    public void searchThenDetailCopyAndCall() {
        // Call permission is granted before the detail screen's call button is used.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        AppHost host = AppHost.login("merchant01", "123456").tap("ll_order").tap("rightViewImg");
        assertEquals(OrderSearchActivity.class, host.top().getClass());
        host.tap("tv_searchtype").tap("收件人姓名");
        host.type("search_src_text", "王五");
        host.tap("tv_search");
        // Searching by recipient name for 王五 returns two orders.
        assertEquals(2, Shop.rows(host).size());
        host.tap("实付款¥99.00");
        assertEquals(OrderDetailActivity.class, host.top().getClass());
        assertEquals("SO2025010100002", host.text("tv_payOrderNum"));
        host.need("请尽快发货");
        host.tap("tv_copy");
        ClipboardManager cb = (ClipboardManager) host.app().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts the order number on the clipboard.
        assertEquals("SO2025010100002", cb.getPrimaryClip().getItemAt(0).getText().toString());
        host.tap("tv_call");
        // The call prompt shows the customer's number grouped with spaces.
        assertNotNull(host.find("呼叫 139 0000 0003"));
    }

    @Test
    public void aClosedOrderShowsWhenItWasCancelled() {
        AppHost host = AppHost.login("merchant01", "123456").tap("ll_order").tap("rightViewImg");
        host.tap("tv_searchtype").tap("订单编号");
        host.type("search_src_text", "SO2024122000007");
        // The cancelled order is searched under the "全部" tab, and its detail shows its close time.
        host.tap("全部").tap("tv_search").tap("实付款¥39.90");
        assertEquals("2024-12-20 18:30:00", host.text("tv_closeTime"));
    }
}
