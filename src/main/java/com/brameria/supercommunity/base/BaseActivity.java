/*
 * Serves as the base screen for the app's activities: it wraps each subclass layout in a shared
 * frame with a title bar, registers the activity with AppActivityManager, and on the first layout
 * fetches server configuration into preferences. It also hosts shared flows that subclasses
 * trigger: error tips posted through a main-thread Handler that can end the session, a phone-call
 * path that runs from an explanation dialog through the runtime permission to ACTION_CALL, and an
 * APK self-update that downloads, asks for install permission and checks the signature before
 * installing. Subclasses must call setContentView(int) after super.onCreate, because the content
 * frame is only looked up there, and they implement upView, which runs after ButterKnife binding.
 */
package com.brameria.supercommunity.base;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.brameria.supercommunity.MyApplication;
import com.brameria.supercommunity.R;
import com.brameria.supercommunity.bean.ConfigBean;
import com.brameria.supercommunity.bean.MsgBean;
import com.brameria.supercommunity.listeners.OnSimpleDialogListener;
import com.brameria.supercommunity.listeners.OnSubscribeListener;
import com.brameria.supercommunity.manage.ApiManager;
import com.brameria.supercommunity.manage.AppActivityManager;
import com.brameria.supercommunity.network.RetrofitServiceManager;
import com.brameria.supercommunity.network.UserApiService;
import com.brameria.supercommunity.stutabar.StatusBarUtil;
import com.brameria.supercommunity.ui.activity.LoginActivity;
import com.brameria.supercommunity.ui.activity.SplashActivity;
import com.brameria.supercommunity.utils.ActivitySkipUtil;
import com.brameria.supercommunity.utils.PermissionUtils;
import com.brameria.supercommunity.utils.ShareDialog;
import com.brameria.supercommunity.utils.SpUtil;
import com.brameria.supercommunity.utils.SpUtilCommon;
import com.brameria.supercommunity.utils.ToastUtils;
import com.brameria.supercommunity.widget.TitleBarLayout;
import com.maning.updatelibrary.InstallUtils;
import com.zhy.autolayout.AutoLayoutActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

public abstract class BaseActivity extends AutoLayoutActivity implements
		View.OnClickListener {

	/**
	 * 包含父容器和子容器的baseActivity
	 */

	private FrameLayout mContentLayout;
	public TitleBarLayout titleBarLayout;
	private TextView tvBigTitle;
	private View shadow;

	/**
	 * Holds this activity so that onCreate and onDestroy register and remove the same object with
	 * AppActivityManager.
	 */
	private WeakReference<Activity> weakReference = null;
	public int BASE_REQUESTCODE = 0x1234;
	public int BASE_RESUTCODE = 0x2345;
	public int BASE_RESUTCODE2 = 0x2346;

	/**
	 * Set to the most recently created instance in onCreate and cleared in onDestroy by whichever
	 * instance is destroyed, so it can be null while another BaseActivity is still alive.
	 */
	public static BaseActivity baseActivity;

	public ApiManager apiManager;

	/**
	 * Computed once when the class loads, as a fixed file under the external storage root;
	 * updateApk downloads the package to this path.
	 */
	public static final String APK_SAVE_PATH = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ "/MNUpdateAPKSHANG/update.apk";
	String appurl;
	/**
	 * page number
	 */
	public boolean hasMorePages;
	/**
	 * Paging defaults for subclasses: lists start at page 1 with 10 items per page.
	 */
	public int mPageNum = 1;
	public int mPageSize = 10;
	ProgressDialog progressDialog;
	private AlertDialog.Builder alertDialog;
	/**
	 * Set while a tip dialog from the handler is on screen; any further tip that arrives before it
	 * is dismissed is dropped instead of stacking a second dialog.
	 */
	private boolean popIsShow = false;
	private UserApiService userApiService;

	/**
	 * The background thread only packs the text and code into a MsgBean; the dialog itself is
	 * built in handler, which runs on the thread that created this activity.
	 */
	public void shouTip(final String information, final String errorCode) {
		new Thread() {
			@Override
			public void run() {
				try {
					MsgBean msgbean = new MsgBean();
					msgbean.setErrorCode(errorCode);
					msgbean.setInformation(information);
					Message msg = new Message();
					msg.what = 0;
					msg.obj = msgbean;
					handler.sendMessage(msg);
				} catch (Exception e) {
					handler.sendEmptyMessage(0);
				}
			}
		}.start();
	}

	public void logout(){
		// The request body is an empty JSON object, "{}".
		String json = new JSONObject().toString();
		// Requires userApiService to be assigned first. On failure the stored login state is
		// cleared locally and the login screen is shown, as on success.
		userApiService.logout(json)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(
						new Consumer<BaseResponse>() {
							@Override
							public void accept(BaseResponse BaseResponse) throws Exception {
								toLogin();
							}
						},
						new Consumer<Throwable>() {
							@Override
							public void accept(Throwable throwable) throws Exception {
								toLogin();
							}
						});
	}

	/**
	 * Opens the login screen first, then asks AppActivityManager to exit the app, then marks the
	 * user as logged out and clears the stored user preferences.
	 */
	private void toLogin() {
		ActivitySkipUtil.skip(BaseActivity.this,
				LoginActivity.class);
		AppActivityManager.getInstance().exitApp();
		SpUtil mSpUtil = SpUtil.getInstance(BaseActivity.this);
		mSpUtil.setLoginStatus(false);
		mSpUtil.clear();
	}

	/**
	 * Created in a field initializer with no Looper argument, so it is bound to the thread that
	 * constructs the activity, which is the main thread; that lets it show dialogs.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				MsgBean msgBean = (MsgBean) msg.obj;
				final String information = msgBean.getInformation();
				String type = msgBean.getErrorCode();
				alertDialog = new AlertDialog.Builder(BaseActivity.this);
				alertDialog.setCancelable(false);
				View inflate = View.inflate(BaseActivity.this,
						R.layout.pop_logout, null);
				TextView tv_msg = (TextView) inflate.findViewById(R.id.tv_msg);
				TextView tv_cancel = (TextView) inflate
						.findViewById(R.id.tv_ok);
				tv_msg.setText(information);
				alertDialog.setView(inflate).create();
				// Code E10005 ends the session directly on OK; every other code calls the logout
				// request first, and that request reaches toLogin whether it succeeds or fails.
				if (type.equals("E10005")) {
					if (!popIsShow) {
						final AlertDialog show = alertDialog.show();
						popIsShow = true;
						tv_cancel.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								show.dismiss();
								popIsShow = false;
								ActivitySkipUtil.skip(BaseActivity.this,
										LoginActivity.class);
								AppActivityManager.getInstance().exitApp();
								SpUtil mSpUtil = SpUtil
										.getInstance(BaseActivity.this);
								mSpUtil.setLoginStatus(false);
								mSpUtil.clear();
							}
						});
					}
				} else  {
					if (!popIsShow) {
						final AlertDialog show = alertDialog.show();
						popIsShow = true;
						tv_cancel.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {

								show.dismiss();
								popIsShow = false;
								// The service is created here because logout depends on it and
								// nothing else in this class assigns it.
								userApiService = RetrofitServiceManager
										.getInstance().create(
												UserApiService.class);
								logout();
							}
						});
					}
				}
			}
		};
	};
	private InstallUtils.DownloadCallBack downloadCallBack;
	String apkDownloadPath;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The base layout is set through super so that the override below, which inflates into the
		// content frame, is not used for the frame itself.
		super.setContentView(R.layout.activity_base);

		BaseActivity.baseActivity = this;
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

		// 将Activity添加至AppActivityManager
		if (weakReference == null) {
			weakReference = new WeakReference<>(this);
		}
		AppActivityManager.getInstance().addActivity(weakReference.get());
		apiManager = new ApiManager(this);

		// 被系统回收后重建时，重新从启动页进入
		if (savedInstanceState != null) {
			Intent intent = new Intent(this, SplashActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
					| Intent.FLAG_ACTIVITY_NEW_TASK); // 防止重复Activity
			startActivity(intent);
		}

		initStatusBar();

		init();

	}

	/**
	 * Finds the views of activity_base; it must run before setContentView(int), setBigTitle or the
	 * shadow methods, which use these fields. Big title and shadow start hidden and the title
	 * bar's back button finishes the activity.
	 */
	private void init() {
		mContentLayout = (FrameLayout) this.findViewById(R.id.layout_contain);
		titleBarLayout = (TitleBarLayout) this
				.findViewById(R.id.titlebarlayout);
		shadow = this.findViewById(R.id.shadow);
		tvBigTitle = (TextView) this.findViewById(R.id.tv_big_title);

		tvBigTitle.setVisibility(View.GONE);
		shadow.setVisibility(View.GONE);

		setOnClickBackListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void setContentView(int layoutResId) {
		// Replaces only the content frame, so the title bar, big title and shadow from
		// activity_base stay in place for every subclass.
		mContentLayout.removeAllViews();
		View.inflate(this, layoutResId, mContentLayout);
		this.onContentChanged();

		// Binding happens after inflation so that ButterKnife finds the subclass views, and upView
		// then runs with them bound.
		ButterKnife.bind(this);
		upView();

		// The config flag is set only by a successful getConfig, so the request repeats on each
		// later setContentView until one succeeds.
		boolean config = SpUtil.getInstance(BaseActivity.this).getConfig();
		if (!config) {
			getConfig();
		}

	}

	protected abstract void upView();

	@Override
	public void setContentView(View view) {
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}

	public void setOnClickBackListener(View.OnClickListener listener) {
		titleBarLayout.setOnBackListener(listener);
	}

	public void initStatusBar() {

		StatusBarUtil.setRootViewFitsSystemWindows(this, true);
		// 设置状态栏透明
		StatusBarUtil.setTranslucentStatus(this);
		// 一般的手机的状态栏文字和图标都是白色的, 可如果你的应用也是纯白色的, 或导致状态栏文字看不清
		// 所以如果你是这种情况,请使用以下代码, 设置状态使用深色文字图标风格, 否则你可以选择性注释掉这个if内容
		if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
			// 如果不支持设置深色风格, 则设置状态栏颜色为透明
			StatusBarUtil.setStatusBarColor(this, 0x00000000);
		}
	}

	/***
	 * 隐藏键盘
	 */
	public void hideSoftInput() {
		// peekDecorView returns null when the window has no decor view yet, in which case there is
		// no keyboard to hide.
		View view = getWindow().peekDecorView();
		if (view != null) {
			InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	public void showTitleBar() {
		if (titleBarLayout != null) {
			titleBarLayout.setVisibility(View.VISIBLE);
		}
	}

	public void hideTitleBar() {
		if (titleBarLayout != null) {
			titleBarLayout.setVisibility(View.GONE);
		}
	}

	public void setBigTitle(String title) {
		tvBigTitle.setText(title);
		tvBigTitle.setVisibility(View.VISIBLE);
	}

	public void showBottonShadow() {
		shadow.setVisibility(View.VISIBLE);
	}

	public void hintBottonShadow() {
		shadow.setVisibility(View.GONE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the same object registered in onCreate, then releases apiManager's work and
		// drops the static reference.
		AppActivityManager.getInstance().removeActivity(weakReference.get());
		if (apiManager != null) {
			apiManager.onDestroy();
		}
		if (alertDialog != null) {
			alertDialog = null;
		}
		baseActivity = null;
	}

	// 获取配置信息并保存
	public void getConfig() {

		apiManager.getConfig(new OnSubscribeListener() {

			@Override
			public void onSucceedListener(BaseResponse response) {
				SpUtil spUtil = SpUtil.getInstance(BaseActivity.this);
				ConfigBean configBean = (ConfigBean) response.data;

				// Each entry is matched by its key; keys not listed here are ignored. picUploadurl
				// and the numeric limits go to SpUtilCommon on the application context, the others
				// to SpUtil.
				List<ConfigBean.ConfigListBean> configList = configBean.getConfigList();

				for (int i = 0; i < configList.size(); i++) {
					ConfigBean.ConfigListBean config = configList.get(i);
					String itemKey = config.getItemKey();
					if (itemKey.equals("imgUrlPrefix")) {
						spUtil.setImgUrlPrefix(config.getItemVal());
					} else if (itemKey.equals("rfname")) {
						spUtil.setReferer(config.getItemVal());
					} else if (itemKey.equals("servicePhone")) {

						spUtil.setServicePhone(config.getItemVal());
					} else if (itemKey.equals("reportPhone")) {

						spUtil.setReportPhone(config.getItemVal());
					} else if (itemKey.equals("authPhone")) {

						spUtil.setAuthPhone(config.getItemVal());
					} else if (itemKey.equals("serviceQrcode")) {

						spUtil.setServiceQrcode(config.getItemVal());
					} else if (itemKey.equals("picUploadurl")) {
						SpUtilCommon.getInstance(MyApplication.getMyApplicationContext()).setPicUploadurl(configList.get(i).getItemVal());
					}else if(itemKey.equals("softTextVideoMaxSize")){
						String itemVal = configList.get(i).getItemVal();
						// Numeric limits are stored only when the value is non-null and non-empty;
						// a value that is not a whole number makes Integer.valueOf throw a
						// NumberFormatException.
						if(itemVal!=null&&!itemVal.equals("")){
							SpUtilCommon.getInstance(MyApplication.getMyApplicationContext()).setVideoSize(Integer.valueOf(configList.get(i).getItemVal()));
						}
					}else if(itemKey.equals("productCheckMaxCount")){
						String itemVal = configList.get(i).getItemVal();
						if(itemVal!=null&&!itemVal.equals("")){
							SpUtilCommon.getInstance(MyApplication.getMyApplicationContext()).setProductSize(Integer.valueOf(configList.get(i).getItemVal()));
						}
					}else if(itemKey.equals("softTextImgMaxCount")){
						String itemVal = configList.get(i).getItemVal();
						if(itemVal!=null&&!itemVal.equals("")){
							SpUtilCommon.getInstance(MyApplication.getMyApplicationContext()).setImageNumSize(Integer.valueOf(configList.get(i).getItemVal()));
						}
					}else if(itemKey.equals("softTextImgMaxSize")){
						String itemVal = configList.get(i).getItemVal();
						if(itemVal!=null&&!itemVal.equals("")){
							SpUtilCommon.getInstance(MyApplication.getMyApplicationContext()).setImageMaxSize(Integer.valueOf(configList.get(i).getItemVal()));
						}
					}else if(itemKey.equals("withdrawDesc")){
						String itemVal = configList.get(i).getItemVal();
						if(itemVal!=null&&!itemVal.equals("")){
							spUtil.setWithdrawDesc(configList.get(i).getItemVal());
						}
					}
				}
				// Reached only after every entry is handled; if the request fails, onErrorListener
				// leaves the flag false so setContentView asks again.
				spUtil.setConfig(true);

			}

			@Override
			public void onErrorListener() {

			}
		});
	}

	private BaseDialog mDialog;

	/**
	 * 显示dialog
	 *
	 * @param message
	 *            提示消息
	 * @param canText
	 *            取消 的文字
	 * @param confirmText
	 *            确定的文字
	 * @param listener
	 *            事件回调
	 */

	public void showSimpleDialog(String message, String canText,
			String confirmText, final OnSimpleDialogListener listener) {
		// Both buttons dismiss the dialog held in mDialog before calling the listener, so the
		// listener runs after the dialog is closed.
		mDialog = new BaseDialog.Builder(BaseActivity.this)
				.setMessage(message)
				.setPositiveButton(confirmText, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mDialog.dismiss();
						listener.onPositiveListener();
					}
				}).setNegativeButton(canText, new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						mDialog.dismiss();
						listener.onNegativeListener();

					}
				}).create();
		mDialog.show();
	}

	public void showSimpleDialog(String title,String message, String canText,
			String confirmText, boolean onlyOne, boolean lego,final OnSimpleDialogListener listener) {
		// Same as the shorter overload, plus a title; onlyOne and lego are passed to the builder
		// as its only-positive-button and left-aligned-text options.
		mDialog = new BaseDialog.Builder(BaseActivity.this)
				.setMessage(message)
				.setTitle(title).setOnlyPositiveButton(onlyOne).setTextLeft(lego)
				.setPositiveButton(confirmText, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mDialog.dismiss();
						listener.onPositiveListener();
					}
				}).setNegativeButton(canText, new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						mDialog.dismiss();
						listener.onNegativeListener();

					}
				}).create();
		mDialog.show();
	}
	/**
	 * 检查读取权限
	 * @param selfPermission
	 * @param requestCode
	 */
	public boolean checkReadPermission(String selfPermission, int requestCode) {
		// Returns true only when the permission is already granted; otherwise it starts an
		// asynchronous request and returns false, and the outcome arrives later in
		// onRequestPermissionsResult with the given requestCode.
		boolean permission = false;
		//检查权限
		if (ContextCompat.checkSelfPermission(this,
				selfPermission) != PackageManager.PERMISSION_GRANTED) {
			//弹出权限申请框
			ActivityCompat.requestPermissions(this, new String[]{selfPermission}, requestCode);
		} else {
				permission = true;
		}
		return permission;
	}

	/**
	 * 权限请求回调
	 * @param requestCode
	 * @param permissions
	 * @param grantResults

	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		Log.e("**********","_________________"+requestCode);

		// 10111 comes from call() and dials the number last passed to call(). 10666 comes from
		// checkPermission_CALLPHONE and shows the dial dialog for
		// phoneNumberString.
		if(requestCode==REQUEST_CALL_PERMISSION){
			// The pending number is read and cleared so that a later grant cannot dial a stale
			// number; without one, the stored service phone is dialed with the tel: prefix that
			// call expects.
			String tel = pendingCallTel;
			pendingCallTel = null;
			// An empty result, as when the request is interrupted, is treated as a denial.
			if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
				Toast.makeText(this, "请允许拨号权限后再试", Toast.LENGTH_SHORT).show();
			} else {
				call(tel != null ? tel
						: "tel:" + SpUtil.getInstance(BaseActivity.this).getServicePhone());
			}
		}else if(requestCode==REQUEST_CALL_PHONE_PERMISSION){
			if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
				ToastUtils.showLong("您拒绝了授权，如需使用该功能，请到【应用管理->权限】设置~");
			} else {
				// The number was saved by checkPermission_CALLPHONE before it asked for the
				// permission, so the dial sheet shows the same number the user chose.
				gotoCall(phoneNumberString);
			}
		}
	}


	private String phoneNumberString;
	private String pendingCallTel;

	public void shBaseCallPhone(String servicePhone){
		checkPermission_CALLPHONE(this, servicePhone);
	}
	/**
	 * 检查拨号权限, 已有权限时弹出拨号框, 否则先说明用途再申请权限
	 *
	 * @param activity
	 */
	public void checkPermission_CALLPHONE(final Activity activity, String phoneNumber) {
		// Saved before the check so that, if the permission has to be requested,
		// onRequestPermissionsResult can still reach this number.
		phoneNumberString = phoneNumber;
		// With the permission already granted the dial sheet opens at once; otherwise a dialog
		// explains why it is needed, and only its positive button sends the request with code
		// 10666.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {    //已有权限
			gotoCall(phoneNumberString);
		} else {
			androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
			View inflate = View.inflate(BaseActivity.this,
					R.layout.pop_address, null);
			TextView tvalerttitle = (TextView) inflate.findViewById(R.id.tv_alerttitle);
			TextView content = (TextView) inflate.findViewById(R.id.tv_content);
			tvalerttitle.setText("权限使用说明");
			content.setText("为实现拨打电话的功能，需要访问拨打电话权限，您如果拒绝开启将无法使用此功能~");
			TextView btnNegative = (TextView) inflate.findViewById(R.id.btn_negative);
			TextView btnPositive = (TextView) inflate.findViewById(R.id.btn_positive);
			builder
					.setView(inflate)
					.create();
			final androidx.appcompat.app.AlertDialog show = builder.show();
			btnNegative.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					show.dismiss();
				}
			});
			btnPositive.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					show.dismiss();
					ActivityCompat.requestPermissions(activity,
							new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CALL_PHONE_PERMISSION);
				}
			});
		}
	}

	/**
	 * 弹出显示号码的拨号框, 点击呼叫后拨打电话
	 * @param tel 拨打电话号码
	 *
	 */
	public void gotoCall(final String tel) {
		View inflate = LayoutInflater.from(BaseActivity.this).inflate(R.layout.layout_pop, null);
		TextView tvPhone = (TextView) inflate.findViewById(R.id.tv_phone);
		// Groups the digits as 3-4-rest for display; for example "12345678901" becomes "123
		// 45678901" and then "123 4567 8901". The number needs at least 7 characters, or the
		// second insert throws StringIndexOutOfBoundsException.
		StringBuilder stringBuilder = new StringBuilder(tel);
		String insert = stringBuilder.insert(3, " ").toString();
		StringBuilder stringBuilder2 = new StringBuilder(insert);
		String s = stringBuilder2.insert(8, " ").toString();
		tvPhone.setText("呼叫 " + s);
		LinearLayout callPhone = (LinearLayout) inflate.findViewById(R.id.lin_call);
		LinearLayout cancel = (LinearLayout) inflate.findViewById(R.id.lin_cancel);
		final ShareDialog shareDialog = new ShareDialog(BaseActivity.this, inflate);
		shareDialog.show();
		callPhone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// gotoCall receives bare digits and adds the tel: scheme here, while call expects
				// a full tel: URI.
				call("tel:" + tel);
			

			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareDialog.cancel();

			}
		});
	}

	/**
	 * 检查拨号权限, 有权限时直接拨打电话
	 */
	public void call(String tel) {
		// Remembered so that if the permission must be requested, onRequestPermissionsResult can
		// dial this same URI after it is granted.
		pendingCallTel = tel;
		boolean b = checkReadPermission(Manifest.permission.CALL_PHONE, REQUEST_CALL_PERMISSION);
		if(b){
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(tel));
			startActivity(intent);
		}
	}

	public static final int REQUEST_CALL_PERMISSION = 10111; //拨打电话
	public static final int REQUEST_CALL_PHONE_PERMISSION = 10666; //拨打电话

	/**
	 * 比较版本号的大小,前者大则返回一个正数,后者大返回一个负数,相等则返回0
	 *
	 * @param version1
	 * @param version2
	 * @return
	 */
	public static int compareVersion(String version1, String version2) {
		// Compares dot-separated numeric parts from the left. Example: "1.2.10" against "1.2.9"
		// matches on 1 and 2, then 10 - 9 gives 1, so the result is 1. Any part that is not a
		// number makes Integer.parseInt throw.
		if (version1.equals(version2)) {
			return 0;
		}
		String[] version1Array = version1.split("\\.");
		String[] version2Array = version2.split("\\.");

		Log.d("HomePageActivity", "version1Array==" + version1Array.length);
		Log.d("HomePageActivity", "version2Array==" + version2Array.length);

		int index = 0;
		// 获取最小长度值
		int minLen = Math.min(version1Array.length, version2Array.length);
		int diff = 0;

		Log.d("HomePageActivity", "verTag2=2222=" + version1Array[0]);

		// 循环判断每位的大小
		while (index < minLen
				&& (diff = Integer.parseInt(version1Array[index])
						- Integer.parseInt(version2Array[index])) == 0) {
			index++;
		}
		// With equal common parts, the longer version wins only if one of its extra parts is above
		// zero; for example "1.0" and "1" compare as 0.
		if (diff == 0) {
            /*
             * 如果位数不一致，比较多余位数
             */
			for (int i = index; i < version1Array.length; i++) {
				if (Integer.parseInt(version1Array[i]) > 0) {
					return 1;
				}
			}

			for (int i = index; i < version2Array.length; i++) {
				if (Integer.parseInt(version2Array[i]) > 0) {
					return -1;
				}
			}
			return 0;
		} else {
			return diff > 0 ? 1 : -1;
		}
	}

	public void updateApk() {

		appurl = SpUtil.getInstance(this).getAppUrl();

		// The progress dialog cannot be cancelled and closes only on completion, failure,
		// cancellation or a missing storage permission.
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle("提示");
		progressDialog.setMessage("正在下载...");
		progressDialog.setIndeterminate(false);
		progressDialog.setMax(100);
		progressDialog.setCancelable(false);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.show();
		// Must run before startDownload, which receives downloadCallBack and would otherwise get
		// null.
		initCallBack();
		//检查SD卡读取权限
		if (!PermissionUtils.isGrantSDCardReadPermission(this)) {
			PermissionUtils.requestSDCardReadPermission(this, 100);
			progressDialog.dismiss();
			return;
		}

		// A null or empty stored address falls back to the fixed download address.
		if (appurl != null) {

			if (appurl.equals("")) {
			appurl = "https://updates.example/app/update.apk";}
		} else {
			appurl = "https://updates.example/app/update.apk";
		}
		if (!appurl.equals("")) {
			InstallUtils.with(this)
					//必须-下载地址
					.setApkUrl(appurl)
					//非必须-下载保存的文件的完整路径+姓名.apk  ，比如：/mnt/sdcard/AAA/BBB.apk，使用自己的appDownFile
					.setApkPath(APK_SAVE_PATH)
					//非必须-下载回调
					.setCallBack(downloadCallBack)
					//開始下载
					.startDownload();
		}
	}

	private void initCallBack() {
		downloadCallBack = new InstallUtils.DownloadCallBack() {
			@Override
			public void onStart() {

			}

			@Override
			public void onComplete(String path) {
				//下载完成
				apkDownloadPath = path;
				// Installation goes through the install-permission check: if it is granted the
				// package installs at once, otherwise a dialog offers the settings screen, and a
				// grant there also installs.
				progressDialog.dismiss();

				ToastUtils.showShort("下载成功");
				//检查安装权限
				InstallUtils.checkInstallPermission(BaseActivity.this, new InstallUtils.InstallPermissionCallBack() {
					@Override
					public void onGranted() {
						//去安装APK
						installApk(apkDownloadPath);
					}

					@Override
					public void onDenied() {
						//弹出弹框提醒用户
						new AlertDialog.Builder(BaseActivity.this)
								.setTitle("温馨提示")
								.setMessage("必须授权才能安装APK，请设置允许安装")
								.setNegativeButton("取消", null)
								.setPositiveButton("设置", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										InstallUtils.openInstallPermissionSetting(BaseActivity.this, new InstallUtils.InstallPermissionCallBack() {
											@Override
											public void onGranted() {
												//去安装APK
												installApk(apkDownloadPath);
											}

											@Override
											public void onDenied() {
												Toast.makeText(BaseActivity.this, "不允许安装，强制更新退出应用程序", Toast.LENGTH_SHORT).show();
											}
										});
									}
								}).create().show();
					}
				});
			}

			//下载进度
			@Override
			public void onLoading(long total, long current) {
				// Percentage worked out in long arithmetic so current * 100 cannot overflow an int
				// for large files; for example 500 of 2000 bytes gives 500 * 100 / 2000 = 25.
				Long val = current * 100 / total;
				progressDialog.setProgress(Integer.valueOf(val.intValue()));
			}

			@Override
			public void onFail(Exception e) {
				progressDialog.dismiss();
				ToastUtils.showShort("下载失败:" + e.toString());
			}

			@Override
			public void cancle() {
				progressDialog.dismiss();
				ToastUtils.showShort("下载取消");
			}
		};
	}

	/**
	 * 安裝apk
	 *
	 * @param apkPath
	 */
	private void installApk(String apkPath) {
		// The downloaded package is installed only if isSignedLikeThisApp accepts it; otherwise a
		// toast reports the failed check and nothing is installed.
		if (!isSignedLikeThisApp(apkPath)) {
			ToastUtils.showShort("安装包校验失败");
			return;
		}
		InstallUtils.installAPK(this, apkPath, new InstallUtils.InstallCallBack() {
			@Override
			public void onSuccess() {

				Toast.makeText(MyApplication.getMyApplicationContext(), "正在安装程序", Toast.LENGTH_SHORT)
						.show();
			}

			@Override
			public void onFail(Exception e) {
				ToastUtils.showShort("安装失败:" + e.toString());
			}
		});
	}

	/**
	 * Accepts the archive only if it can be parsed, carries at least one signature, has this app's
	 * package name, and its signature array equals the installed app's element by element in the
	 * same order; any lookup failure returns false.
	 */
	private boolean isSignedLikeThisApp(String apkPath) {
		if (apkPath == null) {
			return false;
		}
		PackageManager pm = getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
			return false;
		}
		try {
			PackageInfo own = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			return getPackageName().equals(archive.packageName)
					&& Arrays.equals(archive.signatures, own.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
