/*
 * Shows the shop's goods list with type 1 in a paged pull-to-refresh list, with no row click
 * handling. initView creates the adapter, loads page 0 and wires pull-to-refresh and load-more to
 * getDatas. getDatas sends the shop's mid and sid with a one-based page number and clears or
 * appends rows in beans. pagerNum is shared between the list callbacks, refresh and getDatas, and
 * a failed later page steps it back so load-more retries that page.
 */
package com.brameria.supercommunity.goodsmanager.fragment.sub;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.application.SoftApplication;
import com.brameria.supercommunity.framework.fragment.BaseFragment;
import com.brameria.supercommunity.framework.network.HttpRequestAsyncTask;
import com.brameria.supercommunity.framework.network.Request;
import com.brameria.supercommunity.framework.network.RequestMaker;
import com.brameria.supercommunity.goodsmanager.adapter.GoodsManagerGoodsAdapter;
import com.brameria.supercommunity.goodsmanager.bean.GoodsManagerGoodsBean;
import com.brameria.supercommunity.goodsmanager.response.GoodsManagerGoodsBeanResponse;
import com.brameria.supercommunity.util.NetUtil;
import com.brameria.supercommunity.widget.xlistview.XListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class GoodsOnlineMineSubFragment extends BaseFragment implements GoodsManagerGoodsAdapter.GoodsSubFragmentRefrresh{
	@ViewInject(R.id.goodsmanager_online_xlistview)
	XListView goodsmanager_online_xlistview;
	View contentView;
	List<GoodsManagerGoodsBean> beans ;
	GoodsManagerGoodsAdapter adapter;
	/**
	 * Zero-based page last requested; for example, 0 is sent as page 1.
	 */
	int pagerNum=0;
	@Override
	protected View onLayoutView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contentView = inflater.inflate(R.layout.goodsmanager_sub_onlinefragment, null);
		ViewUtils.inject(this, contentView);
		return contentView;
	}

	@Override
	protected void initView(View view) {
		
		adapter = new GoodsManagerGoodsAdapter(getActivity());
		// Registered with the adapter so it can call subReFresh after editing rows.
		adapter.setGoodListener(GoodsOnlineMineSubFragment.this);
		beans = new ArrayList<GoodsManagerGoodsBean>();
		goodsmanager_online_xlistview.setStopLoadMore(true);
		goodsmanager_online_xlistview.setPullLoadEnable( false);
		goodsmanager_online_xlistview.setAdapter(adapter);
		// The first page is loaded before the refresh and load-more listener is set.
		getDatas(0);
		goodsmanager_online_xlistview.setXListViewListener(new XListView.IXListViewListener() {
					
						@Override
						public void onRefresh() {
							pagerNum = 0;
							getDatas(pagerNum);
						}
					
						@Override
						public void onLoadMore() {
						// Raised before the call; getDatas undoes it if the page cannot be
						// fetched.
						pagerNum++;
						getDatas(pagerNum);
						}
					});
	}

	@Override
	public void onClickEvent(View v) {
	}
	private void getDatas( int index){
		if (!NetUtil.isNetDeviceAvailable(SoftApplication.softApplication)) {
			// Without a network, a load-more is rolled back so the same page is asked for next
			// time.
			if (index != 0) {
				pagerNum--;
			}
			goodsmanager_online_xlistview.stopLoadMore();
			goodsmanager_online_xlistview.stopRefresh();
			showToast(R.string.network_is_not_available);
			return;
		}
		String mid = SoftApplication.softApplication.getUserShopInfo().mid;
		String sid = SoftApplication.softApplication.getUserShopInfo().sid;
		// Type 1 requests this list's goods, where the offline list sends 0.
		int type = 1;
		int currentPage = index;
		if(currentPage<0){
			currentPage = 0;
		}
		// Converts the zero-based index to the server's one-based page; for example, index 3
		// requests page 4.
		int pageNo = currentPage+1;
		showProgressDialog();
		Request request = RequestMaker.getInstance().getGoodsmanagerGoodsLIST(mid, sid, type, pageNo,null);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<GoodsManagerGoodsBeanResponse>() {

			@Override
			public void onComplete(GoodsManagerGoodsBeanResponse result,
					String json) {
				dismissProgressDialog();
				goodsmanager_online_xlistview.stopLoadMore();
				goodsmanager_online_xlistview.stopRefresh();
				if(result!=null){
					if(result.errCode==0){
						if(result.products!=null){
							// A page under 10 items ends paging; a full page of 10 or more turns
							// load-more back on.
							if(result.products.size()<10){
								goodsmanager_online_xlistview.setPullLoadEnable( false);
								goodsmanager_online_xlistview.setStopLoadMore(true);
							}else{
								goodsmanager_online_xlistview.setPullLoadEnable( true);
								goodsmanager_online_xlistview.setStopLoadMore(false);
							}
							// Index 0 replaces all rows, while any other index appends the new
							// page to those shown.
							if (index == 0) {
								beans.clear();
								beans.addAll(result.products);
							} else {
								beans.addAll(result.products);
							}
							adapter.setBeans(beans);
							adapter.notifyDataSetChanged();
						}					
					}else{
						// On a server error, later pages keep the shown rows and undo the
						// increment, while page 0 clears the list and disables load-more.
						if (index != 0) {
							pagerNum--;
						}else{
							beans.clear();
							adapter.notifyDataSetChanged();
							goodsmanager_online_xlistview.setPullLoadEnable( false);
							goodsmanager_online_xlistview.setStopLoadMore(true);
						}
						showToast(result.msg);
					}										
				}else{
					// A null result is handled like a server error but shows a fixed network-error
					// message.
					if (index != 0) {
						pagerNum--;
					}else{
						beans.clear();
						adapter.notifyDataSetChanged();
						goodsmanager_online_xlistview.setPullLoadEnable( false);
						goodsmanager_online_xlistview.setStopLoadMore(true);
					}
					showToast("网络错误");
				}
				
			}
			
		});
	}

	@Override
	public void subReFresh() {
			// Points beans at the adapter's list so the next clear or addAll works on the rows the
			// adapter now holds.
			beans =  adapter.getBeans();
			adapter.notifyDataSetChanged();
	}
	/**
	 * Resets to page 0 and reloads, as a pull-down does.
	 */
	public void refresh(){
		pagerNum = 0;
		getDatas(pagerNum);
	}
	
}
