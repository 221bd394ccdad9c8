/*
 * Renders Village items from the inherited mList into item_village_select rows, showing the name
 * and a distance label. The distance is divided by km to get kilometers. Under 1 km the label
 * shows the raw distance with "m". From 1 to 10 km it shows one decimal place, and above 10 km
 * whole kilometers, both rounded up. A distance of zero or less hides the label.
 */
package com.brameria.supercommunity.login.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.login.activity.Village;

import java.math.RoundingMode;
import java.text.NumberFormat;

public class VillageSelelctAdapter extends ArrayListAdapter<Village> {

	public VillageSelelctAdapter(Activity context) {
		super(context);
	}
	/**
	 * Divisor that turns o.distance into kilometers.
	 */
	private double km = 1000;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_village_select, null);
			holder.tv_xiaoqu_name = (TextView) convertView.findViewById(R.id.tv_xiaoqu_name);
			holder.tv_s = (TextView) convertView.findViewById(R.id.tv_s);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		Village o = mList.get(position);
		
		holder.tv_xiaoqu_name.setText(o.name);
		String format = null;
		if(o.distance>0){
			// 复用的条目可能之前被隐藏
			holder.tv_s.setVisibility(View.VISIBLE);
			double ddis = o.distance / km;
			// Example: 2340 gives 2.34, which formatDouble rounds up to "2.4Km". 15200 gives 15.2,
			// shown as "16Km". Anything under 1000 takes the meters branch.
			if(ddis>=1&&ddis<=10){
				 format = formatDouble(ddis);
				holder.tv_s.setText(format+"Km");
			}else if(ddis<1){
				holder.tv_s.setText(o.distance+"m");
			}else if(ddis>10){
				 format = formatDouble0(ddis);
				holder.tv_s.setText(format+"Km");
			}
		}else{
			holder.tv_s.setVisibility(View.GONE);
		}
		
		return convertView;
	}

	private static class ViewHolder {
		TextView tv_xiaoqu_name;
		TextView tv_s;
	}
	private static String formatDouble(double s){
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setMaximumFractionDigits(1);
        // UP rounds away from zero on any remainder, so 2.31 becomes 2.4. getNumberInstance uses
        // the default locale, so the decimal mark follows device settings.
        nf.setRoundingMode(RoundingMode.UP);//默认是RoundingMode.HALF_EVEN
        return nf.format(s);
    }
	private static String formatDouble0(double s){
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setMaximumFractionDigits(0);
        nf.setRoundingMode(RoundingMode.UP);//默认是RoundingMode.HALF_EVEN
        return nf.format(s);
    }
}
