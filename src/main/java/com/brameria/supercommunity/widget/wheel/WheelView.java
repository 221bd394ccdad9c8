/*
 * Scrollable picker that draws string items around a centre band and turns vertical drags, flings
 * and taps into a pixel offset; item k sits at the centre when offset is k times itemHeight. When
 * a touch ends, a Scroller animates to the nearest item boundary. computeScroll steps the offset
 * and, when the animation finishes, settles selectedIndex and notifies the listener. Indexes wrap
 * only when looping is on and the list holds more than five items; otherwise the offset is clamped
 * to the list range.
 */
package com.brameria.supercommunity.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：上下拖动或轻点选择一项，停止后停在最近的一项并回调OnItemSelectedListener；可循环滚动
 */
public class WheelView extends View {
	private static final int VISIBLE = 5;
	private List<String> items = new ArrayList<>();
	private int selectedIndex;
	private boolean isLoop = true;
	/**
	 * Scroll position in pixels; in loop mode it can pass the list end or go negative, and item
	 * indexes wrap modulo the size.
	 */
	private float offset;
	private final float itemHeight;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float textSize;
	private final Scroller scroller;
	private VelocityTracker tracker;
	private float lastY, downY;
	private final int touchSlop;
	private OnItemSelectedListener listener;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 17, getResources().getDisplayMetrics());
		itemHeight = textSize * 2.4f;
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setItems(List<String> list, int index) {
		scroller.forceFinished(true);
		items = list == null ? new ArrayList<String>() : list;
		// An empty list gives index 0, since min(index, -1) is then raised to 0.
		selectedIndex = Math.max(0, Math.min(index, items.size() - 1));
		offset = selectedIndex * itemHeight;
		invalidate();
	}

	public void setIsLoop(boolean loop) {
		isLoop = loop;
		invalidate();
	}

	public void setOnItemSelectedListener(OnItemSelectedListener listener) {
		this.listener = listener;
	}

	private boolean loop() {
		return isLoop && items.size() > VISIBLE;
	}

	private float clamp(float value) {
		// Without looping the range is 0 to (size - 1) times itemHeight, e.g. 0 to 900 px for ten
		// items of 100 px.
		return loop() ? value : Math.max(0, Math.min(value, (items.size() - 1) * itemHeight));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Preferred height fits five rows.
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize((int) (itemHeight * VISIBLE), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int n = items.size();
		float centerY = getHeight() / 2f;
		paint.setColor(0xFFDDDDDD);
		canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, paint);
		canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, paint);
		if (n == 0) {
			return;
		}
		int center = Math.round(offset / itemHeight);
		// Adds one row beyond the visible half on each side so partly visible edge rows are drawn:
		// a five-row view draws seven.
		int half = (int) (getHeight() / itemHeight / 2) + 1;
		for (int i = center - half; i <= center + half; i++) {
			if (!loop() && (i < 0 || i >= n)) {
				continue;
			}
			float y = centerY + i * itemHeight - offset;
			float distance = Math.abs(y - centerY);
			boolean selected = distance < itemHeight / 2;
			paint.setTextSize(selected ? textSize * 1.1f : textSize);
			paint.setColor(selected ? 0xFF333333 : 0xFFAAAAAA);
			// Fades with distance from the centre but never below alpha 60.
			paint.setAlpha(Math.max(60, (int) (255 * (1 - distance / getHeight()))));
			Paint.FontMetrics fm = paint.getFontMetrics();
			// Shifting the baseline by half of ascent plus descent centres the text on y, and the
			// double modulo maps negative loop indexes into range.
			canvas.drawText(items.get(((i % n) + n) % n), getWidth() / 2f, y - (fm.ascent + fm.descent) / 2, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (items.isEmpty()) {
			return false;
		}
		if (tracker == null) {
			tracker = VelocityTracker.obtain();
		}
		tracker.addMovement(event);
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				scroller.forceFinished(true);
				lastY = downY = event.getY();
				// Keeps a scrolling parent from taking over the drag.
				getParent().requestDisallowInterceptTouchEvent(true);
				break;
			case MotionEvent.ACTION_MOVE:
				offset = clamp(offset + lastY - event.getY());
				lastY = event.getY();
				invalidate();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				float target;
				// A movement under the touch slop counts as a tap, and the target moves by the
				// tap's distance from the centre: with 100 px rows in a 500 px view, a tap at y
				// 350 moves one item down.
				if (Math.abs(event.getY() - downY) < touchSlop) {
					target = offset + event.getY() - getHeight() / 2f;
				} else {
					tracker.computeCurrentVelocity(1000);
					// Otherwise the fling runs on for 0.3 s of its velocity: an upward fling of
					// 1000 px/s adds 300 px, which is three rows of 100 px.
					target = offset - tracker.getYVelocity() * 0.3f;
				}
				// Snaps to a whole row, then clamps, so a non-loop list stops at its first or last
				// item.
				target = clamp(Math.round(target / itemHeight) * itemHeight);
				scroller.startScroll(0, Math.round(offset), 0, Math.round(target - offset), 400);
				tracker.recycle();
				tracker = null;
				invalidate();
				break;
		}
		return true;
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			offset = scroller.getCurrY();
			if (scroller.isFinished()) {
				int n = items.size();
				// Wraps the landed row into 0..size-1 and resets the offset there so loop offsets
				// stay small; every settle animation that runs to its end calls the listener, even
				// when the item is unchanged.
				selectedIndex = ((Math.round(offset / itemHeight) % n) + n) % n;
				offset = selectedIndex * itemHeight;
				if (listener != null) {
					listener.onItemSelected(selectedIndex, items.get(selectedIndex));
				}
			}
			invalidate();
		}
	}

	public interface OnItemSelectedListener {
		void onItemSelected(int selectedIndex, String item);
	}
}
