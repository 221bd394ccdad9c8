/*
 * Shows system-message records as list rows with a text and a time, using the same recycling
 * pattern. The first use of a row inflates the layout and keeps its image and two text views in a
 * ViewHolder tag; later uses read the holder back from the tag.
 */
package com.brameria.supercommunity.message.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.message.bean.SystemMessageBean;
import com.brameria.supercommunity.widget.networkimageview.NetWorkImageView;

import java.util.ArrayList;
import java.util.List;

public class SystemMessageAdapter extends BaseAdapter {

	/**
	 * Starts empty so getCount returns 0 until setBeans supplies data; the adapter keeps the
	 * caller's list itself rather than a copy.
	 */
	private List<SystemMessageBean> beans;
	private Context context;
	private ViewHolder holder;

	public List<SystemMessageBean> getBeans() {
		return beans;
	}

	public void setBeans(List<SystemMessageBean> beans) {
		this.beans = beans;
	}

	public SystemMessageAdapter(Context context) {
		super();
		this.context = context;
		beans = new ArrayList<SystemMessageBean>();

	}

	public int getCount() {
		return beans.size();
	}

	public Object getItem(int position) {
		return beans.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.system_message_xv_adapter_item, null);
			holder = new ViewHolder();
			holder.system_message_item_img = (NetWorkImageView) convertView
					.findViewById(R.id.system_message_item_img);
			holder.tv_system_message_item_name = (TextView) convertView
					.findViewById(R.id.tv_system_message_item_name);
			holder.tv_system_message_item_time = (TextView) convertView
					.findViewById(R.id.tv_system_message_item_time);
			convertView.setTag(holder);
		} else {
			// Recycled rows always carry a holder, since every inflated row gets one before it is
			// returned.
			holder = (ViewHolder) convertView.getTag();
		}

		SystemMessageBean bean = beans.get(position);

		if (bean != null) {
			// A null message becomes an empty string.
			holder.tv_system_message_item_name.setText(bean.message == null ? ""
					: bean.message);
			holder.tv_system_message_item_time.setText(bean.time != null
					&& !bean.time.equals("") ? bean.time : "null");
		}
		return convertView;
	}

	class ViewHolder {
		TextView tv_system_message_item_name;
		NetWorkImageView system_message_item_img;
		TextView tv_system_message_item_time;
	}

}
