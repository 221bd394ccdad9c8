/*
 * A LinearLayout subclass that adds no behavior and has only the Context constructor.
 */
package com.brameria.supercommunity.utils.timeline;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * 竖向步骤条
 */
public class MyVerticalStepView extends LinearLayout {
	public MyVerticalStepView(Context context) {
		super(context);
	}
}
