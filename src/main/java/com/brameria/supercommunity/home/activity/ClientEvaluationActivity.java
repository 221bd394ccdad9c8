/*
 * Shows a paged, pull-to-refresh list of customer evaluations for the current shop. Refresh resets
 * pagerNum to 0 and load-more increments it, and both go through getDatas. getDatas turns the
 * zero-based pagerNum into a one-based server page, replaces the list on page 0 and appends on
 * later pages. When a later page fails or comes back empty, pagerNum is stepped back so the next
 * load-more asks for the same page again.
 */
package com.brameria.supercommunity.home.activity;

import android.view.View;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.application.SoftApplication;
import com.brameria.supercommunity.framework.activity.BaseActivity;
import com.brameria.supercommunity.framework.network.HttpRequestAsyncTask;
import com.brameria.supercommunity.framework.network.Request;
import com.brameria.supercommunity.framework.network.RequestMaker;
import com.brameria.supercommunity.home.adapter.ClientEvaluationXListviewAdapter;
import com.brameria.supercommunity.home.bean.ClientEvaluationBean;
import com.brameria.supercommunity.home.response.ClientEvaluationBeanResponse;
import com.brameria.supercommunity.util.NetUtil;
import com.brameria.supercommunity.widget.CommonTitleBar;
import com.brameria.supercommunity.widget.xlistview.XListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**客户评价
 * 
 * @ClassName: ClientEvaluationActivity
 * 
 */
public class ClientEvaluationActivity extends BaseActivity{
	@ViewInject(R.id.act_client_evaluation_xlistview)
	XListView act_client_evaluation_xlistview;
	ClientEvaluationXListviewAdapter adapter;
	List<ClientEvaluationBean> beans;
	/**
	 * Zero-based index of the last page requested; shared by the listener callbacks and the
	 * rollback steps in getDatas.
	 */
	int pagerNum = 0;
	@Override
	public void setContentLayout() {
		setContentView(R.layout.act_client_evalueation);
		ViewUtils.inject(this);
	}

	@Override
	public void dealLogicBeforeInitView() {
		CommonTitleBar common_title_bar = (CommonTitleBar) findViewById(R.id.common_title_bar);
		common_title_bar.setTitle(R.string.home_evaluation_title_title);
		beans = new ArrayList<ClientEvaluationBean>();
		adapter = new ClientEvaluationXListviewAdapter(this);
	}

	@Override
	public void initView() {
		act_client_evaluation_xlistview.setPullRefreshEnable(true);
		// Load-more starts off and is switched on only by a response holding at least 10 comments.
		act_client_evaluation_xlistview.setPullLoadEnable(false);
		act_client_evaluation_xlistview.setAdapter(adapter);
		act_client_evaluation_xlistview.setXListViewListener(new XListView.IXListViewListener() {
			
			@Override
			public void onRefresh() {
				pagerNum = 0;
				getDatas(pagerNum);
			}
			
			@Override
			public void onLoadMore() {
				pagerNum++;
				getDatas(pagerNum);
			}
		});
	}

	@Override
	public void dealLogicAfterInitView() {
		getEvaluationDatasFromNet();
	}

	private void getEvaluationDatasFromNet() {
		getDatas(0);
	}

	@Override
	public void onClickEvent(View v) {
		
	}
	
	/**
	 * @param: currentPage 页数
	 */
	private void getDatas(final int currentPage) {
		// onLoadMore has already incremented pagerNum before calling here, so an offline attempt
		// undoes it; page 0 is left as is.
		if (!NetUtil.isNetDeviceAvailable(SoftApplication.softApplication)) {
			showToast(R.string.network_is_not_available);
			act_client_evaluation_xlistview.stopLoadMore();
			act_client_evaluation_xlistview.stopRefresh();
			if (currentPage != 0) {
				pagerNum--;
			}
			return;
		}
		String sid = SoftApplication.softApplication.getUserShopInfo().sid;
		int page = currentPage;
		// Clamp keeps a negative index from reaching the request.
		if(page < 0){
			page = 0;
		}
		showProgressDialog();
		// Server pages are one-based: pagerNum 2 requests page 3.
		Request request = RequestMaker.getInstance().getClientEvaluationLIST(sid, page +1, null);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<ClientEvaluationBeanResponse>() {

			@Override
			public void onComplete(ClientEvaluationBeanResponse result,
					String resultString) {
				dismissProgressDialog();
				act_client_evaluation_xlistview.stopLoadMore();
				act_client_evaluation_xlistview.stopRefresh();
				if (result != null) {
					if (result.errCode == 0) {
						if (result.comments != null && result.comments.size() > 0) {
							
							// A page of 10 counts as full; for example, 7 comments means there is
							// no later page, so load-more is turned off.
							if (result.comments.size() < 10) {//数据不能填满一页
								act_client_evaluation_xlistview.setPullLoadEnable(false);
								act_client_evaluation_xlistview.setStopLoadMore(true);
							}else{
								act_client_evaluation_xlistview.setPullLoadEnable(true);
								act_client_evaluation_xlistview.setStopLoadMore(false);
							}
							
							// Page 0 comes from the initial load or a refresh, so the old rows are
							// discarded instead of appended to.
							if (currentPage == 0) {
								beans.clear();
								beans.addAll(result.comments);
							}else{
								beans.addAll(result.comments);
							}
							adapter.setclientEvaluationBeans(beans);
							adapter.notifyDataSetChanged();
						} else {
							// An empty later page steps pagerNum back, while an empty first page
							// clears the list so stale rows are not kept.
							if (currentPage != 0) {
								pagerNum--;
							}else{
								beans.clear();
								adapter.notifyDataSetChanged();
							}
							act_client_evaluation_xlistview.setPullLoadEnable(false);
							act_client_evaluation_xlistview.setStopLoadMore(true);
						}
					} else {
						if (currentPage != 0) {
							pagerNum--;
						}else{
							beans.clear();
							adapter.notifyDataSetChanged();
							act_client_evaluation_xlistview.setPullLoadEnable(false);
							act_client_evaluation_xlistview.setStopLoadMore(true);
						}
						showToast(result.msg);
					}
				} else {
					// A null result is handled like an error code, with a generic network-error
					// toast.
					if (currentPage != 0) {
						pagerNum--;
					}else{
						beans.clear();
						adapter.notifyDataSetChanged();
						act_client_evaluation_xlistview.setPullLoadEnable(false);
						act_client_evaluation_xlistview.setStopLoadMore(true);
					}
					showToast("网络错误");
				}
			}
		});
	}
}
