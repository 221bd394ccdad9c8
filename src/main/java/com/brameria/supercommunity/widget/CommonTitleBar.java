/*
 * Builds the bar entirely in code: a back arrow on the left, a centered title, and a text button
 * and an image button on the right, both hidden until given content or made visible. The right
 * buttons only forward taps to the callbacks registered through setTextClick and setImageClick.
 */
package com.brameria.supercommunity.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brameria.supercommunity.R;

/**
 * 旧版页面标题栏：左侧返回（关闭所在页面），中间标题，右侧文字或图片按钮
 */
public class CommonTitleBar extends RelativeLayout {

	public interface OnRightImageClick {
		void onClickRightImage();
	}

	public interface OnRightTextClick {
		void onClickRightText();
	}

	private ImageView iv_back;
	private TextView tv_title;
	private TextView tv_header_right;
	private ImageView iv_header_right;

	public CommonTitleBar(Context context) {
		this(context, null);
	}

	public CommonTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.parseColor("#2970CA"));
		// 12 dp in pixels pads each button, and four times it, 48 dp, is the bar's minimum height.
		int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
		setMinimumHeight(pad * 4);
		iv_back = new ImageView(context);
		iv_back.setImageResource(R.mipmap.ic_backarrow_white);
		iv_back.setPadding(pad, pad, pad, pad);
		iv_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Nothing happens when the bar's context is not an Activity.
				if (getContext() instanceof Activity) {
					((Activity) getContext()).finish();
				}
			}
		});
		addView(iv_back, rule(ALIGN_PARENT_LEFT));
		tv_title = new TextView(context);
		tv_title.setTextColor(Color.WHITE);
		tv_title.setTextSize(18);
		addView(tv_title, rule(CENTER_IN_PARENT));
		tv_header_right = new TextView(context);
		tv_header_right.setId(R.id.tv_header_right);
		tv_header_right.setTextColor(Color.WHITE);
		tv_header_right.setTextSize(15);
		tv_header_right.setGravity(Gravity.CENTER);
		tv_header_right.setPadding(pad, pad, pad, pad);
		tv_header_right.setVisibility(GONE);
		// Both right-side views use the same right-aligned rule, so they occupy the same spot.
		addView(tv_header_right, rule(ALIGN_PARENT_RIGHT));
		iv_header_right = new ImageView(context);
		iv_header_right.setId(R.id.iv_header_right);
		iv_header_right.setPadding(pad, pad, pad, pad);
		iv_header_right.setVisibility(GONE);
		addView(iv_header_right, rule(ALIGN_PARENT_RIGHT));
	}

	/**
	 * Every child is centered vertically as well as placed by the given rule.
	 */
	private static LayoutParams rule(int verb) {
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(verb);
		lp.addRule(CENTER_VERTICAL);
		return lp;
	}

	public void setTitle(String title) {
		tv_title.setText(title);
	}

	public void setTitle(int resId) {
		tv_title.setText(resId);
	}

	public void setLeftBackVisible(boolean visible) {
		iv_back.setVisibility(visible ? VISIBLE : GONE);
	}

	public void setRightText(String text) {
		tv_header_right.setText(text);
		// Setting text also shows the text button.
		tv_header_right.setVisibility(VISIBLE);
	}

	public void setRightImageVisible(boolean visible) {
		iv_header_right.setVisibility(visible ? VISIBLE : GONE);
	}

	public void setRightImageResource(int resId) {
		iv_header_right.setImageResource(resId);
		// Setting an image also shows the image button.
		iv_header_right.setVisibility(VISIBLE);
	}

	public void setImageClick(final OnRightImageClick click) {
		iv_header_right.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The callback is called directly, so a non-null one must be passed.
				click.onClickRightImage();
			}
		});
	}

	public void setTextClick(final OnRightTextClick click) {
		tv_header_right.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				click.onClickRightText();
			}
		});
	}
}
