/*
 * Strips emoji-like code points from every insertion by appending one InputFilter after whatever
 * filters the base view already set.
 */
package com.brameria.supercommunity.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 禁止输入表情符号的输入框
 */
public class EmojiEditText extends AppCompatEditText {

	public EmojiEditText(Context context) {
		this(context, null);
	}

	public EmojiEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public EmojiEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Copies the existing filters so limits set earlier, such as a maximum length from
		// attributes, stay active alongside this one.
		InputFilter[] old = getFilters();
		InputFilter[] filters = new InputFilter[old.length + 1];
		System.arraycopy(old, 0, filters, 0, old.length);
		filters[old.length] = new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				StringBuilder sb = new StringBuilder();
				for (int i = start; i < end; ) {
					int cp = Character.codePointAt(source, i);
					// Drops every code point from U+1F000 up, the zero-width joiner, variation
					// selector-16 and any OTHER_SYMBOL character; codePointAt reads a surrogate
					// pair as one code point.
					boolean emoji = cp >= 0x1F000 || cp == 0x200D || cp == 0xFE0F || Character.getType(cp) == Character.OTHER_SYMBOL;
					if (!emoji) {
						sb.appendCodePoint(cp);
					}
					i += Character.charCount(cp);
				}
				// Null tells the framework to keep the input as typed; "a", a two-char emoji and
				// "b" give 4 chars in and "ab" out, so the stripped text is returned.
				return sb.length() == end - start ? null : sb;
			}
		};
		setFilters(filters);
	}
}
