package com.brameria.supercommunity.money;

import static com.brameria.supercommunity.money.Wallet.gone;
import static com.brameria.supercommunity.money.Wallet.need;
import static com.brameria.supercommunity.money.Wallet.on;
import static com.brameria.supercommunity.money.Wallet.see;
import static com.brameria.supercommunity.money.Wallet.tap;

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
        AppHost host = tap(tap(Wallet.login(), "lin_zijin"), "tv_detail");
        on(host, NewBillsActivity.class);
        need(host, "本月");
        tap(tap(host, "title_type"), "退货退款");
        see(host, "title_type", "退货退款");
        gone(host, "本月");
        tap(host, "tv_time");
        List<NumberPicker> wheels = new ArrayList<>();
        wheels(host.roots().get(host.roots().size() - 1), wheels);
        wheels.get(0).setValue(2024);
        wheels.get(1).setValue(11);
        tap(host, "确定");
        need(host, "2024年12月");
        on(tap(host, "-39.90"), BillDetailActivity.class);
        see(host, "tv_orderNum", "SO2024122000007");

        tap(host.back(), "tv_will");
        gone(host, "-39.90");
        on(tap(host, "+128.00"), UnrecordDetailActivity.class);
        see(host, "tv_orderNum", "SO2024123100004");
    }

    private static void wheels(View v, List<NumberPicker> out) {
        if (v instanceof NumberPicker) out.add((NumberPicker) v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) wheels(((ViewGroup) v).getChildAt(i), out);
    }

    @Test
    public void theOlderFlatBillScreensListTheSameBills() {
        Wallet.login();
        AppHost host = new AppHost().launch(BillActivity.class);
        on(host, BillsActivity.class);
        need(host, "-0.72");
        on(host.back(), BillActivity.class);
        on(tap(host, "-0.72"), BillDetailActivity.class);
        see(host, "tv_orderNum", "SO2024122800005");
    }
}
