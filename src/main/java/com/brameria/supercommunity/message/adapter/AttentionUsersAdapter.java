/*
 * Binds a list of follow records to list rows. The caller fills or replaces the list through
 * getBeans or setBeans. getView inflates a row or recycles one, keeps its views in a ViewHolder
 * stored as the view tag, then fills in the avatar, name and follow time from the record at that
 * position.
 */
package com.brameria.supercommunity.message.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.application.SoftApplication;
import com.brameria.supercommunity.message.bean.AttentionUserBean;
import com.brameria.supercommunity.widget.networkimageview.NetWorkImageView;

import java.util.ArrayList;
import java.util.List;

public class AttentionUsersAdapter extends BaseAdapter{
	
	/**
	 * Starts as an empty list so getCount works before any data is set; setBeans swaps the
	 * reference without copying it and without notifying the list view.
	 */
	private List<AttentionUserBean> beans;
	private Context context;
	/**
	 * Reassigned on every getView call, so it points at the current row's views only during that
	 * call.
	 */
	private ViewHolder holder;
	
	
	
	public List<AttentionUserBean> getBeans() {
		return beans;
	}

	public void setBeans(List<AttentionUserBean> beans) {
		this.beans = beans;
	}

	public AttentionUsersAdapter(Context context) {
		super();
		this.context = context;
		beans = new ArrayList<AttentionUserBean>();

	}

	public int getCount() {
		return beans.size();
	}

	public Object getItem(int position) {
		return beans.get(position);
	}

	public long getItemId(int position) {
		// The position doubles as the id, so an item's id changes when entries before it are added
		// or removed.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.attention_users_xv_adapter_item, null);
			holder = new ViewHolder();
			holder.tv_message_atttention_users_item_name = (TextView) convertView.findViewById(R.id.tv_message_atttention_users_item_name);
			holder.message_atttention_users_item_img = (NetWorkImageView) convertView
					.findViewById(R.id.message_atttention_users_item_img);
			holder.tv_message_atttention_users_item_time = (TextView) convertView.findViewById(R.id.tv_message_atttention_users_item_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		AttentionUserBean bean = beans.get(position);

		if (bean != null) {
			if (bean.user!=null) {
				// Stays empty when the avatar is null or blank; the loader is called either way,
				// so every bound row gets a load request for its own record.
				String url = "";
				if (bean.user.avatar != null && !bean.user.avatar.equals("")) {
					url = "https://cdn.example/" + bean.user.avatar;
				}

				SoftApplication.imageLoader.displayImage(url,
						holder.message_atttention_users_item_img,
						SoftApplication.imageLoaderOptionsAvater);
				holder.tv_message_atttention_users_item_name.setText(bean.user.username==null?"":bean.user.username);
			}else{
				SoftApplication.imageLoader.displayImage("",
						holder.message_atttention_users_item_img,
						SoftApplication.imageLoaderOptionsAvater);
				holder.tv_message_atttention_users_item_name.setText("");
			}
			
			// The follow time is set whenever the record is non-null, even when its user is
			// missing.
			holder.tv_message_atttention_users_item_time.setText(bean.attentionTime==null?"":bean.attentionTime);
		}
		return convertView;
	}

	class ViewHolder {
		TextView tv_message_atttention_users_item_name;
		NetWorkImageView message_atttention_users_item_img;
		TextView tv_message_atttention_users_item_time;
	}

}
