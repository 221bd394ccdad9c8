package com.brameria.supercommunity.utils.timeline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 竖向步骤条：每步一个圆点加说明文字，圆点之间连线；current之前为已完成，current为进行中，之后为未开始
 */
public class MyVerticalStepView extends LinearLayout {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int dot;

	public MyVerticalStepView(Context context) {
		this(context, null);
	}

	public MyVerticalStepView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		dot = (int) (10 * getResources().getDisplayMetrics().density);
		paint.setColor(0xFFDDDDDD);
		paint.setStrokeWidth(dot / 5f);
	}

	public void setSteps(List<String> texts, int current) {
		removeAllViews();
		for (int i = 0; i < texts.size(); i++) {
			int color = i < current ? 0xFF3B8CFF : i == current ? 0xFFFF8F00 : 0xFFAAAAAA;
			GradientDrawable circle = new GradientDrawable();
			circle.setShape(GradientDrawable.OVAL);
			circle.setColor(color);
			circle.setBounds(0, 0, dot, dot);
			TextView tv = new TextView(getContext());
			tv.setText(texts.get(i));
			tv.setTextColor(i > current ? 0xFF999999 : 0xFF333333);
			tv.setGravity(Gravity.CENTER_VERTICAL);
			tv.setCompoundDrawables(circle, null, null, null);
			tv.setCompoundDrawablePadding(dot * 3 / 2);
			tv.setPadding(0, dot, 0, dot);
			addView(tv);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		if (getChildCount() > 1) {
			View first = getChildAt(0), last = getChildAt(getChildCount() - 1);
			float x = first.getLeft() + dot / 2f;
			canvas.drawLine(x, (first.getTop() + first.getBottom()) / 2f, x, (last.getTop() + last.getBottom()) / 2f, paint);
		}
		super.dispatchDraw(canvas);
	}
}
