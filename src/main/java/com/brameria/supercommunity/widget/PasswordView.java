/*
 * PaywordView subclass that adds only constructors, so its entry, keypad and callbacks behave
 * identically.
 */
package com.brameria.supercommunity.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 支付弹窗里的6位密码输入，行为同PaywordView
 */
public class PasswordView extends PaywordView {

	public PasswordView(Context context) {
		super(context);
	}

	public PasswordView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
