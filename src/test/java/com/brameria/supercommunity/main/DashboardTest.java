/*
 * Robolectric tests of the home dashboard that log in as different accounts and check what the
 * home screen shows against the shared stub server's state. One test checks the figures, one
 * checks a partner's entries, and one checks a merchant with restricted menus. Every test starts
 * from AppHost.login and reads the server's JSON state for expected values.
 */
package com.brameria.supercommunity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brameria.supercommunity.host.AppHost;
import com.brameria.supercommunity.ui.activity.ExamActivity;
import com.brameria.supercommunity.ui.activity.MainActivity;
import com.brameria.supercommunity.ui.activity.OrderActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    static {
        // Calls AppHost.server() once when the class loads, before any test runs; the returned
        // server is not kept here.
        AppHost.server();
    }

    @Test
    public void figuresAndTheEntriesOfAFullAccount() {
        AppHost host = AppHost.login("merchant01", "123456");
        JsonObject state = AppHost.server().state();
        int toShip = 0;
        // Expected drop-shipping count: orders of merchant mid 1 whose orderStatus is 1, so three
        // such seeded orders must show as "3".
        for (JsonElement o : state.getAsJsonArray("orders")) {
            if (o.getAsJsonObject().get("mid").getAsInt() == 1 && o.getAsJsonObject().get("orderStatus").getAsInt() == 1) toShip++;
        }
        String count = String.valueOf(toShip);
        // Waits for the label to reach the expected count before the assertion reads it.
        host.until(() -> host.text("tv_dropShippingCount").equals(count));
        assertEquals(count, host.text("tv_dropShippingCount"));
        // Compared as strings, so the home balance must be formatted exactly as the first
        // account's seeded balance.
        assertEquals(state.getAsJsonArray("accounts").get(0).getAsJsonObject().get("balance").getAsString(), host.text("home_balance"));
        // Today's income must be digits, a dot and exactly two decimals, e.g. "12.50".
        assertTrue(host.text("tv_todayIncome").matches("\\d+\\.\\d\\d"));
        host.need("ll_merchant/ll_order");
        // A merchant gets the order entry under ll_merchant but neither the partner review entry
        // nor zpt_order.
        assertNull(host.find("zpt_order"));
        assertNull(host.find("ll_willexam"));
    }

    @Test
    public void aPartnerReviewsFromTheHomeScreen() {
        AppHost host = AppHost.login("partner01", "123456");
        // A partner has no order entry; its review entry opens ExamActivity instead.
        assertNull(host.find("ll_order"));
        host.tap("ll_willexam");
        host.on(ExamActivity.class);
    }

    @Test
    public void entriesFollowTheMenuCodes() {
        AppHost host = AppHost.login("merchant02", "123456");
        // merchant02 sees the dash placeholder instead of an amount for today's income.
        host.until(() -> host.text("tv_todayIncome").equals("——"));
        assertEquals("——", host.text("tv_todayIncome"));
        host.tap("lin_zijin");
        // The wallet entry is refused with a no-permission toast and the app stays on
        // MainActivity, while the order entry still opens.
        assertEquals("暂无权限~", ShadowToast.getTextOfLatestToast());
        host.on(MainActivity.class);
        host.tap("ll_order_organization");
        host.on(OrderActivity.class);
    }
}
