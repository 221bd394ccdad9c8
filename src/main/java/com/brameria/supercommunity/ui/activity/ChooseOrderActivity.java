/*
 * Lists orders for the account passed in as hxAccount in a paged vertical list and lets the user
 * pick one. onResume builds a fresh list and adapter, then onRefresh loads page 1. onLoadMore
 * fetches later pages until the list holds totalRecord items. getData's callback and the two
 * loading callbacks share pageNum, date, totalRecord and list. A tap either returns the chosen
 * order to the caller or opens its detail screen, depending on the buttontype extra.
 */
package com.brameria.supercommunity.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brameria.supercommunity.R;
import com.brameria.supercommunity.adapter.ChoiceOrderAdaper;
import com.brameria.supercommunity.base.BaseActivity;
import com.brameria.supercommunity.base.BaseResponse;
import com.brameria.supercommunity.bean.ChooseOrderBean;
import com.brameria.supercommunity.listeners.OnSubscribeListener;
import com.brameria.supercommunity.utils.ActivitySkipUtil;

import java.util.ArrayList;
import java.util.List;

public class ChooseOrderActivity extends BaseActivity implements
	XRecyclerView.LoadingListener,ChoiceOrderAdaper.JieKou {
	private String hxAccount;
	XRecyclerView xrv;
	ChoiceOrderAdaper adaper;
	private int pageNum;
	List<ChooseOrderBean.ListBean> list;
	/**
	 * Total count from the last successful response; onLoadMore compares it with list.size() to
	 * decide whether any page is left.
	 */
	int totalRecord;
	private String buttontype;
	/**
	 * Value returned with the last response and sent back with the next page request; onRefresh
	 * sends an empty string instead.
	 */
	private String date;
	private   int pageSize;
	@Override
	protected void upView() {
		// onCreate calls setLoadingListener on xrv, so this assignment must already have run by
		// then.
		xrv =findViewById(R.id.xrv);
		LinearLayoutManager layout = new LinearLayoutManager(this);
		layout.setOrientation(LinearLayoutManager.VERTICAL);
		xrv.setLayoutManager(layout);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_order);
		titleBarLayout.setTitle("选择订单");
		hxAccount =getIntent().getStringExtra("hxAccount");
		xrv.setLoadingListener(this);
		Bundle bundle= getIntent().getExtras();
		if (bundle!=null){
			buttontype=bundle.getString("buttontype");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new list and adapter on every resume means coming back to this screen always reloads
		// from page 1.
		list =new ArrayList<>();
		adaper =new ChoiceOrderAdaper(list,this);
		xrv.setAdapter(adaper);
		adaper.OnItem(this);
		onRefresh();
	}
	public void getData(final int pageNum, String date){
		apiManager.listByUid(hxAccount, 10, pageNum,date, new OnSubscribeListener() {
			@Override
			public void onSucceedListener(BaseResponse bean) {
				ChooseOrderBean bean1 = (ChooseOrderBean) bean.data;
				List<ChooseOrderBean.ListBean> l = bean1.getList();
				ChooseOrderActivity.this.date = bean1.getDate();
				totalRecord = bean1.getTotalRecord();
				Log.e("totalRecord", "获取到的总数为："+totalRecord);
				if(totalRecord>0){
					if(pageNum==1){
						xrv.setVisibility(View.VISIBLE);
					}
					boolean b =false;
					// b is true when earlier pages already filled the list; later pages are then
					// ignored, but page 1 always replaces the contents.
					if(totalRecord==list.size()){
						b =true;
					}
					

					if(b != true||pageNum == 1){
						// 如果集合 不为空
						if(l!=null&&l.size()>0){
							// 刷新
							if(pageNum==1){
								list.clear();
							}
							for(ChooseOrderBean.ListBean bean2:l){
								// 如果全部添加完了就不添加
								if(list.size() < totalRecord){
									list.add(bean2);
								}
								
							}
						}
					}
				}else{
					if(totalRecord==0&&pageNum==1){
						xrv.setVisibility(View.GONE);
					}
				}
				adaper.notifyDataSetChanged();
			}
			@Override
			public void onErrorListener() {
				// Undo onLoadMore's increment only if this failed request is still the newest
				// page, so the next load-more retries the same page.
				if(pageNum > 1 && ChooseOrderActivity.this.pageNum == pageNum){
					ChooseOrderActivity.this.pageNum--;
				}
			}
		});
	}
	@Override
	public void onRefresh() {
		pageNum = 1;
		getData(pageNum, "");
		xrv.refreshComplete();
	}
	@Override
	public void onLoadMore() {
		boolean b = false;
		if(totalRecord == list.size()){
			b = true;
		}
		if(b == true){
			xrv.loadMoreComplete();
		}else{
			pageNum ++;
			getData(pageNum, date);
			xrv.loadMoreComplete();
		}
	}

	@Override
	public void OnClick(int pos) {
		// buttontype is read only in onCreate; values other than "item" and "right" make a tap do
		// nothing.
		if (buttontype.equals("item")){
			ChooseOrderBean.ListBean orderbean =list.get(pos);
			Log.i("点击订单返回事件111","--->"+ JSON.toJSONString(list.get(pos)));
			//选中的商品信贷返回到聊天页面时关闭activity
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("orderbean",orderbean);
			intent.putExtras(bundle);
			setResult(10023, intent);
			finish();
		}else{
			if(buttontype.equals("right")){
				Bundle bundle=new Bundle();
				bundle.putString("orderNum",list.get(pos).getOrderNum());
				ActivitySkipUtil.skip(ChooseOrderActivity.this,OrderDetailActivity.class,bundle);

			}
		}
	}
}
