package com.brameria.supercommunity.aftersale;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brameria.supercommunity.adapter.AfterSaleActivity;
import com.brameria.supercommunity.host.AppHost;
import com.google.gson.JsonObject;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import stubserver.StubServer;

/** Logs in through the real login screen, opens the after-sale list from the home screen and reads the server's requests. */
final class AfterSale {
    static final StubServer SERVER = AppHost.server();

    private AfterSale() {}

    static AppHost login(String account) {
        return AppHost.login(account, "123456");
    }

    static AppHost list(String account) {
        AppHost host = login(account);
        for (String entry : new String[] {"ll_sale_manage", "lin_saleafter", "zpt_sale_manage", "ll_after_sale", "tv_saleafter"}) {
            View v = host.find(entry);
            if (v != null && v.isShown()) return open(host, entry);
        }
        throw new AssertionError("no after-sale entry:\n" + host.screen());
    }

    private static AppHost open(AppHost host, String entry) {
        for (int i = 0; i < 5 && host.top().getClass() != AfterSaleActivity.class; i++) host.tap(entry).settle(2000);
        return on(host, AfterSaleActivity.class);
    }

    /** Waits for the screen of this class to be on top and checks it. */
    static AppHost on(AppHost host, Class<?> screen) {
        host.until(() -> host.top().getClass() == screen);
        assertEquals(host.screen(), screen, host.top().getClass());
        return host;
    }

    /** Waits for the view with this id to show the text, and checks it. */
    static AppHost shown(AppHost host, String id, String text) {
        host.until(() -> host.find(id) != null && text.equals(host.text(id)));
        assertEquals(host.screen(), text, host.text(id));
        return host;
    }

    /** Whether the list with this id on the top screen has a row that shows all the texts. */
    static boolean listed(AppHost host, String listId, String... texts) {
        return row(host, host.top().getWindow().getDecorView(), listId, texts) != null;
    }

    static AppHost toast(AppHost host, String text) {
        host.until(() -> text.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals(text, org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        return host;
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
        View target = text == null ? row : find(row, text);
        if (target == null) throw new AssertionError("no \"" + text + "\" in the row\n" + host.screen());
        while (!target.isClickable()) target = (View) target.getParent();
        target.performClick();
        return host.settle();
    }

    /** The first row of the list that shows all the texts, scrolled into view; null if none does. */
    static View row(AppHost host, View root, String listId, String... rowTexts) {
        RecyclerView rv = (RecyclerView) find(root, listId, true);
        host.until(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        for (int pos = 0; rv.getAdapter() != null && pos < rv.getAdapter().getItemCount(); pos++) {
            rv.scrollToPosition(pos);
            host.settle(200);
            RecyclerView.ViewHolder vh = rv.findViewHolderForAdapterPosition(pos);
            boolean all = vh != null;
            for (String s : rowTexts) all &= vh != null && find(vh.itemView, s) != null;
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

    static View find(View v, String text) {
        return find(v, text, false);
    }

    private static View find(View v, String key, boolean byId) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (byId ? key.equals(AppHost.idName(v)) : v instanceof TextView && key.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View r = find(((ViewGroup) v).getChildAt(i), key, byId);
                if (r != null) return r;
            }
        }
        return null;
    }

    /** Hands the screen a picture as the picture selector would after the user picked one. */
    static AppHost pickPicture(AppHost host) throws Exception {
        File f = File.createTempFile("evidence", ".png");
        Files.write(f.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        LocalMedia m = new LocalMedia();
        m.setPath(f.getPath());
        m.setRealPath(f.getPath());
        m.setMimeType("image/png");
        ArrayList<LocalMedia> list = new ArrayList<>();
        list.add(m);
        Intent data = new Intent().putParcelableArrayListExtra("extra_result_media", list);
        java.lang.reflect.Method r = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        r.setAccessible(true);
        r.invoke(host.top(), 188, Activity.RESULT_OK, data);
        return host.settle();
    }

    static int node(int serviceId) {
        return request(serviceId).get("node").getAsInt();
    }
}
