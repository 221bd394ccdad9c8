/*
 * Watches global layouts while attached, compares the window's visible frame with the root view
 * height, and reports keyboard show, hide and height changes to one listener.
 */
package com.brameria.supercommunity.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 监听软键盘弹出/收起的布局：根据窗口可见区域判断键盘状态和高度
 */
public class KeyboardLayout extends FrameLayout {
	private KeyboardLayoutListener mListener;
	private boolean mIsKeyboardActive;
	private int mKeyboardHeight;
	/**
	 * Reused for each visible-frame query instead of allocating one per layout pass.
	 */
	private final Rect mRect = new Rect();
	private final ViewTreeObserver.OnGlobalLayoutListener mLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
		@Override
		public void onGlobalLayout() {
			getWindowVisibleDisplayFrame(mRect);
			int screenHeight = getRootView().getHeight();
			int height = screenHeight - mRect.bottom;
			// Counts the keyboard as shown only when more than a fifth of the root is hidden: a
			// 2000 px root with frame bottom 1200 gives 800 > 400, while a bottom of 1900 gives
			// 100 and reads as hidden with height 0.
			boolean active = height > screenHeight / 5;
			if (!active) {
				height = 0;
			}
			// Global layout passes repeat often, so the listener is called only when the state or
			// height actually changes.
			if (active != mIsKeyboardActive || height != mKeyboardHeight) {
				mIsKeyboardActive = active;
				mKeyboardHeight = height;
				if (mListener != null) {
					mListener.onKeyboardStateChanged(active, height);
				}
			}
		}
	};

	public KeyboardLayout(Context context) {
		super(context);
	}

	public KeyboardLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener);
	}

	@Override
	protected void onDetachedFromWindow() {
		getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutListener);
		super.onDetachedFromWindow();
	}

	public void setKeyboardListener(KeyboardLayoutListener listener) {
		mListener = listener;
	}

	public boolean isKeyboardActive() {
		return mIsKeyboardActive;
	}

	public interface KeyboardLayoutListener {
		void onKeyboardStateChanged(boolean isActive, int keyboardHeight);
	}
}
