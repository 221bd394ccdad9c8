/*
 * Lists shop types by name, one simple_list_item_1 row each, using the rows from the base class
 * list.
 */
package com.brameria.supercommunity.login.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brameria.supercommunity.login.bean.ShopTypeBean;

import java.util.List;

/**
 * 店铺类型列表
 */
public class ChooseShopTypesAdapter extends ArrayListAdapter<ShopTypeBean> {

	public ChooseShopTypesAdapter(Activity context) {
		super(context);
	}

	public List<ShopTypeBean> getBeans() {
		// Returns the live list rather than a copy.
		return mList;
	}

	public void setBeans(List<ShopTypeBean> beans) {
		// Replaces the list without notifyDataSetChanged, so the caller must refresh the view.
		mList = beans;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView).setText(mList.get(position).name);
		return convertView;
	}
}
