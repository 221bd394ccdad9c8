/*
 * Controls the status bar through the activity's decor view and window flags. It can make the bar
 * transparent with content drawn beneath it, give the bar a solid color, or switch its icons
 * between dark and light. After making the bar transparent, a caller can turn on
 * fits-system-windows for the root layout so the layout is padded clear of the bar. Each method
 * leaves the window unchanged below the API level its flags need.
 */
package com.brameria.supercommunity.stutabar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * 状态栏工具：沉浸式、颜色、深色文字
 */
public class StatusBarUtil {

	/** 让内容根布局为状态栏留出空间 */
	public static void setRootViewFitsSystemWindows(Activity activity, boolean fitSystemWindows) {
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		// The content frame's first child is the layout passed to setContentView; if there is no
		// child, nothing is changed.
		View root = content == null ? null : content.getChildAt(0);
		if (root != null) {
			root.setFitsSystemWindows(fitSystemWindows);
		}
	}

	/** 透明状态栏，内容延伸到状态栏下 */
	public static void setTranslucentStatus(Activity activity) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			View decorView = activity.getWindow().getDecorView();
			// The flags are OR-ed onto the current visibility, so earlier settings such as a light
			// status bar are kept.
			decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			// A status bar color only takes effect once the window draws the system bar
			// backgrounds.
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
		}
	}

	/** 状态栏文字图标用深色(dark=true)或浅色；系统不支持时返回false */
	public static boolean setStatusBarDarkTheme(Activity activity, boolean dark) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return false;
		}
		View decorView = activity.getWindow().getDecorView();
		int vis = decorView.getSystemUiVisibility();
		decorView.setSystemUiVisibility(dark ? vis | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
				: vis & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		return true;
	}

	public static void setStatusBarColor(Activity activity, int color) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			activity.getWindow().setStatusBarColor(color);
		}
	}

	/** 全屏：透明状态栏且内容占满屏幕 */
	public static void fullScreen(Activity activity) {
		setTranslucentStatus(activity);
	}
}
