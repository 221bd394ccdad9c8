/*
 * Catches IllegalArgumentException from the base touch handlers and reports the event as not
 * handled.
 */
package com.brameria.supercommunity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 图片缩放浏览用的ViewPager：忽略多点缩放时ViewPager抛出的触摸异常
 */
public class ZoomViewPage extends ViewPager {

	public ZoomViewPage(Context context) {
		super(context);
	}

	public ZoomViewPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning false on the exception leaves the event uninterceped, so children such as a
		// zoomable image keep receiving it instead of the app crashing.
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		try {
			return super.onTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			return false;
		}
	}
}
