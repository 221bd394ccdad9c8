/*
 * Shows the user's bound bank cards in a pull-down-refresh list, with a header view and a footer
 * whose add-card link opens AddBanksActivity. getBankCards fetches the cards each time the screen
 * resumes and on each pull-down refresh, and the returned list replaces the adapter contents.
 * xListViewFlag records which gesture started the latest fetch, so the completion callback knows
 * whether to stop the refresh indicator.
 */
package com.brameria.supercommunity.home.tixian.activity;

import android.view.View;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.application.SoftApplication;
import com.brameria.supercommunity.framework.activity.BaseActivity;
import com.brameria.supercommunity.framework.network.HttpRequestAsyncTask;
import com.brameria.supercommunity.framework.network.Request;
import com.brameria.supercommunity.framework.network.RequestMaker;
import com.brameria.supercommunity.home.tixian.adapter.AddBankCardAdapter;
import com.brameria.supercommunity.home.tixian.bean.AddBankCard;
import com.brameria.supercommunity.home.tixian.response.AddBankCardResponse;
import com.brameria.supercommunity.util.CommonUtil;
import com.brameria.supercommunity.util.NetUtil;
import com.brameria.supercommunity.widget.CommonTitleBar;
import com.brameria.supercommunity.widget.xlistview.XListView;

import java.util.List;

/*
 * 选择银行卡界面
 */
public class ChooseBanksActivity extends BaseActivity{
	
	
	private XListView xlistview;
	protected List<AddBankCard> list;
	private AddBankCardAdapter adapter;
	/**
	 * Starts at 100; pull-down refresh sets it to 101 and load-more sets it to 102. Only 101 makes
	 * getBankCards's callback call stopRefresh.
	 */
	public int xListViewFlag = 100;
	/**
	 * Reset to 0 by pull-down refresh and incremented by load-more.
	 */
	public int currentPage = 0 ;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_choosebanks);
	}

	@Override
	public void dealLogicBeforeInitView() {
		((CommonTitleBar) findViewById(R.id.titleBar)).setTitle("选择银行卡");
	}

	@Override
	public void initView() {
		xlistview = (XListView) findViewById(R.id.xlistview);
		// Pull-up loading is switched off, so the list holds whatever one getBankCards call
		// returns.
		xlistview.setPullLoadEnable(false);
		
		 View hearview = getLayoutInflater().inflate(R.layout.header_bankcard,
					null);
		
		 xlistview.addHeaderView(hearview);
		 
		 View footview = getLayoutInflater().inflate(R.layout.footer_bankcard,
					null);
		 
		 // The add-card link sits in the footer, and its click reaches onClickEvent through this
		 // activity.
		 footview.findViewById(R.id.tv_addbankcard).setOnClickListener(this);
		 xlistview.addFooterView(footview);
		 
		 adapter=new AddBankCardAdapter(this);
		 xlistview.setAdapter(adapter);
		 
		 //实现上拉刷新下拉加载监听
		 xlistview.setXListViewListener(new XListView.IXListViewListener() {
				
				//下拉刷新
				@Override
				public void onRefresh() {
					// With no network, the indicator is stopped at once and no request is sent, so
					// the spinner does not hang.
					if (!NetUtil.isNetDeviceAvailable(SoftApplication.softApplication)) {
						xlistview.stopRefresh();
						return;
					}
					currentPage = 0;
					xListViewFlag = 101;
					getBankCards();
					
				}
				//上拉加载
				@Override
				public void onLoadMore() {
					if (!NetUtil.isNetDeviceAvailable(SoftApplication.softApplication)) {
						xlistview.stopRefresh();
						return;
					}
					currentPage++;
					xListViewFlag = 102;
				}
			});
		 
		 
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Fetching here loads the list on first display and reloads it on return from
		// AddBanksActivity, so a newly added card appears.
		getBankCards();
	}
	/**
	 * 获取已绑定的银行卡
	 */
	private void getBankCards() {
		// A logged-in user is required, because getUserInfo() is dereferenced for the id.
		Request request=RequestMaker.getInstance().getBankCards(SoftApplication.softApplication.getUserInfo().id);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<AddBankCardResponse>() {

			@Override
			public void onComplete(AddBankCardResponse result, String resultString) {
				// The flag stays 101 after the first refresh, so loads started later from onResume
				// also call stopRefresh.
				if(xListViewFlag==101){
					xlistview.stopRefresh();
				}
				if(result!=null){
					if(result.errCode==0){
						// On success the server list replaces the adapter's data outright. A
						// non-zero errCode shows the server message, and a null result shows a
						// generic connection-failure toast.
						list = result.rgeList;
						adapter.setList(list);
					}else{
						showToast(result.msg);
					}
				}else{
					showToast("连接服务器失败");
				}
				
			}
		});
		
		
	}

	@Override
	public void dealLogicAfterInitView() {

	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.tv_addbankcard:
			CommonUtil.skip(ChooseBanksActivity.this,  AddBanksActivity.class);
			break;
		}
		
	}
}
