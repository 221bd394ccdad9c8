/*
 * Adds only the two standard constructors to CustomGridView, so it behaves exactly as that class
 * does.
 */
package com.brameria.supercommunity.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 不滚动的GridView，同CustomGridView
 */
public class NoScrollGridView extends CustomGridView {

	public NoScrollGridView(Context context) {
		super(context);
	}

	public NoScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
