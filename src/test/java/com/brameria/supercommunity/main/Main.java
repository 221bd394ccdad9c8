package com.brameria.supercommunity.main;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.brameria.supercommunity.host.AppHost;

/** Taps list rows with a real touch. */
final class Main {
    private Main() {}

    /** Taps row i of a list with a real touch, as row click listeners want one. */
    static AppHost row(AppHost host, String list, int i) {
        ViewGroup rv = (ViewGroup) host.need(list);
        View c = rv.getChildAt(i);
        float x = c.getLeft() + c.getWidth() / 2f, y = c.getTop() + c.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        return host.settle();
    }
}
