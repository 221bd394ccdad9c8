/*
 * Stateless helpers for drawables, an input filter for money amounts, and checks on phone number
 * and letter-digit formats.
 */
package com.brameria.supercommunity.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

/**
 * 通用工具类
 */
public class Utils {

    public static Drawable getDrawable(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }

    /**
     * 金额输入：只允许数字和最多两位小数
     */
    public static void setEditTextPoint(EditText editText) {
        // setFilters replaces any filters already set on the field.
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Builds the text as it would read after the edit and keeps the change only if
                // that text matches; returning null accepts the source and "" drops it. E.g.
                // "12.3" plus "4" passes, while "12.34" plus "5" is rejected.
                String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                        + dest.subSequence(dend, dest.length());
                return result.matches("\\d*(\\.\\d{0,2})?") ? null : "";
            }
        }});
    }

    /**
     * 手机号：1开头的11位数字
     */
    public static boolean isPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    /**
     * 同时包含字母和数字，且只由字母和数字组成
     */
    public static boolean isLetterDigit(String str) {
        // The lookaheads require at least one digit and one ASCII letter; e.g. "abc123" passes,
        // while "abc" and "abc_1" fail.
        return str != null && str.matches("^(?=.*\\d)(?=.*[a-zA-Z])[a-zA-Z0-9]+$");
    }
}
