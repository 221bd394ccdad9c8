/*
 * Feeds the home-screen order list. Each row shows one HomeOrderBean: order number, time, address,
 * receiver, delivery time, buyer message and amount, plus a status-driven action button and pay
 * label, and up to three goods through a nested HomeOrderInnerGridViewAdapter. Rows are recycled
 * through the ViewHolder kept in the view tag, so each status branch sets the button's visibility
 * and click listener again. Only status "2" gets a working button: it opens appUpgradDialog, whose
 * confirm button calls updateOrderState to post status 3; on success that call writes the new
 * status into the bean and redraws the list. A copy icon puts a text summary of the order on the
 * clipboard, and the dispatch flow needs the Context to be a BaseActivity.
 */
package com.brameria.supercommunity.home.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.application.SoftApplication;
import com.brameria.supercommunity.framework.activity.BaseActivity;
import com.brameria.supercommunity.framework.bean.SubBaseResponse;
import com.brameria.supercommunity.framework.network.HttpRequestAsyncTask.OnCompleteListener;
import com.brameria.supercommunity.framework.network.Request;
import com.brameria.supercommunity.framework.network.RequestMaker;
import com.brameria.supercommunity.home.bean.HomeOrderBean;
import com.brameria.supercommunity.util.NetUtil;
import com.brameria.supercommunity.util.StringUtil;
import com.brameria.supercommunity.widget.CustomDialog;
import com.brameria.supercommunity.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页订单列表的adapter
 * 
 */
public class HomeOrderAdapter extends BaseAdapter {

	/**
	 * Used to inflate rows, build the dialog and nested adapters, and cast to BaseActivity for
	 * toasts, progress and network calls in updateOrderState.
	 */
	private Context context;
	/**
	 * Shared across calls and overwritten on each getView, so a click handler that runs later
	 * cannot rely on it pointing at its own row.
	 */
	private ViewHolder holder;
	/**
	 * Backing list; starts empty and is replaced wholesale by setHomeOrderBean, while
	 * updateOrderState changes the status of an entry in place.
	 */
	private List<HomeOrderBean> homeOrderBean;

	public HomeOrderAdapter(Context context) {
		super();
		this.context = context;
		homeOrderBean = new ArrayList<HomeOrderBean>();
	}

	/**
	 * @return the homeOrderBean
	 */
	public List<HomeOrderBean> getHomeOrderBean() {
		return homeOrderBean;
	}

	/**
	 * @param homeOrderBean
	 *            the homeOrderBean to set
	 */
	public void setHomeOrderBean(List<HomeOrderBean> homeOrderBean) {
		// Swaps the reference without calling notifyDataSetChanged; null must not be passed
		// because getCount calls size() on it.
		this.homeOrderBean = homeOrderBean;
	}

	@Override
	public int getCount() {
		return homeOrderBean.size();
	}

	@Override
	public Object getItem(int position) {
		return homeOrderBean.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id names a different order once the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Child views are inflated and looked up only for a fresh row; recycled rows reuse the
		// holder stored in the view tag.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.home_order_adapter_item, null);
			holder = new ViewHolder();

			holder.spacing_item = convertView.findViewById(R.id.spacing_item);
			holder.home_xl_item_orderid = (TextView) convertView.findViewById(R.id.home_xl_item_orderid);
			holder.home_xl_item_ordertime = (TextView) convertView.findViewById(R.id.home_xl_item_ordertime);
			holder.home_xl_item_orderaddress = (TextView) convertView.findViewById(R.id.home_xl_item_orderaddress);
			holder.home_xl_item_orderaddress_receiver = (TextView) convertView
					.findViewById(R.id.home_xl_item_orderaddress_receiver);

			holder.home_xl_item_order_sendtime = (TextView) convertView.findViewById(R.id.home_xl_item_order_sendtime);
			holder.home_xl_item_order_money = (TextView) convertView.findViewById(R.id.home_xl_item_order_money);
			holder.home_xl_item_order_paytype = (TextView) convertView.findViewById(R.id.home_xl_item_order_paytype);
			holder.tv_liuyan = (TextView) convertView.findViewById(R.id.tv_liuyan);

			holder.home_xl_item_btn = (TextView) convertView.findViewById(R.id.home_xl_item_btn);
			holder.item_num = (TextView) convertView.findViewById(R.id.item_num);
			holder.home_xl_item_order_innergridview = (NoScrollGridView) convertView
					.findViewById(R.id.home_xl_item_order_innergridview);
			holder.rl_innergridview = (RelativeLayout) convertView.findViewById(R.id.rl_innergridview);
			holder.ll_liuyan = (LinearLayout) convertView.findViewById(R.id.ll_liuyan);
			holder.iv_copy = (ImageView) convertView.findViewById(R.id.iv_copy);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (position == 0) {
			// 当其position为0时隐藏掉
			holder.spacing_item.setVisibility(View.GONE);
		} else {
			holder.spacing_item.setVisibility(View.VISIBLE);
		}
		// A null entry skips all field binding below; only the spacer and the copy listener are
		// set for it.
		final HomeOrderBean hb = homeOrderBean.get(position);
		if (hb != null) {
			// Missing text fields are shown as empty strings rather than passing null to setText.
			holder.home_xl_item_orderid.setText(hb.orderNum == null ? "" : hb.orderNum);
			holder.home_xl_item_ordertime.setText(hb.orderTime == null ? "" : hb.orderTime);
			holder.home_xl_item_orderaddress.setText(hb.receive_address == null ? "" : hb.receive_address);
			// Receiver and mobile are joined by two spaces: receiver "A" and mobile "B" give "A
			// B", and a missing part becomes empty.
			holder.home_xl_item_orderaddress_receiver.setText((hb.receiver == null ? "" : hb.receiver)
					+ "  "
					+ (hb.receive_mobile == null ? "" : hb.receive_mobile));
			// "1" means send at once and shows the fixed deliver-now label; any other value is
			// shown as the delivery time text itself.
			if (hb.isSendNow != null && hb.isSendNow.equals("1")) {
				holder.home_xl_item_order_sendtime.setText("立即配送");
			} else {
				holder.home_xl_item_order_sendtime.setText(hb.isSendNow);
			}
			// The message block is shown only when StringUtil.isNotNull accepts the message, and
			// hidden otherwise so a recycled row drops an earlier message.
			if (StringUtil.isNotNull(hb.message)) {
				holder.ll_liuyan.setVisibility(View.VISIBLE);
				holder.tv_liuyan.setText(hb.message);
			} else {
				holder.ll_liuyan.setVisibility(View.GONE);
			}
			// The amount gets a currency prefix: sum "12.5" shows "￥ 12.5".
			holder.home_xl_item_order_money.setText(hb.sum == null ? "" : "￥ " + hb.sum);

			// Status picks the action button and, for unpaid or canceled orders, the pay label.
			// Null, 0, 7 and unknown codes read awaiting payment, and 1 and 6 read canceled, all
			// with the button hidden. 2 shows a blue dispatch button, and 3, 4 and 5 show gray
			// labels for awaiting sign-off, signed and reviewed. Each branch installs its own
			// listener, so a recycled row never keeps another order's dispatch handler.
			if (hb.status == null) {
				holder.home_xl_item_btn.setVisibility(View.INVISIBLE);
				holder.home_xl_item_order_paytype.setText("待付款");
				holder.home_xl_item_btn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
			} else if (hb.status.equals("0") || hb.status.equals("7")) {
				// 待付款状态，不显示按钮
				holder.home_xl_item_btn.setVisibility(View.INVISIBLE);
				holder.home_xl_item_order_paytype.setText("待付款");
				holder.home_xl_item_btn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
			} else if (hb.status.equals("2")) {
				// 未配货的待配货状态
				holder.home_xl_item_btn.setVisibility(View.VISIBLE);
				holder.home_xl_item_btn.setBackgroundResource(R.color.app_btn_blue);
				holder.home_xl_item_btn.setText("派发");
				holder.home_xl_item_btn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The confirmation moves this order to status 3; the uid is read from
						// hb.reveive, so that object must be present on status 2 orders.
						appUpgradDialog("确定派发订单？", 3, hb.orderid, hb.orderNum, position, hb.reveive.uid);
					}
				});
			} else if (hb.status.equals("3")) {
				// 配货之后的待签收状态
				holder.home_xl_item_btn.setVisibility(View.VISIBLE);
				holder.home_xl_item_btn.setBackgroundResource(R.color.app_btn_gray);
				holder.home_xl_item_btn.setText("待签收");
				holder.home_xl_item_btn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
			} else if (hb.status.equals("4")) {
				// 已签收
				holder.home_xl_item_btn.setBackgroundResource(R.color.app_btn_gray);
				holder.home_xl_item_btn.setVisibility(View.VISIBLE);
				holder.home_xl_item_btn.setText("已签收");
				holder.home_xl_item_btn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
			} else if (hb.status.equals("5")) {
				// 已评价
				holder.home_xl_item_btn.setBackgroundResource(R.color.app_btn_gray);
				holder.home_xl_item_btn.setVisibility(View.VISIBLE);
				holder.home_xl_item_btn.setText("已评价");
				holder.home_xl_item_btn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
			} else if (hb.status.equals("6") || hb.status.equals("1")) {
				// 已取消状态，不显示按钮
				holder.home_xl_item_btn.setVisibility(View.INVISIBLE);
				holder.home_xl_item_order_paytype.setText("已取消");
				holder.home_xl_item_btn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
			} else {
				// 其他情况按待付款处理，不显示按钮
				holder.home_xl_item_btn.setVisibility(View.INVISIBLE);
				holder.home_xl_item_order_paytype.setText("待付款");
				holder.home_xl_item_btn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
			}
			// Statuses 0, 1, 6 and 7 keep the label set above; for any other non-null status the
			// label shows the pay type: null reads awaiting payment, 1 Alipay, 2 WeChat, 3 cash on
			// delivery.
			if (hb.status != null) {
				if (hb.status.equals("0") || hb.status.equals("6") || hb.status.equals("1") || hb.status.equals("7")) {
					// 这些状态下不显示支付方式
				} else {
					if (hb.payType == null) {
						// 没有支付方式时显示待付款
						holder.home_xl_item_order_paytype.setText("待付款");
					} else if (hb.payType.equals("1")) {
						// 支付宝支付
						holder.home_xl_item_order_paytype.setText("支付宝");
					} else if (hb.payType.equals("2")) {
						// 微信支付
						holder.home_xl_item_order_paytype.setText("微信");
					} else if (hb.payType.equals("3")) {
						// 货到付款
						holder.home_xl_item_order_paytype.setText("货到付款");
					}
				}
			}

			if (hb.details != null && hb.details.size() > 0) {
				// 展示订单中的商品，内部adapter最多显示三个
				holder.rl_innergridview.setVisibility(View.VISIBLE);
				// The count label uses hb.count, not details.size(): count 5 shows "5件 >" while
				// the grid shows at most three goods.
				holder.item_num.setText(hb.count + "件 >");

				HomeOrderInnerGridViewAdapter inneradpter;
				// Both branches build the same adapter from the full list; the cap of three is
				// applied inside its getCount.
				if (hb.details.size() > 3) {
					inneradpter = new HomeOrderInnerGridViewAdapter(context, hb.details);
				} else {
					inneradpter = new HomeOrderInnerGridViewAdapter(context, hb.details);
				}
				holder.home_xl_item_order_innergridview.setAdapter(inneradpter);
				// The nested grid is made non-focusable, non-clickable and disabled so it does not
				// take focus or touches from the list row around it.
				holder.home_xl_item_order_innergridview.setFocusable(false);
				holder.home_xl_item_order_innergridview.setClickable(false);
				holder.home_xl_item_order_innergridview.setPressed(false);
				holder.home_xl_item_order_innergridview.setEnabled(false);
			} else {
				// Hidden when there are no details, so a recycled row does not show another
				// order's goods.
				holder.rl_innergridview.setVisibility(View.GONE);
			}

		}
		// 复制时使用本行的ViewHolder，而不是最后绑定的那一行
		final ViewHolder itemHolder = holder;
		// Each bind installs a new listener that captures this row's bean; the toast is shown
		// before the clipboard write. Address and receiver are read from the row's views at click
		// time, and the other fields come from the bean.
		holder.iv_copy.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(context, "订单信息已复制", Toast.LENGTH_SHORT).show();
				ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
				// The buyer-message line is added only when a message is present; otherwise the
				// text goes straight from delivery time to amount.
				if (StringUtil.isNotNull(hb.message)) {
					cmb.setText("订单号：" + hb.orderNum + "\n配送信息:" + itemHolder.home_xl_item_orderaddress.getText().toString()
							+ " " + itemHolder.home_xl_item_orderaddress_receiver.getText().toString() + "\n送货时间:"
							+ ("1".equals(hb.isSendNow) ? "立即配送" : hb.isSendNow) + "\n买家留言:" + hb.message
							+ "\n金额:￥" + hb.sum);
				} else {
					cmb.setText("订单号：" + hb.orderNum + "\n配送信息:" + itemHolder.home_xl_item_orderaddress.getText().toString()
							+ " " + itemHolder.home_xl_item_orderaddress_receiver.getText().toString() + "\n送货时间:"
							+ ("1".equals(hb.isSendNow) ? "立即配送" : hb.isSendNow) + "\n金额:￥" + hb.sum);
				}
			}
		});
		return convertView;
	}

	// 在订单状态栏中设置出 派发的订单 的点击之后的操作
	private void updateOrderState(int newStatus, String order_id, String orderNum, final int position, String uid) {
		// Without a network only a toast is shown; no request is made and no progress dialog
		// opens.
		if (!NetUtil.isNetDeviceAvailable(SoftApplication.softApplication)) {
			((BaseActivity) context).showToast(R.string.network_is_not_available);
			return;
		}
		// The shop id comes from the logged-in shop info held by SoftApplication.
		String sid = SoftApplication.softApplication.getUserShopInfo().sid;
		final String orderid = order_id;
		// The status is sent as text, so 3 becomes "3", and the same string is written back into
		// the bean.
		final String status = newStatus + "";

		((BaseActivity) context).showProgressDialog();
		// The request carries shop id, order id, order number, new status and receiver uid; the
		// progress dialog opened just before is dismissed first in the callback, whatever the
		// outcome.
		Request request = RequestMaker.getInstance().getUpdateOrderStatus(sid, orderid, orderNum, status, uid);
		((BaseActivity) context).getNetWorkDate(request, new OnCompleteListener<SubBaseResponse>() {
			@Override
			public void onComplete(SubBaseResponse result, String resultString) {
				((BaseActivity) context).dismissProgressDialog();
				if (result != null) {
					// errCode 0 means success: the bean at the captured position gets the new
					// status and notifyDataSetChanged re-renders it, so status 2 becomes 3 and the
					// row shows the gray awaiting-sign-off label. Other codes show the server's
					// msg, and a null result shows a network-error toast.
					if (result.errCode == 0) {
						((BaseActivity) context).showToast("提交成功");
						if (homeOrderBean != null) {
							HomeOrderBean hb = homeOrderBean.get(position);
							hb.status = status;
							notifyDataSetChanged();
						}
					} else {
						((BaseActivity) context).showToast(result.msg);
					}
				} else {
					((BaseActivity) context).showToast("网络错误");
				}
			}
		});

	}

	// 确认修改订单状态的对话框
	private void appUpgradDialog(String content, final int newStatus, final String order_id, final String orderNum,
			final int position, final String uid) {
		// The dialog uses its own layout; the confirm button starts updateOrderState and closes
		// the dialog at once, without waiting for the request to finish.
		final CustomDialog upgradeDialog = new CustomDialog(context, R.layout.app_order_update_dialog,
				R.style.Theme_dialog);
		Button btn_upgrade_confirm = (Button) upgradeDialog.findViewById(R.id.btn_upgrade_confirm);
		Button btn_upgrade_cancel = (Button) upgradeDialog.findViewById(R.id.btn_upgrade_cancel);
		TextView tv_show_update = (TextView) upgradeDialog.findViewById(R.id.tv_show_update);
		// Shows the prompt passed in, such as the dispatch question for status 2 orders.
		tv_show_update.setText(content);
		btn_upgrade_confirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				updateOrderState(newStatus, order_id, orderNum, position, uid);
				upgradeDialog.dismiss();
			}
		});
		btn_upgrade_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				upgradeDialog.dismiss();
			}
		});
		// Cancelable, so a back press also closes it without any update, the same as the cancel
		// button.
		upgradeDialog.setCancelable(true);
		upgradeDialog.show();
	}

	// 自定义的ViewHolder抽离出来的类
	class ViewHolder {

		/**
		 * Spacer above each card, hidden for the first row.
		 */
		View spacing_item;

		/**
		 * Text views for the order fields, each looked up once per inflated row.
		 */
		TextView home_xl_item_orderid, home_xl_item_ordertime, home_xl_item_orderaddress,
				home_xl_item_orderaddress_receiver, home_xl_item_order_sendtime, home_xl_item_order_money,
				home_xl_item_order_paytype, tv_liuyan;

		/**
		 * Action button held as a TextView; its text, color, visibility and listener depend on the
		 * status.
		 */
		TextView home_xl_item_btn;

		/**
		 * Shows up to three goods through HomeOrderInnerGridViewAdapter.
		 */
		NoScrollGridView home_xl_item_order_innergridview;

		TextView item_num;

		RelativeLayout rl_innergridview;
		LinearLayout ll_liuyan;
		ImageView iv_copy;
	}

}
