/*
 * Shows the shop's goods list with type 0 in a paged pull-to-refresh list, and opens a detail
 * screen when a row is tapped. initView sets up the adapter and list, loads page 0, then wires
 * pull-to-refresh to reload from page 0 and load-more to fetch the next page. getDatas builds the
 * request from the shop's mid and sid and merges the reply into beans. pagerNum is shared by the
 * list callbacks, refresh and getDatas, and getDatas steps it back when a later page fails so the
 * next load-more asks for the same page again.
 */
package com.brameria.supercommunity.goodsmanager.fragment.sub;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.application.SoftApplication;
import com.brameria.supercommunity.framework.fragment.BaseFragment;
import com.brameria.supercommunity.framework.network.HttpRequestAsyncTask;
import com.brameria.supercommunity.framework.network.Request;
import com.brameria.supercommunity.framework.network.RequestMaker;
import com.brameria.supercommunity.goodsmanager.activity.GoodsmanagerGoodsDetailActivity;
import com.brameria.supercommunity.goodsmanager.adapter.GoodsManagerGoodsAdapter;
import com.brameria.supercommunity.goodsmanager.bean.GoodsManagerGoodsBean;
import com.brameria.supercommunity.goodsmanager.response.GoodsManagerGoodsBeanResponse;
import com.brameria.supercommunity.util.CommonUtil;
import com.brameria.supercommunity.util.NetUtil;
import com.brameria.supercommunity.widget.xlistview.XListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class GoodsOfflineMineSubFragment extends BaseFragment implements GoodsManagerGoodsAdapter.GoodsSubFragmentRefrresh{
	@ViewInject(R.id.goodsmanager_offline_xlistview)
	XListView goodsmanager_offline_xlistview;
	View contentView;
	List<GoodsManagerGoodsBean> beans ;
	private LayoutInflater myInflater;
	GoodsManagerGoodsAdapter adapter;
	/**
	 * Zero-based index of the last page requested; the server is sent pagerNum + 1.
	 */
	int pagerNum=0;
	@Override
	protected View onLayoutView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		myInflater = inflater;
		contentView = myInflater.inflate(R.layout.goodsmanager_sub_offlinefragment, null);
		ViewUtils.inject(this, contentView);
		return contentView;
	}

	@Override
	protected void initView(View view) {
		
		adapter = new GoodsManagerGoodsAdapter(getActivity());
		// The adapter holds this fragment as its listener so it can call subReFresh after it
		// changes its own rows.
		adapter.setGoodListener(GoodsOfflineMineSubFragment.this);
		beans = new ArrayList<GoodsManagerGoodsBean>();
		// Load-more starts disabled and is switched on only after a page of at least 10 items
		// arrives.
		goodsmanager_offline_xlistview.setStopLoadMore(true);
		goodsmanager_offline_xlistview.setPullLoadEnable( false);
		goodsmanager_offline_xlistview.setAdapter(adapter);
		/**
		 * 商品详情
		 */
		goodsmanager_offline_xlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int p,
					long id) {
				Bundle bundle = new Bundle();
				// The list position is shifted down by one before the adapter lookup, so position
				// 1 maps to adapter item 0 and position 0 is not treated as a goods row.
				bundle.putSerializable("goodsmanagerBean", (GoodsManagerGoodsBean)adapter.getItem(p-1));
				CommonUtil.skip(getActivity(),GoodsmanagerGoodsDetailActivity.class, bundle);
			}
		});
		// The first page is requested before the refresh and load-more listener is attached.
		getDatas(0);
		goodsmanager_offline_xlistview.setXListViewListener(new XListView.IXListViewListener() {
					
						@Override
						public void onRefresh() {
							pagerNum = 0;
							getDatas(pagerNum);
						}
					
						@Override
						public void onLoadMore() {
						// The page counter is raised before the request, and getDatas lowers it
						// again on failure; for example, 2 becomes 3, the request fails, and it
						// returns to 2.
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
			goodsmanager_offline_xlistview.stopLoadMore();
			goodsmanager_offline_xlistview.stopRefresh();
			// Only later pages undo the increment made by onLoadMore, since page 0 has nothing to
			// roll back.
			if (index != 0) {
				pagerNum--;
			}
			showToast(R.string.network_is_not_available);
			return;
		}
		String mid = SoftApplication.softApplication.getUserShopInfo().mid;
		String sid = SoftApplication.softApplication.getUserShopInfo().sid;
		// Type 0 selects this list's goods; the online list sends 1 instead.
		int type = 0;
		int currentPage = index;
		// A negative index is clamped to the first page, and pageNo is one-based, so index 0
		// requests page 1 and index 2 requests page 3.
		if(currentPage<0){
			currentPage = 0;
		}
		int pageNo = currentPage+1;
		showProgressDialog();
		Request request = RequestMaker.getInstance().getGoodsmanagerGoodsLIST(mid, sid, type, pageNo,null);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<GoodsManagerGoodsBeanResponse>() {

			@Override
			public void onComplete(GoodsManagerGoodsBeanResponse result,
					String json) {
				dismissProgressDialog();
				// Both loading indicators are stopped before the reply is examined, whatever the
				// outcome.
				goodsmanager_offline_xlistview.stopLoadMore();
				goodsmanager_offline_xlistview.stopRefresh();
				if(result!=null){
					if(result.errCode==0){
						// With errCode 0 but a null products list, the rows and the load-more
						// state are left unchanged.
						if(result.products!=null){
							// A reply with fewer than 10 items is taken as the last page; for
							// example, 7 items turns load-more off, while exactly 10 leaves it on
							// even if no more follow.
							if(result.products.size()<10){
								goodsmanager_offline_xlistview.setPullLoadEnable( false);
								goodsmanager_offline_xlistview.setStopLoadMore(true);
							}else{
								goodsmanager_offline_xlistview.setPullLoadEnable( true);
								goodsmanager_offline_xlistview.setStopLoadMore(false);
							}
							// Page 0 replaces the list so a pull-down drops stale rows, while
							// later pages append to it.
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
						// A server error on a later page keeps the rows already shown and rolls
						// pagerNum back; on page 0 it empties the list and disables load-more.
						if (index != 0) {
							pagerNum--;
						}else{
							beans.clear();
							adapter.notifyDataSetChanged();
							goodsmanager_offline_xlistview.setPullLoadEnable( false);
							goodsmanager_offline_xlistview.setStopLoadMore(true);
						}
						showToast(result.msg);
					}										
				}else{
					if (index != 0) {
						pagerNum--;
					}else{
						beans.clear();
						adapter.notifyDataSetChanged();
						goodsmanager_offline_xlistview.setPullLoadEnable( false);
						goodsmanager_offline_xlistview.setStopLoadMore(true);
					}
					showToast("网络错误");
				}
				
			}
			
		});
	}

	@Override
	public void subReFresh() {
			// Adopts the adapter's list as this fragment's own, so later clear and addAll calls
			// act on the rows the adapter changed.
			beans =  adapter.getBeans();
			adapter.notifyDataSetChanged();
	}
	/**
	 * Public entry point that reloads from the first page, the same as a pull-down.
	 */
	public void refresh(){
		pagerNum = 0;
		getDatas(pagerNum);
	}
	
	
}
