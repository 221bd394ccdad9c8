/*
 * Feeds a list view with search suggestions and reuses the POI row layout: the suggestion key goes
 * in the name line, and city plus district go in the address line. The list starts empty. setInfos
 * swaps it by reference and getInfos returns the live list. getView recycles rows through a
 * ViewHolder stored in the view tag, and getItemId is simply the position.
 */
package com.brameria.supercommunity.login.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.sug.SuggestionResult.SuggestionInfo;
import com.brameria.supercommunity.R;

import java.util.ArrayList;
import java.util.List;

public class ChooseLocationSuggestionInfosAdapter extends
		BaseAdapter {
	/* 上下文变量 */
	private Context context;
	/* 数据源 */
	private List<SuggestionInfo> infos;
	/**
	 * Reassigned on each getView call, so it only holds the holder of the row being built.
	 */
	private ViewHolder holder;

	public ChooseLocationSuggestionInfosAdapter(Context context) {
		super();
		this.context = context;
		infos = new ArrayList<SuggestionInfo>();
	}

	/* 获取数据源 */
	public List<SuggestionInfo> getInfos() {
		return infos;
	}

	/* 设置数据源 */
	public void setInfos(List<SuggestionInfo> pInfos) {
		// Not copied and not checked, so a null list makes getCount throw NullPointerException.
		this.infos = pInfos;
	}

	@Override
	public int getCount() {
		return infos.size();
	}

	@Override
	public Object getItem(int position) {
		return infos.get(position);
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
		SuggestionInfo info = infos.get(position);
		if (info != null) {
			/* 设置地址名字 */

			holder.choose_location_title_loc_name.setText(info.key == null ? "" : info.key);
			/* 设置位置信息 */
			holder.choose_location_title_loc_address.setText(new StringBuilder().append(info.city == null ? "" : info.city)
																.append(info.district == null ? "" : info.district)
																.toString());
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
