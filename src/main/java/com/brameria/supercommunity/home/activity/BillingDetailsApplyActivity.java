/*
 * Shows bill records for a chosen period in a pull-to-refresh list, with a header that shows
 * summary totals. The period is picked from a drop-down under the header title: week, month and
 * all set dataType to 2, 3 and 4, reset pagerNum to 0 and reload. getDatas always requests the
 * bill list for the current page. On page 0 it also requests the totals, so a refresh updates
 * both. pagerNum is shared with the list listener: load-more advances it first, and every failed
 * load-more moves it back.
 */
package com.brameria.supercommunity.home.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.application.SoftApplication;
import com.brameria.supercommunity.framework.activity.BaseActivity;
import com.brameria.supercommunity.framework.network.HttpRequestAsyncTask;
import com.brameria.supercommunity.framework.network.Request;
import com.brameria.supercommunity.framework.network.RequestMaker;
import com.brameria.supercommunity.home.adapter.HomeBillsAdapter;
import com.brameria.supercommunity.home.bean.HomeBillsBean;
import com.brameria.supercommunity.home.response.BenefitDetailBeanResponse;
import com.brameria.supercommunity.home.response.HomeBillsBeanResponse;
import com.brameria.supercommunity.util.NetUtil;
import com.brameria.supercommunity.widget.xlistview.XListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class BillingDetailsApplyActivity extends BaseActivity {

	@ViewInject(R.id.btn_header_back)
	LinearLayout btn_header_back;
	@ViewInject(R.id.txt_header_title)
	TextView txt_header_title;
	@ViewInject(R.id.iv_header_title_down)
	ImageView iv_header_title_down;
	@ViewInject(R.id.ll_billing_detail_sumtype)
	LinearLayout ll_billing_detail_sumtype;
	@ViewInject(R.id.billing_detail_week)
	TextView billing_detail_week;
	@ViewInject(R.id.billing_detail_moon)
	TextView billing_detail_moon;
	@ViewInject(R.id.billing_detail_all)
	TextView billing_detail_all;
	@ViewInject(R.id.act_billing_details_xlistview)
	XListView act_billing_details_xlistview;

	/**
	 * These header views are looked up in initView from the inflated list header rather than
	 * injected. In the shown code, tv_earning_money_huodao is only ever set to "0".
	 */
	TextView tv_earning_money_huodao;
	TextView tv_earning_money_online;
	TextView tv_earning_money_week; // 预估收入合计
	TextView tv_earning_money_platform;

	HomeBillsAdapter adapter;
	List<HomeBillsBean> billsBeans;
	/**
	 * Period code sent with both requests: 2 for week, 3 for month and 4 for all, matching the
	 * picker item chosen in onClickEvent.
	 */
	int dataType = 2;
	/**
	 * Zero-based page index. The list request sends it plus one, so 0 fetches the first page.
	 */
	int pagerNum = 0;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.act_billing_details);
		// Injection runs after setContentView so that the annotated fields are found in this
		// layout.
		ViewUtils.inject(this);

	}

	@Override
	public void dealLogicBeforeInitView() {
		// Created here because initView attaches the adapter to the list and the callbacks fill
		// billsBeans.
		adapter = new HomeBillsAdapter(this);
		billsBeans = new ArrayList<HomeBillsBean>();
	}

	@Override
	public void initView() {
		View headerView = View.inflate(this,
				R.layout.act_billing_details_xlv_header, null);
		tv_earning_money_week = (TextView) headerView
				.findViewById(R.id.tv_earning_money_week);
		tv_earning_money_online = (TextView) headerView
				.findViewById(R.id.tv_earning_money_online);
		tv_earning_money_huodao = (TextView) headerView
				.findViewById(R.id.tv_earning_money_huodao);
		tv_earning_money_platform = (TextView) headerView
				.findViewById(R.id.tv_earning_money_platform);
		act_billing_details_xlistview.addHeaderView(headerView);
		act_billing_details_xlistview.setAdapter(adapter);
		// Load-more starts disabled. The bill callback turns it on only when a page returns 10 or
		// more bills.
		act_billing_details_xlistview.setPullLoadEnable(false);
		act_billing_details_xlistview.setPullRefreshEnable(true);
		act_billing_details_xlistview.setStopLoadMore(true);
		btn_header_back.setOnClickListener(this);
		txt_header_title.setOnClickListener(this);
		iv_header_title_down.setOnClickListener(this);
		billing_detail_week.setOnClickListener(this);
		billing_detail_moon.setOnClickListener(this);
		billing_detail_all.setOnClickListener(this);
		ll_billing_detail_sumtype.setOnClickListener(this);
		act_billing_details_xlistview
				.setXListViewListener(new XListView.IXListViewListener() {

					@Override
					public void onRefresh() {
						// A refresh restarts at page 0, which also refetches the header totals.
						pagerNum = 0;
						getDatas(pagerNum, dataType);
					}

					@Override
					public void onLoadMore() {
						// The index is advanced before the request. getDatas moves it back if the
						// request cannot start or fails.
						pagerNum++;
						getDatas(pagerNum, dataType);
					}
				});

		act_billing_details_xlistview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
					}
				});

	}

	@Override
	public void dealLogicAfterInitView() {
		// 获取本周的预估数据
		getDatas(pagerNum, dataType);
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.txt_header_title:
		case R.id.iv_header_title_down:
			// Toggles the period picker between shown and hidden. Any other visibility state is
			// left unchanged.
			if (ll_billing_detail_sumtype.getVisibility() == View.GONE) {
				ll_billing_detail_sumtype.setVisibility(View.VISIBLE);
			} else if (ll_billing_detail_sumtype.getVisibility() == View.VISIBLE) {
				ll_billing_detail_sumtype.setVisibility(View.GONE);
			}

			break;
		case R.id.btn_header_back:
			ll_billing_detail_sumtype.setVisibility(View.GONE);
			finish();
			break;
		// A tap on the picker container itself, outside its three items, just closes it.
		case R.id.ll_billing_detail_sumtype:
			ll_billing_detail_sumtype.setVisibility(View.GONE);
			break;
		case R.id.billing_detail_week:
			// Each period item sets its code and title, closes the picker and reloads from page 0,
			// so the list is replaced rather than appended.
			dataType = 2;
			txt_header_title
					.setText(getString(R.string.earninig_title_text_pop_item_week));
			ll_billing_detail_sumtype.setVisibility(View.GONE);
			pagerNum = 0;
			getDatas(pagerNum, dataType);
			break;
		case R.id.billing_detail_moon:
			dataType = 3;
			txt_header_title
					.setText(getString(R.string.earninig_title_text_pop_item_moon));
			ll_billing_detail_sumtype.setVisibility(View.GONE);
			pagerNum = 0;
			getDatas(pagerNum, dataType);
			break;
		case R.id.billing_detail_all:
			dataType = 4;
			txt_header_title
					.setText(getString(R.string.earninig_title_text_pop_item_all));
			ll_billing_detail_sumtype.setVisibility(View.GONE);
			pagerNum = 0;
			getDatas(pagerNum, dataType);
			break;
		default:
			break;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the picker is open, Back closes it and consumes the key instead of leaving the
		// screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (ll_billing_detail_sumtype.getVisibility() == View.VISIBLE) {
				ll_billing_detail_sumtype.setVisibility(View.GONE);
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/*
	 * index : 0 表示刷新, >=1 表示加载更多; dataType 为上方按钮选择的统计类型
	 */
	private void getDatas(final int index, final int dataType) {
		if (!NetUtil.isNetDeviceAvailable(SoftApplication.softApplication)) {
			showToast(R.string.network_is_not_available);
			act_billing_details_xlistview.stopLoadMore();
			act_billing_details_xlistview.stopRefresh();
			// With no network, a load-more undoes the increment from onLoadMore. A refresh has
			// nothing to undo.
			if (index != 0) {
				pagerNum--;
			}
			return;
		}
		final String sid = SoftApplication.softApplication.getUserShopInfo().sid;
		// A negative index is clamped to 0, so it behaves as a refresh.
		int token = index;
		if (token < 0) {
			token = 0;
		}
		// Only page 0 fetches the totals. This request runs alongside the list request below, and
		// both callbacks dismiss the progress dialog.
		if (token == 0) { // 获取预估收益的不同类型
			Request request = RequestMaker.getInstance()
					.getBenefitDetail(sid, dataType);
			getNetWorkDate(request,
					new HttpRequestAsyncTask.OnCompleteListener<BenefitDetailBeanResponse>() {
						@Override
						public void onComplete(
								BenefitDetailBeanResponse result,
								String resultString) {
							dismissProgressDialog();
							if (result != null) {
								if (result.errCode == 0) {
									if (!isFinishing()) {
										// Missing totals in a successful reply are shown as "0".
										tv_earning_money_week
												.setText(result.sum == null ? "0"
														: result.sum);
										tv_earning_money_online
												.setText(result.zaixian == null ? "0"
														: result.zaixian);
										tv_earning_money_platform
												.setText(result.pingtai == null ? "0"
														: result.pingtai);
									}
								} else {
									// On a server error, every header total is reset to "0" after
									// the message is shown.
									if (!isFinishing()) {
										showToast(result.msg);
										tv_earning_money_week.setText("0");
										tv_earning_money_online.setText("0");
										tv_earning_money_huodao.setText("0");
										tv_earning_money_platform.setText("0");
									}
								}
							} else {
								showToast("网络错误");
								if (!isFinishing()) {
									tv_earning_money_week.setText("0");
									tv_earning_money_online.setText("0");
									tv_earning_money_huodao.setText("0");
									tv_earning_money_platform.setText("0");
								}
							}
						}
					});
		}
		// The progress dialog is shown once, before the list request, even though the totals
		// request may also be running.
		showProgressDialog();
		// Pages sent to the server are one-based: pagerNum 0 asks for page 1, and after two
		// load-mores pagerNum 2 asks for page 3.
		Request request = RequestMaker.getInstance().getBillsList(sid,
				dataType + "", token + 1, null, true);
		getNetWorkDate(request,
				new HttpRequestAsyncTask.OnCompleteListener<HomeBillsBeanResponse>() {

					@Override
					public void onComplete(HomeBillsBeanResponse result,
							String string) {
						dismissProgressDialog();
						// Both pull indicators are stopped whatever the outcome, so a pull never
						// stays spinning.
						act_billing_details_xlistview.stopLoadMore();
						act_billing_details_xlistview.stopRefresh();
						if (result != null) {
							if (result.errCode == 0) {
								// A success with a null bills list leaves the shown list, the
								// load-more state and pagerNum as they were.
								if (result.bills == null
										|| result.bills.size() < 0)
									return;
								// A page shorter than 10 is taken as the last one. For example, 7
								// bills turn load-more off, while exactly 10 leave it on for
								// another page.
								if (result.bills.size() < 10) {
									act_billing_details_xlistview
											.setPullLoadEnable(false);
									act_billing_details_xlistview
											.setStopLoadMore(true);
								} else {
									act_billing_details_xlistview
											.setPullLoadEnable(true);
									act_billing_details_xlistview
											.setStopLoadMore(false);
								}

								// A refresh replaces the list, and a load-more appends to it. The
								// same list instance is handed back to the adapter each time.
								if (index == 0) {
									billsBeans.clear();
									billsBeans.addAll(result.bills);
								} else {
									billsBeans.addAll(result.bills);
								}
								adapter.sethomeBillsBeans(billsBeans);
								adapter.notifyDataSetChanged();
							} else {
								// A failed load-more rewinds pagerNum so the next pull retries
								// that page. A failed refresh empties the list and disables
								// load-more.
								if (index != 0) { // 加载数据
									pagerNum--;
								} else {
									billsBeans.clear();
									adapter.notifyDataSetChanged();
									act_billing_details_xlistview
											.setPullLoadEnable(false);
									act_billing_details_xlistview
											.setStopLoadMore(true);
								}
								showToast(result.msg);
							}
						} else {
							// A null result, as when the parser rejects the reply, gets the same
							// rollback or clearing as a server error.
							if (index != 0) {
								pagerNum--;
							} else {
								billsBeans.clear();
								adapter.notifyDataSetChanged();
								act_billing_details_xlistview
										.setPullLoadEnable(false);
								act_billing_details_xlistview
										.setStopLoadMore(true);
							}
							showToast("网络错误");
						}
					}
				});

	}
}
