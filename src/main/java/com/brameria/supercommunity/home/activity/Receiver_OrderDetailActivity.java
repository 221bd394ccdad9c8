/*
 * Shows one order's details to a logged-in shop user and lets them cancel, dispatch or sign for
 * it. Each onResume hides the list header and calls getdatas, which fetches the order by the
 * intent's orderNum or orderid. showToView then fills the header fields, loads the goods list and
 * wires the buttons to match the order status. Each action opens appUpgradDialog, whose confirm
 * button calls updateOrderState with a numeric status, and a successful update closes the screen.
 * The header views looked up in initView must exist before onResume touches them.
 */
package com.brameria.supercommunity.home.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.application.SoftApplication;
import com.brameria.supercommunity.framework.activity.BaseActivity;
import com.brameria.supercommunity.framework.bean.SubBaseResponse;
import com.brameria.supercommunity.framework.network.HttpRequestAsyncTask;
import com.brameria.supercommunity.framework.network.Request;
import com.brameria.supercommunity.framework.network.RequestMaker;
import com.brameria.supercommunity.home.adapter.OrderDetailGoodsListAdapter;
import com.brameria.supercommunity.home.bean.HomeOrderBean;
import com.brameria.supercommunity.home.response.ReminderDetailResponse;
import com.brameria.supercommunity.login.activity.LoginActivity;
import com.brameria.supercommunity.util.CommonUtil;
import com.brameria.supercommunity.util.NetUtil;
import com.brameria.supercommunity.widget.CustomDialog;
import com.brameria.supercommunity.widget.xlistview.XListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class Receiver_OrderDetailActivity extends BaseActivity {

	@ViewInject(R.id.home_orderdetail_xlistview)
	XListView home_orderdetail_xlistview;
	@ViewInject(R.id.btn_header_back)
	LinearLayout btn_header_back;
	@ViewInject(R.id.tv_header_right)
	TextView tv_header_right;
	
	OrderDetailGoodsListAdapter adapter;

	/**
	 * Inflated in initView and added as the list's header, so the order fields scroll above the
	 * goods rows.
	 */
	View header;
	TextView home_orderdetail_xl_item_orderid;
	TextView home_orderdetail_xl_item_ordertime;
	TextView home_orderdetail_xl_item_orderaddress;
	TextView home_orderdetail_xl_item_orderaddress_receiver;
	TextView home_orderdetail_xl_item_order_sendtime;
	TextView home_orderdetail_xl_item_order_money;
	TextView home_orderdetail_xl_item_order_paytype;
	TextView home_orderdetail_xl_item_btn;

	/**
	 * Read from the intent in dealLogicBeforeInitView; when both are set, orderNum is the one sent
	 * to the server.
	 */
	String orderNum;
	String orderid;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.act_order_detail);
		// Fills the @ViewInject fields from the layout just set; until this runs they are null.
		ViewUtils.inject(this);
	}

	@Override
	public void dealLogicBeforeInitView() {
		adapter = new OrderDetailGoodsListAdapter(this);
		home_orderdetail_xlistview.setAdapter(adapter);
		Intent it = getIntent();
		orderNum = it.getStringExtra("orderNum");
		orderid = it.getStringExtra("orderid");
	}

	@Override
	public void initView() {
		btn_header_back.setOnClickListener(this);
		// Inflated with no parent, because addHeaderView attaches it to the list.
		header = View.inflate(this, R.layout.home_orderd_detail_xlistview_header, null);
		home_orderdetail_xlistview.addHeaderView(header);
		home_orderdetail_xl_item_orderid = (TextView) header.findViewById(R.id.home_orderdetail_xl_item_orderid);
		home_orderdetail_xl_item_ordertime = (TextView) header.findViewById(R.id.home_orderdetail_xl_item_ordertime);
		home_orderdetail_xl_item_orderaddress = (TextView) header
				.findViewById(R.id.home_orderdetail_xl_item_orderaddress);
		home_orderdetail_xl_item_orderaddress_receiver = (TextView) header
				.findViewById(R.id.home_orderdetail_xl_item_orderaddress_receiver);
		home_orderdetail_xl_item_order_sendtime = (TextView) header
				.findViewById(R.id.home_orderdetail_xl_item_order_sendtime);
		home_orderdetail_xl_item_order_money = (TextView) header.findViewById(R.id.home_orderdetail_xl_item_order_money);

		home_orderdetail_xl_item_order_paytype = (TextView) header
				.findViewById(R.id.home_orderdetail_xl_item_order_paytype);
		home_orderdetail_xl_item_btn = (TextView) header.findViewById(R.id.home_orderdetail_xl_item_btn);
		home_orderdetail_xl_item_btn.setOnClickListener(this);

		// Both pull gestures are off, so the order is fetched only on resume.
		home_orderdetail_xlistview.setPullLoadEnable(false);
		home_orderdetail_xlistview.setPullRefreshEnable(false);
		home_orderdetail_xlistview.setStopLoadMore(true);
		home_orderdetail_xlistview.setStopResfresh(true);
	}

	@Override
	public void dealLogicAfterInitView() {

	}

	@Override
	protected void onResume() {

		super.onResume();
		// Keeps the previous order's fields out of sight during a reload; showToView makes the
		// header visible again only after a successful fetch.
		header.setVisibility(View.GONE);
		getdatas();
	}

	private void getdatas() {
		// A logged-out user is sent to login and this screen closes without any request.
		if (!softApplication.isLogin()) {
			CommonUtil.skip(this, LoginActivity.class);
			finish();
		} else {
			// With neither id there is nothing to fetch, so the header stays hidden and no message
			// is shown.
			if (orderNum == null && orderid == null) {
				return;
			} else {
				showProgressDialog();
				// orderNum is preferred. Example: orderNum null and orderid "42" sends ("42",
				// true); orderNum "N1" sends ("N1", false).
				Request request = RequestMaker.getInstance().getReminderDetail(orderNum == null ? orderid : orderNum,
						orderNum == null ? true : false);
				getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<ReminderDetailResponse>() {

					@Override
					public void onComplete(ReminderDetailResponse result, String resultString) {
						dismissProgressDialog();
						// A null result counts as a connection failure. A non-zero errCode shows
						// the server's msg, and errCode 0 without an order shows a query-failed
						// toast.
						if (result != null) {
							if (result.errCode == 0) {
								if (result.order != null) {
									showToView(result.order);
								} else {
									showToast("订单查询失败");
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

	private void showToView(final HomeOrderBean bean) {
		home_orderdetail_xl_item_orderid.setText(bean.orderNum == null ? "" : bean.orderNum);
		home_orderdetail_xl_item_ordertime.setText(bean.orderTime == null ? "" : bean.orderTime);
		home_orderdetail_xl_item_orderaddress.setText(bean.receive_address == null ? "" : bean.receive_address);
		// A null receiver leaves only the mobile. Receiver "A" with mobile null gives "A" followed
		// by two spaces.
		home_orderdetail_xl_item_orderaddress_receiver.setText((bean.receiver == null ? "" : bean.receiver) + "  "
				+ (bean.receive_mobile == null ? "" : bean.receive_mobile));
		// The flag "1" shows the immediate-delivery label; any other value is shown as the send
		// time text itself.
		if (bean.isSendNow != null && bean.isSendNow.equals("1")) {
			home_orderdetail_xl_item_order_sendtime.setText("立即配送");
		} else {
			home_orderdetail_xl_item_order_sendtime.setText(bean.isSendNow == null ? "" : bean.isSendNow);
		}
		// Example: sum "12.5" shows "￥ 12.5".
		home_orderdetail_xl_item_order_money.setText(bean.sum == null ? "" : "￥ " + bean.sum);

		// Each branch sets the title-bar cancel link, the action button and sometimes the pay
		// label. The codes later passed to updateOrderState are 1 (cancel from 0 or 7), 6 (cancel
		// from 2), 3 (dispatch) and 4 (sign).
		if (bean.status == null) {
			tv_header_right.setVisibility(View.INVISIBLE);
			home_orderdetail_xl_item_btn.setVisibility(View.INVISIBLE);
			home_orderdetail_xl_item_order_paytype.setText("待付款");
		} else if (bean.status.equals("0") || bean.status.equals("7")) {
			tv_header_right.setVisibility(View.VISIBLE);
			tv_header_right.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Cancelling an order in status 0 or 7 sends status 1.
					appUpgradDialog("确定取消订单？", 1, bean.orderid, bean.orderNum, bean.reveive.uid);

				}
			});
			home_orderdetail_xl_item_btn.setVisibility(View.INVISIBLE);
			home_orderdetail_xl_item_order_paytype.setText("待付款");
		} else if (bean.status.equals("2")) {
			tv_header_right.setVisibility(View.VISIBLE);
			tv_header_right.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					appUpgradDialog("确定取消订单？", 6, bean.orderid, bean.orderNum, bean.reveive.uid);
				}
			});
			home_orderdetail_xl_item_btn.setVisibility(View.VISIBLE);
			home_orderdetail_xl_item_btn.setBackgroundResource(R.color.app_btn_blue);
			home_orderdetail_xl_item_btn.setText("派发");
			home_orderdetail_xl_item_btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					appUpgradDialog("确定已派发订单？", 3, bean.orderid, bean.orderNum, bean.reveive.uid);
				}
			});
		} else if (bean.status.equals("3")) {
			// Status 3 offers only signing, which sends 4.
			tv_header_right.setVisibility(View.GONE);
			home_orderdetail_xl_item_btn.setVisibility(View.VISIBLE);
			home_orderdetail_xl_item_btn.setBackgroundResource(R.color.app_btn_blue);
			home_orderdetail_xl_item_btn.setText("签收");
			home_orderdetail_xl_item_btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					appUpgradDialog("确定已签收订单？", 4, bean.orderid, bean.orderNum, bean.reveive.uid);
				}
			});
		} else if (bean.status.equals("4") || bean.status.equals("5")) {
			// Statuses 4 and 5 show a gray finished button.
			tv_header_right.setVisibility(View.GONE);
			home_orderdetail_xl_item_btn.setBackgroundResource(R.color.app_btn_gray);
			home_orderdetail_xl_item_btn.setVisibility(View.VISIBLE);
			home_orderdetail_xl_item_btn.setText("完成");
			// The empty listener replaces any listener left from an earlier load, because the same
			// views are reused on every resume, so tapping does nothing.
			home_orderdetail_xl_item_btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
				}
			});
		} else if (bean.status.equals("6") || bean.status.equals("1")) {
			// Statuses 6 and 1 are shown as cancelled, with no actions.
			tv_header_right.setVisibility(View.GONE);
			home_orderdetail_xl_item_btn.setVisibility(View.INVISIBLE);
			home_orderdetail_xl_item_order_paytype.setText("已取消");
		} else {
			tv_header_right.setVisibility(View.GONE);
			home_orderdetail_xl_item_btn.setVisibility(View.INVISIBLE);
			home_orderdetail_xl_item_order_paytype.setText(" ");
		}
		// For any status other than 0, 1, 6 or 7 (unknown ones included), the label is rewritten
		// from payType. An unmatched payType leaves whatever the label already held.
		if (bean.status != null && (!bean.status.equals("0") && !bean.status.equals("6") && !bean.status.equals("1")
				&& !bean.status.equals("7"))) {
			if (bean.payType == null) {
				home_orderdetail_xl_item_order_paytype.setText("待付款");
			} else if (bean.payType.equals("1")) {
				home_orderdetail_xl_item_order_paytype.setText("支付宝");
			} else if (bean.payType.equals("2")) {
				home_orderdetail_xl_item_order_paytype.setText("微信");
			} else if (bean.payType.equals("3")) {
				home_orderdetail_xl_item_order_paytype.setText("货到付款");
			}
		}
		header.setVisibility(View.VISIBLE);
		// A null or empty goods list leaves the adapter's previous rows in place.
		if (bean.details != null && bean.details.size() > 0) {
			adapter.setOrderDetailsGoodsBeans(bean.details);
			adapter.notifyDataSetChanged();
		}

	}

	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
		// The back button closes the screen.
		case R.id.btn_header_back:
			finish();
			break;
		case R.id.tv_header_right:
			showToast("取消订单");
			break;

		default:
			break;
		}
	}

	/**
	 * Sends the shop sid, the order ids, the target status and the uid. The server's msg is shown
	 * either way, and the screen closes only when errCode is 0.
	 */
	private void updateOrderState(final int orderStatus, final String order_id, String onum,
			final String uid) {
		// Without a network device the update is not sent, and the dialog that called this still
		// closes.
		if (!NetUtil.isNetDeviceAvailable(SoftApplication.softApplication)) {
			showToast(R.string.network_is_not_available);
			return;
		} else {
			String sid = SoftApplication.softApplication.getUserShopInfo().sid;
			String orderid = order_id;
			// Example: orderStatus 3 is sent as "3".
			final String status = orderStatus + "";
			showProgressDialog();
			Request request = RequestMaker.getInstance().getUpdateOrderStatus(sid, orderid, onum, status, uid);
			getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<SubBaseResponse>() {

				@Override
				public void onComplete(SubBaseResponse result, String resultString) {
					dismissProgressDialog();
					if (result != null) {
						showToast(result.msg);
						if (result.errCode == 0) {
							// Closing on success returns to the caller instead of reloading this
							// order.
							finish();
						}
					} else {
						showToast("网络错误");
					}
				}
			});
		}

	}

	/**
	 * Shows a confirm dialog with content as its message. Confirm starts the update and then
	 * dismisses the dialog; cancel, or dismissing because the dialog is cancelable, sends nothing.
	 */
	private void appUpgradDialog(String content, final int orderStatus, final String order_id, final String onum,
			final String uid) {

		final CustomDialog upgradeDialog = new CustomDialog(Receiver_OrderDetailActivity.this,
				R.layout.app_order_update_dialog, R.style.Theme_dialog);
		Button btn_upgrade_confirm = (Button) upgradeDialog.findViewById(R.id.btn_upgrade_confirm);
		Button btn_upgrade_cancel = (Button) upgradeDialog.findViewById(R.id.btn_upgrade_cancel);
		TextView tv_show_update = (TextView) upgradeDialog.findViewById(R.id.tv_show_update);
		tv_show_update.setText(content);
		btn_upgrade_confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				updateOrderState(orderStatus, order_id, onum, uid);
				upgradeDialog.dismiss();
			}
		});
		btn_upgrade_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				upgradeDialog.dismiss();
			}
		});
		upgradeDialog.setCancelable(true);
		upgradeDialog.show();
	}

}
