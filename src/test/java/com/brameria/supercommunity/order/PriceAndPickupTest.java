/*
 * Drives the merchant order list through AppHost and checks both the screen and the orders the
 * server stores. One test lowers an unpaid order's price from 88.00 to 80.00; the other acts on
 * the card paid 25.80 and expects a buyer notice for that order.
 */
package com.brameria.supercommunity.order;

import static org.junit.Assert.assertEquals;

import com.brameria.supercommunity.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PriceAndPickupTest {
    static {
        // Calls AppHost.server() once when the class loads, ahead of every test; the returned
        // server is not kept here.
        AppHost.server();
    }

    @Test
    public void changeUnpaidPrice() {
        AppHost host = AppHost.login("merchant01", "123456").tap("ll_order").tap("待付款");
        Shop.act(host, "实付款¥88.00");
        host.type("ed_price", "80");
        host.tap("btn_positive");
        // The server stores order 14's new total as the two-decimal string 80.00, although 80 was
        // typed.
        assertEquals("80.00", Shop.order(14).get("totalAmount").getAsString());
        host.need("实付款¥80.00");
    }

    @Test
    public void tellBuyerPickupIsReady() {
        AppHost host = AppHost.login("merchant01", "123456").tap("ll_order");
        Shop.act(host, "实付款¥25.80");
        assertEquals(2, Shop.order(9).get("orderStatus").getAsInt());
        assertEquals("SO2025010100009", AppHost.server().state().getAsJsonArray("buyerNotices").get(0).getAsJsonObject().get("orderNum").getAsString());
    }
}
