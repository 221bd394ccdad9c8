package com.brameria.supercommunity.aftersale;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brameria.supercommunity.adapter.AfterSaleActivity;
import com.brameria.supercommunity.host.AppHost;
import com.google.gson.JsonObject;

import stubserver.StubServer;

/** Logs in through the real login screen, opens the after-sale list from the home screen and reads the server's requests. */
final class AfterSale {
    static final StubServer SERVER = AppHost.server();

    private AfterSale() {}

    static AppHost list(String account) {
        AppHost host = AppHost.login(account, "123456");
        for (String entry : new String[] {"ll_sale_manage", "lin_saleafter", "zpt_sale_manage", "ll_after_sale", "tv_saleafter"}) {
            View v = host.find(entry);
            if (v != null && v.isShown()) return open(host, entry);
        }
        throw new AssertionError("no after-sale entry:\n" + host.screen());
    }

    private static AppHost open(AppHost host, String entry) {
        for (int i = 0; i < 5 && host.top().getClass() != AfterSaleActivity.class; i++) host.tap(entry).settle(2000);
        return host.on(AfterSaleActivity.class);
    }

    /** Whether the list with this id on the top screen has a row that shows all the texts. */
    static boolean listed(AppHost host, String listId, String... texts) {
        return row(host, host.top().getWindow().getDecorView(), listId, texts) != null;
    }

    static JsonObject request(int serviceId) {
        for (com.google.gson.JsonElement e : SERVER.state().getAsJsonArray("afterSales")) {
            if (e.getAsJsonObject().get("serviceId").getAsInt() == serviceId) return e.getAsJsonObject();
        }
        throw new AssertionError("no request " + serviceId);
    }

    /** Taps the view with this text (or the row itself) in the first row of the tab page on screen that shows all rowTexts. */
    static AppHost tapInRow(AppHost host, String text, String... rowTexts) {
        return tapIn(host, page(host), "xrv", text, rowTexts);
    }

    static AppHost tapIn(AppHost host, View root, String listId, String text, String... rowTexts) {
        View row = row(host, root, listId, rowTexts);
        if (row == null) throw new AssertionError("no row with " + java.util.Arrays.toString(rowTexts) + "\n" + host.screen());
        View target = text == null ? row : host.find(row, text);
        if (target == null) throw new AssertionError("no \"" + text + "\" in the row\n" + host.screen());
        while (!target.isClickable()) target = (View) target.getParent();
        target.performClick();
        return host.settle();
    }

    /** The first row of the list that shows all the texts, scrolled into view; null if none does. */
    static View row(AppHost host, View root, String listId, String... rowTexts) {
        RecyclerView rv = (RecyclerView) host.find(root, listId);
        host.until(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        for (int pos = 0; rv.getAdapter() != null && pos < rv.getAdapter().getItemCount(); pos++) {
            rv.scrollToPosition(pos);
            host.settle(200);
            RecyclerView.ViewHolder vh = rv.findViewHolderForAdapterPosition(pos);
            boolean all = vh != null;
            for (String s : rowTexts) all &= vh != null && host.find(vh.itemView, s) != null;
            if (all) return vh.itemView;
        }
        return null;
    }

    /** Whether a row of the tab page on screen shows this text. */
    static boolean shows(AppHost host, String... texts) {
        return row(host, page(host), "xrv", texts) != null;
    }

    private static View page(AppHost host) {
        androidx.viewpager.widget.ViewPager vp = (androidx.viewpager.widget.ViewPager) host.need("viewpager");
        return ((androidx.fragment.app.FragmentPagerAdapter) vp.getAdapter()).getItem(vp.getCurrentItem()).getView();
    }

    /** Picks a picture through the screen's picture selector, which opens once the storage permission is allowed. */
    static AppHost pickPicture(AppHost host) throws Exception {
        return host.tap("fivnew").answerPermissions(true).handBack("image/png", "evidence.png");
    }

    static int node(int serviceId) {
        return request(serviceId).get("node").getAsInt();
    }
}
