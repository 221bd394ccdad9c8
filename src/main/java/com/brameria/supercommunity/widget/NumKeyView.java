/*
 * Builds a 4-by-3 keypad of text keys in code and forwards each tap to a single
 * OnKeyPressListener. The delete label goes to onDeleteKey, and every other key, the decimal point
 * included, goes to onInertKey with its text.
 */
package com.brameria.supercommunity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 数字键盘：1-9、小数点、0和删除键，按键通过OnKeyPressListener回调
 */
public class NumKeyView extends LinearLayout {
	/**
	 * Order fixes placement: each run of three entries forms one row, from top to bottom.
	 */
	private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", ".", "0", "删除"};
	private OnKeyPressListener mListener;

	public NumKeyView(Context context) {
		this(context, null);
	}

	public NumKeyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setBackgroundColor(0xFFD9D9D9);
		// Keys are white on a grey background, so these gaps of at least one pixel show as grid
		// lines.
		int gap = Math.max(1, (int) getResources().getDisplayMetrics().density);
		int height = (int) (52 * getResources().getDisplayMetrics().density);
		LinearLayout row = null;
		for (int i = 0; i < KEYS.length; i++) {
			// A new row starts every third key, and i starts at 0, so row is always set before the
			// first key is added to it.
			if (i % 3 == 0) {
				row = new LinearLayout(context);
				LayoutParams rowLp = new LayoutParams(LayoutParams.MATCH_PARENT, height);
				rowLp.topMargin = gap;
				addView(row, rowLp);
			}
			final String key = KEYS[i];
			TextView tv = new TextView(context);
			tv.setText(key);
			tv.setGravity(Gravity.CENTER);
			// The last key, the delete label, uses smaller text than the single-character keys.
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, i == KEYS.length - 1 ? 16 : 22);
			tv.setTextColor(0xFF333333);
			tv.setBackgroundColor(0xFFFFFFFF);
			tv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Taps made before a listener is set are dropped.
					if (mListener == null) {
						return;
					}
					if (key.equals("删除")) {
						mListener.onDeleteKey();
					} else {
						mListener.onInertKey(key);
					}
				}
			});
			// Zero width with weight 1 splits each row equally among its three keys.
			LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
			if (i % 3 != 0) {
				lp.leftMargin = gap;
			}
			row.addView(tv, lp);
		}
	}

	public void setOnKeyPressListener(OnKeyPressListener listener) {
		mListener = listener;
	}

	public interface OnKeyPressListener {
		void onInertKey(String text);

		void onDeleteKey();
	}
}
