/*
 * Shows system messages for the current account, read from a local database via
 * SystemMessageListBeanDao. dealLogicBeforeInitView creates the adapter and initView binds it to
 * the list, so that order is required. Every onResume then reloads the rows for the user's mid
 * into the shared beans list and refreshes the adapter.
 */
package com.brameria.supercommunity.message.activity;

import android.view.View;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.application.SoftApplication;
import com.brameria.supercommunity.framework.activity.BaseActivity;
import com.brameria.supercommunity.message.adapter.SystemMessageAdapter;
import com.brameria.supercommunity.message.bean.SystemMessageBean;
import com.brameria.supercommunity.message.dao.SystemMessageListBeanDao;
import com.brameria.supercommunity.util.NetUtil;
import com.brameria.supercommunity.widget.CommonTitleBar;
import com.brameria.supercommunity.widget.xlistview.XListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统消息列表
 *
 */
public class SystemMessageActivity extends BaseActivity {
	@ViewInject(R.id.system_message_xlistview)
	XListView system_message_xlistview;
	SystemMessageAdapter adapter;

	SystemMessageListBeanDao dao;
	List<SystemMessageBean> beans;
	SystemMessageActivity activity;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.act_system_message_activity);
		ViewUtils.inject(this);
		activity = this;
		dao = new SystemMessageListBeanDao(softApplication);
		beans = new ArrayList<SystemMessageBean>();
	}

	@Override
	public void dealLogicBeforeInitView() {
		CommonTitleBar titleView = (CommonTitleBar) findViewById(R.id.common_title_bar);
		titleView.setTitle(R.string.message_system_message_title_title);
		// Created here rather than with the list setup, so initView depends on this method having
		// run first.
		adapter = new SystemMessageAdapter(this);
	}

	@Override
	public void initView() {
		system_message_xlistview.setStopLoadMore(true);
		system_message_xlistview.setPullLoadEnable(false);
		system_message_xlistview.setPullRefreshEnable(false);
		system_message_xlistview.setAdapter(adapter);
	}

	@Override
	public void dealLogicAfterInitView() {

	}

	/**
	 * Runs on every resume, so rows added to the database while the screen was away appear on
	 * return.
	 */
	protected void onResume() {
		getDatas();
		super.onResume();
	};

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {

		default:
			break;
		}

	}

	private void getDatas() {
		// Without a network device the database is not read; a toast is shown and the previous
		// rows stay.
		if (!NetUtil.isNetDeviceAvailable(SoftApplication.softApplication)) {
			showToast(R.string.network_is_not_available);
			return;
		} else {
			beans.clear();
			try {
				// Queried with the user's mid and a second argument of 0; if it throws, beans has
				// already been cleared and the list shows empty.
				List<SystemMessageBean> cc = dao.findListByMid(softApplication.getUserShopInfo().mid, 0);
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
		activity = null;
	}

	public void refresh() {
		getDatas();
	}

}
