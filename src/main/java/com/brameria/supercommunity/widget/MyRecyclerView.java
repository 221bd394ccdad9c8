/*
 * RecyclerView subclass that adds only the two standard constructors; it defines no behaviour of
 * its own and works exactly as RecyclerView does.
 */
package com.brameria.supercommunity.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表控件（RefreshRecyclerView内部及页面中直接使用的RecyclerView）
 */
public class MyRecyclerView extends RecyclerView {

	public MyRecyclerView(Context context) {
		super(context);
	}

	public MyRecyclerView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}
}
