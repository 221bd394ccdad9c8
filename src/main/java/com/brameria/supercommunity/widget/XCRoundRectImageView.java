/*
 * Clips its drawing to a rounded rectangle with 8dp corners, recomputed from the current size on
 * every draw.
 */
package com.brameria.supercommunity.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 圆角矩形图片控件，圆角半径8dp
 */
public class XCRoundRectImageView extends AppCompatImageView {
	/**
	 * Path and rect are reused across draws so that onDraw allocates nothing.
	 */
	private final Path path = new Path();
	private final RectF rect = new RectF();

	public XCRoundRectImageView(Context context) {
		super(context);
	}

	public XCRoundRectImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float radius = 8 * getResources().getDisplayMetrics().density;
		rect.set(0, 0, getWidth(), getHeight());
		path.reset();
		path.addRoundRect(rect, radius, radius, Path.Direction.CW);
		// save and restore confine the clip to the image drawing, so anything drawn on this canvas
		// afterwards is not clipped.
		canvas.save();
		canvas.clipPath(path);
		super.onDraw(canvas);
		canvas.restore();
	}
}
