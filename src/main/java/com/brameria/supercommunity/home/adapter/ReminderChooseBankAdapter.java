/*
 * Lists banks by name to choose from when applying for a withdrawal. Each row is a TextView from
 * the system's single-line list item.
 */
package com.brameria.supercommunity.home.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brameria.supercommunity.home.bean.BankCardBean;
import com.brameria.supercommunity.login.adapter.ArrayListAdapter;

import java.util.List;

/**
 * 提现申请时选择银行
 */
public class ReminderChooseBankAdapter extends ArrayListAdapter<BankCardBean> {

	public ReminderChooseBankAdapter(Activity context) {
		super(context);
	}

	public List<BankCardBean> getBeans() {
		// Returns the adapter's live list, not a copy.
		return mList;
	}

	public void setBeans(List<BankCardBean> beans) {
		// Unlike setList, this swaps the list without calling notifyDataSetChanged, so the caller
		// must refresh the view.
		mList = beans;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The root of simple_list_item_1 is itself a TextView, which is why getView casts
			// convertView directly.
			convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView).setText(mList.get(position).bankname);
		return convertView;
	}
}
