/*
 * Shows the users the current shop account follows, fetched from the server. setContentLayout
 * injects the XListView and keeps a self-reference. dealLogicBeforeInitView sets up the title bar
 * and binds an adapter to the list, with pull-refresh and load-more turned off. initView then
 * starts the load through getDatas, whose response callback replaces the adapter's data, and
 * refresh reruns that same load.
 */
package com.brameria.supercommunity.message.activity;

import android.view.View;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.application.SoftApplication;
import com.brameria.supercommunity.framework.activity.BaseActivity;
import com.brameria.supercommunity.framework.network.HttpRequestAsyncTask;
import com.brameria.supercommunity.framework.network.Request;
import com.brameria.supercommunity.framework.network.RequestMaker;
import com.brameria.supercommunity.message.adapter.AttentionUsersAdapter;
import com.brameria.supercommunity.message.response.AttentionUserBeanResponse;
import com.brameria.supercommunity.util.CommonUtil;
import com.brameria.supercommunity.util.NetUtil;
import com.brameria.supercommunity.widget.CommonTitleBar;
import com.brameria.supercommunity.widget.xlistview.XListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 关注人的列表
 *
 */
public class AttentionUsersActivity extends BaseActivity {

	/**
	 * Filled by ViewUtils.inject in setContentLayout, so it stays null until that call has run;
	 * dealLogicBeforeInitView depends on that order.
	 */
	@ViewInject(R.id.attention_users_xlistview)
	XListView attention_users_xlistview;
	AttentionUsersAdapter adapter;
	/**
	 * Self-reference used inside the title bar click listener and cleared in onDestroy.
	 */
	AttentionUsersActivity activity;
	@Override
	public void setContentLayout() {
		setContentView(R.layout.act_attention_users_activity);
		ViewUtils.inject(this);		
		activity=this;
	}

	@Override
	public void dealLogicBeforeInitView() {
		CommonTitleBar titleView = (CommonTitleBar) findViewById(R.id.common_title_bar);
		titleView.setTitle(R.string.message_attotion_title_title);
		titleView.setRightImageVisible(true);
		titleView.setRightImageResource(R.drawable.attention_users_title_right_img);
		// The right-hand icon hands off to SendGroupMessageListActivity through CommonUtil.skip.
		titleView.setImageClick(new CommonTitleBar.OnRightImageClick() {
			
			@Override
			public void onClickRightImage() {
				CommonUtil.skip(activity, SendGroupMessageListActivity.class);
				
			}
		});
		adapter=new AttentionUsersAdapter(this);
		// Both pull gestures are disabled, so the list only changes when getDatas delivers a new
		// response.
		attention_users_xlistview.setStopLoadMore(true);
		attention_users_xlistview.setPullLoadEnable(false);
		attention_users_xlistview.setPullRefreshEnable(false);
		attention_users_xlistview.setAdapter(adapter);

	}

	@Override
	public void initView() {
		getDatas();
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
	
	

	private void getDatas() {
		// When offline, only a toast is shown and the current list stays as it is; no request or
		// progress dialog is started.
		if (!NetUtil.isNetDeviceAvailable(SoftApplication.softApplication)) {
			showToast(R.string.network_is_not_available);
			return;
		} else {
			String sid=SoftApplication.softApplication.getUserShopInfo().sid;
			showProgressDialog();
			Request request=RequestMaker.getInstance().getAttentionUsersLIST(sid);
			getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<AttentionUserBeanResponse>() {

				@Override
				public void onComplete(AttentionUserBeanResponse result, String resultString) {
					// Dismissed before any branch, so a null or error result still closes the
					// dialog.
					dismissProgressDialog();
					if (result!=null) {
						// The activity may be closing by the time the response arrives, so UI
						// updates are skipped in that case.
						if (!isFinishing()) {
							if (result.errCode==0) {
								
								// Jumps back to the first row before swapping in the new users, so
								// a reload does not keep an old scroll position.
								attention_users_xlistview.setSelection(0);
								adapter.setBeans(result.users);
								adapter.notifyDataSetChanged();
							}else {
								// A non-zero errCode leaves the current list unchanged and shows
								// the server's message.
								showToast(result.msg);
							}
						}
					}else {
						if (!isFinishing()) {
							showToast("网络错误");
						}
					}
					
					
					
				}
			});
			
			
		}
	}

	public void refresh() {
		getDatas();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		activity=null;
	}
}
