package com.brameria.supercommunity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brameria.supercommunity.host.AppHost;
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
        AppHost.server();
    }

    @Test
    public void figuresAndTheMerchantEntriesForAFullAccount() {
        AppHost host = Main.login("merchant01", "123456");
        JsonObject state = AppHost.server().state();
        int toShip = 0;
        for (JsonElement o : state.getAsJsonArray("orders")) {
            if (o.getAsJsonObject().get("mid").getAsInt() == 1 && o.getAsJsonObject().get("orderStatus").getAsInt() == 1) toShip++;
        }
        String count = String.valueOf(toShip);
        Main.until(host, () -> Main.text(host, "tv_dropShippingCount").equals(count));
        assertEquals(count, Main.text(host, "tv_dropShippingCount"));
        assertEquals(state.getAsJsonArray("accounts").get(0).getAsJsonObject().get("balance").getAsString(), Main.text(host, "home_balance"));
        assertTrue(Main.text(host, "tv_todayIncome").matches("\\d+\\.\\d\\d"));
        assertTrue(Main.view(host, "ll_order").isShown());
        assertFalse(Main.view(host, "zpt_order").isShown());
        assertFalse(Main.view(host, "ll_willexam").isShown());
    }

    @Test
    public void entriesFollowTheMenuCodes() {
        AppHost host = Main.login("merchant02", "123456");
        Main.until(host, () -> Main.text(host, "tv_todayIncome").equals("——"));
        assertEquals("——", Main.text(host, "tv_todayIncome"));
        Main.tap(host, "lin_zijin");
        assertEquals("暂无权限~", ShadowToast.getTextOfLatestToast());
        Main.at(host, MainActivity.class);
        assertTrue(Main.view(host, "ll_order_organization").isShown());
        Main.tap(host, "ll_order_organization");
        Main.at(host, OrderActivity.class);
    }
}
