package com.brameria.supercommunity.message.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.application.SoftApplication;
import com.brameria.supercommunity.framework.fragment.BaseFragment;
import com.brameria.supercommunity.framework.spfs.SharedPrefHelper_unread_dot;
import com.brameria.supercommunity.main.activity.MainActivity;
import com.brameria.supercommunity.message.activity.AttentionUsersActivity;
import com.brameria.supercommunity.message.activity.SystemMessageActivity;
import com.brameria.supercommunity.message.bean.SystemMessageBean;
import com.brameria.supercommunity.message.dao.SystemMessageListBeanDao;
import com.brameria.supercommunity.util.CommonUtil;
import com.brameria.supercommunity.util.DateUtil;
import com.brameria.supercommunity.widget.CommonTitleBar;
import com.brameria.supercommunity.widget.networkimageview.NetWorkImageView;
import com.brameria.supercommunity.widget.xlistview.XListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ViewInject;

public class MessageFrgment extends BaseFragment {
	
	private LayoutInflater myInflater;
	MainActivity parentActivity;
	View contentView;
	@ViewInject(R.id.message_fragment_xlistview)
	XListView message_fragment_xlistview;
	@ViewInject(R.id.ll_message_fragment_ll_system)
	LinearLayout ll_message_fragment_ll_system;
	@ViewInject(R.id.ll_message_fragment_ll_users)
	LinearLayout ll_message_fragment_ll_users;
	SystemMessageListBeanDao sysmdao;
	
	String mid;
	@ViewInject(R.id.mess_fra_mess_img)
	NetWorkImageView mess_fra_mess_img;
	@ViewInject(R.id.mess_fra_mess_cont)
	TextView mess_fra_mess_cont;
	@ViewInject(R.id.mess_fra_mess_time)
	TextView mess_fra_mess_time;
	@ViewInject(R.id.mess_fra_users_img)
	NetWorkImageView mess_fra_users_img;
	@ViewInject(R.id.mess_fra_users_cont)
	TextView mess_fra_users_cont;
	@ViewInject(R.id.mess_fra_users_time)
	TextView mess_fra_users_time;
	@ViewInject(R.id.mess_fra_mess_dot)
	TextView mess_fra_mess_dot;
	@ViewInject(R.id.mess_fra_users_dot)
	TextView mess_fra_users_dot;
	
	@Override
	protected View onLayoutView(LayoutInflater mInflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.myInflater = mInflater;
		this.parentActivity = (MainActivity) getActivity();
		this.contentView = myInflater.inflate(R.layout.message_fragment, null);
		ViewUtils.inject(this,contentView);
		return contentView;
	}

	@Override
	protected void initView(View view) {
		CommonTitleBar titleView = (CommonTitleBar) contentView.findViewById(R.id.common_title_bar);
		titleView.setTitle(R.string.message_title_title);
		
		titleView.setLeftBackVisible(false);
		ll_message_fragment_ll_system.setOnClickListener(this);
		ll_message_fragment_ll_users.setOnClickListener(this);
		sysmdao=new SystemMessageListBeanDao(parentActivity);
		mid=SoftApplication.softApplication.getUserShopInfo().mid;
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.ll_message_fragment_ll_system:
			
			SharedPrefHelper_unread_dot.getInstance().setSystemMessageBeanIsHa_dot(false);
			CommonUtil.skip(getActivity(), SystemMessageActivity.class);
			break;

		case R.id.ll_message_fragment_ll_users:
			SharedPrefHelper_unread_dot.getInstance().setAttentionUsersIsHa_dot(false);
			CommonUtil.skip(getActivity(), AttentionUsersActivity.class);
			break;

		default:
			break;
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		refreshUI();
	}
	private void refreshUI() {
		SystemMessageBean b0;
		try {
			b0 = sysmdao.findTheNewOne(mid, 0);
			if (b0 != null) {
				mess_fra_mess_cont.setText(b0.message==null?"":b0.message);
				mess_fra_mess_time.setText(b0.time==null||b0.time.equals("")?"":DateUtil.friendly_time(b0.time));
			}else{
				mess_fra_mess_cont.setText("");
				mess_fra_mess_time.setText("");
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		
		SystemMessageBean b1;
		try {
			b1 = sysmdao.findTheNewOne(mid, 1);
			if (b1 != null) {
				mess_fra_users_cont.setText(b1.message==null?"":b1.message);
				mess_fra_users_time.setText(b1.time==null||b1.time.equals("")?"":DateUtil.friendly_time(b1.time));
			}else{
				mess_fra_users_cont.setText("");
				mess_fra_users_time.setText("");
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		
		if (SharedPrefHelper_unread_dot.getInstance().getAttentionUsersIsHa_dot()) {
			mess_fra_users_dot.setVisibility(View.VISIBLE);
		}else {
			mess_fra_users_dot.setVisibility(View.GONE);
		}
		if (SharedPrefHelper_unread_dot.getInstance().getSystemMessageBeanIsHa_dot()) {
			mess_fra_mess_dot.setVisibility(View.VISIBLE);
		}else {
			mess_fra_mess_dot.setVisibility(View.GONE);
		}
	}
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			refreshUI();
		}
	}
}
