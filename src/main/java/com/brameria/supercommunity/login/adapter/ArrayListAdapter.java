/*
 * Base list adapter holding an mList, never null through setList, plus the activity and its
 * LayoutInflater. Subclasses only supply getView.
 */
package com.brameria.supercommunity.login.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类：子类只需实现getView
 */
public abstract class ArrayListAdapter<T> extends BaseAdapter {

	/**
	 * Starts empty so getCount works before any data is set.
	 */
	protected List<T> mList = new ArrayList<T>();

	protected Activity context;

	protected LayoutInflater inflater;

	public ArrayListAdapter(Activity context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public void setList(List<T> list) {
		// A null list is replaced by an empty one, and the view is refreshed either way.
		mList = list == null ? new ArrayList<T>() : list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Item ids are just positions, so they are not stable across data changes.
		return position;
	}
}
