/*
 * Lists communities near the coordinates passed in the intent, in pages of 10, with
 * pull-to-refresh and load-more. A search filters the already-loaded communities by name into a
 * second list. Picking from either list returns the Village with result code 2228 and finishes the
 * activity. xListViewFlag tells the shared network callback which request ran, so it can replace
 * or append data and stop the matching spinner. getUrl fetches the link that the apply button
 * opens.
 */
package com.brameria.supercommunity.login.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.application.SoftApplication;
import com.brameria.supercommunity.framework.activity.BaseActivity;
import com.brameria.supercommunity.framework.network.HttpRequestAsyncTask;
import com.brameria.supercommunity.framework.network.Request;
import com.brameria.supercommunity.framework.network.RequestMaker;
import com.brameria.supercommunity.login.adapter.VillageSelelctAdapter;
import com.brameria.supercommunity.login.response.VillageResponse;
import com.brameria.supercommunity.mine.response.UrlItem;
import com.brameria.supercommunity.mine.response.UrlItemListResponse;
import com.brameria.supercommunity.util.CommonUtil;
import com.brameria.supercommunity.util.NetUtil;
import com.brameria.supercommunity.util.StringUtil;
import com.brameria.supercommunity.widget.CommonTitleBar;
import com.brameria.supercommunity.widget.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName:VillageListActivity
 * @Description:小区列表页面
 */
public class VillageListActivity extends BaseActivity {

	private XListView xListView;// 小区列表
	private VillageSelelctAdapter adapter;// 小区adapter
	private List<Village> mList;// 小区list 
	/**
	 * Zero-based page index sent with each request; it is incremented before load-more and rolled
	 * back if that load fails.
	 */
	public int currentPage = 0;
	/**
	 * 100 is the first load, 101 a refresh and 102 a load-more; the value persists until the next
	 * refresh or load-more changes it.
	 */
	public int xListViewFlag = 100;
	private double lat, lng;// 经纬度
	private EditText editText;// 搜索框
	private String edtext;// 搜索框的text
	private ListView search_village;
	private List<Village> List;// 搜索的小区集合
	private VillageSelelctAdapter adapter2;// 搜索的小区adapter
	private CommonTitleBar titleBar;
	/**
	 * Stays null until getUrl's response contains an entry with itemCode "3".
	 */
	protected String itemValue;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_villagelist);
	}

	@Override
	public void dealLogicBeforeInitView() {
		titleBar = (CommonTitleBar) findViewById(R.id.titleBar);
		titleBar.setTitle("选择小区");
		titleBar.setRightImageVisible(true);
		// Missing extras default to 0, which getVillageList treats as "no location" and skips the
		// request.
		lat = getIntent().getDoubleExtra("lat", 0);
		lng = getIntent().getDoubleExtra("lng", 0);
		getVillageList(lat + "", lng + "");
	}

	@Override
	public void initView() {
		editText = (EditText) findViewById(R.id.ed_search_key);
		xListView = (XListView) findViewById(R.id.xlistview_village);
		search_village = (ListView) findViewById(R.id.lv_search_village);
		search_village.setVisibility(View.GONE);
		xListView.setVisibility(View.VISIBLE);
		findViewById(R.id.tv_search).setOnClickListener(this);
		findViewById(R.id.tv_tellphone).setOnClickListener(this);
		findViewById(R.id.tv_apply).setOnClickListener(this);
		xListView.setPullLoadEnable(false);// 初始化不开启加载更多
		adapter = new VillageSelelctAdapter(this);// 初始化适配器
		adapter2 = new VillageSelelctAdapter(this);// 初始化适配器
		xListView.setAdapter(adapter);
	}

	@Override
	public void dealLogicAfterInitView() {
		xListView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// Refresh runs only with a network and non-zero coordinates; otherwise the header
				// spinner is stopped at once so it does not hang.
				if (NetUtil.isNetDeviceAvailable(SoftApplication.softApplication) && lat != 0 && lng != 0) {
					currentPage = 0;
					xListViewFlag = 101;
					getVillageList(lat + "", lng + "");// 获取小区列表
				} else {
					xListView.stopRefresh();
				}
			}

			@Override
			public void onLoadMore() {
				if (NetUtil.isNetDeviceAvailable(SoftApplication.softApplication)) {
					currentPage++;
					xListViewFlag = 102;
					getVillageList(lat + "", lng + "");
				} else {
					xListView.stopLoadMore();
				}
			}
		});
		xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The adapter index is position - 1, so the list's first data row sits at position
				// 1 and position 0 is not a data item.
				Village village = (Village) adapter.getItem(position - 1);
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("village", village);
				intent.putExtras(bundle);
				// Result code 2228 is the one the caller receives for a chosen community, from
				// this list and from search alike.
				setResult(2228, intent);
				finish();
			}
		});
		getUrl();
	}
	
	public void getUrl() {
		Request request = RequestMaker.getInstance().getUrl(4);
		// 请求数据
		requestNetWork(request, new HttpRequestAsyncTask.OnCompleteListener<UrlItemListResponse>() {
			@Override
			public void onComplete(UrlItemListResponse result, String resultString) {
				if (result != null && result.errCode == 0) {
					List<UrlItem> list = result.list;
					// Every entry is scanned, so if several have itemCode "3" the last one's value
					// is kept.
					for (int i = 0; i < list.size(); i++) {
						UrlItem urlItem2 = list.get(i);
						if (urlItem2.itemCode.equals("3")) {
							UrlItem urlItem3 = list.get(i);
							itemValue = urlItem3.itemValue;
						}
					}
				}
			}
		});
	}

	@Override
	public void onClickEvent(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.tv_search:
			edtext = editText.getText().toString().trim();// 获取
			if (StringUtil.isNotNull(edtext)) {
				SearchVillage();
			} else {
				showToast("请输入文字");
			}
			break;
		case R.id.tv_tellphone:
			intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "400 000 0000"));
			startActivity(intent);
			break;
		case R.id.tv_apply:
			Bundle bundle = new Bundle();
			bundle.putString("title", "在线申请");
			bundle.putString("link", itemValue);
			CommonUtil.skip(this, AdvertisementActivity.class, bundle);
			break;
		default:
			break;
		}
	}

	/*
	 * 根据小区的名称筛出小区
	 */
	private void SearchVillage() {
		xListView.setVisibility(View.GONE);
		search_village.setVisibility(View.VISIBLE);
		List = new ArrayList<Village>();
		if (mList != null) {
			for (int i = 0; i < mList.size(); i++) {
				Village village = mList.get(i);
				// This is a case-sensitive substring match on names already loaded; a query "Park"
				// matches "East Park" but not "east park", and pages never loaded are not
				// searched.
				if (village.name.contains(edtext)) {
					List.add(village);
				}
			}
		}
		// With no matches the empty search list is still shown, replacing the main list, along
		// with a toast.
		if(List.size() == 0){
			showToast("没有搜索到相关小区");
		}
		adapter2.setList(List);
		search_village.setAdapter(adapter2);
		search_village.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				int count = adapter2.getCount();// 得到listView的子条目个数
				// No header offset is needed here, so position indexes adapter2 directly after the
				// bounds check.
				if (position >= 0 && position < count) {
					Village village = (Village) adapter2.getItem(position);
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putSerializable("village", village);
					intent.putExtras(bundle);
					setResult(2228, intent);
					finish();
				}
			}
		});
	}

	/**
	 * @Description:获取小区列表
	 */
	public void getVillageList(String lat, String lng) {
		// A double zero concatenates to "0.0" (0 + "" gives "0.0"), so zero coordinates from
		// missing extras skip the request and the progress dialog entirely.
		if (!lat.equals("0.0") && !lng.equals("0.0")) {
			showProgressDialog();
			Request request = RequestMaker.getInstance().getVillageList(lat, lng, 10, currentPage);
			getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<VillageResponse>() {
				@Override
				public void onComplete(VillageResponse result, String resultString) {
					// Only the spinner for the request kind that ran is stopped; a first load has
					// none to stop.
					if (xListViewFlag == 101) {
						xListView.stopRefresh();
					} else if (xListViewFlag == 102) {
						xListView.stopLoadMore();
					}
					dismissProgressDialog();
					// A failed load-more undoes its page increment, so if page 2 fails currentPage
					// returns to 1 and the next load-more asks for page 2 again.
					if ((result == null || result.errCode != 0) && xListViewFlag == 102) {
						currentPage--;
					}
					if (result != null) {
						if (result.errCode == 0) {
							// 区分加载何种数据
							if (xListViewFlag == 100) {
								mList = result.villList;
							} else if (xListViewFlag == 101) {
								mList = result.villList;
							} else if (xListViewFlag == 102) {
								// Load-more appends to the existing list; the first load and
								// refresh replace it.
								mList.addAll(result.villList);
							}
							adapter.setList(mList);
							// 加载更多按钮控制
							if (result.villList.size() < 10) {
								xListView.setPullLoadEnable(false);
							} else {
								xListView.setPullLoadEnable(true);
							}
						} else {
							showToast(result.msg);
						}
					} else {
						showToast("连接服务器失败");
					}
				}
			});
		}
	}
}
