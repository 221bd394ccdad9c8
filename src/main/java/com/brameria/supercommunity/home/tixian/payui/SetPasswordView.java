/*
 * Builds a password entry panel in code. It has a title, a number-only masked field capped at six
 * digits and a cancel button. The listener's onSureSet fires with the digits whenever the field
 * reaches six characters, and onCancelPay fires on the cancel button. Each getInstance call
 * creates a new panel, and getView returns its root for use, for example, as DialogWidget content.
 */
package com.brameria.supercommunity.home.tixian.payui;

import android.app.Activity;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 6位数字提现密码输入：输满6位回调onSureSet，点取消回调onCancelPay
 */
public class SetPasswordView {

	public interface OnSetListener {
		void onSureSet(String password);

		void onCancelPay();
	}

	private final View view;

	/**
	 * The listener is called without a null check, so it must not be null.
	 */
	private SetPasswordView(String title, Activity activity, final OnSetListener listener) {
		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		// Padding of 16dp in pixels. At density 3.0 that is 48 pixels.
		int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
		root.setPadding(pad, pad, pad, pad);
		TextView tv_title = new TextView(activity);
		// A null title falls back to the default prompt.
		tv_title.setText(title == null ? "请输入6位数字提现密码" : title);
		tv_title.setGravity(Gravity.CENTER);
		tv_title.setTextSize(17);
		root.addView(tv_title);
		EditText et_password = new EditText(activity);
		et_password.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		// The length filter stops input at six characters, so the text never grows past six.
		et_password.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
		et_password.setGravity(Gravity.CENTER);
		et_password.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Fires each time the text reaches six characters. Deleting a digit and typing
				// another calls onSureSet again.
				if (s.length() == 6) {
					listener.onSureSet(s.toString());
				}
			}
		});
		root.addView(et_password);
		Button btn_cancel = new Button(activity);
		btn_cancel.setText("取消");
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onCancelPay();
			}
		});
		root.addView(btn_cancel);
		view = root;
	}

	public static SetPasswordView getInstance(String title, Activity activity, OnSetListener listener) {
		return new SetPasswordView(title, activity, listener);
	}

	public View getView() {
		return view;
	}
}
