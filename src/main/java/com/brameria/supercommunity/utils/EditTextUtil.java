/*
 * Restricts an EditText so whitespace is stripped from typed or pasted text and the length is
 * capped.
 */
package com.brameria.supercommunity.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

/**
 * 输入框工具类
 */
public class EditTextUtil {

    /**
     * 禁止输入空格和换行，并限制最大长度
     */
    public static void setEditTextNoSpaceChat(EditText editText, int maxLength) {
        InputFilter noSpace = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String text = source.subSequence(start, end).toString();
                String clean = text.replaceAll("\\s", "");
                // Returning null keeps the input as given, and returning the cleaned text replaces
                // it, so pasting "a b\n" inserts "ab".
                return clean.equals(text) ? null : clean;
            }
        };
        // setFilters replaces any filters already on the field.
        editText.setFilters(new InputFilter[]{noSpace, new InputFilter.LengthFilter(maxLength)});
    }
}
