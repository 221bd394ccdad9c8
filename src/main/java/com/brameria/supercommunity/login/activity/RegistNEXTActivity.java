/*
 * Collects the shop details for the second step of shop registration and submits them as a
 * ShopInfo request. Input comes from the form fields, from two child screens for a map location
 * and a shop type whose results arrive in onActivityResult, from bottom wheel pickers for service
 * radius and service hours, and from an invitation code that is looked up as the user types to
 * resolve a village. These feed shared fields (latitude, longitude, vid, chooseTpybean,
 * serviceOntime, serviceStoptime) that handlerCheckOK reads after validating each input in a fixed
 * order, stopping at the first failure with a toast. A successful submit shows a notice dialog
 * whose button closes the activity.
 */
package com.brameria.supercommunity.login.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.framework.activity.BaseActivity;
import com.brameria.supercommunity.framework.bean.SubBaseResponse;
import com.brameria.supercommunity.framework.network.HttpRequestAsyncTask;
import com.brameria.supercommunity.framework.network.Request;
import com.brameria.supercommunity.framework.network.RequestMaker;
import com.brameria.supercommunity.login.bean.ShopInfo;
import com.brameria.supercommunity.login.bean.ShopTypeBean;
import com.brameria.supercommunity.login.response.VillageCodeResponse;
import com.brameria.supercommunity.util.CommonUtil;
import com.brameria.supercommunity.util.NetUtil;
import com.brameria.supercommunity.util.StringUtil;
import com.brameria.supercommunity.util.VerifyCheck;
import com.brameria.supercommunity.widget.CommonTitleBar;
import com.brameria.widget.wheelview.NumericWheelAdapter;
import com.brameria.widget.wheelview.WheelView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 创建商铺第二个界面
 */
public class RegistNEXTActivity extends BaseActivity {
	/**
	 * Invitation code field; once it holds more than three characters each edit triggers a village
	 * lookup that fills vid, vname and the village label.
	 */
	@ViewInject(R.id.et_code)
	EditText et_code;
	/** 商户名称 */
	@ViewInject(R.id.zhuce_ziliao_name)
	EditText zhuce_ziliao_name;
	/** 商户地址 */
	@ViewInject(R.id.zhuce_ziliao_dizhi)
	TextView zhuce_ziliao_dizhi;
	/**
	 * Detailed address, required to be non-empty at submit and sent without trimming.
	 */
	@ViewInject(R.id.zhuce_ziliao_address_detail)
	EditText zhuce_ziliao_address_detail;
	/** 在线支付支付 */
	@ViewInject(R.id.zhuce_ziliao_fukuan_xianshang)
	CheckBox zhuce_ziliao_fukuan_xianshang;
	/** 货到付款 */
	@ViewInject(R.id.zhuce_ziliao_fukuan_huodao)
	CheckBox zhuce_ziliao_fukuan_huodao;
	/** 店铺类型 */
	@ViewInject(R.id.zhuce_ziliao_dianpu_type)
	TextView zhuce_ziliao_dianpu_type;
	/** 起送价 */
	@ViewInject(R.id.zhuce_ziliao_qisong_price)
	EditText zhuce_ziliao_qisong_price;
	/** 店铺电话 */
	@ViewInject(R.id.zhuce_ziliao_dianhua)
	EditText zhuce_ziliao_dianhua;
	/** 送达时间 */
	@ViewInject(R.id.zhuce_zilaio_songdashijian)
	EditText zhuce_zilaio_songdashijian;
	/** 描述 */
	EditText et_shanghumiaoshu;
	/** 服务区域 */
	@ViewInject(R.id.zhuce_zilaio_fuwuqu)
	TextView zhuce_zilaio_fuwuqu;
	/** 小区 */
	@ViewInject(R.id.zhuce_ziliao_xiaoqu)
	TextView zhuce_ziliao_xiaoqu;
	/** 服务时间 */
	@ViewInject(R.id.zhuce_ziliao_fuwushijian)
	TextView zhuce_ziliao_fuwushijian;

	/**
	 * Merchant id read from the "mid" intent extra and copied into the submitted ShopInfo.
	 */
	String mid;
	/**
	 * Shop type returned by ChooseShopTypeActivity; submit requires it and its spid to be
	 * non-null, but sends its name as the type.
	 */
	ShopTypeBean chooseTpybean;
	@ViewInject(R.id.iv_tip)
	TextView ivtip;
	/**
	 * Shared by both wheel pickers; each opening replaces it, so the button listeners dismiss
	 * whichever picker was opened last.
	 */
	private Dialog dialog;
	/**
	 * Set only by a successful code lookup and not reset when a later lookup fails; submit
	 * requires it non-null together with a non-empty village label.
	 */
	private Village village;

	TextView miaoshu_lengh;
	/**
	 * Coordinates from the map picker; a value of exactly 0 in either one counts as not chosen at
	 * submit.
	 */
	double latitude = 0;
	double longitude = 0;
	/**
	 * Village id and name from the last successful lookup, reset to empty when the code drops to
	 * three characters or fewer or the lookup returns an error; only vid is sent.
	 */
	String vid = "";
	String vname = "";
	/**
	 * Default service hours used when the time picker is never confirmed; the picker writes them
	 * in the same "H:00" form.
	 */
	String serviceOntime = "9:00";
	String serviceStoptime = "21:00";

	public void setContentLayout() {
		setContentView(R.layout.act_regist_next);
		ViewUtils.inject(this);
	}

	@Override
	public void dealLogicBeforeInitView() {
		mid = getIntent().getStringExtra("mid");
		CommonTitleBar titleView = (CommonTitleBar) findViewById(R.id.common_title_bar);
		// 设置标题
		titleView.setTitle("商铺资料");
		titleView.setRightText("提交");
		titleView.setRightImageVisible(true);
		TextView tv_header_right = (TextView) titleView
				.findViewById(R.id.tv_header_right);
		ImageView iv_header_right = (ImageView) titleView
				.findViewById(R.id.iv_header_right);
		iv_header_right.setVisibility(View.GONE);
		tv_header_right.setTextColor(getResources().getColor(
				R.color.app_01_red));
		// Tapping the title bar's right-hand text runs the same validation and submit as
		// handlerCheckOK.
		titleView.setTextClick(new CommonTitleBar.OnRightTextClick() {

			@Override
			public void onClickRightText() {
				handlerCheckOK();
			}
		});
	}

	@Override
	public void initView() {
		// Permissions are requested before the listeners are wired, and the result is not awaited.
		getPermission();
		ivtip.setOnClickListener(this);
		findViewById(R.id.btn_regist).setOnClickListener(this);
		zhuce_ziliao_dizhi.setOnClickListener(this);
		zhuce_ziliao_dianpu_type.setOnClickListener(this);
		zhuce_zilaio_fuwuqu.setOnClickListener(this);
		zhuce_ziliao_fuwushijian.setOnClickListener(this);
		// These two views carry no @ViewInject annotation, so they are looked up by hand here.
		et_shanghumiaoshu = (EditText) findViewById(R.id.et_shanghumiaoshu);
		miaoshu_lengh = (TextView) findViewById(R.id.miaoshu_lengh);
		// After every edit the counter is refreshed through the handler with message 1, showing
		// e.g. "12/300" for twelve characters.
		et_shanghumiaoshu.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				handler.sendEmptyMessage(1);
			}
		});

		// The lookup runs in onTextChanged, so each edit that leaves more than three characters
		// sends a new request; typing "12345" sends one for "1234" and another for "12345".
		et_code.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s.length() > 3) {
					Request request = RequestMaker.getInstance().getVillage(
							s.toString());
					requestNetWork(
							request,
							new HttpRequestAsyncTask.OnCompleteListener<VillageCodeResponse>() {

								@Override
								public void onComplete(
										VillageCodeResponse result,
										String resultString) {
									// A null result means no parsed response and is reported as a
									// network error; errCode 0 is success.
									if (result != null) {
										if (result.errCode == 0) {
											village = result.ResVillageDTO;
											vid = village.vid;
											vname = village.name;
											// The label is only overwritten when the returned name
											// is non-blank; vid and vname are taken regardless.
											if (village.name.toString().trim()
													.length() > 0) {
												zhuce_ziliao_xiaoqu
														.setText(village.name);
											}
										} else {
											// On a non-zero errCode the label and ids are cleared
											// and the server message is shown.
											zhuce_ziliao_xiaoqu.setText("");
											vid = "";
											vname = "";
											showToast(result.msg);
										}
									} else {
										showToast("网络错误");
									}
								}
							});
				} else {
					// Three characters or fewer clears the village label and ids without sending a
					// request.
					zhuce_ziliao_xiaoqu.setText("");
					vid = "";
					vname = "";
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	@SuppressLint("InlinedApi")
	private void getPermission() {
		// Runtime permissions exist from API 23; below that nothing is requested.
		if (Build.VERSION.SDK_INT >= 23) {
			final int REQUEST_EXTERNAL_STORAGE = 1;
			String[] PERMISSIONS_STORAGE = {
					Manifest.permission.READ_EXTERNAL_STORAGE,
					Manifest.permission.WRITE_EXTERNAL_STORAGE,
					Manifest.permission.CAMERA,
					Manifest.permission.ACCESS_FINE_LOCATION};
			// Whether the four permissions are requested depends only on the grant state of
			// WRITE_CALENDAR, checked here.
			int permissionCheck = ContextCompat.checkSelfPermission(this,
					"android.permission.WRITE_CALENDAR");
			if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE,
						REQUEST_EXTERNAL_STORAGE);
			}
		}
	}

	public void dealLogicAfterInitView() {

	}

	// 更新ui
	Handler handler = new Handler() {
		// Created with the no-argument constructor while the activity is built, so messages are
		// handled on the main thread, where updating the counter view is allowed.
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				// Counts untrimmed characters against the 300 shown in the label.
				miaoshu_lengh.setText(et_shanghumiaoshu.getText().toString()
						.length()
						+ "/300");
				break;
			}

		};
	};

	@Override
	public void onClickEvent(View v) {
		// Codes 2222 and 2223 identify the map and shop-type screens; onActivityResult compares
		// resultCode with these same numbers, so the child screens must return them as their
		// result codes.
		switch (v.getId()) {
		case R.id.zhuce_ziliao_dizhi:
			CommonUtil.skipForResult(RegistNEXTActivity.this,
					ChooseAddressLaLnActivity.class, 2222);
			break;
		case R.id.zhuce_ziliao_dianpu_type:
			CommonUtil.skipForResult(RegistNEXTActivity.this,
					ChooseShopTypeActivity.class, 2223);
			break;
		case R.id.zhuce_zilaio_fuwuqu:
			showFuwuBanJingPicker();
			break;
		case R.id.zhuce_ziliao_fuwushijian:
			showDateTimePicker();
			break;
		case R.id.iv_tip:
			showCardOwnerDialog(v);
			break;
		default:
			break;
		}
	}

	/**
	 * 提示介绍信息dialog
	 */
	private void showCardOwnerDialog(View view) {
		// Outside touches do not close the tip dialog but Back does; its layout is set on the
		// window after show(), and btn_know is found only after that.
		final AlertDialog builder = new AlertDialog.Builder(this,
				R.style.MyDialogStyle1).create();
		builder.setCanceledOnTouchOutside(false);
		builder.setCancelable(true);
		builder.show();
		builder.getWindow().setContentView(R.layout.usertips_dialog);
		Button btn_know = (Button) builder.findViewById(R.id.btn_know);
		btn_know.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				builder.dismiss();
			}
		});

		builder.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				builder.dismiss();
			}
		});
	}

	/**
	 * 验证提交
	 */
	String zhuce_ziliao_name_s;
	String zhuce_ziliao_qisong_price_s;
	String zhuce_ziliao_dianhua_s;
	String zhuce_zilaio_songdashijian_s;
	String et_shanghumiaoshu_s;

	private void handlerCheckOK() {
		// Connectivity is checked first; when offline nothing else is validated.
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
		} else {
			// Checks run in a fixed order and stop at the first failure with a single toast; a
			// blank name with no map location only reports the name.
			zhuce_ziliao_name_s = zhuce_ziliao_name.getText().toString().trim();
			if (StringUtil.isNullOrEmpty(zhuce_ziliao_name_s)) {
				showToast("名称不能为空");
			} else if (zhuce_ziliao_dizhi.getText().toString()
					.equals("在地图上选址")) {
				showToast("请在地图上选址！");
			} else if (zhuce_ziliao_address_detail.getText().toString() == null
					|| zhuce_ziliao_address_detail.getText().toString()
							.equals("")) {
				showToast("请输入详细地址！");
			} else if (latitude == 0 || longitude == 0) {
				showToast("请重新在地图上选址！");
			} else if (village == null
					|| zhuce_ziliao_xiaoqu.getText().toString().trim()
							.equals("")) {
				showToast("请输入正确的邀请码");
			} else if (zhuce_ziliao_dianpu_type.getText().toString()
					.equals("")) {
				showToast("请选择店铺类型！");
			} else if (chooseTpybean == null || chooseTpybean.spid == null) {
				showToast("请选择店铺类型！");
			} else if (zhuce_zilaio_fuwuqu.getText().toString()
					.equals("设置服务区域")) {
				showToast("请设置服务区域！");
			} else {
				zhuce_ziliao_qisong_price_s = zhuce_ziliao_qisong_price
						.getText().toString().trim();
				if (StringUtil.isNullOrEmpty(zhuce_ziliao_qisong_price_s)) {
					showToast("起送价格不能为空");
				} else {
					zhuce_ziliao_dianhua_s = zhuce_ziliao_dianhua.getText()
							.toString().trim();
					if (StringUtil.isNullOrEmpty(zhuce_ziliao_dianhua_s)) {
						showToast("电话不能为空");
					} else if (!VerifyCheck
							.isPhoneNumberValid(zhuce_ziliao_dianhua_s)) {
						showToast("电话号码格式不对");
					} else {
						zhuce_zilaio_songdashijian_s = zhuce_zilaio_songdashijian
								.getText().toString().trim();
						if (StringUtil
								.isNullOrEmpty(zhuce_zilaio_songdashijian_s)) {
							showToast("送达时间不能为空");
						} else {
							et_shanghumiaoshu_s = et_shanghumiaoshu.getText()
									.toString().trim();
							if (StringUtil
									.isNullOrEmpty(et_shanghumiaoshu_s)) {
								showToast("请输入商户描述！");
							} else {
								ShopInfo shopInfo = new ShopInfo();
								shopInfo.invitationCode = et_code.getText()
										.toString().trim();
								shopInfo.mid = mid;
								shopInfo.name = zhuce_ziliao_name_s;
								shopInfo.address = zhuce_ziliao_dizhi
										.getText().toString();
								shopInfo.address_detail = zhuce_ziliao_address_detail
										.getText().toString();
								shopInfo.lat = latitude;
								shopInfo.lng = longitude;
								shopInfo.vid = vid;
								shopInfo.type = chooseTpybean.name;
								shopInfo.serviceArea = zhuce_zilaio_fuwuqu
										.getText().toString();
								shopInfo.serviceOntime = serviceOntime;
								shopInfo.serviceStoptime = serviceStoptime;
								// The price and delivery time pass through Integer.parseInt and
								// back to text, so "05" is sent as "5".
								shopInfo.minSendMoney = ""
										+ Integer
												.parseInt(zhuce_ziliao_qisong_price_s);
								shopInfo.phone = zhuce_ziliao_dianhua_s;
								shopInfo.timeCost = ""
										+ Integer
												.parseInt(zhuce_zilaio_songdashijian_s);
								// Payment type is fixed at 1 regardless of the two payment
								// checkboxes.
								shopInfo.payType = 1;
								shopInfo.describes = et_shanghumiaoshu_s;
								// The progress dialog stays up until the response callback
								// dismisses it.
								showProgressDialog();
								Request request = RequestMaker.getInstance()
										.getAddShopDetailRequest(shopInfo);
								getNetWorkDate(
										request,
										new HttpRequestAsyncTask.OnCompleteListener<SubBaseResponse>() {

											@Override
											public void onComplete(
													SubBaseResponse result,
													String resultString) {
												dismissProgressDialog();
												if (result != null) {
													if (result.errCode == 0) {
														// isFinishing keeps dialogs and toasts from being
														// shown while the activity is closing.
														if (!isFinishing()) {
															final AlertDialog ale = createNewAlertDialog(RegistNEXTActivity.this);
															ale.show();
														}

													} else {
														if (!isFinishing()) {
															String msg = result.msg;
															showToast(msg);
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
					}
				}
			}
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A 2222 result brings longitude, latitude and a place name; missing coordinates default
		// to 0, which the submit check rejects.
		if (resultCode == 2222) {
			longitude = data.getDoubleExtra("longitude", 0);
			latitude = data.getDoubleExtra("latitude", 0);
			zhuce_ziliao_dizhi.setText(data.getStringExtra("name") == null ? "在地图上选址"
					: data.getStringExtra("name"));
		}
		if (resultCode == 2223) {
			// A 2223 result brings a serialized ShopTypeBean; a null bean or name leaves the label
			// empty, which submit rejects.
			chooseTpybean = (ShopTypeBean) data.getSerializableExtra("shopType");
			zhuce_ziliao_dianpu_type
					.setText(chooseTpybean == null ? "" : chooseTpybean.name == null ? ""
							: chooseTpybean.name);
		}

	}

	/**
	 * 入驻申请提交成功提示dialog
	 */
	@SuppressLint("NewApi")
	public AlertDialog createNewAlertDialog(Activity aty) {
		View view = LayoutInflater.from(aty).inflate(R.layout.dialog_text_view,
				null);
		TextView message = (TextView) view.findViewById(R.id.dialog_message);
		message.setText("您的入驻申请已经提交，请等待平台审核");
		AlertDialog.Builder builder = new AlertDialog.Builder(aty,
				R.style.dialog_1);
		builder.setView(view);
		// The single button closes the dialog and finishes this activity, ending registration
		// after a successful submit.
		builder.setPositiveButton("知道了",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						finish();

					}
				});
		return builder.create();
	}

	/**
	 * 选择服务时间
	 */
	private void showDateTimePicker() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		dialog = new Dialog(this, R.style.DialogStyle);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.wheelview_time_layout, null);
		LinearLayout layout = (LinearLayout) view
				.findViewById(R.id.timpeicker_layout);
		// 开始时间
		final WheelView wv_year = (WheelView) view.findViewById(R.id.year);
		// The start wheel lists 0 to 23 so its index equals the hour; initial index 7 shows 7.
		wv_year.setAdapter(new NumericWheelAdapter(0, 23));
		wv_year.setLabel(":  00");// 添加文字
		wv_year.setCurrentItem(7);
		// 结束时间
		final WheelView wv_month = (WheelView) view.findViewById(R.id.month);
		// The end wheel lists 1 to 24, so its hour is index + 1; index 0 shows 1.
		wv_month.setAdapter(new NumericWheelAdapter(1, 24));
		wv_month.setLabel(":  00");// 添加文字
		wv_month.setCurrentItem(0);
		wv_month.TEXT_SIZE = 16;
		wv_year.TEXT_SIZE = 16;
		TextView btn_cancel = (TextView) view
				.findViewById(R.id.btn_datetime_cancel);
		TextView btn_sure = (TextView) view.findViewById(R.id.btn_datetime_sure);
		btn_sure.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				// The times are stored before the comparison, so they change even when the
				// equal-times branch keeps the dialog open.
				serviceOntime = wv_year.getAdapter().getItem(
						wv_year.getCurrentItem())
						+ ":00";
				serviceStoptime = wv_month.getAdapter().getItem(
						wv_month.getCurrentItem())
						+ ":00";

				// With end hour = end index + 1, an end index below start index - 1 means the end
				// hour is earlier than the start, an overnight span; start 22 (index 22) and end 6
				// (index 5) give 5 < 21 and "22:00 至次日6:00".
				if (wv_month.getCurrentItem() < wv_year.getCurrentItem() - 1) {
					zhuce_ziliao_fuwushijian.setText(wv_year.getAdapter()
							.getItem(wv_year.getCurrentItem())
							+ ":00 至次日"
							+ wv_month.getAdapter().getItem(
									wv_month.getCurrentItem()) + ":00");
					dialog.dismiss();
				} else if (wv_month.getCurrentItem() == wv_year
						.getCurrentItem() - 1) {
					showToast("开始时间与结束时间不能相等");
				} else {
					// Otherwise the end is later on the same day, e.g. 9 to 21 gives "9:00 至
					// 21:00".
					zhuce_ziliao_fuwushijian.setText(wv_year.getAdapter()
							.getItem(wv_year.getCurrentItem())
							+ ":00 至 "
							+ wv_month.getAdapter().getItem(
									wv_month.getCurrentItem()) + ":00");
					serviceOntime = wv_year.getAdapter().getItem(
							wv_year.getCurrentItem())
							+ ":00";
					serviceStoptime = wv_month.getAdapter().getItem(
							wv_month.getCurrentItem())
							+ ":00";
					dialog.dismiss();
				}
			}
		});
		btn_cancel.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(view);
		Window mWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = mWindow.getAttributes();
		// The picker is stretched to the full screen width, anchored at the bottom and given the
		// dialogAnim window animation.
		lp.width = getScreenWidth(RegistNEXTActivity.this);
		mWindow.setGravity(Gravity.BOTTOM);
		mWindow.setWindowAnimations(R.style.dialogAnim);
		dialog.show();

	}

	/**
	 * 设置服务半径
	 */
	private void showFuwuBanJingPicker() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		dialog = new Dialog(this, R.style.DialogStyle);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.wheelview_service_banjing_layout,
				null);
		LinearLayout layout = (LinearLayout) view
				.findViewById(R.id.timpeicker_layout);
		// 服务半径
		final WheelView wv_year = (WheelView) view.findViewById(R.id.year);
		// Radius values run 1 to 5; confirming writes e.g. "3km " into the service area label,
		// which is sent as serviceArea.
		wv_year.setAdapter(new NumericWheelAdapter(1, 5));
		wv_year.setLabel(": km");// 添加文字
		wv_year.setCurrentItem(0);
		wv_year.TEXT_SIZE = 16;
		TextView btn_cancel = (TextView) view
				.findViewById(R.id.btn_datetime_cancel);
		TextView btn_sure = (TextView) view.findViewById(R.id.btn_datetime_sure);
		btn_sure.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				zhuce_zilaio_fuwuqu.setText(
						wv_year.getAdapter().getItem(wv_year.getCurrentItem())
								+ "km ");

				dialog.dismiss();
			}
		});
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(view);
		Window mWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = mWindow.getAttributes();
		lp.width = getScreenWidth(RegistNEXTActivity.this);
		mWindow.setGravity(Gravity.BOTTOM);
		mWindow.setWindowAnimations(R.style.dialogAnim);
		dialog.show();
	}

	/**
	 * 获取屏幕宽度
	 * 
	 * @return int
	 */
	public static int getScreenWidth(Context context) {

		// The context is cast to Activity, so it must be one; the width in pixels comes from the
		// default display's metrics.
		DisplayMetrics dm = new DisplayMetrics();

		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);

		int screenWidth = dm.widthPixels;

		return screenWidth;

	}

	/**
	 * 获取屏幕高度
	 */
	public static int getScreenHeight(Context context) {

		// Same as getScreenWidth but returns the display height in pixels; the context must also
		// be an Activity.
		DisplayMetrics dm = new DisplayMetrics();

		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);

		int screenHeight = dm.heightPixels;

		return screenHeight;

	}
}
