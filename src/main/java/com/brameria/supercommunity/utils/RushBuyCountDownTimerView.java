/*
 * A text view that counts down whole seconds. setTime stores the total and shows it, start posts a
 * tick to the view's handler once a second, and the window attach and detach callbacks stop and
 * resume that chain.
 */
package com.brameria.supercommunity.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

/**
 * 倒计时控件：setTime设置剩余时、分、秒，start后每秒减一并显示为“时:分:秒”，到0停止
 */
public class RushBuyCountDownTimerView extends AppCompatTextView {
	private long seconds;
	private boolean running;
	/**
	 * Shows the current value before decrementing, so the display reaches 00:00:00 and the chain
	 * stops right after showing zero.
	 */
	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			show();
			if (seconds > 0) {
				seconds--;
				postDelayed(this, 1000);
			}
		}
	};

	public RushBuyCountDownTimerView(Context context) {
		super(context);
	}

	public RushBuyCountDownTimerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTime(String hour, String minute, String second) {
		// Throws NumberFormatException on a non-numeric part, and a negative total becomes 0; e.g.
		// "1", "5", "30" gives 3930 seconds.
		seconds = Math.max(0, Long.parseLong(hour) * 3600 + Long.parseLong(minute) * 60 + Long.parseLong(second));
		show();
	}

	public void start() {
		running = true;
		// Removing any pending tick first keeps repeated start calls from running two chains,
		// which would count down twice per second.
		removeCallbacks(tick);
		post(tick);
	}

	public void setTextWhite() {
		setTextColor(Color.WHITE);
	}

	private void show() {
		// Example for 3930 s: 3930/3600 = 1, 3930/60%60 = 5 and 3930%60 = 30, shown as 01:05:30.
		setText(String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (running) {
			start();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(tick);
		super.onDetachedFromWindow();
	}
}
