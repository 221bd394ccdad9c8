/*
 * Runs the main screen: four bottom tabs switch four fragments inside fl_content by hiding every
 * created fragment and then showing one, and two back presses within two seconds quit the app.
 * Startup asks the server for the current version, and if it differs a dialog offers or forces an
 * upgrade. On confirmation a background thread downloads the package while the main-thread handler
 * mirrors its progress into notification 0. The finished file is installed only if its package
 * name and signatures match this app. The shop's mid is registered as the JPush alias with a timed
 * retry, and MaintainService stays bound from initView until onDestroy.
 */
package com.brameria.supercommunity.main.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.application.SoftApplication;
import com.brameria.supercommunity.framework.activity.BaseActivity;
import com.brameria.supercommunity.framework.network.HttpRequestAsyncTask;
import com.brameria.supercommunity.framework.network.Request;
import com.brameria.supercommunity.framework.network.RequestMaker;
import com.brameria.supercommunity.framework.spfs.SharedPrefHelper;
import com.brameria.supercommunity.goodsmanager.fragment.GoodsManagerFragment;
import com.brameria.supercommunity.home.fragment.HomeFragment;
import com.brameria.supercommunity.login.activity.LoginActivity;
import com.brameria.supercommunity.main.service.MaintainService;
import com.brameria.supercommunity.message.fragment.MessageFrgment;
import com.brameria.supercommunity.mine.fragment.MYFrgment;
import com.brameria.supercommunity.mine.response.UpdateVersionResponse;
import com.brameria.supercommunity.util.NetUtil;
import com.brameria.supercommunity.widget.CustomDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Set;

public class MainActivity extends BaseActivity {
	private ImageView iv_shouye;
	private ImageView iv_shangpin;
	private ImageView iv_msg;
	private ImageView iv_wode;
	private TextView tv_shouye;
	private TextView tv_shangpin;
	private TextView tv_msg;
	private TextView tv_wode;
	private LinearLayout ll_shouye;
	private RelativeLayout fl_shangpin;
	private RelativeLayout rl_msg;
	private LinearLayout ll_wode;
	private HomeFragment homefragment;
	private GoodsManagerFragment sPGLFragment;
	private MessageFrgment messageFrgment;
	private MYFrgment myFrgment;
	private static final int MSG_SET_ALIAS = 1001;
	public static final int PROGRESS_UPDATE = 2;
	public static final int PROGRESS_COMPLETE = 3;
	public static final int NO_SD_CARD = 1;
	/**
	 * Time of the last back press that showed the exit toast; it starts at 0, so the first press
	 * always shows the toast.
	 */
	private long exitTime;
	private NotificationManager notificationManager;
	private Notification notification;
	/**
	 * Loop-exit flag for downLoadNewApp; each download thread resets it to false and sets it to
	 * true at end of stream.
	 */
	private boolean cancelDownload;
	/**
	 * Download progress as a whole percentage; the download thread writes it and handler reads it
	 * for the notification.
	 */
	private int hadDownloadSize;
	/**
	 * The file being written, kept so the PROGRESS_COMPLETE branch of handler knows what to
	 * install.
	 */
	private File downloadAppFile;
	private String infoString;

	/**
	 * Sends again an alias registration that mAliasCallback scheduled; msg.obj carries the alias
	 * string.
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_SET_ALIAS:
				JPushInterface.setAlias(getApplicationContext(),
						(String) msg.obj, mAliasCallback);
				break;
			}
		}
	};

	/**
	 * Receives JPush's alias result; only code 6002, a timeout, is acted on, and any other code is
	 * ignored.
	 */
	private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {

			switch (code) {
			case 6002:
				// "Failed to set alias and tags due to timeout. Try again after 60s."
				if (NetUtil.isNetAvailable(softApplication)) {
					// Retries through mHandler after 60 000 ms (1000 * 60), but only while the
					// network is reachable; when offline, no retry is queued.
					mHandler.sendMessageDelayed(
							mHandler.obtainMessage(MSG_SET_ALIAS, alias),
							1000 * 60);
				}
				break;
			}
		}

	};
	/**
	 * Created while the activity is constructed, so it runs on the main thread; the download
	 * thread posts these codes here instead of touching the UI itself.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case NO_SD_CARD:
				showToast("升级失败，请插入SD卡");
				break;
			// Example: hadDownloadSize 40 sets the bar to 40 of 100 and the text to ...40%.
			// Notifying again with id 0 replaces the notice built by showDownLoadNotice, which
			// must already have run so that notification is set.
			case PROGRESS_UPDATE:
				notification.contentView.setProgressBar(R.id.pg_upgrade, 100,
						hadDownloadSize, false);
				notification.contentView
						.setTextViewText(R.id.jindu, "正在下载最新版..."
								+ hadDownloadSize + "%");
				notificationManager.notify(0, notification);
				break;
			// Removes the progress notice (id 0), then hands downloadAppFile to
			// installLoadedApkFile, which checks its signatures first.
			case PROGRESS_COMPLETE:
				notificationManager.cancel(0);
				installLoadedApkFile(downloadAppFile);
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void setContentLayout() {
		setContentView(R.layout.act_main);
	}

	@Override
	public void dealLogicBeforeInitView() {
		// Starts the version check; the reply arrives later through the listener in
		// updateAppVersion.
		updateAppVersion();
	}

	@Override
	public void initView() {
		iv_shouye = (ImageView) findViewById(R.id.iv_shouye);
		iv_shangpin = (ImageView) findViewById(R.id.iv_shangpin);
		iv_msg = (ImageView) findViewById(R.id.iv_msg);
		iv_wode = (ImageView) findViewById(R.id.iv_wode);
		tv_shouye = (TextView) findViewById(R.id.tv_shouye);
		tv_shangpin = (TextView) findViewById(R.id.tv_shangpin);
		tv_msg = (TextView) findViewById(R.id.tv_msg);
		tv_wode = (TextView) findViewById(R.id.tv_wode);
		ll_shouye = (LinearLayout) findViewById(R.id.ll_shouye);
		ll_shouye.setOnClickListener(this);
		fl_shangpin = (RelativeLayout) findViewById(R.id.fl_shangpin);
		fl_shangpin.setOnClickListener(this);
		rl_msg = (RelativeLayout) findViewById(R.id.rl_msg);
		rl_msg.setOnClickListener(this);
		ll_wode = (LinearLayout) findViewById(R.id.ll_wode);
		ll_wode.setOnClickListener(this);
		// Only the home fragment is created here; the others are built on their first tab tap,
		// which is why only turnToHomeFragment skips the null check.
		homefragment = new HomeFragment();
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		transaction.add(R.id.fl_content, homefragment);
		transaction.commit();
		Intent intent = new Intent(MainActivity.this, MaintainService.class);
		// BIND_AUTO_CREATE creates MaintainService if it is not running; the connection callbacks
		// are empty, and onDestroy unbinds this same serviceConnection.
		bindService(intent, serviceConnection, BIND_AUTO_CREATE);
	}

	@Override
	public void dealLogicAfterInitView() {
		getPermission();
		JPushInterface.init(getApplicationContext());
		// The shop's mid is used as the push alias; a 6002 timeout reply is retried by
		// mAliasCallback.
		JPushInterface.setAlias(getApplicationContext(), softApplication
				.getUserShopInfo().mid, mAliasCallback);
	}

	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.ll_shouye:
			// 首页
			turnToHomeFragment();
			break;
		case R.id.fl_shangpin:
			// 商品管理
			turnToContactFragment();
			break;
		case R.id.rl_msg:
			// 消息
			turnToMsgFragment();
			break;
		case R.id.ll_wode:
			// 我的
			turnToMemberFragment();
			break;
		}
	}

	/**
	 * 权限
	 */
	@SuppressLint("InlinedApi")
	private void getPermission() {
		// Runtime permission requests exist only from API 23; older versions grant manifest
		// permissions at install, so nothing is asked for there.
		if (Build.VERSION.SDK_INT >= 23) {
			// 如果 API level 是大于等于 23(Android 6.0) 时
			// 判断是否具有权限
			int REQUEST_EXTERNAL_STORAGE = 1;
			String[] PERMISSIONS_STORAGE = {
					Manifest.permission.READ_EXTERNAL_STORAGE,
					Manifest.permission.WRITE_EXTERNAL_STORAGE,
					Manifest.permission.CAMERA,
					Manifest.permission.ACCESS_FINE_LOCATION };
			int permissionCheck = ContextCompat.checkSelfPermission(this,
					Manifest.permission.WRITE_CALENDAR);
			// When this check fails, all four permissions in PERMISSIONS_STORAGE are requested
			// together with request code 1.
			if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
				// 进行权限请求
				ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE,
						REQUEST_EXTERNAL_STORAGE);
			}
		}
	}

	/**
	 * 我的
	 */
	private void turnToMemberFragment() {
		// Every tab switch follows the same order: reset all four tabs to off, highlight this one
		// and make it unclickable so a repeat tap does nothing, then hide every fragment and show
		// or add the target in one transaction.
		setIconAndColor();
		iv_wode.setBackgroundResource(R.drawable.main_tab_me_on);
		tv_wode.setTextColor(getResources().getColor(R.color.app_01_red));
		ll_wode.setClickable(false);
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		hideFragments(transaction);
		// Created on the first visit and kept, so its state survives later tab switches; add is
		// used only the first time and show afterwards.
		if (myFrgment == null) {
			myFrgment = new MYFrgment();
		}
		if (myFrgment.isAdded()) {
			transaction.show(myFrgment);
		} else {
			transaction.add(R.id.fl_content, myFrgment);
		}
		transaction.commit();
		// Asks the fragment to refresh the shop status each time this tab is chosen, not only when
		// it is first created.
		myFrgment.getShopStatus();
	}

	/**
	 * 消息
	 */
	private void turnToMsgFragment() {
		setIconAndColor();
		iv_msg.setBackgroundResource(R.drawable.main_tab_message_on);
		tv_msg.setTextColor(getResources().getColor(R.color.app_01_red));
		rl_msg.setClickable(false);
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		hideFragments(transaction);
		if (messageFrgment == null) {
			messageFrgment = new MessageFrgment();
		}
		if (messageFrgment.isAdded()) {
			transaction.show(messageFrgment);
		} else {
			transaction.add(R.id.fl_content, messageFrgment);
		}
		transaction.commit();
	}

	/**
	 * 商品
	 */
	private void turnToContactFragment() {
		setIconAndColor();
		iv_shangpin.setBackgroundResource(R.drawable.main_tab_goodsmanager_on);
		tv_shangpin.setTextColor(getResources().getColor(R.color.app_01_red));
		fl_shangpin.setClickable(false);
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		hideFragments(transaction);

		if (sPGLFragment == null) {
			sPGLFragment = new GoodsManagerFragment();
		}
		if (sPGLFragment.isAdded()) {
			transaction.show(sPGLFragment);
		} else {
			transaction.add(R.id.fl_content, sPGLFragment);
		}
		transaction.commit();
	}

	/**
	 * 首页
	 */
	private void turnToHomeFragment() {
		setIconAndColor();
		iv_shouye.setBackgroundResource(R.drawable.main_tab_shouye_on);
		tv_shouye.setTextColor(getResources().getColor(R.color.app_01_red));
		ll_shouye.setClickable(false);
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		hideFragments(transaction);
		// homefragment always exists here because initView creates and adds it; the add branch
		// covers the case where it is not added.
		if (homefragment.isAdded()) {
			transaction.show(homefragment);
		} else {
			transaction.add(R.id.fl_content, homefragment);
		}
		// Refreshes the shop status on every return to the home tab.
		homefragment.getShopStatus();
		transaction.commit();
	}

	/**
	 * Hides every fragment that has been created, including the one about to be shown; the later
	 * show or add in the same transaction wins because the operations run in order.
	 */
	public void hideFragments(FragmentTransaction transaction) {
		if (homefragment != null) {
			transaction.hide(homefragment);
		}
		if (sPGLFragment != null) {
			transaction.hide(sPGLFragment);
		}
		if (messageFrgment != null) {
			transaction.hide(messageFrgment);
		}
		if (myFrgment != null) {
			transaction.hide(myFrgment);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed (returns true), so the default handling never finishes this activity.
		// Example: presses at 10 000 and 11 500 ms are 1 500 ms apart and quit, while a second
		// press at 12 500 ms only repeats the toast and restarts the window.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				showToast("再按一次退出程序");
				exitTime = System.currentTimeMillis();
			} else {
				softApplication.quit();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Resets every tab icon and label to its off state and makes all four tabs clickable again;
	 * each turnTo method calls this first and then marks its own tab.
	 */
	private void setIconAndColor() {
		iv_shouye.setBackgroundResource(R.drawable.main_tab_shouye_off);
		tv_shouye.setTextColor(getResources().getColor(
				R.color.app_text_02_darkgray));
		iv_shangpin.setBackgroundResource(R.drawable.main_tab_goodsmanager_off);
		tv_shangpin.setTextColor(getResources().getColor(
				R.color.app_text_02_darkgray));
		iv_msg.setBackgroundResource(R.drawable.main_tab_message_off);
		tv_msg.setTextColor(getResources().getColor(
				R.color.app_text_02_darkgray));
		iv_wode.setBackgroundResource(R.drawable.main_tab_me_off);
		tv_wode.setTextColor(getResources().getColor(
				R.color.app_text_02_darkgray));
		ll_shouye.setClickable(true);
		fl_shangpin.setClickable(true);
		rl_msg.setClickable(true);
		ll_wode.setClickable(true);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		// Pairs with bindService in initView; unbinding a connection that was never bound throws,
		// so the two calls must stay together.
		unbindService(serviceConnection);
		super.onDestroy();
	}

	private ServiceConnection serviceConnection = new ServiceConnection() {

		@Override
		public void onServiceDisconnected(ComponentName name) {
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
		}
	};

	// 检查是否有最新版本
	private void updateAppVersion() {
		Request request = RequestMaker.getInstance().getVersionUpdateRequest();
		getNetWorkDate(request,
				new HttpRequestAsyncTask.OnCompleteListener<UpdateVersionResponse>() {

					@Override
					public void onComplete(UpdateVersionResponse result,
							String resultString) {
						// Dismissed first on every path, whether or not an upgrade follows.
						dismissProgressDialog();
						// The dialog appears only when the reply is non-null with errCode 0, has a
						// non-empty version that differs in any way from the installed version
						// name, and has a non-empty url; every other case ends silently.
						if (result != null && result.errCode == 0
								&& result.version != null
								&& result.version.version != null
								&& !result.version.version.equals("")) {
							if (!softApplication.getAppVersionName().equals(
									result.version.version)) {
								// 检测成功与返回结果正确 而且读取的版本不一致，需要升级
								if (result.version.url != null
										&& !result.version.url.equals("")) {
									// updateType 0 means optional, and any other value, such as 1,
									// forces the upgrade; a null content becomes an empty string
									// for the dialog text.
									if (result.version.updateType == 0) {
										// 检测成功与返回结果正确 而且读取的版本不一致，需要升级

										appUpgradDialog(
												false,
												result.version.url,
												result.version.content == null ? ""
														: result.version.content);

									} else {
										// 强制升级

										appUpgradDialog(
												true,
												result.version.url,
												result.version.content == null ? ""
														: result.version.content);

									}
								}
							}
						}
					}
				});
	}

	/**
	 * 升级对话框
	 */
	private void appUpgradDialog(final boolean forcedUpgrade,
			final String upgradeUrl, String content) {
		final CustomDialog upgradeDialog = new CustomDialog(this,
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
				// The shared isAppUpgrading flag stops a second confirm from starting a parallel
				// download while one runs; downLoadNewApp clears it in its finally block.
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
								// The saved name keeps the URL's extension: a url ending in
								// app-2.1.apk gives suffixName .apk and the file temp.apk, which
								// each download overwrites.
								String suffixName = upgradeUrl.substring(
										upgradeUrl.lastIndexOf("."),
										upgradeUrl.length());
								downLoadNewApp("temp" + suffixName, upgradeUrl);
							}

						}
					}.start();
				}
				// The dialog closes on both branches.
				upgradeDialog.dismiss();
			}
		});
		btn_upgrade_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				upgradeDialog.dismiss();
				// Declining a forced upgrade quits the whole app instead of continuing.
				if (forcedUpgrade) {
					SoftApplication.softApplication.quit();
				}
			}
		});
		// A forced dialog cannot be dismissed with back or an outside touch, which leaves only the
		// two buttons.
		upgradeDialog.setCancelable(!forcedUpgrade);
		upgradeDialog.show();
	}

	/**
	 * 显示下载通知
	 */
	@SuppressLint("ResourceAsColor")
	private void showDownLoadNotice() {
		// Builds the progress notice from the app_upgrade_notice layout and shows it as id 0, the
		// same id handler later updates and cancels. It also assigns notificationManager, which
		// handler uses, so it must run before the download thread posts.
		notification = new Notification();
		// A tap target is attached only when no user is logged in, and it opens LoginActivity as a
		// launcher entry; otherwise tapping the notice does nothing.
		if (!SharedPrefHelper.getInstance().getUserIsLogin()) {
			Intent noticeIntent = new Intent(MainActivity.this,
					LoginActivity.class);
			noticeIntent.setAction(Intent.ACTION_MAIN);
			noticeIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			PendingIntent pendingIntent = PendingIntent.getActivity(
					MainActivity.this, 0, noticeIntent, 0);
			notification.contentIntent = pendingIntent;
		}
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		notification.icon = R.drawable.icon_applogo;
		notification.tickerText = "超级社区商户端";
		notification.contentView = new RemoteViews(getPackageName(),
				R.layout.app_upgrade_notice);
		notificationManager.notify(0, notification);
	}

	/**
	 * Runs on the thread started by the confirm button and streams the url into downloadAppFile in
	 * 1024-byte chunks, reporting back only through handler messages.
	 */
	private void downLoadNewApp(String appName, String downLoadUrl) {
		InputStream is = null;
		FileOutputStream fos = null;
		boolean isSDCardExists = Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState());
		// Without mounted external storage nothing is downloaded: the upgrading flag is cleared so
		// a later confirm can try again, and the main thread shows the no-SD-card toast.
		if (!isSDCardExists) {
			SoftApplication.softApplication.isAppUpgrading = false;
			handler.sendEmptyMessage(NO_SD_CARD);
			return;
		}
		try {
			File directory = new File(getFileCacheDirectory());
			if (!directory.exists()) {
				directory.mkdirs();
			}
			URL url = new URL(downLoadUrl);
			HttpURLConnection connection = (HttpURLConnection) url
					.openConnection();
			is = connection.getInputStream();
			// Held as a double so the percentage division below is not integer division.
			double fileSize = connection.getContentLength();
			downloadAppFile = new File(getFileCacheDirectory() + "/" + appName);
			fos = new FileOutputStream(downloadAppFile);
			long notifUpdataPeriod = System.currentTimeMillis();
			byte[] buffer = new byte[1024];
			double hasDownLoadFileSize = 0;
			// 读到末尾或下载被取消时结束
			do {
				int len = is.read(buffer);
				if (len != -1) {
					fos.write(buffer, 0, len);
					hasDownLoadFileSize += len;
					// Example: 3 072 of 10 240 bytes gives 0.3 * 100 = 30.
					hadDownloadSize = (int) (hasDownLoadFileSize / fileSize * 100);
					// Progress messages go out at most once per 500 ms, so the notification is not
					// rebuilt for every chunk.
					if (System.currentTimeMillis() - notifUpdataPeriod > 500) {
						handler.sendEmptyMessage(PROGRESS_UPDATE);
						notifUpdataPeriod = System.currentTimeMillis();
					}
				} else {
					// End of stream: the completion message is posted, and setting cancelDownload
					// ends the loop.
					handler.sendEmptyMessage(PROGRESS_COMPLETE);
					cancelDownload = true;
					fos.flush();
				}
			} while (!cancelDownload);
		} catch (Exception e) {
			// Errors are only printed; no completion message is posted, so nothing is installed.
			e.printStackTrace();
		} finally {
			// Runs on success and on exceptions alike, so the upgrading flag is released and the
			// streams are closed.
			SoftApplication.softApplication.isAppUpgrading = false;
			try {
				if (is != null) {
					is.close();
				}
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 获取app存放的文件目录
	 */
	public static String getFileCacheDirectory() {
		// Returns the cjsq/apk folder under external storage, or the fixed /mnt/sdcard path when
		// no external directory is reported; downLoadNewApp creates the folder if it is missing.
		File sdcardDir = Environment.getExternalStorageDirectory();
		String fileDirectory = "/mnt/sdcard";
		if (sdcardDir != null) {
			fileDirectory = sdcardDir.getAbsolutePath() + "/cjsq/apk";
		}
		return fileDirectory;
	}

	/**
	 * 安装下载有下来的安装文件
	 */
	private void installLoadedApkFile(File file) {
		// A file that fails the package and signature check is deleted and the user is told the
		// upgrade failed; nothing is installed.
		if (!isSignedLikeThisApp(file)) {
			file.delete();
			showToast("升级失败");
			return;
		}
		Intent installIntent = new Intent();
		// NEW_TASK plus ACTION_VIEW with the package-archive MIME type hands the file to the
		// system installer.
		installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		installIntent.setAction(Intent.ACTION_VIEW);
		installIntent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		startActivity(installIntent);
	}

	/**
	 * 校验安装包的包名与签名是否与当前应用一致
	 */
	private boolean isSignedLikeThisApp(File file) {
		// Rejects a missing file, an archive the package manager cannot parse, a different package
		// name, or an archive with no signatures, before any comparison.
		if (file == null || !file.exists()) {
			return false;
		}
		PackageManager pm = getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(),
				PackageManager.GET_SIGNATURES);
		if (archive == null || !getPackageName().equals(archive.packageName)
				|| archive.signatures == null
				|| archive.signatures.length == 0) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(getPackageName(),
					PackageManager.GET_SIGNATURES);
			// Arrays.equals compares the installed and archive signature arrays element by element
			// in order, so both must list the same signatures in the same order; a failed lookup
			// of this app counts as a mismatch.
			return Arrays.equals(installed.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

}
