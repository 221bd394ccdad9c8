/*
 * Draws a full light-gray ring, then a blue arc over it whose sweep is the clamped fraction
 * current over max; each setter stores its value and requests a redraw.
 */
package com.brameria.supercommunity.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度条：灰色底环上按 current/max 画出进度弧（从顶部顺时针）
 */
public class CircleProgressBar extends View {
	private float maxValues = 100;
	private float currentValues;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();

	public CircleProgressBar(Context context) {
		this(context, null);
	}

	public CircleProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeWidth(10 * getResources().getDisplayMetrics().density);
	}

	public void setMaxValues(float maxValues) {
		this.maxValues = maxValues;
		invalidate();
	}

	public void setCurrentValues(float currentValues) {
		this.currentValues = currentValues;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The ring fits the largest centered square, inset by half the stroke so the stroke stays
		// inside. E.g. 200x100 px with a 20 px stroke gives an oval from 60,10 to 140,90.
		float half = paint.getStrokeWidth() / 2;
		float size = Math.min(getWidth(), getHeight());
		oval.set((getWidth() - size) / 2 + half, (getHeight() - size) / 2 + half, (getWidth() + size) / 2 - half, (getHeight() + size) / 2 - half);
		paint.setColor(0xFFE5E5E5);
		canvas.drawArc(oval, 0, 360, false, paint);
		// Clamped to 0..1, and 0 when max is not positive; e.g. 25 of 100 sweeps 90 degrees
		// clockwise from the top.
		float ratio = maxValues > 0 ? Math.max(0, Math.min(1, currentValues / maxValues)) : 0;
		paint.setColor(0xFF3B8CFF);
		canvas.drawArc(oval, -90, 360 * ratio, false, paint);
	}
}
