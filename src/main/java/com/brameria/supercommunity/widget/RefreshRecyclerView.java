/*
 * Builds a SmartRefreshLayout around a MyRecyclerView with a vertical LinearLayoutManager and
 * exposes both, so callers set the adapter on one and refresh handlers on the other.
 */
package com.brameria.supercommunity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 下拉刷新列表：SmartRefreshLayout包裹一个竖向MyRecyclerView
 */
public class RefreshRecyclerView extends FrameLayout {
	private final SmartRefreshLayout refreshLayout;
	private final MyRecyclerView recyclerview;

	public RefreshRecyclerView(Context context) {
		this(context, null);
	}

	public RefreshRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		refreshLayout = new SmartRefreshLayout(context);
		recyclerview = new MyRecyclerView(context);
		// LinearLayoutManager defaults to vertical; setting another manager through
		// getRecyclerview changes how the list is laid out.
		recyclerview.setLayoutManager(new LinearLayoutManager(context));
		// Both levels fill their parent, so the list takes the whole area of this view.
		refreshLayout.addView(recyclerview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(refreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public MyRecyclerView getRecyclerview() {
		return recyclerview;
	}

	public SmartRefreshLayout getRefreshLayout() {
		return refreshLayout;
	}
}
