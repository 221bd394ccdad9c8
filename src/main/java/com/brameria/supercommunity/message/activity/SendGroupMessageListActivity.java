/*
 * Lists the group messages this account has sent, read from a local database rather than from the
 * server. Each onResume reloads rows matching the user's mid through SendGroupMessageListBeanDao
 * into the shared beans list and hands that list to the adapter. A message stored by
 * SendNewMessageActivity therefore shows up when the user comes back here. The title bar's right
 * icon leads to that compose screen.
 */
package com.brameria.supercommunity.message.activity;

import android.view.View;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.application.SoftApplication;
import com.brameria.supercommunity.framework.activity.BaseActivity;
import com.brameria.supercommunity.message.adapter.SendGroupMessageAdapter;
import com.brameria.supercommunity.message.bean.SendGroupMessageListBean;
import com.brameria.supercommunity.message.dao.SendGroupMessageListBeanDao;
import com.brameria.supercommunity.util.CommonUtil;
import com.brameria.supercommunity.util.NetUtil;
import com.brameria.supercommunity.widget.CommonTitleBar;
import com.brameria.supercommunity.widget.xlistview.XListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 群发消息的列表
 *
 */
public class SendGroupMessageListActivity extends BaseActivity {
	
	@ViewInject(R.id.send_groupmessage_xlistview)
	XListView send_groupmessage_xlistview;
	SendGroupMessageAdapter adapter;
	
	SendGroupMessageListBeanDao dao;
	/**
	 * Reused list that holds the rows for the adapter; it is cleared and refilled on each load.
	 */
	List<SendGroupMessageListBean> beans;
	
	
	SendGroupMessageListActivity activity;
	
	@Override
	public void setContentLayout() {
		setContentView(R.layout.act_send_group_message_activity);
		ViewUtils.inject(this);
		activity=this;
		// Created here so getDatas can use it, which means setContentLayout must run before any
		// load.
		dao=new SendGroupMessageListBeanDao(softApplication);
		beans=new ArrayList<SendGroupMessageListBean>();
	}

	@Override
	public void dealLogicBeforeInitView() {
		
		CommonTitleBar titleView = (CommonTitleBar) findViewById(R.id.common_title_bar);
		titleView.setTitle(R.string.message_sendgroupmessage_title_title);
		titleView.setRightImageVisible(true);
		titleView.setRightImageResource(R.drawable.send_group_message_title_add_right_img);
		titleView.setImageClick(new CommonTitleBar.OnRightImageClick() {
			
			@Override
			public void onClickRightImage() {
				CommonUtil.skip(activity, SendNewMessageActivity.class);
			}
		});
		
		adapter=new SendGroupMessageAdapter(this);
		send_groupmessage_xlistview.setStopLoadMore(true);
		send_groupmessage_xlistview.setPullLoadEnable(false);
		send_groupmessage_xlistview.setPullRefreshEnable(false);
		send_groupmessage_xlistview.setAdapter(adapter);
		
	}

	@Override
	public void initView() {
		
		
	}

	@Override
	public void dealLogicAfterInitView() {
		

	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {

		
		default:
			break;
		}

	}
	/**
	 * Reloads on every return to the screen, not only on first start, so newly saved messages
	 * appear.
	 */
	protected void onResume() {
		getDatas();
		super.onResume();
	};

	private void getDatas() {
		// When no network device is available, the local rows are not read; a toast is shown and
		// the adapter keeps its previous rows.
		if (!NetUtil.isNetDeviceAvailable(SoftApplication.softApplication)) {
			showToast(R.string.network_is_not_available);
			return;
		} else {
			// Cleared before the read, so if findListByMid throws a DbException the adapter is
			// given an empty list.
			beans.clear();
			try {
				List<SendGroupMessageListBean> cc = dao.findListByMid(softApplication.getUserShopInfo().mid);
				beans.addAll(cc);
			} catch (DbException e) {
				e.printStackTrace();
			}
			adapter.setBeans(beans);
			adapter.notifyDataSetChanged();
			
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		activity=null;
	}

	public void refresh() {
		getDatas();
	}

	
}
