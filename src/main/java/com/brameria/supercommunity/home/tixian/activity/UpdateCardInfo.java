/*
 * Shows a form for editing a saved bank card, prefilled from the BankCardDetail passed in the
 * launching intent under "bankInfo", with a drop-down popup for choosing a different bank.
 * dealLogicBeforeInitView must run before initView, because initView reads bankDetail to fill the
 * fields. After the views exist, the popup is built and getBankCard loads the selectable banks
 * into its adapter. Picking a bank sets temp and bankid. Submitting validates the fields in a
 * fixed order and passes them on to CheckPasswordActvity. A broadcast with action
 * "updatecardinfofinsh" finishes this screen.
 */
package com.brameria.supercommunity.home.tixian.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.framework.activity.BaseActivity;
import com.brameria.supercommunity.framework.network.HttpRequestAsyncTask;
import com.brameria.supercommunity.framework.network.Request;
import com.brameria.supercommunity.framework.network.RequestMaker;
import com.brameria.supercommunity.home.bean.BankCardBean;
import com.brameria.supercommunity.home.tixian.adapter.BankCardAdapter;
import com.brameria.supercommunity.home.tixian.bean.BankCardDetail;
import com.brameria.supercommunity.home.tixian.payui.DialogWidget;
import com.brameria.supercommunity.home.tixian.response.BankCardResponse;
import com.brameria.supercommunity.util.ActivitySkipUtil;
import com.brameria.supercommunity.util.StringUtil;
import com.brameria.supercommunity.widget.CommonTitleBar;
import com.brameria.supercommunity.widget.EmojiEditText;
import com.brameria.supercommunity.widget.xlistview.XListView;

import java.util.List;

public class UpdateCardInfo extends BaseActivity implements PopupWindow.OnDismissListener {
	private LinearLayout ll_xuanzeyinhang;
	private TextView tv_yinhang;
	private Button bt_tijiao;
	private PopupWindow popupWindow;
	private XListView xlistview;
	private BankCardAdapter adapter;
	/**
	 * Stays null until a bank is picked in the popup; submit uses that to choose between bankid
	 * and the card's own bankid.
	 */
	protected BankCardBean temp;
	protected List<BankCardBean> bankCardBean;
	private EmojiEditText et_card_owner;
	private EmojiEditText ed_city;
	private EmojiEditText ed_kaihu;
	private String xingming, kaihu, city, yinhang, kahao;
	private BankCardDetail bankDetail;
	/** 密码错误次数 **/
	private String passerror_num;
	private EditText ed_kahao;
	private int bankid;
	private DialogWidget mDialogWidget;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_update_card_info);
	}

	@Override
	public void dealLogicBeforeInitView() {
		// The launching intent must carry extras holding a BankCardDetail under "bankInfo";
		// initView dereferences bankDetail without a null check.
		bankDetail = (BankCardDetail) this.getIntent().getExtras()
				.getSerializable("bankInfo");

	}

	@Override
	public void initView() {
		CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.titleBar);
		titleBar.setTitle("修改银行卡");
		ll_xuanzeyinhang = (LinearLayout) findViewById(R.id.ll_xuanzeyinhang);
		ll_xuanzeyinhang.setOnClickListener(this);
		tv_yinhang = (TextView) findViewById(R.id.tv_yinhang);
		bt_tijiao = (Button) findViewById(R.id.bt_tijiao);
		bt_tijiao.setOnClickListener(this);
		et_card_owner = (EmojiEditText) findViewById(R.id.et_card_owner);
		ed_city = (EmojiEditText) findViewById(R.id.ed_city);
		ed_kaihu = (EmojiEditText) findViewById(R.id.ed_kaihu);
		ed_kahao = (EditText) findViewById(R.id.ed_kahao);
		tv_yinhang.setText(bankDetail.bankname);
		et_card_owner.setText(bankDetail.cardname);
		ed_city.setText(bankDetail.city);
		ed_kaihu.setText(bankDetail.openbank);
		ed_kahao.setText(bankDetail.cardnum);

	}

	@Override
	public void dealLogicAfterInitView() {
		initPopWindow();
		getBankCard();
	}

	private void initPopWindow() {
		View view = LayoutInflater.from(this).inflate(
				R.layout.select_bankcard_popwindow, null);
		// The popup fills the width and has a fixed height of 600 pixels.
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				600);
		xlistview = (XListView) view.findViewById(R.id.xlistview);
		xlistview.setPullLoadEnable(false);
		xlistview.setPullRefreshEnable(false);
		adapter = new BankCardAdapter(this);
		xlistview.setAdapter(adapter);
		xlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				int itemcount = adapter.getCount();
				// position 0 is the list header
				if (position > 0 && position <= itemcount) {
					BankCardBean bean = (BankCardBean) adapter.getItem(position - 1);
					temp = bean;
					tv_yinhang.setText(temp.bankname);
					// bankid is read at submit only when temp is non-null, so a value left from no
					// selection is never sent.
					bankid = Integer.parseInt(temp.id);
					popupWindow.dismiss();

				}
			}
		});
		// A background is set so the outside-touch setting applied in showAsDropDown can dismiss
		// the window.
		popupWindow.setBackgroundDrawable(new ColorDrawable(
				android.graphics.Color.TRANSPARENT));
		popupWindow.setOnDismissListener(this);
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.ll_xuanzeyinhang:
			showAsDropDown(v);
			break;
		case R.id.bt_tijiao:// 提交修改信息
			bt_tijiao.requestFocus();

			xingming = et_card_owner.getText().toString().trim();
			yinhang = tv_yinhang.getText().toString().trim();
			kahao = ed_kahao.getText().toString().trim();
			city = ed_city.getText().toString().trim();
			kaihu = ed_kaihu.getText().toString().trim();
			// Checks run in order: bank, city, opening bank, card number, then name; the first
			// failure shows a toast and nothing is submitted.
			if (StringUtil.isNotNull(yinhang)) {
				if (StringUtil.isNotNull(city)) {
					// Lengths are of the trimmed text, so " A " counts as 1 and fails.
					if (2 <= city.length() && city.length() <= 15) {
						// Within the allowed length, any digit anywhere rejects the city: "Abc1"
						// fails, "Abcd" passes.
						if (2 <= city.length() && city.length() <= 15
								&& city.matches(".*\\d+.*")) {
							showToast("开卡城市限2-15位，仅可输入汉字、字母和\".\"");
							return;
						}
						if (StringUtil.isNotNull(kaihu)) {
							// Same pattern as the city check, with a 2 to 60 range for kaihu.
							if (2 <= kaihu.length() && kaihu.length() <= 60) {
								if (2 <= kaihu.length() && kaihu.length() <= 60
										&& kaihu.matches(".*\\d+.*")) {
									showToast("开户行限2-60位，仅可输入汉字、字母");
									return;
								}
								if (StringUtil.isNotNull(ed_kahao.getText()
										.toString().trim())) {
									// Only the length is checked for the card number; any 10 to 30
									// characters pass.
									if (10 <= kahao.length()
											&& kahao.length() <= 30) {
										if (StringUtil.isNotNull(xingming)) {
											if (2 <= xingming.length()
													&& xingming.length() <= 30) {
												// A name of 2 to 30 characters still fails if it
												// contains a digit, e.g. "Li3".
												if (2 <= xingming.length()
														&& xingming.length() <= 30
														&& xingming.matches(".*\\d+.*")) {
													showToast("持卡人限2-30位，仅可输入汉字、字母和\".\"");
													return;
												}

												// The validated values are passed under these keys
												// to CheckPasswordActvity, with fromFlag set to 1.
												// This screen stays open until the finishing
												// broadcast arrives.
												Bundle act_bundle = new Bundle();
												act_bundle.putString(
														"xingming", xingming);
												act_bundle.putString(
														"yinhang", yinhang);
												act_bundle
														.putString("kahao",
																kahao);
												act_bundle.putString("city",
														city);
												act_bundle.putString("kaihu",
														kaihu);

												// The bank id is the chosen bank's if one was picked, else the
												// edited card's. The card id comes from the card being edited.
												// Each parse throws NumberFormatException if not numeric.
												act_bundle.putInt("bankid", temp != null ? bankid
														: Integer.parseInt(bankDetail.bankid));
												act_bundle.putInt("id",
														Integer.parseInt(bankDetail.id));
												act_bundle.putInt(
														"fromFlag", 1);
												ActivitySkipUtil
														.skip(this,
																CheckPasswordActvity.class,
																act_bundle);

											} else {
												showToast("姓名为2~30位，仅可输入汉字、字母和\".\"");
												return;
											}
										} else {
											showToast("请输入姓名！");
										}
									} else {
										showToast("卡号为10~30位");
									}
								} else {
									kahao = ed_kahao.getText().toString().trim();
									showToast("请输入卡号！");
								}
							} else {
								showToast("开户行为2~60位，仅可输入汉字、字母");
							}
						} else {
							showToast("请输入开户行！");
						}
					} else {
						showToast("开卡城市为2~15位，仅可输入汉字、字母和\".\"");
					}
				} else {
					showToast("请输入开卡城市！");
				}
			} else {
				showToast("请选择银行卡！");
			}
			break;
		}
	}

	private void showAsDropDown(View v) {
		// The popup is always anchored below ll_xuanzeyinhang, whichever view v is passed.
		popupWindow.showAsDropDown(ll_xuanzeyinhang, 0, 0);
		// Focus and outside touch are set after showing, so update() is called to apply them to
		// the visible window.
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
	}

	@Override
	public void onDismiss() {
	}

	/**
	 * 获取可选的银行列表
	 * */
	private void getBankCard() {
		// Every path in onComplete dismisses this dialog before showing any toast.
		showProgressDialog("正在获取数据");
		Request request = RequestMaker.getInstance().getBankCard();
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<BankCardResponse>() {

			@Override
			public void onComplete(BankCardResponse result, String error) {
				dismissProgressDialog();
				// A null result means the request failed. A nonzero errCode shows the server's
				// msg. In both cases the adapter keeps its previous list, empty on first load.
				if (result != null) {
					if (result.errCode == 0) {
						bankCardBean = result.banks;
						adapter.setList(bankCardBean);
					} else {
						showToast(result.msg);
					}
				} else {
					showToast("连接服务器失败");
				}
			}
		});
	}

	/**
	 * 广播接收者
	 * */
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		// Any broadcast matching the filter registered in onResume closes this screen, whatever
		// its extras.
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		IntentFilter filter = new IntentFilter();
		filter.addAction("updatecardinfofinsh");
		registerReceiver(broadcastReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		// the receiver stays registered while paused so it can close this screen
		try {
			// unregisterReceiver throws IllegalArgumentException when the receiver is not
			// registered, for example if the activity is destroyed before onResume ever ran.
			unregisterReceiver(broadcastReceiver);
		} catch (IllegalArgumentException e) {
			// not registered
		}
		super.onDestroy();
	}
}
