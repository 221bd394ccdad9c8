/*
 * Lists selectable banks by name. Each row is a simple_list_item_1, whose root is a TextView.
 */
package com.brameria.supercommunity.home.tixian.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brameria.supercommunity.home.bean.BankCardBean;
import com.brameria.supercommunity.login.adapter.ArrayListAdapter;

/**
 * 可选银行列表
 */
public class BankCardAdapter extends ArrayListAdapter<BankCardBean> {

	public BankCardAdapter(Activity context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView).setText(mList.get(position).bankname);
		return convertView;
	}
}
