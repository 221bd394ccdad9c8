/*
 * Zooms with two fingers between 1x and 3x and pans with one finger once zoomed. A private
 * ScaleDragDetector turns touch events into onScale and onDrag calls on this view, which applies
 * them to a single Matrix; at 1x the view goes back to FIT_CENTER. While zoomed or scaling it asks
 * its parent not to intercept touches, so an enclosing pager does not take drags meant for
 * panning.
 */
package com.brameria.supercommunity.widget.selectimage;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可双指缩放(1-3倍)、放大后可拖动的ImageView
 */
public class PhotoView extends ImageView implements OnGestureListener {

	private final Matrix matrix = new Matrix();
	/**
	 * Current zoom; onScale keeps it between 1 and 3.
	 */
	private float scale = 1f;
	private final GestureDetector detector;

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		detector = new ScaleDragDetector(context);
		detector.setOnGestureListener(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean handled = detector.onTouchEvent(ev);
		if (getParent() != null) {
			// At 1x and when not scaling, the parent may intercept again, so swipes can page.
			getParent().requestDisallowInterceptTouchEvent(scale > 1f || detector.isScaling());
		}
		return handled;
	}

	@Override
	public void onDrag(float dx, float dy) {
		if (scale > 1f) {
			matrix.postTranslate(dx, dy);
			setImageMatrix(matrix);
		}
	}

	@Override
	public void onFling(float startX, float startY, float velocityX, float velocityY) {
	}

	@Override
	public void onScale(float scaleFactor, float focusX, float focusY) {
		// The first scale copies the drawn fit-centre matrix, so the zoom continues from what is
		// already on screen.
		if (getScaleType() != ScaleType.MATRIX) {
			matrix.set(getImageMatrix());
			setScaleType(ScaleType.MATRIX);
		}
		// Applied relative to the current scale: at 2.5x a factor of 1.5 would give 3.75, which
		// clamps to 3, so the matrix is scaled by 1.2 about the focus point.
		float newScale = Math.max(1f, Math.min(3f, scale * scaleFactor));
		matrix.postScale(newScale / scale, newScale / scale, focusX, focusY);
		scale = newScale;
		// Back at 1x the view switches to FIT_CENTER, which also drops any pan offset from the
		// display.
		if (scale == 1f) {
			setScaleType(ScaleType.FIT_CENTER);
		} else {
			setImageMatrix(matrix);
		}
	}

	private static class ScaleDragDetector implements GestureDetector {
		private final ScaleGestureDetector scaleDetector;
		private OnGestureListener listener;
		private float lastX, lastY;
		private boolean dragging;

		ScaleDragDetector(Context context) {
			scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
				@Override
				public boolean onScale(ScaleGestureDetector d) {
					listener.onScale(d.getScaleFactor(), d.getFocusX(), d.getFocusY());
					return true;
				}
			});
		}

		@Override
		public boolean onTouchEvent(MotionEvent ev) {
			scaleDetector.onTouchEvent(ev);
			switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				dragging = true;
				break;
			case MotionEvent.ACTION_MOVE:
				// Pans only with one finger and no scale gesture; the delta is measured from the
				// last recorded position.
				if (dragging && !scaleDetector.isInProgress() && ev.getPointerCount() == 1) {
					listener.onDrag(ev.getX() - lastX, ev.getY() - lastY);
				}
				break;
			case MotionEvent.ACTION_POINTER_UP:
				// When one of two fingers lifts, the remaining finger's position becomes the
				// reference, and the early return skips the update below, so the next move does
				// not jump.
				int remaining = ev.getActionIndex() == 0 ? 1 : 0;
				lastX = ev.getX(remaining);
				lastY = ev.getY(remaining);
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				dragging = false;
				break;
			}
			lastX = ev.getX();
			lastY = ev.getY();
			return true;
		}

		@Override
		public boolean isScaling() {
			return scaleDetector.isInProgress();
		}

		@Override
		public boolean isDragging() {
			return dragging;
		}

		@Override
		public void setOnGestureListener(OnGestureListener listener) {
			this.listener = listener;
		}
	}
}
