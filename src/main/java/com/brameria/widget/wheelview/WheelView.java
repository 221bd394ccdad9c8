/*
 * Draws a vertical number wheel from a NumericWheelAdapter, and lets a drag change currentItem.
 * Drag distance builds up in offset: each time it passes half an item height, currentItem steps by
 * one and offset shifts by a full item. Releasing or cancelling snaps offset back to 0. onDraw
 * shows the current item in black with the label, and its neighbours in grey, all shifted by
 * offset.
 */
package com.brameria.widget.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 上下拖动选择的滚轮，显示当前项及上下各两项，当前项后加label
 */
public class WheelView extends View {

	private static final int VISIBLE_ITEMS = 5;

	/** 文字大小(sp) */
	public int TEXT_SIZE = 24;

	private NumericWheelAdapter adapter;
	private String label;
	private int currentItem;
	private float lastY;
	private float offset;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public WheelView(Context context) {
		super(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(NumericWheelAdapter adapter) {
		this.adapter = adapter;
		invalidate();
	}

	public NumericWheelAdapter getAdapter() {
		return adapter;
	}

	public void setLabel(String label) {
		this.label = label;
		invalidate();
	}

	public void setCurrentItem(int index) {
		if (adapter != null && index >= 0 && index < adapter.getItemsCount()) {
			currentItem = index;
			invalidate();
		}
	}

	public int getCurrentItem() {
		return currentItem;
	}

	private float itemHeight() {
		// Each row is twice the text size; at 24sp and scaledDensity 2 that is 96px, so onMeasure
		// asks for 480px.
		return TEXT_SIZE * getResources().getDisplayMetrics().scaledDensity * 2;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize((int) (itemHeight() * VISIBLE_ITEMS), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (adapter == null) {
			return;
		}
		paint.setTextSize(TEXT_SIZE * getResources().getDisplayMetrics().scaledDensity);
		paint.setTextAlign(Paint.Align.CENTER);
		float h = itemHeight();
		float centerY = getHeight() / 2f + offset;
		// i runs from -3 to 3, one row beyond each visible edge, so a partly scrolled neighbour
		// still gets drawn. getItem returns null past either end, and those rows are skipped.
		for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
			String text = adapter.getItem(currentItem + i);
			if (text != null) {
				paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
				// Subtracting half of descent plus ascent centres the glyphs vertically on each
				// row's midline.
				canvas.drawText(i == 0 && label != null ? text + label : text, getWidth() / 2f,
						centerY + i * h - (paint.descent() + paint.ascent()) / 2, paint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null) {
			return false;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			// Keeps the parent from taking over the vertical drag.
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			offset += event.getY() - lastY;
			lastY = event.getY();
			float h = itemHeight();
			// Dragging down moves to smaller indices; with h at 96, an offset of 130 steps back
			// once and leaves 34.
			while (offset > h / 2 && currentItem > 0) {
				currentItem--;
				offset -= h;
			}
			while (offset < -h / 2 && currentItem < adapter.getItemsCount() - 1) {
				currentItem++;
				offset += h;
			}
			// At either end the loops can't step, so offset is clamped to half a row, which limits
			// overscroll.
			offset = Math.max(-h / 2, Math.min(h / 2, offset));
			invalidate();
			break;
		default:
			// Any other action, including UP and CANCEL, drops the partial offset and leaves
			// currentItem as it is.
			offset = 0;
			invalidate();
			break;
		}
		return true;
	}
}
