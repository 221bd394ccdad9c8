/*
 * Shows one order passed in the starting intent as a serializable HomeOrderBean: its details fill
 * a header placed above a list of goods rows, and its status code decides which cancel or dispatch
 * actions are offered. setContentLayout builds and injects the screen, dealLogicBeforeInitView
 * creates the adapter and reads the bean, and initView binds the header and then calls showToView.
 * Action taps open appUpgradDialog. Its confirm button calls updateOrderState, which posts the new
 * status and, on success, sets result code 2227 and closes the page.
 */
package com.brameria.supercommunity.home.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.application.SoftApplication;
import com.brameria.supercommunity.framework.activity.BaseActivity;
import com.brameria.supercommunity.framework.bean.SubBaseResponse;
import com.brameria.supercommunity.framework.network.HttpRequestAsyncTask;
import com.brameria.supercommunity.framework.network.Request;
import com.brameria.supercommunity.framework.network.RequestMaker;
import com.brameria.supercommunity.home.adapter.OrderDetailGoodsListAdapter;
import com.brameria.supercommunity.home.bean.HomeOrderBean;
import com.brameria.supercommunity.util.NetUtil;
import com.brameria.supercommunity.util.StringUtil;
import com.brameria.supercommunity.widget.CustomDialog;
import com.brameria.supercommunity.widget.xlistview.XListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 订单详情页面
 */
public class OrderDetailActivity extends BaseActivity {
	/**
	 * These header views are looked up in initView rather than injected, so they stay null until
	 * initView has run.
	 */
	TextView home_orderdetail_xl_item_orderid;
	TextView home_orderdetail_xl_item_ordertime;
	ImageView iv_copy;
	TextView home_orderdetail_xl_item_orderaddress;
	TextView home_orderdetail_xl_item_orderaddress_receiver;
	TextView home_orderdetail_xl_item_order_sendtime;
	TextView home_orderdetail_xl_item_order_money;
	TextView home_orderdetail_xl_item_order_paytype;
	private TextView tv_liuyan;
	private LinearLayout ll_liuyan;
	/**
	 * Filled by ViewUtils.inject in setContentLayout, as are the other annotated fields.
	 */
	@ViewInject(R.id.home_orderdetail_xlistview)
	XListView home_orderdetail_xlistview;
	TextView home_orderdetail_xl_item_btn;
	OrderDetailGoodsListAdapter adapter;
	@ViewInject(R.id.btn_header_back)
	LinearLayout btn_header_back;
	@ViewInject(R.id.tv_header_right)
	TextView tv_header_right;
	/**
	 * Stays null when the intent carries no "HomeOrderBean" extra; showToView is then skipped and
	 * the header keeps its layout defaults.
	 */
	HomeOrderBean orbean;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.act_order_detail);
		// Injection must follow setContentView so the annotated ids resolve against the inflated
		// layout.
		ViewUtils.inject(this);
	}

	@Override
	public void dealLogicBeforeInitView() {
		// The adapter is created here, ahead of initView, because showToView fills it with the
		// order's goods.
		adapter = new OrderDetailGoodsListAdapter(OrderDetailActivity.this);
		home_orderdetail_xlistview.setAdapter(adapter);

		Intent intent = getIntent();
		if (intent != null) {
			orbean = (HomeOrderBean) intent.getSerializableExtra("HomeOrderBean");
		}
		
	}

	@Override
	public void initView() {
		btn_header_back.setOnClickListener(this);

		// The header is inflated without a parent and added to the list further down, so it
		// scrolls together with the goods rows.
		View header = View.inflate(OrderDetailActivity.this, R.layout.home_orderd_detail_xlistview_header, null);
		home_orderdetail_xl_item_orderid = (TextView) header.findViewById(R.id.home_orderdetail_xl_item_orderid);// 订单id
		home_orderdetail_xl_item_ordertime = (TextView) header.findViewById(R.id.home_orderdetail_xl_item_ordertime);// 订单时间
		iv_copy = (ImageView) header.findViewById(R.id.iv_copy);
		home_orderdetail_xl_item_orderaddress = (TextView) header
				.findViewById(R.id.home_orderdetail_xl_item_orderaddress);// 订单address
		home_orderdetail_xl_item_orderaddress_receiver = (TextView) header
				.findViewById(R.id.home_orderdetail_xl_item_orderaddress_receiver);// 订单联系人
		home_orderdetail_xl_item_order_sendtime = (TextView) header
				.findViewById(R.id.home_orderdetail_xl_item_order_sendtime);// 订单送货时间
		home_orderdetail_xl_item_order_money = (TextView) header
				.findViewById(R.id.home_orderdetail_xl_item_order_money);// 订单金额
		home_orderdetail_xl_item_order_paytype = (TextView) header
				.findViewById(R.id.home_orderdetail_xl_item_order_paytype);// 订单支付类型
		tv_liuyan = (TextView) header.findViewById(R.id.tv_liuyan);// 留言
		ll_liuyan = (LinearLayout) header.findViewById(R.id.ll_liuyan);// 留言
		home_orderdetail_xl_item_btn = (TextView) header.findViewById(R.id.home_orderdetail_xl_item_btn);
		// This listener sends taps to onClickEvent, which ignores this id; the branches for
		// statuses 2 to 5 replace it with their own listeners.
		home_orderdetail_xl_item_btn.setOnClickListener(this);
		home_orderdetail_xlistview.addHeaderView(header);
		// The list shows a fixed order, so pull-to-refresh and load-more are both switched off.
		home_orderdetail_xlistview.setPullLoadEnable(false);
		home_orderdetail_xlistview.setPullRefreshEnable(false);
		home_orderdetail_xlistview.setStopLoadMore(true);
		home_orderdetail_xlistview.setStopResfresh(true);
		if (orbean != null) {
			showToView(orbean);
		}
	}

	private void showToView(final HomeOrderBean bean) {
		// Each null text field is shown as an empty string rather than the text "null".
		home_orderdetail_xl_item_orderid.setText(bean.orderNum == null ? "" : bean.orderNum);
		home_orderdetail_xl_item_ordertime.setText(bean.orderTime == null ? "" : bean.orderTime);
		home_orderdetail_xl_item_orderaddress.setText(bean.receive_address == null ? "" : bean.receive_address);
		// A null receiver shows only the mobile. A receiver "A" with a null mobile shows "A  ".
		home_orderdetail_xl_item_orderaddress_receiver
				.setText((bean.receiver == null ? "" : bean.receiver) + "  "
						+ (bean.receive_mobile == null ? "" : bean.receive_mobile));
		// Only the value "1" maps to the immediate-delivery label; any other non-null value is
		// shown as it is.
		if (bean.isSendNow != null && bean.isSendNow.equals("1")) {
			home_orderdetail_xl_item_order_sendtime.setText("立即配送");
		} else {
			home_orderdetail_xl_item_order_sendtime.setText(bean.isSendNow == null ? "" : bean.isSendNow);
		}
		// A sum of "12.5" shows as "￥ 12.5"; a null sum shows nothing.
		home_orderdetail_xl_item_order_money.setText(bean.sum == null ? "" : "￥ " + bean.sum);
		// A null status is handled as awaiting payment, with the header action and the bottom
		// button both hidden.
		if (bean.status == null) {// 待处理(待付款)
			tv_header_right.setVisibility(View.INVISIBLE);
			home_orderdetail_xl_item_btn.setVisibility(View.INVISIBLE);
			home_orderdetail_xl_item_order_paytype.setText("待付款");
		} else {// 已处理
			// For statuses 0 and 7 the cancel action sends status 1. bean.reveive.uid is read when
			// the tap happens, not when the view is bound.
			if (bean.status.equals("0") || bean.status.equals("7")) {// 新订单待付款
				tv_header_right.setVisibility(View.VISIBLE);
				tv_header_right.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						appUpgradDialog("确定取消订单？", 1, bean.orderid, bean.orderNum,bean.reveive.uid);
					}
				});
				home_orderdetail_xl_item_btn.setVisibility(View.INVISIBLE);
				home_orderdetail_xl_item_order_paytype.setText("待付款");
			} else if (bean.status.equals("1")) {// 已取消
				tv_header_right.setVisibility(View.GONE);
				home_orderdetail_xl_item_btn.setVisibility(View.INVISIBLE);
				home_orderdetail_xl_item_order_paytype.setText("已取消");
			} else if (bean.status.equals("2")) {// 待发货
				// For status 2, cancelling sends status 6 and the dispatch button sends status 3,
				// each after a confirmation dialog.
				tv_header_right.setVisibility(View.VISIBLE);
				tv_header_right.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						appUpgradDialog("确定取消订单？", 6, bean.orderid, bean.orderNum,bean.reveive.uid);

					}
				});
				home_orderdetail_xl_item_btn.setVisibility(View.VISIBLE);
				home_orderdetail_xl_item_btn.setBackgroundResource(R.color.app_btn_blue);
				home_orderdetail_xl_item_btn.setText("派发");
				home_orderdetail_xl_item_btn.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						appUpgradDialog("确定已派发订单？", 3, bean.orderid, bean.orderNum,bean.reveive.uid);
					}
				});
			} else if (bean.status.equals("3")) {// 已派发
				// Statuses 3, 4 and 5 show a gray button whose listener does nothing, so taps on
				// it have no effect.
				tv_header_right.setVisibility(View.GONE);
				home_orderdetail_xl_item_btn.setVisibility(View.VISIBLE);
				home_orderdetail_xl_item_btn.setBackgroundResource(R.color.app_btn_gray);
				home_orderdetail_xl_item_btn.setText("待签收");
				home_orderdetail_xl_item_btn.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
					}
				});
			} else if (bean.status.equals("4")) {// 已签收
				tv_header_right.setVisibility(View.GONE);
				home_orderdetail_xl_item_btn.setBackgroundResource(R.color.app_btn_gray);
				home_orderdetail_xl_item_btn.setVisibility(View.VISIBLE);
				home_orderdetail_xl_item_btn.setText("已签收");
				home_orderdetail_xl_item_btn.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
					}
				});
			} else if (bean.status.equals("5")) {// 已评价
				tv_header_right.setVisibility(View.GONE);
				home_orderdetail_xl_item_btn.setBackgroundResource(R.color.app_btn_gray);
				home_orderdetail_xl_item_btn.setVisibility(View.VISIBLE);
				home_orderdetail_xl_item_btn.setText("已评价");
				home_orderdetail_xl_item_btn.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
					}
				});
			} else if (bean.status.equals("6")) {// 已取消
				tv_header_right.setVisibility(View.GONE);
				home_orderdetail_xl_item_btn.setVisibility(View.INVISIBLE);
				home_orderdetail_xl_item_order_paytype.setText("已取消");
			} else {// 其他状态
				tv_header_right.setVisibility(View.GONE);
				home_orderdetail_xl_item_btn.setVisibility(View.INVISIBLE);
				home_orderdetail_xl_item_order_paytype.setText(" ");
			}
		}
		// The message row appears only when StringUtil.isNotNull accepts the message; otherwise it
		// is removed from the layout.
		if(StringUtil.isNotNull(bean.message)){
			ll_liuyan.setVisibility(View.VISIBLE);
			tv_liuyan.setText(bean.message);
		}else{
			ll_liuyan.setVisibility(View.GONE);
		}
		
		// For statuses null, 0, 1, 6 and 7 the payment label set above is kept. Every other status
		// overwrites it from payType: for example, status "2" with payType "2" shows 微信. A payType
		// other than 1, 2 or 3 leaves the label unchanged.
		if (bean.status==null||bean.status.equals("0")||bean.status.equals("6")||bean.status.equals("1") ||bean.status.equals("7")) {
			
		} else {
			if (bean.payType == null) {
				home_orderdetail_xl_item_order_paytype.setText("待付款");
			} else {
				if (bean.payType.equals("1")) {
					home_orderdetail_xl_item_order_paytype.setText("支付宝");
				} else if (bean.payType.equals("2")) {
					home_orderdetail_xl_item_order_paytype.setText("微信");
				} else if (bean.payType.equals("3")) {
					home_orderdetail_xl_item_order_paytype.setText("货到付款");
				}
			}
		}
		// An empty or null goods list leaves the adapter untouched.
		if (bean.details != null && bean.details.size() > 0) {
			adapter.setOrderDetailsGoodsBeans(bean.details);
			adapter.notifyDataSetChanged();
		}
		

		// The copied text is built from the header views as they are shown, so it matches what the
		// user sees, while the order number and sum come straight from orbean.
		iv_copy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The toast is shown before the clipboard is written.
				Toast.makeText(OrderDetailActivity.this, "订单信息已复制", Toast.LENGTH_SHORT).show();
				ClipboardManager cmb = (ClipboardManager) OrderDetailActivity.this
						.getSystemService(Context.CLIPBOARD_SERVICE);
				// A buyer-message line is added only when the message is non-empty; both branches
				// otherwise build the same text.
				if (StringUtil.isNotNull(orbean.message)) {
					cmb.setText("订单号：" + orbean.orderNum + "\n配送信息:"
							+ home_orderdetail_xl_item_orderaddress.getText().toString() + " "
							+ home_orderdetail_xl_item_orderaddress_receiver.getText().toString() + "\n送货时间:"
							+ home_orderdetail_xl_item_order_sendtime.getText().toString() + "\n买家留言:"
							+ orbean.message + "\n金额:￥" + orbean.sum);
				} else {
					cmb.setText("订单号：" + orbean.orderNum + "\n配送信息:"
							+ home_orderdetail_xl_item_orderaddress.getText().toString() + " "
							+ home_orderdetail_xl_item_orderaddress_receiver.getText().toString() + "\n送货时间:"
							+ home_orderdetail_xl_item_order_sendtime.getText().toString() + "\n金额:￥" + orbean.sum);
				}
			}
		});
	}

	@Override
	public void dealLogicAfterInitView() {
		
	}

	@Override
	public void onClickEvent(View view) {
		// Only the back button is handled; the bottom button's id falls through.
		switch (view.getId()) {
		case R.id.btn_header_back:
			finish();
			break;
		}
	}

	/**
	 * @param orderStatus
	 *            1：待处理订单取消；3已派发；6:是待派发的确认取消
	 */
	private void updateOrderState(int orderStatus, String order_id, String orderNum,String uid) {
		// When no network is available, a toast is shown and no request or progress dialog starts.
		if (!NetUtil.isNetDeviceAvailable(SoftApplication.softApplication)) {
			showToast(R.string.network_is_not_available);
		} else {
			String sid = SoftApplication.softApplication.getUserShopInfo().sid;
			String orderid = order_id;
			// The int code becomes its decimal text, e.g. 3 becomes "3".
			String status = orderStatus + "";
			// The progress dialog is dismissed as the first step of the completion callback,
			// whatever the outcome.
			showProgressDialog();
			Request request = RequestMaker.getInstance().getUpdateOrderStatus(sid, orderid, orderNum, status,uid);
			getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<SubBaseResponse>() {

				@Override
				public void onComplete(SubBaseResponse result, String resultString) {
					dismissProgressDialog();
					// A null result gets a generic network-error toast. A non-zero errCode shows
					// the server's msg. Only errCode 0 sets result code 2227 and closes the page.
					if (result != null) {
						if (result.errCode == 0) {
							OrderDetailActivity.this.setResult(2227);
							OrderDetailActivity.this.finish();
						} else {
							showToast(result.msg);
						}
					} else {
						showToast("网络错误");
					}
				}
			});
		}
	}

	/**
	 * 订单更新提示
	 * 
	 * @param content
	 *            提示内容
	 */
	private void appUpgradDialog(String content, int orderStatus, String order_id, String orderNum,String uid) {
		// Each call builds a new dialog. Confirm sends the update and then dismisses the dialog,
		// while cancel only dismisses it, so no request is made.
		final CustomDialog upgradeDialog = new CustomDialog(OrderDetailActivity.this, R.layout.app_order_update_dialog,
				R.style.Theme_dialog);
		Button btn_upgrade_confirm = (Button) upgradeDialog.findViewById(R.id.btn_upgrade_confirm);
		Button btn_upgrade_cancel = (Button) upgradeDialog.findViewById(R.id.btn_upgrade_cancel);
		TextView tv_show_update = (TextView) upgradeDialog.findViewById(R.id.tv_show_update);
		tv_show_update.setText(content);
		btn_upgrade_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				updateOrderState(orderStatus, order_id, orderNum,uid);
				upgradeDialog.dismiss();
			}
		});
		btn_upgrade_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				upgradeDialog.dismiss();
			}
		});
		// A cancelable dialog can also be closed with the back key, which sends nothing, just like
		// the cancel button.
		upgradeDialog.setCancelable(true);
		upgradeDialog.show();
	}
}
