/*
 * Feeds a list view with map POI results, one row per PoiInfo showing its name and address in the
 * choose_location_poi_xlv_adapter_item layout. The list starts empty. setPoiInfos replaces it by
 * reference and getPoiInfos returns the live list, so the rows change only after callers swap or
 * edit that list and notify the adapter. getView reuses rows through a ViewHolder kept as the view
 * tag, and marks the first entry as the current spot with a red "[当前]" prefix.
 */
package com.brameria.supercommunity.login.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.brameria.supercommunity.R;

import java.util.ArrayList;
import java.util.List;

public class ChooseLocationPoiInfosAdapter extends BaseAdapter {
	/* 上下文变量 */
	private Context context;
	/* 数据源 */
	private List<PoiInfo> poiInfos;
	/**
	 * Overwritten on every getView call; it only carries the current row's holder within that
	 * call.
	 */
	private ViewHolder holder;

	public ChooseLocationPoiInfosAdapter(Context context) {
		super();
		this.context = context;
		poiInfos = new ArrayList<PoiInfo>();
	}

	/* 获取数据源 */
	public List<PoiInfo> getPoiInfos() {
		return poiInfos;
	}

	/* 设置数据源 */
	public void setPoiInfos(List<PoiInfo> poiInfos) {
		// The list is kept as given with no null check, so passing null makes getCount throw
		// NullPointerException.
		this.poiInfos = poiInfos;
	}

	@Override
	public int getCount() {
		return poiInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return poiInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.choose_location_poi_xlv_adapter_item, null);
			holder = new ViewHolder();
			holder.choose_location_title_loc_name = (TextView) convertView
					.findViewById(R.id.choose_location_title_loc_name);
			holder.choose_location_title_loc_address = (TextView) convertView
					.findViewById(R.id.choose_location_title_loc_address);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		/* 初始化数据 */
		PoiInfo poiInfo = poiInfos.get(position);
		// A null entry skips every setText call, so a recycled row keeps whatever it showed
		// before.
		if (poiInfo != null) {
			/* 设置地址名字 */

			if (position == 0) {
				holder.choose_location_title_loc_name.setTextColor(context.getResources().getColor(
						R.color.app_01_red));
				holder.choose_location_title_loc_name.setText("[当前]".concat(poiInfo.name == null ? ""
						: poiInfo.name));
			} else {
				holder.choose_location_title_loc_name.setTextColor(context.getResources().getColor(
						R.color.app_text_01_black));
				holder.choose_location_title_loc_name.setText(poiInfo.name == null ? "" : poiInfo.name);
			}
			/* 设置位置信息 */
			holder.choose_location_title_loc_address.setText(poiInfo.address == null ? "" : poiInfo.address);
		}
		return convertView;
	}

	class ViewHolder {
		/* 店名 */
		TextView choose_location_title_loc_name;
		/* 店地址 */
		TextView choose_location_title_loc_address;
	}
}
