/*
 * Robolectric tests of the bill screens: filtering booked bills by type and month, opening bill
 * details, and the pending tab. The older BillActivity screen is checked to open BillsActivity
 * first and list the same bills. Bills are found by their amount labels, and the month picker is
 * driven through its NumberPicker wheels.
 */
package com.brameria.supercommunity.money;

import static com.brameria.supercommunity.money.Wallet.gone;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.brameria.supercommunity.host.AppHost;
import com.brameria.supercommunity.ui.activity.BillActivity;
import com.brameria.supercommunity.ui.activity.BillDetailActivity;
import com.brameria.supercommunity.ui.activity.BillsActivity;
import com.brameria.supercommunity.ui.activity.NewBillsActivity;
import com.brameria.supercommunity.ui.activity.UnrecordDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BillsTest {
    static { AppHost.server(); }

    @Test
    public void bookedAndPendingBillsByTypeAndMonthAndTheirDetails() {
        // Opens the bill list from the home wallet entry and its detail link.
        AppHost host = AppHost.login("merchant01", "123456").tap("lin_zijin").tap("tv_detail");
        host.on(NewBillsActivity.class);
        host.need("本月");
        assertTrue(host.text("tv_totalMoney").contains("  收入：¥"));
        host.tap("title_type").tap("退货退款");
        host.shows("title_type", "退货退款");
        // Filtering by refunds removes the current-month group.
        gone(host, "本月");
        host.tap("tv_time");
        List<NumberPicker> wheels = new ArrayList<>();
        // The newest window root is the date picker; its wheels are collected in view order, year
        // first, then month.
        wheels(host.roots().get(host.roots().size() - 1), wheels);
        wheels.get(0).setValue(2024);
        // With these values, confirming shows the "2024年12月" group.
        wheels.get(1).setValue(11);
        host.tap("确定");
        host.need("2024年12月");
        host.tap("-39.90").on(BillDetailActivity.class);
        host.shows("tv_orderNum", "SO2024122000007");

        // Back on the list, the pending tab hides the booked -39.90 bill and lists the pending
        // +128.00 one.
        host.back().tap("tv_will");
        gone(host, "-39.90");
        host.tap("+128.00").on(UnrecordDetailActivity.class);
        host.shows("tv_orderNum", "SO2024123100004");
    }

    /**
     * Depth-first walk adding every NumberPicker under v to out, in child order.
     */
    private static void wheels(View v, List<NumberPicker> out) {
        if (v instanceof NumberPicker) out.add((NumberPicker) v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) wheels(((ViewGroup) v).getChildAt(i), out);
    }

    @Test
    public void theOlderFlatBillScreensListTheSameBills() {
        AppHost.login("merchant01", "123456");
        // BillActivity opens BillsActivity on launch; going back returns to BillActivity, whose
        // rows open the same details.
        AppHost host = new AppHost().launch(BillActivity.class);
        host.on(BillsActivity.class);
        host.need("-0.72");
        host.back().on(BillActivity.class);
        host.tap("-0.72").on(BillDetailActivity.class);
        host.shows("tv_orderNum", "SO2024122800005");
    }
}
