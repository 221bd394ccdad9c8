/*
 * Screen for choosing a product category for the current shop. It loads the shop's category list
 * from the server into an XListView, using the mid and sid from the logged-in shop info. Tapping a
 * row returns that GoodsTypesBean to the caller with result code 2224 and closes the screen. The
 * title bar's add button opens a dialog, and a non-empty name is posted as a new category. On
 * success the whole list is reloaded. The adapter is created in dealLogicBeforeInitView, and
 * initView relies on it already existing when it fetches data.
 */
package com.brameria.supercommunity.goodsmanager.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.application.SoftApplication;
import com.brameria.supercommunity.framework.activity.BaseActivity;
import com.brameria.supercommunity.framework.bean.SubBaseResponse;
import com.brameria.supercommunity.framework.network.HttpRequestAsyncTask;
import com.brameria.supercommunity.framework.network.Request;
import com.brameria.supercommunity.framework.network.RequestMaker;
import com.brameria.supercommunity.goodsmanager.adapter.ChooseGoodsTypesAdapter;
import com.brameria.supercommunity.goodsmanager.bean.GoodsTypesBean;
import com.brameria.supercommunity.goodsmanager.response.GoodsTypesBeanResponse;
import com.brameria.supercommunity.util.NetUtil;
import com.brameria.supercommunity.widget.CommonTitleBar;
import com.brameria.supercommunity.widget.xlistview.XListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class ChooseGoodsTypesActivity extends BaseActivity {

	ChooseGoodsTypesAdapter adapter;

	@ViewInject(R.id.choose_goods_types_xlistview)
	XListView choose_goods_types_xlistview;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.act_choose_goods_types);
		// Injection must follow setContentView, because the @ViewInject fields are looked up in
		// the inflated layout.
		ViewUtils.inject(this);
	}
	
	@Override
	public void dealLogicBeforeInitView() {
		CommonTitleBar titleView = (CommonTitleBar) findViewById(R.id.common_title_bar);
		titleView.setTitle(R.string.goodsmanager_choose_goodstypes_title_title);
		titleView.setRightImageVisible(true);
		titleView.setRightImageResource(R.drawable.goodsmanager_title_right_add);
		titleView.setImageClick(new CommonTitleBar.OnRightImageClick() {
			@Override
			public void onClickRightImage() {
				AlertDialog addtypesdialog = createNewAlertDialog(ChooseGoodsTypesActivity.this);
				addtypesdialog.show();
			}
		});
		adapter = new ChooseGoodsTypesAdapter(ChooseGoodsTypesActivity.this);
		// Pull-to-refresh and load-more are both off, since the whole category list arrives in one
		// response. New data comes only from getDatas.
		choose_goods_types_xlistview.setStopLoadMore(true);
		choose_goods_types_xlistview.setPullLoadEnable(false);
		choose_goods_types_xlistview.setPullRefreshEnable(false);
		choose_goods_types_xlistview.setAdapter(adapter);
	}

	@Override
	public void initView() {
		getDatas();
		choose_goods_types_xlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 列表带有头部，位置需减一
				GoodsTypesBean beana = (GoodsTypesBean) adapter.getBeans().get(position - 1);
				Intent it = new Intent();
				// The caller reads the chosen category under the extra key "GoodsTypesBean" and
				// must check for result code 2224.
				it.putExtra("GoodsTypesBean", beana);
				setResult(2224, it);
				finish();
			}
		});
	}

	@Override
	public void dealLogicAfterInitView() {
	}

	@Override
	public void onClickEvent(View v) {
	}

	private void getDatas() {
		// With no network, nothing is requested and the current list stays as it is.
		if (!NetUtil.isNetDeviceAvailable(SoftApplication.softApplication)) {
			showToast(R.string.network_is_not_available);
		} else {
			String mid = SoftApplication.softApplication.getUserShopInfo().mid;
			String sid = SoftApplication.softApplication.getUserShopInfo().sid;
			showProgressDialog();
			Request request = RequestMaker.getInstance().getGoodsTypesLIST(mid,sid);
			getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<GoodsTypesBeanResponse>() {

				@Override
				public void onComplete(GoodsTypesBeanResponse result, String resultString) {
					dismissProgressDialog();
					// A null result means the request or parsing failed. A non-null result with a
					// non-zero errCode leaves the list unchanged and shows no message.
					if (result != null) {
						if (result.errCode == 0) {
							// Scrolls to the top before the adapter's list is replaced, so the
							// view does not stay at an old offset.
							choose_goods_types_xlistview.setSelection(0);
							adapter.setBeans(result.types);
							adapter.notifyDataSetChanged();
						}
					} else {
						// Skips the toast when the activity is already closing, because the
						// callback can arrive after the user has left.
						if (!ChooseGoodsTypesActivity.this.isFinishing()) {
							showToast("网络错误");
						}
					}
				}
			});
		}
	}

	/***
	 * 创建提示框
	 * 
	 * @param aty
	 * @return
	 */
	@SuppressLint("NewApi")
	public AlertDialog createNewAlertDialog(Activity aty) {
		View view = LayoutInflater.from(aty).inflate(R.layout.dialog_ev_text_view,
				null);
		TextView tv = (TextView) view.findViewById(R.id.dialog_message);
		tv.setText("请输入类目名称");
		final EditText dialog_message_ev = (EditText) view.findViewById(R.id.dialog_message_ev);
		dialog_message_ev.setHint("请输入类目名称");
		AlertDialog.Builder builder = new AlertDialog.Builder(aty, R.style.dialog_1);
		builder.setView(view);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				// The dialog closes before the request starts. The text is trimmed, so input made
				// only of spaces counts as empty.
				dialog.dismiss();
				addNewTypes(dialog_message_ev.getText().toString().trim());
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {

				dialog.dismiss();

			}
		});
		return builder.create();

	}

	private void addNewTypes(String typeName) {
		if (!NetUtil.isNetDeviceAvailable(SoftApplication.softApplication)) {
			showToast(R.string.network_is_not_available);
		} else {
			// An empty name produces a toast instead of a request. For example, "  Fruit " is sent
			// as "Fruit".
			if (typeName != null && !typeName.equals("")) {
				String mid = SoftApplication.softApplication.getUserShopInfo().mid;
				String sid = SoftApplication.softApplication.getUserShopInfo().sid;
				showProgressDialog();
				Request request = RequestMaker.getInstance().getAddGoodsTypes(mid, sid, typeName);
				getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<SubBaseResponse>() {

					@Override
					public void onComplete(SubBaseResponse result, String resultString) {
						dismissProgressDialog();
						// Success is a non-null result with errCode 0, and it triggers a full
						// reload. Any other outcome shows the add-failed message.
						if (result != null && result.errCode == 0) {
							refresh();
						} else {
							if (!ChooseGoodsTypesActivity.this.isFinishing()) {
								showToast(R.string.goodsmanager_goodstypes_add_erro);
							}
						}
					}
				});
			} else {
				showToast("未输入类目名称！");
			}
		}

	}
	
	 /**
	  * 刷新数据
	  */
	public void refresh() {
		// The keyboard opened by the name dialog is hidden before the list is fetched again from
		// the server.
		hideSoftKeyboard(ChooseGoodsTypesActivity.this);
		getDatas();
	}
}
