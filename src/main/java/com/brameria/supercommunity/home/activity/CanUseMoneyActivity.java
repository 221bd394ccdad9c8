/*
 * Lists the available-funds bill records in a pull-to-refresh list with a fixed title and no
 * period picker or totals header. dealLogicAfterInitView loads page 0, and the list listener
 * drives later loads through getDatas. pagerNum is shared with that listener: load-more increments
 * it before the request, and failures move it back.
 */
package com.brameria.supercommunity.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.application.SoftApplication;
import com.brameria.supercommunity.framework.activity.BaseActivity;
import com.brameria.supercommunity.framework.network.HttpRequestAsyncTask;
import com.brameria.supercommunity.framework.network.Request;
import com.brameria.supercommunity.framework.network.RequestMaker;
import com.brameria.supercommunity.home.adapter.CanuseHomeBillsAdapter;
import com.brameria.supercommunity.home.bean.HomeBillsBean;
import com.brameria.supercommunity.home.response.HomeBillsBeanResponse;
import com.brameria.supercommunity.util.NetUtil;
import com.brameria.supercommunity.widget.xlistview.XListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class CanUseMoneyActivity extends BaseActivity {

	@ViewInject(R.id.btn_header_back)
	LinearLayout btn_header_back;
	@ViewInject(R.id.txt_header_title)
	TextView txt_header_title;
	@ViewInject(R.id.iv_header_title_down)
	ImageView iv_header_title_down;
	@ViewInject(R.id.act_canuse_money_xlistview)
	XListView act_canuse_money_xlistview;

	CanuseHomeBillsAdapter adapter;
	List<HomeBillsBean> billsBeans;
	/**
	 * Zero-based page index. The request sends it plus one, so 0 fetches the first page.
	 */
	int pagerNum = 0;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.act_can_use_money);
		// Injection runs after setContentView so that the annotated fields are found in this
		// layout.
		ViewUtils.inject(this);

	}

	@Override
	public void dealLogicBeforeInitView() {
		adapter = new CanuseHomeBillsAdapter(this);
		billsBeans = new ArrayList<HomeBillsBean>();
	}

	@Override
	public void initView() {

		act_canuse_money_xlistview.setAdapter(adapter);
		// Load-more starts disabled until a page returns 10 or more bills.
		act_canuse_money_xlistview.setPullLoadEnable(false);
		act_canuse_money_xlistview.setPullRefreshEnable(true);
		act_canuse_money_xlistview.setStopLoadMore(true);
		act_canuse_money_xlistview.setStopResfresh(false);
		btn_header_back.setOnClickListener(this);
		txt_header_title.setText("可用明细");
		// This screen has one fixed view, so the title's drop-down arrow is hidden and the title
		// gets no click handler.
		iv_header_title_down.setVisibility(View.GONE);
		act_canuse_money_xlistview
				.setXListViewListener(new XListView.IXListViewListener() {

					@Override
					public void onRefresh() {
						// A refresh restarts at page 0, so the callback replaces the list instead
						// of appending to it.
						pagerNum = 0;
						getDatas(pagerNum);
					}

					@Override
					public void onLoadMore() {
						// The index is advanced before the request. getDatas moves it back if the
						// request cannot start or fails.
						pagerNum++;
						getDatas(pagerNum);
					}
				});

	}

	@Override
	public void dealLogicAfterInitView() {
		getDatas(pagerNum);
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.btn_header_back:
			finish();
			break;
		default:
			break;
		}

	}

	private void getDatas(final int index) {
		if (!NetUtil.isNetDeviceAvailable(SoftApplication.softApplication)) {
			showToast(R.string.network_is_not_available);
			act_canuse_money_xlistview.stopLoadMore();
			act_canuse_money_xlistview.stopRefresh();
			// With no network, a load-more undoes the increment from onLoadMore. A refresh has
			// nothing to undo.
			if (index != 0) {
				pagerNum--;
			}
			return;
		}
		final String sid = SoftApplication.softApplication.getUserShopInfo().sid;
		int token = index;
		// A negative index is clamped to 0, so it behaves as a refresh.
		if (token < 0) {
			token = 0;
		}
		showProgressDialog();
		// Pages sent to the server are one-based: pagerNum 0 asks for page 1, and pagerNum 3 asks
		// for page 4.
		Request request = RequestMaker.getInstance().getcanBillsList(sid,
				token + 1, null);
		getNetWorkDate(request,
				new HttpRequestAsyncTask.OnCompleteListener<HomeBillsBeanResponse>() {

					@Override
					public void onComplete(HomeBillsBeanResponse result,
							String string) {
						dismissProgressDialog();
						// Both pull indicators are stopped whatever the outcome.
						act_canuse_money_xlistview.stopLoadMore();
						act_canuse_money_xlistview.stopRefresh();
						if (result != null) {
							if (result.errCode == 0) {
								// A success with a null bills list disables load-more but keeps
								// the rows already shown and leaves pagerNum unchanged.
								if (result.bills == null
										|| result.bills.size() < 0) {
									act_canuse_money_xlistview
											.setPullLoadEnable(false);
									act_canuse_money_xlistview
											.setStopLoadMore(true);
									return;
								}
								// A page shorter than 10 is taken as the last one. For example, 9
								// bills turn load-more off, while 10 leave it on.
								if (result.bills.size() < 10) {
									act_canuse_money_xlistview
											.setPullLoadEnable(false);
									act_canuse_money_xlistview
											.setStopLoadMore(true);
								} else {
									act_canuse_money_xlistview
											.setPullLoadEnable(true);
									act_canuse_money_xlistview
											.setStopLoadMore(false);
								}

								// A refresh replaces the list, and a load-more appends to it.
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
								if (index != 0) {
									pagerNum--;
								} else {
									billsBeans.clear();
									adapter.notifyDataSetChanged();
									act_canuse_money_xlistview
											.setPullLoadEnable(false);
									act_canuse_money_xlistview
											.setStopLoadMore(true);
								}
								showToast(result.msg);
							}
						} else {
							// A null result gets the same rollback or clearing as a server error,
							// followed by a generic network-error toast.
							if (index != 0) {
								pagerNum--;
							} else {
								billsBeans.clear();
								adapter.notifyDataSetChanged();
								act_canuse_money_xlistview
										.setPullLoadEnable(false);
								act_canuse_money_xlistview
										.setStopLoadMore(true);
							}
							showToast("网络错误");
						}
					}
				});
	}
}
