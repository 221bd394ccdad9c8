/*
 * Collects a six-digit password from its own NumKeyView into a StringBuilder and mirrors it as
 * dots in six boxes. The first digit fires onStartInput, and the sixth fires onFinishInput with
 * the whole string and bumps finishCount. After that, digits and deletes are ignored until clear()
 * empties the buffer. The tip and error lines are plain text views that the caller changes through
 * balance, isError and toGoneLayout.
 */
package com.brameria.supercommunity.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brameria.supercommunity.interfaces.OnPasswordInputFinish;
import com.brameria.supercommunity.interfaces.OnPasswordInputStart;

/**
 * 6位支付密码输入：提示语、6个密码格、错误提示和数字键盘。输入第1位时回调开始，满6位时回调完成。
 */
public class PaywordView extends LinearLayout {
	private static final int LENGTH = 6;
	/**
	 * Holds the digits typed so far, at most LENGTH; the boxes reflect it only after show() runs.
	 */
	private final StringBuilder password = new StringBuilder();
	private final TextView[] boxes = new TextView[LENGTH];
	private final TextView tvTip, tvError;
	private OnPasswordInputFinish onFinishInput;
	private OnPasswordInputStart onStartInput;
	/**
	 * Counts completed six-digit entries; clear() keeps it, and nothing in this class resets it.
	 */
	private int finishCount;

	public PaywordView(Context context) {
		this(context, null);
	}

	public PaywordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		float dp = getResources().getDisplayMetrics().density;
		tvTip = text(context, "请输入6位支付密码", 0xFF333333);
		addView(tvTip, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (48 * dp)));
		LinearLayout row = new LinearLayout(context);
		for (int i = 0; i < LENGTH; i++) {
			boxes[i] = text(context, "", 0xFF333333);
			GradientDrawable bg = new GradientDrawable();
			bg.setStroke((int) dp, 0xFFCCCCCC);
			bg.setColor(0xFFFFFFFF);
			boxes[i].setBackground(bg);
			LayoutParams lp = new LayoutParams(0, (int) (46 * dp), 1);
			lp.setMargins((int) (3 * dp), 0, (int) (3 * dp), 0);
			row.addView(boxes[i], lp);
		}
		LayoutParams rowLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		rowLp.setMargins((int) (20 * dp), 0, (int) (20 * dp), 0);
		addView(row, rowLp);
		tvError = text(context, "两次输入的密码不一致", 0xFFFF3B30);
		// INVISIBLE rather than GONE keeps its 40dp reserved, so showing the error does not shift
		// the keypad.
		tvError.setVisibility(INVISIBLE);
		addView(tvError, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (40 * dp)));
		View space = new View(context);
		// Weight 1 takes any leftover height, which pushes the keypad to the bottom when the view
		// is taller than its content.
		addView(space, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		NumKeyView keyView = new NumKeyView(context);
		keyView.setOnKeyPressListener(new NumKeyView.OnKeyPressListener() {
			@Override
			public void onInertKey(String text) {
				// Rejects the decimal key here and ignores any seventh digit.
				if (!Character.isDigit(text.charAt(0)) || password.length() >= LENGTH) {
					return;
				}
				password.append(text);
				show();
				// Length 1 occurs again after the buffer is cleared or emptied by deletes, so the
				// start callback can fire more than once.
				if (password.length() == 1 && onStartInput != null) {
					onStartInput.inputStart();
				}
				if (password.length() == LENGTH) {
					finishCount++;
					if (onFinishInput != null) {
						onFinishInput.inputFinish(password.toString());
					}
				}
			}

			@Override
			public void onDeleteKey() {
				// A full buffer cannot be edited; only clear() frees it for new input.
				if (password.length() > 0 && password.length() < LENGTH) {
					password.deleteCharAt(password.length() - 1);
					show();
				}
			}
		});
		addView(keyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	private static TextView text(Context context, String text, int color) {
		TextView tv = new TextView(context);
		tv.setText(text);
		tv.setTextColor(color);
		tv.setGravity(Gravity.CENTER);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		return tv;
	}

	private void show() {
		for (int i = 0; i < LENGTH; i++) {
			// Boxes up to the current length show a dot, and the rest are blank.
			boxes[i].setText(i < password.length() ? "●" : "");
		}
	}

	public void setOnFinishInput(OnPasswordInputFinish onFinishInput) {
		this.onFinishInput = onFinishInput;
	}

	public void setOnStartInput(OnPasswordInputStart onStartInput) {
		this.onStartInput = onStartInput;
	}

	/**
	 * Empties the boxes and returns how many full passwords have been entered so far (1 after the
	 * first one).
	 */
	public int clear() {
		password.setLength(0);
		show();
		return finishCount;
	}

	public void balance(String tip) {
		tvTip.setText(tip);
	}

	public void isError(boolean error) {
		tvError.setVisibility(error ? VISIBLE : INVISIBLE);
	}

	public void toGoneLayout() {
		tvError.setVisibility(INVISIBLE);
	}
}
