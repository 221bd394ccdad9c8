/*
 * A ListView that grows its header text while the user drags down at the top of the list, and
 * calls the listener's onRefresh when the drag is released past a threshold. It calls onLoadMore
 * when the footer text is tapped, or when an upward drag of more than half that threshold ends
 * with the last position visible. init builds the header, placed at position 0 with zero height,
 * and the footer text; setAdapter attaches the footer. The mPullRefreshing and mPullLoading flags
 * block repeat calls until stopRefresh or stopLoadMore clears them.
 */
package com.brameria.supercommunity.widget.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉（或点击底部）加载更多的ListView；自带的头部占位置0
 */
public class XListView extends ListView {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private IXListViewListener mListener;
	private TextView mHeaderText;
	private TextView mFooterText;
	private LinearLayout mFooter;
	private int mRefreshHeight;
	/**
	 * -1 means no previous move point is recorded, so the next MOVE counts as zero distance.
	 */
	private float mLastY = -1;
	private float mDownY;
	private boolean mEnablePullRefresh = true;
	private boolean mEnablePullLoad;
	private boolean mPullRefreshing;
	private boolean mPullLoading;
	private boolean mStopLoadMore;
	private boolean mStopRefresh;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		// The refresh threshold is 60dp, for example 180px at density 3; the footer padding is a
		// quarter of it, 45px.
		mRefreshHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
		LinearLayout header = new LinearLayout(context);
		mHeaderText = new TextView(context);
		mHeaderText.setGravity(Gravity.CENTER);
		// The header text starts at zero height, so the header takes no space until a drag grows
		// it.
		header.addView(mHeaderText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
		// Not selectable, so it holds position 0 without reacting to clicks.
		addHeaderView(header, null, false);
		mFooter = new LinearLayout(context);
		mFooterText = new TextView(context);
		mFooterText.setGravity(Gravity.CENTER);
		mFooterText.setPadding(0, mRefreshHeight / 4, 0, mRefreshHeight / 4);
		mFooterText.setText("查看更多");
		mFooterText.setVisibility(GONE);
		mFooterText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		mFooter.addView(mFooterText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Adds the footer only once, even if setAdapter is called again, and does so before
		// super.setAdapter wraps the adapter with header and footer views.
		if (getFooterViewsCount() == 0) {
			addFooterView(mFooter, null, false);
		}
		super.setAdapter(adapter);
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		if (!enable) {
			setHeaderHeight(0);
		}
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		// The footer text shows only while loading more is enabled; init starts it as GONE.
		mFooterText.setVisibility(enable ? VISIBLE : GONE);
	}

	/** true：不再触发加载更多 */
	public void setStopLoadMore(boolean stop) {
		mStopLoadMore = stop;
	}

	/** true：不再触发下拉刷新 */
	public void setStopResfresh(boolean stop) {
		mStopRefresh = stop;
	}

	public void stopRefresh() {
		mPullRefreshing = false;
		setHeaderHeight(0);
	}

	public void stopLoadMore() {
		mPullLoading = false;
		mFooterText.setText("查看更多");
	}

	private void setHeaderHeight(int height) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderText.getLayoutParams();
		// An upward drag can make the height negative, and it is clamped to 0. The label switches
		// at mRefreshHeight, unless a refresh is already running.
		lp.height = Math.max(0, height);
		mHeaderText.setLayoutParams(lp);
		mHeaderText.setText(mPullRefreshing ? "正在刷新..." : lp.height >= mRefreshHeight ? "松开刷新" : "下拉刷新");
	}

	private boolean canRefresh() {
		return mEnablePullRefresh && !mStopRefresh && !mPullRefreshing;
	}

	private void startLoadMore() {
		if (mEnablePullLoad && !mStopLoadMore && !mPullLoading && !mPullRefreshing && mListener != null) {
			mPullLoading = true;
			mFooterText.setText("正在加载...");
			mListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = mDownY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Distance since the previous MOVE, in screen coordinates; with no recorded point the
			// distance is 0.
			float deltaY = ev.getRawY() - (mLastY == -1 ? ev.getRawY() : mLastY);
			mLastY = ev.getRawY();
			int height = mHeaderText.getLayoutParams().height;
			// Resizes the header only at the top of the list, and only once it is open or the
			// finger moves down. The distance is divided by 1.8, so a 90px drag adds 50px.
			// setSelection(0) keeps the header in view.
			if (canRefresh() && getFirstVisiblePosition() == 0 && (height > 0 || deltaY > 0)) {
				setHeaderHeight(height + (int) (deltaY / 1.8f));
				setSelection(0);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mLastY = -1;
			// A release past the threshold snaps the header to mRefreshHeight and keeps it there
			// while refreshing; otherwise the header collapses, unless a refresh is already
			// showing.
			if (canRefresh() && mHeaderText.getLayoutParams().height >= mRefreshHeight && mListener != null) {
				mPullRefreshing = true;
				setHeaderHeight(mRefreshHeight);
				mListener.onRefresh();
			} else if (!mPullRefreshing) {
				setHeaderHeight(0);
			}
			// mDownY minus the release Y is the upward travel of the whole gesture, which must
			// exceed half the threshold (90px at density 3). getCount includes the header and
			// footer, so the footer must be visible.
			if (mDownY - ev.getRawY() > mRefreshHeight / 2 && getLastVisiblePosition() == getCount() - 1) {
				startLoadMore();
			}
			break;
		}
		// Every event still reaches ListView, so normal scrolling keeps working.
		return super.onTouchEvent(ev);
	}
}
