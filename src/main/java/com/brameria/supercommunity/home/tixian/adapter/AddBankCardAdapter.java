/*
 * List adapter for bound bank cards. Each row shows the bank name and the last four characters of
 * the card number. Tapping the name returns that card to the hosting Activity as a result under
 * "selectBankCard" and finishes it. Tapping the detail view opens BankCardDetailActivity with the
 * card under "bankcard".
 */
package com.brameria.supercommunity.home.tixian.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.home.tixian.activity.BankCardDetailActivity;
import com.brameria.supercommunity.home.tixian.bean.AddBankCard;
import com.brameria.supercommunity.login.adapter.ArrayListAdapter;
import com.brameria.supercommunity.util.ActivitySkipUtil;

/**
 * 我已经绑定的银行卡列表适配器
 * 
 * */
public class AddBankCardAdapter extends ArrayListAdapter<AddBankCard> {
	public AddBankCardAdapter(Activity context) {
		super(context);
	}

	/**
	 * Holds the card from the most recent name tap; each click overwrites it.
	 */
	private AddBankCard item;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Viewholder holder;
		// Recycled rows reuse the holder stored in the tag instead of looking the views up again.
		if (convertView == null) {
			holder = new Viewholder();
			convertView = inflater.inflate(R.layout.item_addbankcard, null);
			holder.tv_bankcardname = (TextView) convertView
					.findViewById(R.id.tv_bankcardname);
			holder.tv_bankcardnum = (TextView) convertView
					.findViewById(R.id.tv_bankcardnum);
			holder.tv_detail = (TextView) convertView.findViewById(R.id.tv_detail);
			convertView.setTag(holder);
		} else {
			holder = (Viewholder) convertView.getTag();
		}
		AddBankCard addBankCard = mList.get(position);
		holder.tv_bankcardname.setText(addBankCard.bankname);

		// show only the last four digits of the card number
		String temp = addBankCard.cardnum;
		// cardnum must have at least four characters or substring throws; "1234567890" shows as
		// "(7890)".
		String bankcardnumber = temp.substring(temp.length() - 4, temp.length());
		holder.tv_bankcardnum.setText("(" + bankcardnumber + ")");
		holder.tv_bankcardname.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int size = mList.size();
				// position is fixed when the row is bound, so it is checked against the list size
				// at click time in case the list has shrunk since.
				if (position >= 0 && position < size) {
					item = mList.get(position);
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putSerializable("selectBankCard", item);
					intent.putExtras(bundle);
					// The card goes back to the caller with RESULT_OK, and finish() closes the
					// picker.
					context.setResult(Activity.RESULT_OK, intent);
					context.finish();

				}
			}
		});
		holder.tv_detail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("bankcard", mList.get(position));
				ActivitySkipUtil.skip(context, BankCardDetailActivity.class,
						bundle);
			}
		});

		return convertView;
	}

	private static class Viewholder {
		private TextView tv_bankcardname;
		private TextView tv_bankcardnum;
		private TextView tv_detail;
	}
}
