/*
 * Robolectric test of the promotion order list, filtering by store and promoter and then by
 * status. The rows helper counts the list's adapter items.
 */
package com.brameria.supercommunity.order;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.brameria.supercommunity.host.AppHost;
import com.brameria.supercommunity.ui.activity.ExtendOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExtendOrderTest {
    static {
        AppHost.server();
    }

    /**
     * Counts adapter items rather than child views, so rows not on screen are counted too.
     */
    private static int rows(AppHost host) {
        return ((RecyclerView) host.need("xrv")).getAdapter().getItemCount();
    }

    @Test
    public void promotionOrdersByPromoterAndStatus() {
        AppHost host = AppHost.login("merchant01", "123456").tap("ll_extendorder");
        assertEquals(ExtendOrderActivity.class, host.top().getClass());
        assertEquals(3, rows(host));
        host.tap("tv_store").tap("tv_recomok");
        assertEquals(3, rows(host));
        // Choosing the promoter 王小明 narrows the three orders to two.
        host.tap("tv_store").tap("王小明").tap("tv_recomok");
        assertEquals(2, rows(host));
        host.need("订单编号：SO2025010100012");
        // The booked-status filter leaves one order.
        host.tap("tv_type").tap("已入账").tap("tv_ok");
        assertEquals(1, rows(host));
        host.need("已入账");
    }
}
