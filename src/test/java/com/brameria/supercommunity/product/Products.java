package com.brameria.supercommunity.product;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brameria.supercommunity.host.AppHost;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Logs in through the real screens and works the top screen by ids and texts. AppHost searches the
 * windows of activities beneath the top one too and may start an activity a second time, so these
 * helpers look at the top screen only and close such a second copy; they also let a second pass (the
 * screens wait 800 ms after typing) before settling again.
 */
public final class Products {
    private Products() {}

    public static AppHost login(String account) {
        return AppHost.login(account, "123456");
    }

    public static AppHost settle(AppHost host) {
        for (int round = 0; round < 5; round++) {
            host.settle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            host.settle();
            Activity top = host.top();
            boolean again = false;
            for (ActivityController<?> c : stack(host)) {
                again |= c.get() != top && c.get().getClass() == top.getClass() && !c.get().isFinishing();
            }
            if (!again) break;
            top.finish();
        }
        return host;
    }

    @SuppressWarnings("unchecked")
    private static List<ActivityController<?>> stack(AppHost host) {
        try {
            Field f = AppHost.class.getDeclaredField("stack");
            f.setAccessible(true);
            return new ArrayList<>((List<ActivityController<?>>) f.get(host));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static View find(AppHost host, String key) {
        List<View> roots = host.roots();
        View top = host.top().getWindow().getDecorView();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View r = roots.get(i);
            if (r != top && r.getContext().getClass().getName().endsWith("DecorContext")) continue;
            View v = find(r, key);
            if (v != null) return v;
        }
        return null;
    }

    private static View find(View v, String key) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (key.equals(AppHost.idName(v))) return v;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            if (key.equals(t.getText().toString().trim()) || t.getText().length() == 0 && t.getHint() != null && key.equals(t.getHint().toString())) return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View r = find(((ViewGroup) v).getChildAt(i), key);
            if (r != null) return r;
        }
        return null;
    }

    public static View need(AppHost host, String key) {
        View v = find(host, key);
        if (v == null) throw new AssertionError("no view \"" + key + "\" on screen:\n" + host.screen());
        return v;
    }

    public static AppHost tap(AppHost host, String... keys) {
        for (String key : keys) {
            View v = need(host, key);
            while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
            v.performClick();
            settle(host);
        }
        return host;
    }

    public static AppHost type(AppHost host, String key, String text) {
        EditText e = (EditText) need(host, key);
        e.requestFocus();
        e.setText(text);
        return settle(host);
    }

    /** The view with this id name in the row (or panel) that shows the text. */
    public static View in(AppHost host, String text, String id) {
        View v = need(host, text);
        int rid = v.getResources().getIdentifier(id, "id", v.getContext().getPackageName());
        while (v.findViewById(rid) == null && v.getParent() instanceof View) v = (View) v.getParent();
        return v.findViewById(rid);
    }

    public static AppHost tapIn(AppHost host, String text, String id) {
        in(host, text, id).performClick();
        return settle(host);
    }

    static JsonObject product(int pid) {
        for (JsonElement e : AppHost.server().state().getAsJsonArray("products")) {
            if (e.getAsJsonObject().get("pid").getAsInt() == pid) return e.getAsJsonObject();
        }
        return null;
    }

    static int status(int pid) {
        return product(pid).get("status").getAsInt();
    }
}
