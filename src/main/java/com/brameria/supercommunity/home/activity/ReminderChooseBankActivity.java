/*
 * Lists the shop's bank entries and returns the chosen bank name to the calling screen.
 * dealLogicAfterInitView calls getDatas, which requests the list with the shop sid and fills the
 * adapter created in dealLogicBeforeInitView and attached in initView. Tapping a row puts that
 * entry's bankname under "RESULT_Choose_BankName", sets result code 2225 and finishes.
 */
package com.brameria.supercommunity.home.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.application.SoftApplication;
import com.brameria.supercommunity.framework.activity.BaseActivity;
import com.brameria.supercommunity.framework.network.HttpRequestAsyncTask;
import com.brameria.supercommunity.framework.network.Request;
import com.brameria.supercommunity.framework.network.RequestMaker;
import com.brameria.supercommunity.home.adapter.ReminderChooseBankAdapter;
import com.brameria.supercommunity.home.bean.BankCardBean;
import com.brameria.supercommunity.home.response.BankCardBeanResponse;
import com.brameria.supercommunity.util.NetUtil;
import com.brameria.supercommunity.widget.CommonTitleBar;
import com.brameria.supercommunity.widget.xlistview.XListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class ReminderChooseBankActivity extends BaseActivity {
	
	@ViewInject(R.id.act_remander_money_choose_bankname_xlistview)
	XListView act_remander_money_choose_bankname_xlistview;
	ReminderChooseBankAdapter adapter;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.act_remander_money_choose_bankname);
		ViewUtils.inject(this);
	}

	@Override
	public void dealLogicBeforeInitView() {
		CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.common_title_bar);
		titleBar.setTitle(R.string.home_remanderapply_choosebankname_title_title);
		adapter = new ReminderChooseBankAdapter(this);
	}

	@Override
	public void initView() {
		act_remander_money_choose_bankname_xlistview.setAdapter(adapter);
		// Pull gestures are off, so the list loads once, when the screen starts.
		act_remander_money_choose_bankname_xlistview.setPullLoadEnable(false);
		act_remander_money_choose_bankname_xlistview.setPullRefreshEnable(false);
		act_remander_money_choose_bankname_xlistview.setStopLoadMore(true);
		act_remander_money_choose_bankname_xlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tap position is shifted down by one: a tap at position 1 reads bean 0.
				String nname = ((BankCardBean) adapter.getBeans().get(position - 1)).bankname;
				Intent bun = new Intent();
				bun.putExtra("RESULT_Choose_BankName", nname);
				setResult(2225, bun);
				finish();
			}
		});
	}

	@Override
	public void dealLogicAfterInitView() {
		getDatas();
	}

	@Override
	public void onClickEvent(View view) {

	}
	
	private void getDatas() {
		// Without a network device the list stays empty and only a toast is shown.
		if (!NetUtil.isNetDeviceAvailable(SoftApplication.softApplication)) {
			showToast(R.string.network_is_not_available);
			return;
		} else {
			// The shop's sid is what gets sent as the request's id.
			String mid = SoftApplication.softApplication.getUserShopInfo().sid;
			showProgressDialog();
			Request request = RequestMaker.getInstance().getReminderApply(mid);
			getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<BankCardBeanResponse>() {

				@Override
				public void onComplete(BankCardBeanResponse result, String resultString) {
					dismissProgressDialog();
					if (result != null) {
						if (result.errCode == 0) {
							// An empty or null bank list leaves the adapter unchanged and shows no
							// message.
							if (result.banks != null && result.banks.size() > 0) {
								adapter.setBeans(result.banks);
								adapter.notifyDataSetChanged();
							}

						} else {
							// Toasts are skipped once the activity is finishing, for example after
							// the user has already left.
							if (!ReminderChooseBankActivity.this.isFinishing())
								showToast(result.msg);
						}
					} else {
						if (!ReminderChooseBankActivity.this.isFinishing())
							showToast("网络错误");
					}
				}
			});
		}
	}


}
