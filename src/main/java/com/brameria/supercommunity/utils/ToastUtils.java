/*
 * Static toast helpers. Every public method routes to show, which uses the context from
 * MyApplication.getContext(), so no caller passes one; resource ids are turned into strings first.
 */
package com.brameria.supercommunity.utils;

import android.widget.Toast;

import com.brameria.supercommunity.MyApplication;

/**
 * Toast工具类
 */
public class ToastUtils {

    public static void showShort(CharSequence msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void showShort(int resId) {
        show(MyApplication.getContext().getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showLong(CharSequence msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    public static void showLong(int resId) {
        show(MyApplication.getContext().getString(resId), Toast.LENGTH_LONG);
    }

    private static void show(CharSequence msg, int duration) {
        // A null message is shown as an empty toast.
        Toast.makeText(MyApplication.getContext(), msg == null ? "" : msg, duration).show();
    }
}
