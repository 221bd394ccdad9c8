package com.brameria.supercommunity.main;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brameria.supercommunity.host.AppHost;

import java.util.function.BooleanSupplier;

/** Logs in through the real login screen; finds and taps views of the top activity. */
final class Main {
    private Main() {}

    static AppHost login(String account, String pwd) {
        return AppHost.login(account, pwd);
    }

    /** Lets the app run until cond holds (network replies may come late on a busy machine); false if it never did. */
    static boolean until(AppHost host, BooleanSupplier cond) {
        host.until(cond);
        return cond.getAsBoolean();
    }

    static void at(AppHost host, Class<?> screen) {
        until(host, () -> host.top() != null && host.top().getClass() == screen);
        assertEquals(host.screen(), screen, host.top() == null ? null : host.top().getClass());
    }

    static View view(AppHost host, String id) {
        Activity a = host.top();
        View v = a.findViewById(a.getResources().getIdentifier(id, "id", a.getPackageName()));
        if (v == null) throw new AssertionError("no view " + id + " in " + host.screen());
        return v;
    }

    /** Types into an edit text of the top activity; "a/b" is b inside a. */
    static AppHost type(AppHost host, String path, String text) {
        View v = null;
        for (String id : path.split("/")) {
            v = v == null ? view(host, id) : v.findViewById(v.getResources().getIdentifier(id, "id", host.top().getPackageName()));
        }
        v.requestFocus();
        ((EditText) v).setText(text);
        return host.settle();
    }

    static String text(AppHost host, String id) {
        return ((TextView) view(host, id)).getText().toString();
    }

    /** Taps row i of a list with a real touch, as row click listeners want one. */
    static AppHost row(AppHost host, String list, int i) {
        ViewGroup rv = (ViewGroup) view(host, list);
        View c = rv.getChildAt(i);
        float x = c.getLeft() + c.getWidth() / 2f, y = c.getTop() + c.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        return host.settle();
    }

    static AppHost tap(AppHost host, String id) {
        view(host, id).performClick();
        return host.settle();
    }
}
