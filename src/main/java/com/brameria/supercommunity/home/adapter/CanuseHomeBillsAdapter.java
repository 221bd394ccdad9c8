/*
 * Supplies bill rows to a list, one HomeBillsBean per row, and reuses recycled row views through a
 * ViewHolder stored as the view's tag. The list starts empty, and sethomeBillsBeans swaps in the
 * caller's list without notifying the view, so the caller has to refresh it. Each row shows a type
 * label chosen from the bean's type, the payment time, the order number and a signed, coloured
 * amount.
 */
package com.brameria.supercommunity.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.home.bean.HomeBillsBean;

import java.util.ArrayList;
import java.util.List;

public class CanuseHomeBillsAdapter extends BaseAdapter {
	private Context context;
	private List<HomeBillsBean> homeBillsBeans;
	/**
	 * Holds the holder of the row bound most recently. getView reassigns it on every call, so it
	 * only has meaning within one call.
	 */
	private ViewHolder holder;

	public CanuseHomeBillsAdapter(Context context) {
		this.context = context;
		homeBillsBeans = new ArrayList<HomeBillsBean>();
	}

	public List<HomeBillsBean> gethomeBillsBeans() {
		return homeBillsBeans;
	}

	public void sethomeBillsBeans(List<HomeBillsBean> homeBillsBeans) {
		this.homeBillsBeans = homeBillsBeans;
	}

	@Override
	public int getCount() {
		return homeBillsBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return homeBillsBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated and its views are looked up once. Recycled rows reuse the holder
		// kept in their tag.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.home_bills_adapter_item, null);
			holder = new ViewHolder();
			holder.order = (TextView) convertView.findViewById(R.id.order);
			holder.home_bills_item_orderid = (TextView) convertView.findViewById(R.id.home_bills_item_orderid);
			holder.home_bills_item_type = (TextView) convertView.findViewById(R.id.home_bills_item_type);
			holder.home_bills_item_time = (TextView) convertView.findViewById(R.id.home_bills_item_time);
			holder.home_bills_item_order_money = (TextView) convertView.findViewById(R.id.home_bills_item_order_money);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		HomeBillsBean hb = homeBillsBeans.get(position);
		if (hb != null) {
			holder.home_bills_item_type.setVisibility(View.VISIBLE);
			// Type "7" is labelled as order income and "8" as an information service fee. Every
			// other value, null included, is labelled as a withdrawal.
			if ("7".equals(hb.type)) {
				holder.home_bills_item_type.setText("商户订单收入");
				holder.home_bills_item_order_money.setText("+ "+hb.money);
				holder.home_bills_item_order_money.setTextColor(context.getResources().getColor(R.color.app_01_red));
			}else if ("8".equals(hb.type)) {
				holder.home_bills_item_type.setText("信息服务费");
				holder.home_bills_item_order_money.setText("- "+hb.money);
				holder.home_bills_item_order_money.setTextColor(context.getResources().getColor(R.color.app_text_02_darkgray));
			}else {
				holder.home_bills_item_type.setText("提现");
				holder.home_bills_item_order_money.setText("- "+hb.money);
				holder.home_bills_item_order_money.setTextColor(context.getResources().getColor(R.color.app_text_02_darkgray));
			}
			// This runs after the type branch and sets the amount text and colour that end up on
			// screen. Paytype "2" gives "- " in dark grey, and anything else gives "+ " in red,
			// e.g. money "35.00" with paytype "1" shows "+ 35.00".
			if ("2".equals(hb.paytype)) {
				holder.home_bills_item_order_money.setText("- "+hb.money);
				holder.home_bills_item_order_money.setTextColor(context.getResources().getColor(R.color.app_text_02_darkgray));
			}else {
				holder.home_bills_item_order_money.setText("+ "+hb.money);
				holder.home_bills_item_order_money.setTextColor(context.getResources().getColor(R.color.app_01_red));
			}
			holder.home_bills_item_time.setText(hb.paytime == null ? "" : hb.paytime);
			holder.home_bills_item_orderid.setText(hb.ordernumber==null?"":hb.ordernumber);
		} else {
			// A null bean blanks the texts and hides the type label, so a recycled row does not
			// keep the previous bill's values.
			holder.order.setVisibility(View.VISIBLE);
			holder.home_bills_item_orderid.setText("");
			holder.home_bills_item_order_money.setText("");
			holder.home_bills_item_time.setText("");
			holder.home_bills_item_type.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	class ViewHolder {
		TextView order;
		TextView home_bills_item_orderid;
		TextView home_bills_item_type;
		TextView home_bills_item_time;
		TextView home_bills_item_order_money;
	}
}
