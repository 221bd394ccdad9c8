/*
 * Drives the shop home screen: a header of shortcut tiles and badge counts sits above a
 * pull-to-refresh list of orders fetched with status "4". initView wires the views, loads the
 * first page and fetches the shop status, and onResume fetches the status and evaluation count
 * again. pagerNum holds a zero-based page that is sent to the server as pager + 1. Page 0 replaces
 * ordersBeans, later pages append to it, and a failed later page steps pagerNum back. The shop
 * status is mirrored into the shared ShopInfo on SoftApplication, and returning from the order
 * detail with result 2227 reloads page 0.
 */
package com.brameria.supercommunity.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.application.SoftApplication;
import com.brameria.supercommunity.framework.bean.SubBaseResponse;
import com.brameria.supercommunity.framework.fragment.BaseFragment;
import com.brameria.supercommunity.framework.network.HttpRequestAsyncTask;
import com.brameria.supercommunity.framework.network.Request;
import com.brameria.supercommunity.framework.network.RequestMaker;
import com.brameria.supercommunity.home.activity.EarningHomeActivity;
import com.brameria.supercommunity.home.activity.EvaluationActivity;
import com.brameria.supercommunity.home.activity.ObligationMoneyOrderListActivity;
import com.brameria.supercommunity.home.activity.OrderAllListActivity;
import com.brameria.supercommunity.home.activity.OrderDetailActivity;
import com.brameria.supercommunity.home.adapter.HomeOrderAdapter;
import com.brameria.supercommunity.home.bean.HomeOrderBean;
import com.brameria.supercommunity.home.response.EvaluateNumResponse;
import com.brameria.supercommunity.home.response.HomeOrderBeanResponse;
import com.brameria.supercommunity.home.tixian.response.ShopStatusResponse;
import com.brameria.supercommunity.login.bean.ShopInfo;
import com.brameria.supercommunity.main.activity.MainActivity;
import com.brameria.supercommunity.util.CommonUtil;
import com.brameria.supercommunity.util.NetUtil;
import com.brameria.supercommunity.widget.xlistview.XListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 登陆成功后默认的主页
 */

public class HomeFragment extends BaseFragment {
	/**
	 * The list whose header holds the shortcut tiles and whose rows are the pending orders.
	 */
	@ViewInject(R.id.home_xlistview)
	XListView home_xlistview;

	private LayoutInflater myInflater;
	/**
	 * Root view inflated in onLayoutView; initView looks up the shop images on it rather than on
	 * its parameter.
	 */
	View contentView;
	/**
	 * Evaluation badge in the list header; getEvaluateNum sets its text and visibility.
	 */
	private TextView tv_num;
	MainActivity parentActivity;
	LinearLayout home_header_title_ll;
	/**
	 * Shows the order total from the last successful load as "(n)", or "(0)" after a failed first
	 * page.
	 */
	TextView home_daichuli_count;
	TextView order_unread_msg_number;
	TextView evaluation_unread_msg_number;
	TextView earnings_unread_msg_number;
	TextView daifukuan_unread_msg_number;
	RelativeLayout rl_dingdan;
	RelativeLayout rl_evaluation;
	RelativeLayout rl_earnings;
	RelativeLayout rl_daifukuan;

	HomeOrderAdapter hpAdapter;
	/**
	 * The fragment's own list of loaded orders; getDatas clears it or appends to it and hands it
	 * to the adapter after each load.
	 */
	List<HomeOrderBean> ordersBeans;
	/**
	 * Zero-based index of the last requested page: onRefresh and a 2227 result reset it to 0,
	 * onLoadMore increments it, and a failed later page decrements it again.
	 */
	int pagerNum = 0;
	/**
	 * Shop status string, first read from the shared ShopInfo and later overwritten by
	 * getShopStatus.
	 */
	String status;//店铺状态

	/**
	 * At most one of the two images is shown at a time, chosen in getShopStatus; tapping either
	 * one calls openOrCloseShop.
	 */
	ImageView iv_shop_close;//店铺关闭的标志图片
	ImageView iv_shop_open;//店铺开启的标志图片

	@Override
	protected View onLayoutView(LayoutInflater inflater, ViewGroup container,
								Bundle savedInstanceState) {
		myInflater = inflater;
		parentActivity = (MainActivity) getActivity();
		// Inflated with a null parent, so layout attributes on the layout's root element are not
		// applied from a container.
		contentView = myInflater.inflate(R.layout.home_fragment, null);
		// Assigns the @ViewInject field home_xlistview, which stays null until this call runs.
		ViewUtils.inject(this, contentView);
		return contentView;
	}

	@Override
	protected void initView(View view) {
		iv_shop_close = (ImageView) contentView.findViewById(R.id.iv_shop_close);
		iv_shop_open = (ImageView) contentView.findViewById(R.id.iv_shop_open);
		iv_shop_close.setOnClickListener(this);
		iv_shop_open.setOnClickListener(this);

		// Seeds the status from the cached ShopInfo so it has a value before getShopStatus
		// answers.
		status = SoftApplication.softApplication.getUserShopInfo().status;

		hpAdapter  = new HomeOrderAdapter(parentActivity);

         // Kept separate from the adapter; every load hands this same list to setHomeOrderBean.
         ordersBeans = new ArrayList<>();

		//加载头部View
		View header = View.inflate(parentActivity, R.layout.home_fragment_xlistview_header, null);
		// Header views are looked up on the inflated header, not on contentView.
		home_daichuli_count = (TextView) header.findViewById(R.id.home_daichuli_count);
		daifukuan_unread_msg_number = (TextView) header.findViewById(R.id.daifukuan_unread_msg_number);
		order_unread_msg_number = (TextView) header.findViewById(R.id.order_unread_msg_number);
		evaluation_unread_msg_number = (TextView) header.findViewById(R.id.evaluation_unread_msg_number);
		earnings_unread_msg_number = (TextView) header.findViewById(R.id.earnings_unread_msg_number);
		tv_num = (TextView) header.findViewById(R.id.tv_num);
		rl_daifukuan = (RelativeLayout) header.findViewById(R.id.rl_daifukuan);
		rl_dingdan = (RelativeLayout) header.findViewById(R.id.rl_dingdan);
		rl_evaluation = (RelativeLayout) header.findViewById(R.id.rl_evaluation);
		rl_earnings = (RelativeLayout) header.findViewById(R.id.rl_earnings);
		home_header_title_ll = (LinearLayout) header.findViewById(R.id.home_header_title_ll);
		// onClickEvent branches on the ids of the views registered here.
		home_header_title_ll.setOnClickListener(this);
		rl_daifukuan.setOnClickListener(this);
		rl_dingdan.setOnClickListener(this);
		rl_evaluation.setOnClickListener(this);
		rl_earnings.setOnClickListener(this);

		// As a header it shifts list positions relative to adapter indexes, which onItemClick
		// corrects for.
		home_xlistview.addHeaderView(header);
		//给适配器设置数据
		home_xlistview.setAdapter(hpAdapter);


		// Load-more stays off until getDatas receives a page of at least 10 orders.
		home_xlistview.setPullLoadEnable(false);

		home_xlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

				//注意点，因为现在添加了头部，而且头部的Y是0和1，所以你点的时候是从下标为2 开始计算的，所以你要把你数组的下标和2对齐
				Intent it = new Intent(HomeFragment.this.getActivity(), OrderDetailActivity.class);
				// List position 2 maps to adapter item 0, so tapping position 5 opens item 3; the
				// bean travels as a Serializable extra.
				it.putExtra("HomeOrderBean", (HomeOrderBean) hpAdapter.getItem(position-2));
				// Request code 2227 is matched in onActivityResult to reload the list.
				startActivityForResult(it, 2227);
			}
		});
		// First page load and status fetch; each shows the progress dialog while its request runs.
		getDatas(0);
		getShopStatus();

		home_xlistview.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				// Refresh restarts from page 0, which clears the list before refilling it.
				pagerNum = 0;
				getDatas(pagerNum);
			}

			@Override
			public void onLoadMore() {
				// Incremented before the request; getDatas decrements it again if this page fails,
				// so the next pull retries the same page.
				pagerNum++;
				getDatas(pagerNum);
			}
		});

	}

	/**
	 * 获取店铺评价数量
	 */
	private void getEvaluateNum() {
		// The count is requested by the shop's sid.
		Request request = RequestMaker.getInstance().getEvaluateCount((SoftApplication.softApplication.getUserShopInfo()).sid);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<EvaluateNumResponse>() {
			@Override
			public void onComplete(EvaluateNumResponse result, String resultString) {
				// The badge is left unchanged when the response or its count is null.
				if (result != null && result.count != null) {
					// Whitespace is trimmed before parsing; for example "7" shows 7, "150" shows
					// "99+", and "0" hides the badge.
					int num=Integer.parseInt(result.count.toString().trim());
					if (num>0) {
						if (num <= 99) {
							tv_num.setVisibility(View.VISIBLE);
							tv_num.setText(result.count);
						}else{
							tv_num.setText("99+");
						}
					}else{
						tv_num.setVisibility(View.GONE);
					}

				}

			}

		});
	}

	//店铺开启/关闭，status 1：开启 0：关闭
	private void openOrCloseShop(String status) {
		// Checks connectivity first, so no request or progress dialog starts while offline.
		if (!NetUtil.isNetDeviceAvailable(SoftApplication.softApplication)) {// 判断是否有可用的网络

			showToast(R.string.network_is_not_available);

		} else {

			// mid and sid both come from the shared ShopInfo.
			String mid = SoftApplication.softApplication.getUserShopInfo().mid;
			String sid = SoftApplication.softApplication.getUserShopInfo().sid;
			showProgressDialog();

			Request request = RequestMaker.getInstance().getOpenOrCloaseShop(mid, sid, status);

			getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<SubBaseResponse>() {
				@Override
				public void onComplete(SubBaseResponse result, String resultString) {

					dismissProgressDialog();
					if (result != null) {
						if (result.errCode == 0) {
							Log.e("openOrCloseShop","result: " + result.toString());

							// On success the status is fetched again, so the images follow the
							// server's value rather than the requested one.
							getShopStatus();

						}else{
							// A non-zero errCode shows the server's msg; a null result shows a
							// generic network error.
							showToast(result.msg);
						}

					} else {
						showToast("网络错误");
					}

				}

			});
		}

	}

	//获取店铺的状态
	public void getShopStatus() {
		showProgressDialog();
		// Keyed by mid, while the order and evaluation requests use sid.
		Request request = RequestMaker.getInstance().getShopStatus((SoftApplication.softApplication.getUserShopInfo()).mid);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<ShopStatusResponse>() {
			@Override
			public void onComplete(ShopStatusResponse result, String resultString) {

				dismissProgressDialog();
				if (result != null) {
					if (result.errCode == 0) {
						// result.status is converted to a string so that it can be matched against
						// the string cases below.
						status=String.valueOf(result.status);
						String stringstatus=String.valueOf(status);
						// Writes the fresh status into the shared ShopInfo and stores it back, so
						// later reads of getUserShopInfo see it.
						ShopInfo shopinfo =SoftApplication.softApplication.getUserShopInfo();
						shopinfo.status = stringstatus;
						SoftApplication.softApplication.setUserShopInfo(shopinfo);
						Log.e("getShopStatus", "status: " + status.trim());
						// Status "1" or "3" shows the open image, "2" shows the close image, and
						// "0" or any other value hides both.
						switch (status.trim()){
							case "0":
								iv_shop_open.setVisibility(View.GONE);
								iv_shop_close.setVisibility(View.GONE);
								break;

							case "1":
								iv_shop_open.setVisibility(View.VISIBLE);
								iv_shop_close.setVisibility(View.GONE);
								break;

							case "2":
								iv_shop_open.setVisibility(View.GONE);
								iv_shop_close.setVisibility(View.VISIBLE);
								break;
							case "3":
								iv_shop_open.setVisibility(View.VISIBLE);
								iv_shop_close.setVisibility(View.GONE);
								break;
							default:
								iv_shop_open.setVisibility(View.GONE);
								iv_shop_close.setVisibility(View.GONE);
								break;
						}

					} else {
						showToast(result.msg);
					}

				} else {
					showToast("网络错误");
				}

			}

		});
	}

	/**
	 * 4：已支付，未收货(待处理)"
	 */
	private void getDatas(int pager) {
		if (!NetUtil.isNetDeviceAvailable(SoftApplication.softApplication)) {// 判断是否有可用的网络

			showToast(R.string.network_is_not_available);

		} else {
			String sid = SoftApplication.softApplication.getUserShopInfo().sid;
			// Only orders with status "4" are listed here.
			String stauts = "4";
			int size = pager;
			// Negative pages are clamped to 0; the server page is one-based, so pager 0 asks for
			// page 1 and pager 2 asks for page 3.
			if (size < 0) {
				size = 0;
			}
			showProgressDialog();
			Request request = RequestMaker.getInstance().getOrderList(sid, stauts, size + 1, null);

			getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<HomeOrderBeanResponse>() {
				@Override
				public void onComplete(HomeOrderBeanResponse result, String resultString) {

					dismissProgressDialog();
					// Both list spinners stop before the result is checked, so they end on
					// success, error and null alike.
					home_xlistview.stopLoadMore();
					home_xlistview.stopRefresh();
				if (result != null) {

					if (result.errCode == 0) {
								// Shows the server's total count, not the number of loaded rows.
								home_daichuli_count.setText("(" + result.count + ")");
							// A successful response with null orders leaves the list and the
							// load-more state untouched.
							if (result.orders != null) {

							// A page under 10 orders is taken as the last one: a page of 3 orders
							// turns load-more off, a page of 10 keeps it on.
							if (result.orders.size() < 10) {
								home_xlistview.setPullLoadEnable(false);
								home_xlistview.setStopLoadMore(true);
							} else {
								home_xlistview.setPullLoadEnable(true);
								home_xlistview.setStopLoadMore(false);
							}

							// The first page replaces the list and scrolls to the top; later pages
							// append.
							if (pager == 0) {
								ordersBeans.clear();
								if (result.orders.size() > 0) {
									ordersBeans.addAll(result.orders);
								}
								hpAdapter.setHomeOrderBean(ordersBeans);
								hpAdapter.notifyDataSetChanged();
								home_xlistview.setSelection(0);
								
							} else {
								if (result.orders.size() > 0) {
									ordersBeans.addAll(result.orders);
								}
								hpAdapter.setHomeOrderBean(ordersBeans);
								hpAdapter.notifyDataSetChanged();
							}
						}

					} else {
						// A failed later page steps pagerNum back, for example from 2 to 1, so the
						// next load-more asks for the same page again. A failed first page empties
						// the list and disables load-more.
						if(pager != 0){
							pagerNum--;
						}else{
							ordersBeans.clear();
							home_daichuli_count.setText("(0)");
							hpAdapter.notifyDataSetChanged();
							home_xlistview.setPullLoadEnable(false);
							home_xlistview.setStopLoadMore(true);
						}
							showToast(result.msg);
						}
					} else {
					// A null result gets the same rollback or reset as a server error, but with a
					// generic message.
					if(pager != 0){
						pagerNum--;
					}else{
						home_daichuli_count.setText("(0)");
						ordersBeans.clear();
						hpAdapter.notifyDataSetChanged();
						home_xlistview.setPullLoadEnable(false);
						home_xlistview.setStopLoadMore(true);
					}

					showToast("网络错误");
				}

				}

			});
		}

	}

	@Override
	public void onClickEvent(View view) {
		// iv_shop_open sends "1" and iv_shop_close sends "0"; the tiles open their screens through
		// CommonUtil.skip.
		switch (view.getId()) {
			case R.id.iv_shop_open :
				openOrCloseShop("1");
				break;
			case R.id.iv_shop_close :
				openOrCloseShop("0");
				break;
			case R.id.rl_daifukuan:
				CommonUtil.skip(getActivity(), ObligationMoneyOrderListActivity.class);
				break;
			case R.id.rl_dingdan:
				CommonUtil.skip(getActivity(), OrderAllListActivity.class);
				break;
			case R.id.rl_evaluation:
				CommonUtil.skip(getActivity(), EvaluationActivity.class);
				break;
			case R.id.rl_earnings:

				CommonUtil.skip(getActivity(), EarningHomeActivity.class);
				break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Status and evaluation count are fetched again on every resume, so changes made on other
		// screens show up here.
		getShopStatus();
		getEvaluateNum();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code and result code 2227 together reload from page 0; any other result
		// leaves the list as it is.
		if (requestCode == 2227) {
			if (resultCode == 2227) {
				pagerNum = 0;
				getDatas(pagerNum);
			}
		}
	}
}
