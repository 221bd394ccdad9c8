/*
 * Checks the merchant's after-sale list: the first tab's rows and actions, that they survive a
 * rotation, that the in-progress tab shows other rows, and that a search by order number replaces
 * the shown results. A second test binds the list adapter directly, reusing one holder for two
 * rows, to check that the status text is cleared.
 */
package com.brameria.supercommunity.aftersale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.adapter.AfterSaleAdapter;
import com.brameria.supercommunity.bean.AfterSaleBean;
import com.brameria.supercommunity.host.AppHost;
import com.brameria.supercommunity.ui.activity.SaleSearchTActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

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
        // The ¥19.90 request shows under the in-progress tab, so the first tab must not show it.
        assertFalse(AfterSale.shows(host, "¥19.90"));
        // rotate swaps the orientation and the width and height in dp, and hands the new
        // configuration to the top screen.
        host.rotate();
        assertTrue(host.screen(), AfterSale.shows(host, "吴十", "退款待处理"));
        host.tap("处理中");
        assertTrue(host.screen(), AfterSale.shows(host, "周八", "¥19.90"));
        assertFalse(AfterSale.shows(host, "吴十"));

        host.tap("rightView");
        host.on(SaleSearchTActivity.class);
        host.type("search_src_text", "SO2025010100016").tap("tv_search");
        // The search reply comes later, so the old row 周八 leaving marks the new results as shown.
        host.until(() -> !AfterSale.shows(host, "周八"));
        assertTrue(host.screen(), AfterSale.shows(host, "吴十", "¥27.00"));
        assertFalse(AfterSale.shows(host, "周八"));
    }

    /** A row shown in a holder that showed a refund-success row keeps no success text. */
    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void aReusedRowDropsTheRefundSuccessText() {
        AppHost host = AfterSale.list("merchant01");
        // Gson reads these unquoted keys; the first row is expected to read 退款成功, the second row
        // an empty status.
        List<AfterSaleBean.ListBean> rows = new Gson().fromJson("[{refundTypeStatus:2,pageNode:7,node:7,refundType:1},"
                + "{refundTypeStatus:1,pageNode:1,node:8,refundType:1}]", new TypeToken<List<AfterSaleBean.ListBean>>() {}.getType());
        RecyclerView.Adapter adapter = new AfterSaleAdapter(host.top(), rows, 0);
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(host.top()), 0);
        adapter.onBindViewHolder(holder, 0);
        assertEquals("退款成功", ((TextView) holder.itemView.findViewById(R.id.tv_status)).getText().toString());
        // Binding the same holder to another row is what the RecyclerView does when it recycles.
        adapter.onBindViewHolder(holder, 1);
        assertEquals("", ((TextView) holder.itemView.findViewById(R.id.tv_status)).getText().toString());
    }
}
