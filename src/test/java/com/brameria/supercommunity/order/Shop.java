/*
 * Test helpers shared by the order tests. They look up orders in the JSON state of
 * AppHost.server(), reach the order list inside the refresh_view widget and tap an order card's
 * action button by the text the card shows. They also feed raw touch events to the wheel picker
 * and the pull-to-refresh list. act, rows and pull all find the list through host.need, so the
 * order screen must be on top when they run.
 */
package com.brameria.supercommunity.order;


import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.host.AppHost;
import com.brameria.supercommunity.widget.RefreshRecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

/** Works the order lists and reads the server's orders. */
final class Shop {
    private Shop() {}

    static JsonObject order(int id) {
        return order(AppHost.server().state(), id);
    }

    /**
     * Scans the orders array in order and returns the first entry whose orderid matches, or null
     * when none does. Because the state is a parameter, a server edit callback can change an order
     * in place.
     */
    static JsonObject order(JsonObject state, int id) {
        for (JsonElement e : state.getAsJsonArray("orders")) {
            if (e.getAsJsonObject().get("orderid").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    static RecyclerView list(AppHost host) {
        return ((RefreshRecyclerView) host.need("refresh_view")).getRecyclerview();
    }

    /**
     * Returns the data list of the BaseQuickAdapter behind the recycler rather than its views, so
     * rows that are off screen are counted too.
     */
    static List<?> rows(AppHost host) {
        return ((BaseQuickAdapter<?, ?>) list(host).getAdapter()).getData();
    }

    /** Taps the action button of the order card that shows the text, scrolling the list to it. */
    static AppHost act(AppHost host, String text) {
        RecyclerView rv = list(host);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            rv.scrollToPosition(i);
            // The card at position i is laid out only after scrolling and settling; until then
            // findViewHolderForAdapterPosition returns null and the card is skipped.
            host.settle(300);
            RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(i);
            if (h != null && shows(h.itemView, text)) {
                h.itemView.findViewById(R.id.but_orderStatus).performClick();
                return host.settle();
            }
        }
        throw new AssertionError("no order card showing " + text + "\n" + host.screen());
    }

    private static boolean shows(View v, String text) {
        // Matches only a TextView whose whole text equals the argument, searching the children
        // depth first.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** A finger tap on the wheel of a pop_wheel picker, index rows below the centre (the frames drawn by hand), then its confirm button. */
    static void pick(AppHost host, int index) {
        View w = host.need("wheel_view");
        // Rows are 2.4 times a 17sp text size apart. At a scaled density of 1 that is 40.8 px, so
        // index 2 on a 200 px wheel lands at y = 100 + 81.6 = 181.6.
        float y = w.getHeight() / 2f + index * TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 17, w.getResources().getDisplayMetrics()) * 2.4f;
        w.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
        w.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, y, 0));
        Canvas frame = new Canvas(Bitmap.createBitmap(w.getWidth(), w.getHeight(), Bitmap.Config.ARGB_8888));
        // Settles and then draws the wheel's parent into the throwaway bitmap, eight times in all,
        // before the picker is confirmed.
        for (int i = 0; i < 8; i++) {
            host.settle(100);
            ((View) w.getParent()).draw(frame);
        }
        host.tap("tv_right");
    }

    /** A downward drag over a list at its top, as a finger pulls it to refresh. */
    static void pull(AppHost host) {
        list(host).scrollToPosition(0);
        host.settle(300);
        // Touches go to the list's parent when that parent is a View, and otherwise to the list
        // itself.
        View v = list(host).getParent() instanceof View ? (View) list(host).getParent() : list(host);
        float dp = v.getResources().getDisplayMetrics().density;
        // Presses at y 10, moves to 60 dp and releases at 120 dp, with event times 0, 50 and 100.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 50, 60 * dp, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 50, 120 * dp, 0));
        host.settle();
    }
}
