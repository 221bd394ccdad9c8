/*
 * Shows saved group-send messages in a list, one row per record holding the message text and its
 * time. Each row is inflated once and its two text views are cached in a ViewHolder tag; recycled
 * rows reuse that holder.
 */
package com.brameria.supercommunity.message.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.message.bean.SendGroupMessageListBean;

import java.util.ArrayList;
import java.util.List;

public class SendGroupMessageAdapter extends BaseAdapter {
	
	/**
	 * Empty at construction; setBeans replaces the reference, so the adapter reads whatever list
	 * the caller passes, including later changes made to it.
	 */
	private List<SendGroupMessageListBean> beans;
	private Context context;
	/**
	 * Overwritten on each getView call and only meaningful inside it.
	 */
	private ViewHolder holder;
	
	

	public List<SendGroupMessageListBean> getBeans() {
		return beans;
	}

	public void setBeans(List<SendGroupMessageListBean> beans) {
		this.beans = beans;
	}

	public SendGroupMessageAdapter(Context context) {
		super();
		this.context = context;
		beans = new ArrayList<SendGroupMessageListBean>();

	}

	public int getCount() {
		return beans.size();
	}

	public Object getItem(int position) {
		return beans.get(position);
	}

	public long getItemId(int position) {
		// Row ids are simply positions.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.send_groupmessage_xv_adapter_item, null);
			holder = new ViewHolder();
			holder.tv_send_groupmessage_item_name = (TextView) convertView.findViewById(R.id.tv_send_groupmessage_item_name);
			holder.tv_send_groupmessage_item_time = (TextView) convertView.findViewById(R.id.tv_send_groupmessage_item_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		SendGroupMessageListBean bean = beans.get(position);

		if (bean != null) {
			// A null message is shown as an empty string so setText never receives null.
			holder.tv_send_groupmessage_item_name.setText(bean.message==null?"":bean.message);
			holder.tv_send_groupmessage_item_time.setText(bean.time!=null&&!bean.time.equals("")?bean.time:"null");
		}
		return convertView;
	}

	class ViewHolder {
		TextView tv_send_groupmessage_item_name;
		TextView tv_send_groupmessage_item_time;
	}

}
