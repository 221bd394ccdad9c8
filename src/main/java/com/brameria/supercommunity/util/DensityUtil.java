package com.brameria.supercommunity.util;

import android.content.Context;

public class DensityUtil {

	/** 屏幕宽度(px) */
	public static int getWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int dip2px(Context context, float dpValue) {
		// Adding 0.5 before truncating rounds to the nearest pixel: 10dp at density 2.75 gives
		// 27.5 + 0.5 → 28.
		return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
