/*
 * Lists the current shop's goods categories and lets the user add new ones through a text dialog.
 * setContentLayout injects the views, dealLogicBeforeInitView sets up the title bar and attaches
 * the adapter, and initView wires the add button and loads the list. Confirming the dialog sends
 * the trimmed name to addNewTypes; on success it calls refresh, which reloads the whole list
 * through getDatas. Both requests take mid and sid from the application's shop info, and each
 * callback dismisses the progress dialog before anything else.
 */
package com.brameria.supercommunity.goodsmanager.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.application.SoftApplication;
import com.brameria.supercommunity.framework.activity.BaseActivity;
import com.brameria.supercommunity.framework.bean.SubBaseResponse;
import com.brameria.supercommunity.framework.network.HttpRequestAsyncTask;
import com.brameria.supercommunity.framework.network.Request;
import com.brameria.supercommunity.framework.network.RequestMaker;
import com.brameria.supercommunity.goodsmanager.adapter.GoodsTypesAdapter;
import com.brameria.supercommunity.goodsmanager.response.GoodsTypesBeanResponse;
import com.brameria.supercommunity.util.NetUtil;
import com.brameria.supercommunity.widget.CommonTitleBar;
import com.brameria.supercommunity.widget.xlistview.XListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class GoodsmanagerGoodsTypesActivity extends BaseActivity {

	/**
	 * Points at this screen from setContentLayout until onDestroy clears it; the add-failure
	 * callback checks it so no toast is shown after the screen is destroyed.
	 */
	GoodsmanagerGoodsTypesActivity activity;

	@ViewInject(R.id.goodsmanager_goods_types_xlistview)
	XListView goodsmanager_goods_types_xlistview;

	GoodsTypesAdapter adapter;

	@ViewInject(R.id.goodsmanager_goods_types_btn)
	Button goodsmanager_goods_types_btn;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.act_goodamanager_goods_types);
		// Must follow setContentView, or the @ViewInject fields stay null when the later setup
		// steps use them.
		ViewUtils.inject(this);
		activity = this;
	}

	@Override
	public void dealLogicBeforeInitView() {
		CommonTitleBar titleView = (CommonTitleBar) this.findViewById(R.id.common_title_bar);
		titleView.setTitle(R.string.goodsmanager_goodstypes_title_title);
		titleView.setRightText("完成");
		titleView.setRightImageVisible(true);
		TextView tv_header_right = (TextView) titleView.findViewById(R.id.tv_header_right);
		ImageView iv_header_right = (ImageView) titleView.findViewById(R.id.iv_header_right);
		iv_header_right.setVisibility(View.GONE);
		tv_header_right.setTextColor(getResources().getColor(R.color.app_01_red));
		titleView.setTextClick(new CommonTitleBar.OnRightTextClick() {
			@Override
			public void onClickRightText() {
				// Closing sends nothing, because each category is sent as soon as its dialog is
				// confirmed.
				finish();
			}
		});
		// The adapter must exist before initView calls getDatas, since the list callback writes
		// into it.
		adapter = new GoodsTypesAdapter(this);
		// The whole list comes back in one request, so paging and pull-to-refresh are switched
		// off.
		goodsmanager_goods_types_xlistview.setStopLoadMore(true);
		goodsmanager_goods_types_xlistview.setPullLoadEnable(false);
		goodsmanager_goods_types_xlistview.setPullRefreshEnable(false);
		goodsmanager_goods_types_xlistview.setAdapter(adapter);

	}

	@Override
	public void initView() {
		goodsmanager_goods_types_btn.setOnClickListener(this);
		getDatas();
	}

	@Override
	public void dealLogicAfterInitView() {
	}

	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.goodsmanager_goods_types_btn:
			AlertDialog addtypesdialog = createNewAlertDialog(activity);
			addtypesdialog.show();
			break;

		default:
			break;
		}
	}

	private void getDatas() {
		// With no network, a toast is shown, no request is made, and the list keeps what it
		// already shows.
		if (!NetUtil.isNetDeviceAvailable(SoftApplication.softApplication)) {
			showToast(R.string.network_is_not_available);
		} else {
			String mid = SoftApplication.softApplication.getUserShopInfo().mid;
			String sid = SoftApplication.softApplication.getUserShopInfo().sid;
			showProgressDialog();
			Request request = RequestMaker.getInstance().getGoodsTypesLIST(mid, sid);
			getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<GoodsTypesBeanResponse>() {

				@Override
				public void onComplete(GoodsTypesBeanResponse result, String resultString) {
					dismissProgressDialog();
					// A null result means the request returned nothing usable; isFinishing skips
					// UI updates once the screen is closing.
					if (result != null) {
						if (!isFinishing()) {
							if (result.errCode == 0) {
								// Jumps back to the top before the adapter's beans are replaced,
								// so a reload never leaves the list scrolled past the new data.
								goodsmanager_goods_types_xlistview.setSelection(0);
								adapter.setBeans(result.types);
								adapter.notifyDataSetChanged();
							} else {
								showToast(result.msg);
							}
						}
					} else {
						if (!isFinishing()) {
							showToast("网络错误");
						}
					}
				}

			});
		}
	}

	/**
	 * index is the category name; the network check runs before the empty-name check, so when
	 * offline an empty name only gets the network toast.
	 */
	private void addNewTypes(String index) {
		if (!NetUtil.isNetDeviceAvailable(SoftApplication.softApplication)) {
			showToast(R.string.network_is_not_available);
		} else {
			if (index == null || index.equals("")) {
				showToast("未输入类目名称！");
			} else {
				String mid = SoftApplication.softApplication.getUserShopInfo().mid;
				String sid = SoftApplication.softApplication.getUserShopInfo().sid;
				showProgressDialog();
				Request request = RequestMaker.getInstance().getAddGoodsTypes(mid, sid, index);
				getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<SubBaseResponse>() {

					@Override
					public void onComplete(SubBaseResponse result, String resultString) {
						dismissProgressDialog();
						if (result != null) {
							if (result.errCode == 0) {
								// After a successful add, the full list is fetched again instead
								// of the new row being inserted locally.
								refresh();
							} else {
								showToast(result.msg);
							}
						} else {
							if (activity != null) {
								showToast(R.string.goodsmanager_goodstypes_add_erro);
							}
						}
					}

				});
			}

		}
	}

	@SuppressLint("NewApi")
	public AlertDialog createNewAlertDialog(Activity aty) {
		View view = LayoutInflater.from(aty).inflate(R.layout.dialog_ev_text_view, null);
		((TextView) view.findViewById(R.id.dialog_message)).setText("请输入类目名称");
		final EditText dialog_message_ev = (EditText) view.findViewById(R.id.dialog_message_ev);
		dialog_message_ev.setHint("请输入类目名称");
		// The themed Builder constructor needs API 11, which is why the method suppresses the
		// NewApi lint.
		AlertDialog.Builder builder = new AlertDialog.Builder(aty, R.style.dialog_1);
		builder.setView(view);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// The dialog is dismissed first; the input is trimmed, so an entry of only spaces
				// becomes empty and addNewTypes rejects it.
				addNewTypes(dialog_message_ev.getText().toString().trim());
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		return builder.create();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		activity = null;
	}
	
	 public void refresh( ) {
			// Hides the keyboard the dialog left open, then reloads the list.
			hideSoftKeyboard(this);
			getDatas();
	 }
}
