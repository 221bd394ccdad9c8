/*
 * Touch handler contract that consumes motion events, reports scaling or dragging, and forwards
 * gestures to a listener.
 */
package com.brameria.supercommunity.widget.selectimage;

import android.view.MotionEvent;

public interface GestureDetector {
	boolean onTouchEvent(MotionEvent ev);

	boolean isScaling();

	boolean isDragging();

	void setOnGestureListener(OnGestureListener listener);

}
