/*
 * Binds HomeBillsBean entries to bill rows. Each row is labelled by its type code, and the amount
 * gets a sign and colour chosen by paytype. Recycled rows keep a ViewHolder in their tag, and the
 * holder also stores the amount view's original text colours so they can be restored. Both type
 * branches set the visibility of the order caption and type label, so a reused row never keeps the
 * layout of its previous bill.
 */
package com.brameria.supercommunity.home.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.home.bean.HomeBillsBean;

import java.util.ArrayList;
import java.util.List;

public class HomeBillsAdapter extends BaseAdapter {
	private Context context;
	private List<HomeBillsBean> homeBillsBeans;
	private ViewHolder holder;

	public HomeBillsAdapter(Context context) {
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
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.home_bills_adapter_item, null);
			holder = new ViewHolder();
			holder.order = (TextView) convertView.findViewById(R.id.order);
			holder.home_bills_item_orderid = (TextView) convertView.findViewById(R.id.home_bills_item_orderid);
			holder.home_bills_item_type = (TextView) convertView.findViewById(R.id.home_bills_item_type);
			holder.home_bills_item_time = (TextView) convertView.findViewById(R.id.home_bills_item_time);
			holder.home_bills_item_order_money = (TextView) convertView.findViewById(R.id.home_bills_item_order_money);
			// Captured right after inflation, before any colour is applied, so it holds the
			// layout's own colours. The null-paytype branch restores them on reused rows that were
			// painted red or grey.
			holder.defaultMoneyColors = holder.home_bills_item_order_money.getTextColors();
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		HomeBillsBean hb = homeBillsBeans.get(position);
		if (hb != null) {
			// Type "2" rows show a fixed withdrawal caption in place of the order number and hide
			// both the order caption and the type label.
			if (hb.type != null && hb.type.equals("2")) {
				holder.order.setVisibility(View.GONE);
				holder.home_bills_item_orderid.setText("提现订单");
				holder.home_bills_item_type.setVisibility(View.GONE);
			}else {
				holder.order.setVisibility(View.VISIBLE);
				holder.home_bills_item_type.setVisibility(View.VISIBLE);
				holder.home_bills_item_orderid.setText(hb.ordernumber == null ? " " : hb.ordernumber);
				// Codes "1" to "7" map to fixed labels. Null and unknown codes get a single space,
				// which keeps the label's text set on reused rows.
				if (hb.type == null) {
					holder.home_bills_item_type.setText(" ");
				} else
					if (hb.type.equals("1")) {
						holder.home_bills_item_type.setText("商户订单");
					} else
						if (hb.type.equals("2")) {
							holder.home_bills_item_type.setText("提现订单");
						} else
							if (hb.type.equals("3")) {
								holder.home_bills_item_type.setText("第三方手续费");
							} else
								if (hb.type.equals("4")) {
									holder.home_bills_item_type.setText("平台提成");
								} else
									if (hb.type.equals("5")) {
										holder.home_bills_item_type.setText("社长提成");
									} else
										if (hb.type.equals("6")) {
											holder.home_bills_item_type.setText("大区专员提成");
										} else
											if (hb.type.equals("7")) {
												holder.home_bills_item_type.setText("商户订单收入");
											} else {
												holder.home_bills_item_type.setText(" ");
											}
			}
			holder.home_bills_item_time.setText(hb.paytime == null ? "" : hb.paytime);
			// With a null paytype the amount has no sign and takes the layout's default colour.
			if (hb.paytype == null) {
				holder.home_bills_item_order_money.setTextColor(holder.defaultMoneyColors);
				holder.home_bills_item_order_money.setText(hb.money == null ? " " : hb.money);
			} else
				if (hb.paytype.equals("1")) {
					holder.home_bills_item_order_money
							.setTextColor(context.getResources().getColor(R.color.app_01_red));
					holder.home_bills_item_order_money.setText(hb.money == null ? "" : "+" + hb.money);
				} else {
					holder.home_bills_item_order_money.setText(hb.money == null ? "" : "-" + hb.money);
					holder.home_bills_item_order_money
							.setTextColor(context.getResources().getColor(R.color.app_text_02_darkgray));
				}
		}
		return convertView;
	}

	class ViewHolder {
		TextView order;
		TextView home_bills_item_orderid;
		TextView home_bills_item_type;
		TextView home_bills_item_time;
		TextView home_bills_item_order_money;
		ColorStateList defaultMoneyColors;
	}
}
