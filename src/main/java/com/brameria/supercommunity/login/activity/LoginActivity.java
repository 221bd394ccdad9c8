/*
 * Shows a phone-and-password login screen and, once its layout is set, asks the server whether a
 * different app version is published. Login checks the input on the device, sends the phone number
 * with an MD5 hash of the password, and on success stores the credentials and user data before
 * opening the main screen or a follow-up registration step. An upgrade reply opens a dialog, and
 * confirming it starts a background thread that streams the package to external storage. That
 * thread reports to a main-thread Handler through the progress, notification and file fields it
 * shares with the activity, and the finished file is handed to the system installer.
 */
package com.brameria.supercommunity.login.activity;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.application.SoftApplication;
import com.brameria.supercommunity.framework.activity.BaseActivity;
import com.brameria.supercommunity.framework.network.HttpRequestAsyncTask;
import com.brameria.supercommunity.framework.network.Request;
import com.brameria.supercommunity.framework.network.RequestMaker;
import com.brameria.supercommunity.framework.spfs.SharedPrefHelper;
import com.brameria.supercommunity.login.response.LoginResponse;
import com.brameria.supercommunity.main.activity.MainActivity;
import com.brameria.supercommunity.mine.response.UpdateVersionResponse;
import com.brameria.supercommunity.util.CommonUtil;
import com.brameria.supercommunity.util.CrcUtil;
import com.brameria.supercommunity.util.NetUtil;
import com.brameria.supercommunity.util.StringUtil;
import com.brameria.supercommunity.util.VerifyCheck;
import com.brameria.supercommunity.widget.CommonTitleBar;
import com.brameria.supercommunity.widget.CustomDialog;
import com.brameria.supercommunity.widget.EmojiEditText;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class LoginActivity extends BaseActivity {

	/**
	 * Reset to false when a download starts and set to true after the last read; the download loop
	 * runs until it becomes true.
	 */
	private boolean cancelDownload;// 是否取消下载
	private Notification notification;
	private NotificationManager notificationManager;
	/**
	 * Percent of the package written so far, from 0 to 100, set by the download thread and read by
	 * the handler to redraw the notification.
	 */
	private int hadDownloadSize;
	private String infoString;// 下载信息
	/**
	 * Message codes the download thread sends to the handler below.
	 */
	public static final int NO_SD_CARD = 1;
	public static final int PROGRESS_UPDATE = 2;
	public static final int PROGRESS_COMPLETE = 3;
	/**
	 * Assigned on the download thread before streaming, then read by the handler on completion to
	 * start the installer.
	 */
	private File downloadAppFile;// 下载的文件
	
	EmojiEditText name_pass;
	EditText name_phone;
	private String username;
	private String password;
	@ViewInject(R.id.iv_showpass)
	ImageView iv_showpass;//显示隐藏密码
	/**
	 * Mirrors which transformation the password field currently uses, so each tap on iv_showpass
	 * switches to the other one.
	 */
	boolean isShowPass = false;
	
	private TextView tv_total_cache;
	
	@Override
	public void setContentLayout() {
		setContentView(R.layout.login);
		ViewUtils.inject(this);
		updateAppVersion();
	}

	@Override
	public void dealLogicBeforeInitView() {
		CommonTitleBar titleView = (CommonTitleBar) findViewById(R.id.common_title_bar);
		titleView.setTitle("登录");
		titleView.setLeftBackVisible(false);
	}

	@Override
	public void initView() {
		name_phone = (EditText) findViewById(R.id.name_phone);
		name_pass = (EmojiEditText) findViewById(R.id.name_pass);
		findViewById(R.id.bt_login).setOnClickListener(this);
		findViewById(R.id.bt_zhuce).setOnClickListener(this);
		findViewById(R.id.wangjimima).setOnClickListener(this);
		iv_showpass.setOnClickListener(this);
		
		// Prefills the phone number saved by the last successful login, while the password field
		// always starts empty.
		name_phone.setText(SharedPrefHelper.getInstance().getPhoneNumber());
		name_pass.setText("");
	}

	@Override
	public void dealLogicAfterInitView() {
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.iv_showpass:
			if(isShowPass==false){
				isShowPass=true;
				//显示密码
				name_pass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			}else{
				isShowPass=false;
				//隐藏密码
				name_pass.setTransformationMethod(PasswordTransformationMethod.getInstance());
			}
			break;
		case R.id.bt_login:
			handleClickLogin();
			break;
		case R.id.bt_zhuce:
			handleClickZhuce();
			break;
		case R.id.wangjimima:
			handleClickWangjimima();
			break;

		default:
			break;
		}
	}

	/**
	 * 登录
	 */
	private void handleClickLogin() {
		// Checks run in order and the first one that fails shows a toast and stops, so no request
		// is sent.
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToast(R.string.network_is_not_available);
		} else {
			username = name_phone.getText().toString().trim();
			if (StringUtil.isNullOrEmpty(username)) {
				showToast("手机号不能为空");
			} else if (!VerifyCheck.isMobilePhoneVerify(username)) {
				showToast("手机号格式不对");
			} else {
				// The password is trimmed before it is validated and hashed, so leading or
				// trailing spaces are never part of the hash.
				password = name_pass.getText().toString().trim();
				if (StringUtil.isNullOrEmpty(password)) {
					showToast("密码不能为空");
				} else if (!VerifyCheck.isPasswordVerify(password)) {
					showToast("密码格式不对");
				} else {
					// Any exception from hashing or sending the request is only printed, so the
					// user sees no message.
					try {
						String passwordMD5 = CrcUtil.MD5(password);
						login(username, passwordMD5);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * 登录请求
	 */
	private void login(final String mobile, final String passwordMD5) {
		// The callback dismisses this dialog first, whatever the outcome.
		showProgressDialog();
		Request request = RequestMaker.getInstance().getLoginRequest(mobile,
				passwordMD5);
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<LoginResponse>() {

			@Override
			public void onComplete(LoginResponse result, String resultString) {
				dismissProgressDialog();
				// A null result means no response could be parsed; errCode 0 means success, and
				// any other code shows the server's msg.
				if (result != null) {
					if (result.errCode == 0) {
						// 登录成功
						SharedPrefHelper.getInstance().setPhoneNumber(mobile);
						SharedPrefHelper.getInstance().setPassword(passwordMD5);
						softApplication.setUserInfo(result.merchant);
						SoftApplication.appInfo.mobile = result.merchant.mobile;
						// With a shop record the user is logged in and sent to the main screen;
						// without one, login status is false and the merchant id goes to
						// RegistNEXTActivity, and this screen stays open.
						if (result.shop != null) {	
							/**为了解决小数点的问题**/
							String minSendMoney2 = result.shop.minSendMoney;
							// Cutting the value to an integer: "15.80" parses to 15.8, the cast
							// gives 15, and "15" is stored back.
							double parseDouble = Double.parseDouble(minSendMoney2);
							int a = (int)parseDouble;
							result.shop.minSendMoney=a+"";
							/**为了解决小数点的问题**/
							softApplication.setUserShopInfo(result.shop);
							softApplication.setLoginStatus(true);
							showToast("登录成功");
							CommonUtil.skip(LoginActivity.this,MainActivity.class);
							finish();
						} else {
							softApplication.setLoginStatus(false);
							Bundle bundle =new Bundle();
							bundle.putString("mid", result.merchant.id);
							CommonUtil.skip(LoginActivity.this, RegistNEXTActivity.class, bundle);
						}
					} else {
						// No toast is shown once the activity is finishing.
						if (!isFinishing()) {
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

	/**
	 * 注册
	 */
	private void handleClickZhuce() {
		CommonUtil.skip(LoginActivity.this, RegistActivity.class);
	}

	/**
	 * 找回密码
	 */
	private void handleClickWangjimima() {
		CommonUtil.skip(LoginActivity.this, FindPassWordActivity.class);
	}

	/**
	 * 升级判断
	 */
	private void updateAppVersion() {
		Request request = RequestMaker.getInstance().getVersionUpdateRequest();
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<UpdateVersionResponse>() {

			@Override
			public void onComplete(UpdateVersionResponse result,
					String resultString) {
				dismissProgressDialog();
				// The dialog appears only when the version string is non-empty, differs in any way
				// from the installed version name, and has a non-empty URL; updateType 0 makes it
				// optional and any other value forces the upgrade.
				if (result != null) {
					if (result.errCode == 0) {
						if (result.version != null) {
							if ((result.version.version != null && !result.version.version.equals(""))
									&& !softApplication.getAppVersionName()
											.equals(result.version.version)) {
								if (result.version.url != null
										&& !result.version.url.equals("")) {
									if (result.version.updateType == 0) {
										appUpgradDialog(false,
												result.version.url,
												result.version.content == null ? ""
														: result.version.content);
									} else {
										appUpgradDialog(true,
												result.version.url,
												result.version.content == null ? ""
														: result.version.content);
									}
								}
							}
						}
					}
				}
			}
		});
	}

	/**
	 * 弹出app升级提示内容框
	 * 
	 * @param forcedUpgrade
	 *            是否强制升级
	 * @param upgradeUrl
	 *            新版本下载地址
	 * @param content
	 *            升级说明
	 */
	private void appUpgradDialog(final boolean forcedUpgrade,
			final String upgradeUrl, String content) {
		// The dialog uses the layout given here, and a null description is already replaced with
		// an empty string by the caller.
		final CustomDialog upgradeDialog = new CustomDialog(LoginActivity.this,
				R.layout.app_upgrade_dialog, R.style.Theme_dialog);
		Button btn_upgrade_confirm = (Button) upgradeDialog
				.findViewById(R.id.btn_upgrade_confirm);
		Button btn_upgrade_cancel = (Button) upgradeDialog
				.findViewById(R.id.btn_upgrade_cancel);
		TextView tv_show_update = (TextView) upgradeDialog
				.findViewById(R.id.tv_show_update);
		tv_show_update.setText(content);
		btn_upgrade_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This application-wide flag blocks a second parallel download; it is set on the
				// new thread and cleared by downLoadNewApp when it ends.
				if (SoftApplication.softApplication.isAppUpgrading) {
					showToast("当前正在升级，您不需要重新下载！");
				} else {
					showDownLoadNotice();
					new Thread() {

						@Override
						public void run() {
							SoftApplication.softApplication.isAppUpgrading = true;
							cancelDownload = false;
							if (upgradeUrl != null) {
								// The suffix runs from the last dot to the end, so a URL ending in
								// app.apk produces the local name temp.apk.
								String suffixName = upgradeUrl.substring(
										upgradeUrl.lastIndexOf("."),
										upgradeUrl.length());
								downLoadNewApp("temp" + suffixName, upgradeUrl);
							}
						}
					}.start();
				}
				// The dialog closes whether or not a download was started.
				upgradeDialog.dismiss();
			}
		});
		btn_upgrade_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				upgradeDialog.dismiss();
				// Cancelling a forced upgrade quits the whole app instead of letting the user
				// continue.
				if (forcedUpgrade) {
					SoftApplication.softApplication.quit();
				}
			}
		});

		// A forced dialog cannot be dismissed with the back key, leaving only its two buttons.
		upgradeDialog.setCancelable(!forcedUpgrade);
		upgradeDialog.show();
	}

	/**
	 * 显示App任务栏下载通知
	 */
	@SuppressLint("ResourceAsColor")
	private void showDownLoadNotice() {
		notification = new Notification();
		// A tap action is attached only when no user is logged in; it reopens this screen as the
		// launcher entry.
		if (!SharedPrefHelper.getInstance().getUserIsLogin()) {
			Intent noticeIntent = new Intent(this, LoginActivity.class);
			noticeIntent.setAction(Intent.ACTION_MAIN);
			noticeIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			PendingIntent contentIntent = PendingIntent.getActivity(LoginActivity.this, 0,noticeIntent, 0);
			notification.contentIntent = contentIntent;
		}
		notificationManager = ((NotificationManager) LoginActivity.this.getSystemService("notification"));
		notification.icon = R.drawable.icon_applogo;
		notification.tickerText = "超级社区商户端";
		notification.contentView = new RemoteViews(this.getPackageName(),R.layout.app_upgrade_notice);
		// Id 0 is also used by the progress updates and the final cancel, so all of them act on
		// this one notification.
		notificationManager.notify(0, notification);
	}

	/**
	 * 下载新版本app到指定目录
	 * 
	 * @param appName
	 * @param downLoadUrl
	 */
	@SuppressWarnings("resource")
	private void downLoadNewApp(String appName, String downLoadUrl) {
		InputStream input = null;
		FileOutputStream output = null;
		// The download runs only when external storage is mounted; otherwise the handler shows the
		// NO_SD_CARD toast.
		final boolean sdCardExist = Environment.MEDIA_MOUNTED
				.equals(Environment.getExternalStorageState());
		if (sdCardExist) {
			try {
				File file = new File(getFileCacheDirectory());

				if (!file.exists()) {
					file.mkdirs();
				}

				URL url = new URL(downLoadUrl);
				HttpURLConnection connection = (HttpURLConnection) url
						.openConnection();
				input = connection.getInputStream();
				double fileMaxSize = connection.getContentLength();
				downloadAppFile = new File(getFileCacheDirectory() + "/"
						+ appName);
				output = new FileOutputStream(downloadAppFile);
				long notifUpdataPeriod = System.currentTimeMillis();
				byte[] buf = new byte[1024];
				double hasDownLoadFileSize = 0;
				int len;
				do {
					len = input.read(buf);
					if (len != -1) {
						output.write(buf, 0, len);
						hasDownLoadFileSize += len;
						// Percent is bytes so far over the reported length, for example 51200 of
						// 204800 bytes gives 25.
						hadDownloadSize = (int) ((hasDownLoadFileSize / fileMaxSize) * 100);
						// Progress messages are sent at most once per 500 ms so the handler and
						// notification are not flooded.
						if ((System.currentTimeMillis() - notifUpdataPeriod) > 500) {
							handler.sendEmptyMessage(PROGRESS_UPDATE);
							notifUpdataPeriod = System.currentTimeMillis();
						}
					} else {
						// 下载完成
						handler.sendEmptyMessage(PROGRESS_COMPLETE);
						cancelDownload = true;
						output.flush();
					}
				} while (!cancelDownload);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// The flag is cleared even when the download fails, so the dialog can start a new
				// download later.
				SoftApplication.softApplication.isAppUpgrading = false;
				try {
					if (input != null) {
						input.close();
					}
					if (output != null) {
						output.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} else {
			SoftApplication.softApplication.isAppUpgrading = false;
			handler.sendEmptyMessage(NO_SD_CARD);
		}

	}

	/**
	 * 获取SD缓存路径地址
	 * 
	 * @return
	 */
	public static String getFileCacheDirectory() {
		// Builds the folder under the external storage root, or falls back to a fixed path when
		// that root is null; the same value is used to create the folder and to build the file
		// path.
		String sysCacheDir;
		File cacheDir = Environment.getExternalStorageDirectory();
		if (cacheDir != null) {
			sysCacheDir = cacheDir.getAbsolutePath() + "/cjsq/" + "apk";
		} else {
			sysCacheDir = "/mnt/sdcard";
		}
		return sysCacheDir;
	}

	// ///////升级
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case NO_SD_CARD:
				showToast("升级失败，请插入SD卡");
				break;
			case PROGRESS_UPDATE:
				// Redraws the notification's bar and percent text from hadDownloadSize, then
				// reposts it under the same id.
				notification.contentView.setProgressBar(R.id.pg_upgrade, 100,
						hadDownloadSize, false);
				notification.contentView.setTextViewText(R.id.jindu, "正在下载最新版..."
						+ hadDownloadSize + "%");
				notificationManager.notify(0, notification);
				break;
			case PROGRESS_COMPLETE:
				notificationManager.cancel(0);
				installLoadedApkFile(downloadAppFile);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Opens the file with the package-archive MIME type so the system installer handles it;
	 * FLAG_ACTIVITY_NEW_TASK starts it in its own task.
	 */
	private void installLoadedApkFile(File downloadAppFile) {
		Intent myIntent = new Intent();
		myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		myIntent.setAction(Intent.ACTION_VIEW);
		myIntent.setDataAndType(Uri.fromFile(downloadAppFile),"application/vnd.android.package-archive");
		startActivity(myIntent);
	}

}
