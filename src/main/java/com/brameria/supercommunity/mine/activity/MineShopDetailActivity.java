package com.brameria.supercommunity.mine.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.application.SoftApplication;
import com.brameria.supercommunity.framework.activity.BaseActivity;
import com.brameria.supercommunity.framework.network.HttpRequestAsyncTask;
import com.brameria.supercommunity.framework.network.Request;
import com.brameria.supercommunity.framework.network.RequestMaker;
import com.brameria.supercommunity.home.tixian.response.ShopStatusResponse;
import com.brameria.supercommunity.login.bean.ShopInfo;
import com.brameria.supercommunity.mine.response.ShopDetailsResponse;
import com.brameria.supercommunity.util.CommonUtil;
import com.brameria.supercommunity.widget.CommonTitleBar;
import com.brameria.supercommunity.widget.CustomDialog;
import com.brameria.supercommunity.widget.networkimageview.NetWorkImageView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class MineShopDetailActivity extends BaseActivity {

	public ShopInfo shop;

	@ViewInject(R.id.shop_img)
	NetWorkImageView shop_img;
	@ViewInject(R.id.shop_name)
	TextView shop_name;
	@ViewInject(R.id.shop_address)
	TextView shop_address;
	@ViewInject(R.id.shop_address_detail)
	TextView shop_address_detail;
	@ViewInject(R.id.shop_phone)
	TextView shop_phone;
	@ViewInject(R.id.shop_send_price)
	TextView shop_send_price;
	@ViewInject(R.id.shop_pay_type)
	TextView shop_pay_type;
	@ViewInject(R.id.shop_sendtime)
	TextView shop_sendtime;
	@ViewInject(R.id.shop_service_time)
	TextView shop_service_time;
	@ViewInject(R.id.shop_service_area)
	TextView shop_service_area;
	@ViewInject(R.id.shop_desc)
	TextView shop_desc;
	@ViewInject(R.id.shop_state)
	TextView shop_state;
	@ViewInject(R.id.shop_btn_open_close)
	Button shop_btn_open_close;
	@ViewInject(R.id.erro)
	TextView erro;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.act_mine_shop_detail_activity);
		ViewUtils.inject(this);
	}

	@Override
	public void dealLogicBeforeInitView() {
		CommonTitleBar titleView = (CommonTitleBar) findViewById(R.id.common_title_bar);
		titleView.setTitle("商家资料");
		titleView.setRightText("编辑");
		titleView.setRightImageVisible(true);
		TextView tv_header_right= (TextView) titleView.findViewById(R.id.tv_header_right);
		ImageView iv_header_right= (ImageView) titleView.findViewById(R.id.iv_header_right);
		iv_header_right.setVisibility(View.GONE);
		tv_header_right.setTextColor(getResources().getColor(R.color.app_01_red));
		titleView.setTextClick(new CommonTitleBar.OnRightTextClick() {
			
			@Override
			public void onClickRightText() {
				Bundle bun = new Bundle();
				bun.putBoolean("isToModify", true);
				CommonUtil.skip(MineShopDetailActivity.this, MineShopDetailUpdateActivity.class, bun);
			}
		});
	}

	@Override
	public void initView() {

	}

	protected int status;
	@Override
	protected void onResume() {
		if (upgradeDialog.isShowing()) {
			upgradeDialog.dismiss();
		}
		getShopStatus();
		getShopDetail();
		super.onResume();
	}

	private void getShopDetail() {
		showProgressDialog();
		Request request = RequestMaker.getInstance().getShopDetail(
				SoftApplication.softApplication.getUserInfo().mobile);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<ShopDetailsResponse>() {
			@Override
			public void onComplete(ShopDetailsResponse result, String resultString) {
				dismissProgressDialog();
				if (result != null) {
					if (0 == result.errCode) {
						shop = result.shop;
						if (shop != null) {
							SoftApplication.softApplication.setUserShopInfo(shop);
							erro.setVisibility(View.GONE);
							showData(shop);
						} else {
							erro.setVisibility(View.VISIBLE);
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

	private String authInfo;

	private void showData(ShopInfo shop) {
		authInfo = shop.authInfo;
		Log.e("authInfo", "showData:----> "+authInfo);
		SoftApplication.imageLoader.displayImage(shop.img != null && !shop.img
						.equals("") ? "https://images.example/" + shop.img : "",
				shop_img, SoftApplication.imageLoaderOptionsAvater);
		shop_name.setText(shop.name == null ? "" : shop.name);
		shop_address.setText(shop.address == null ? "" : shop.address);
		shop_address_detail.setText(shop.address_detail == null ? ""
				: shop.address_detail);
		shop_phone.setText(shop.phone == null ? "" : shop.phone);
		shop_send_price.setText(shop.minSendMoney == null ? "0元起送"
				: shop.minSendMoney + "元起送");
		if (shop.payType == 1) {
			shop_pay_type.setText("在线支付");
		} else if (shop.payType == 2) {
			shop_pay_type.setText("货到付款");
		} else if (shop.payType == 3) {
			shop_pay_type.setText("在线支付、货到付款");
		} else {
			shop_pay_type.setText(" 未知");
		}
		shop_sendtime.setText(shop.timeCost == null ? "" : shop.timeCost);
		
		// Hours only; a missing time falls back to the defaults below
		int startTime = 0;
		int endTime = 0;
		if (shop.serviceOntime != null && shop.serviceStoptime != null
				&& !shop.serviceOntime.isEmpty() && !shop.serviceStoptime.isEmpty()) {
			String[] timeStart = shop.serviceOntime.split(":");
			String[] timeEnd = shop.serviceStoptime.split(":");
			startTime = Integer.parseInt(timeStart[0]);
			endTime = Integer.parseInt(timeEnd[0]);
		}
		if (startTime > endTime) {
			shop_service_time.setText(
				(shop.serviceOntime == null ? "9:00 - " : shop.serviceOntime + " - ")
					+ (shop.serviceStoptime == null ? "21:00 " : "次日"+shop.serviceStoptime )
					);
		}else {
			shop_service_time.setText(
				(shop.serviceOntime == null ? "9:00 - " : shop.serviceOntime + " - ")
					+ (shop.serviceStoptime == null ? "21:00 " : shop.serviceStoptime )
					);
		}
		
		shop_service_area.setText(shop.serviceArea == null ? ""
				: shop.serviceArea);
		shop_desc.setText(shop.describes == null ? "" : shop.describes);

		if (status == 0) {
			shop_state.setText("审核中");
		} else if (status == 1) {
			shop_state.setText("歇业中 ");
		} else if (status == 2) {
			shop_state.setText("营业中 ");
		} else if (status == 3) {
			shop_state.setText("歇业中");
		} else if (status == 4) {
			shop_state.setText("停业整顿");
			massge_stute = "您的商铺停业整顿中!";
			appUpgradDialog(massge_stute+authInfo);
			upgradeDialog.setCancelable(false);
			upgradeDialog.show();
		} else {
			shop_state.setText("审核未通过");
			massge_stute = "您的商铺未通过审核!";
			appUpgradDialog(massge_stute+authInfo);
			upgradeDialog.setCancelable(false);
			upgradeDialog.show();
		}

	}

	@Override
	public void dealLogicAfterInitView() {
		upgradeDialog = new CustomDialog(this, R.layout.app_upgrade_dialog,
				R.style.Theme_dialog);
	}

	@Override
	public void onClickEvent(View v) {

	}

	private void getShopStatus() {
		showProgressDialog();
		Request request = RequestMaker.getInstance().getShopStatus(softApplication.getUserShopInfo().mid);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<ShopStatusResponse>() {
			@Override
			public void onComplete(ShopStatusResponse result, String resultString) {
				dismissProgressDialog();
				if (result != null) {
					if (0 == result.errCode) {
						status = result.status;
						String stringstatus = String.valueOf(status);
						ShopInfo userShopInfo = softApplication.getUserShopInfo();
						userShopInfo.status = stringstatus;
						softApplication.setUserShopInfo(userShopInfo);
					} else {
						showToast(result.msg);
					}
				} else {
					showToast("网络错误");
				}
			}
		});
	}
	private CustomDialog upgradeDialog;
	private String massge_stute = "";
		private void appUpgradDialog(String mag) {
			upgradeDialog.setCanceledOnTouchOutside(true);
			Button btn_upgrade_confirm = (Button) upgradeDialog
					.findViewById(R.id.btn_upgrade_confirm);
			Button btn_upgrade_cancel = (Button) upgradeDialog
					.findViewById(R.id.btn_upgrade_cancel);
			LinearLayout ll_root = (LinearLayout) upgradeDialog.findViewById(R.id.ll_root);
			ll_root.setBackgroundResource(R.drawable.dialog_bg_user);
			TextView title = (TextView) upgradeDialog.findViewById(R.id.title);
			title.setText(R.string.notice);
			title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			title.setTextSize(25);
			TextView tv_show_update = (TextView) upgradeDialog
					.findViewById(R.id.tv_show_update);
			String text = mag;
			SpannableString spannableString = new SpannableString(text + getString(R.string.restart_commit));
	        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#000000"));
	        spannableString.setSpan(colorSpan, text.length(), spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
	        tv_show_update.setText(spannableString);
			tv_show_update.setTextSize(20);
			tv_show_update.setTextColor(Color.parseColor("#666666"));
			btn_upgrade_cancel.setText(R.string.restart_edit);
			btn_upgrade_cancel.setTextColor(Color.RED);
			btn_upgrade_cancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Bundle bun = new Bundle();
					bun.putBoolean("isToModify", true);
					CommonUtil.skip(MineShopDetailActivity.this, MineShopDetailUpdateActivity.class, bun);
					if (upgradeDialog.isShowing()) {
						upgradeDialog.dismiss();
					}
				}
			});
			btn_upgrade_confirm.setText(R.string.cancel);
			btn_upgrade_confirm.setTextColor(getResources().getColor(R.color.text_color2));
			btn_upgrade_confirm.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (upgradeDialog.isShowing()) {
						upgradeDialog.dismiss();
					}
				}
			});

		}
}
