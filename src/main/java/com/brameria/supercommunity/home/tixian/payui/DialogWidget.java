/*
 * A dialog with no title bar and no cancel on back or outside touch. It shows the given view as a
 * full-width strip pinned to the bottom of the screen.
 */
package com.brameria.supercommunity.home.tixian.payui;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 从底部弹出、显示给定内容的对话框
 */
public class DialogWidget extends Dialog {

	public DialogWidget(Activity activity, View contentView) {
		super(activity);
		// Must come before setContentView, since Android rejects window features requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(contentView);
		// Back and outside touches no longer close it, so the owner must call dismiss.
		setCancelable(false);
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
	}
}
