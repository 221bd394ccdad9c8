/*
 * Checks the server for a newer app version, offers it in a dialog, downloads it with progress
 * shown in a notification, then opens the package installer. initView starts the version request.
 * If the server's version differs, a dialog appears that is forced or optional. Confirming shows
 * the notification first and then starts a worker thread that streams the file to external
 * storage. The thread posts messages to the Handler, which updates or cancels the notification on
 * the main thread. The worker and the Handler share the notification, hadDownloadSize and
 * downloadAppFile. The application-wide isAppUpgrading flag stops a second download from starting
 * while one runs.
 */
package com.brameria.supercommunity.login.activity;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.application.SoftApplication;
import com.brameria.supercommunity.framework.activity.BaseActivity;
import com.brameria.supercommunity.framework.network.HttpRequestAsyncTask;
import com.brameria.supercommunity.framework.network.Request;
import com.brameria.supercommunity.framework.network.RequestMaker;
import com.brameria.supercommunity.framework.spfs.SharedPrefHelper;
import com.brameria.supercommunity.mine.response.UpdateVersionResponse;
import com.brameria.supercommunity.widget.CustomDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpDateActivity extends BaseActivity {
	/**
	 * What codes for the Handler below, sent from the download thread so that toasts, notification
	 * changes and the install start run on the main thread.
	 */
	public static final int NO_SD_CARD = 1;
	public static final int PROGRESS_UPDATE = 2;
	public static final int PROGRESS_COMPLETE = 3;
	/**
	 * Exit flag for the read loop in downLoadNewApp: reset to false when each download thread
	 * starts and set to true once the stream ends.
	 */
	private boolean cancelDownload;
	private Notification notification;
	private NotificationManager notificationManager;
	private File downloadAppFile;
	/**
	 * Whole-number download percentage (0–100), written by the worker thread and read by the
	 * Handler when it redraws the progress bar.
	 */
	private int hadDownloadSize;
	private String infoString;
	private TextView tv_total_cache;
	/**
	 * Built as a field initializer while the activity is constructed, so the Handler binds to the
	 * main thread's looper and handleMessage runs on the UI thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case NO_SD_CARD:
				showToast("升级失败，请插入SD卡");
				break;
			case PROGRESS_UPDATE:
				// The bar's maximum is 100 because hadDownloadSize is already a percentage.
				notification.contentView.setProgressBar(R.id.pg_upgrade, 100, hadDownloadSize, false);
				notification.contentView.setTextViewText(R.id.jindu, "正在下载最新版..." + hadDownloadSize + "%");
				// Uses notification id 0, the same id as showDownLoadNotice, so the existing
				// notification is replaced rather than duplicated.
				notificationManager.notify(0, notification);
				break;
			case PROGRESS_COMPLETE:
				notificationManager.cancel(0);
				installLoadedApkFile(downloadAppFile);
				break;
			default:
				break;
			}
		};
	};

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_update);
	}

	@Override
	public void dealLogicBeforeInitView() {
	}

	@Override
	public void initView() {
		updateAppVersion();
	}

	@Override
	public void dealLogicAfterInitView() {
	}

	@Override
	public void onClickEvent(View v) {
	}

	/**
	 * @Description:获取APP最新版本号
	 */
	private void updateAppVersion() {
		showProgressDialog("正在检测版本");
		// 获取request
		Request request = RequestMaker.getInstance().getVersionUpdateRequest();
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<UpdateVersionResponse>() {
			@Override
			public void onComplete(UpdateVersionResponse result, String resultString) {
				dismissProgressDialog();
				// A null result or a non-zero errCode ends the check silently; the activity stays
				// open with no dialog.
				if (result != null && result.errCode == 0) {
					// Only string inequality with getAppVersionName is tested, not ordering, so
					// any differing non-empty version with a non-empty URL triggers the dialog.
					if (result.version != null && result.version.version != null
							&& !result.version.version.equals("")
							&& !softApplication.getAppVersionName().equals(result.version.version)
							&& result.version.url != null && !result.version.url.equals("")) {
						// updateType 0 gives the optional dialog; every other value makes it
						// forced.
						if (result.version.updateType == 0) {// 0非强制更新
							appUpgradDialog(false, result.version.url, (result.version.content == null) ? "" : result.version.content);
						} else {
							appUpgradDialog(true, result.version.url, (result.version.content == null) ? "" : result.version.content);
						}
					}
				}
			}
		});
	}

	/**
	 * @param forcedUpgrade
	 *            是否强制更新true是false否
	 * @param upgradeUrl
	 *            更新地址
	 */
	private void appUpgradDialog(boolean forcedUpgrade, final String upgradeUrl,  String content) {
		final CustomDialog upgradeDialog = new CustomDialog(
				this,
				R.layout.app_upgrade_dialog,
				R.style.Theme_dialog);
		Button btn_upgrade_confirm = (Button) upgradeDialog
				.findViewById(R.id.btn_upgrade_confirm);
		Button btn_upgrade_cancel = (Button) upgradeDialog
				.findViewById(R.id.btn_upgrade_cancel);
		TextView tv_show_update = (TextView) upgradeDialog.findViewById(R.id.tv_show_update);
		tv_show_update.setText(content);
		// 立即更新
		btn_upgrade_confirm.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flag lives on the application object, so it also stops a restart from
				// another dialog instance while a download thread is active.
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
								// The extension is taken from the last dot, so a URL ending in
								// "app.apk" saves as "temp.apk", overwriting any earlier download.
								String suffixName = upgradeUrl.substring(upgradeUrl.lastIndexOf("."), upgradeUrl.length());
								downLoadNewApp("temp" + suffixName, upgradeUrl);
							}
						}
					}.start();
				}

				upgradeDialog.setCancelable(!forcedUpgrade);
				upgradeDialog.dismiss();
			}
		});

		// 稍后再说
		btn_upgrade_cancel.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				upgradeDialog.dismiss();
				// In a forced upgrade, declining quits the whole application instead of just
				// closing the dialog.
				if (forcedUpgrade) {
					SoftApplication.softApplication.quit();
				}
			}
		});
		// A forced dialog cannot be cancelled with Back. An optional one can, and cancelling
		// finishes this activity through the listener below.
		upgradeDialog.setCancelable(!forcedUpgrade);
		upgradeDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				finish();
			}
		});
		upgradeDialog.show();
	}

	/**
	 * @Description:显示下载进度
	 */
	@SuppressLint("ResourceAsColor")
	private void showDownLoadNotice() {
		// The notification gets a contentIntent, opening LoginActivity as a launcher entry, only
		// when the user is not logged in; otherwise tapping it does nothing.
		notification = new Notification();
		if(!SharedPrefHelper.getInstance().getUserIsLogin()){
			Intent noticeIntent = new Intent(this , LoginActivity.class);
	 	    noticeIntent.setAction("android.intent.action.MAIN");
		    noticeIntent.addCategory("android.intent.category.LAUNCHER");
	 	    PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, noticeIntent, 0);
	 	    notification.contentIntent = pendingIntent;
		}
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		notification.icon = R.drawable.icon_applogo;
		notification.tickerText = "超级社区商户端";
		// The custom layout holds the pg_upgrade bar and jindu text that the Handler updates.
		notification.contentView = new RemoteViews(getPackageName(), R.layout.app_upgrade_notice);
		notificationManager.notify(0, notification);
	}

	/** 
	 * 下载最新的APK
	 */
	private void downLoadNewApp(String appName, String downLoadUrl) {
		InputStream is = null;
		FileOutputStream fos = null;
		// Without mounted external storage nothing is downloaded; the upgrade flag is cleared so
		// the user can retry.
		boolean isSDCardExists = Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState());
		if (!isSDCardExists) {
			SoftApplication.softApplication.isAppUpgrading = false;
			handler.sendEmptyMessage(NO_SD_CARD);
		} else {
			try {
				File directory = new File(getFileCacheDirectory());
				if (!directory.exists()) {
					directory.mkdirs();
				}
				URL url = new URL(downLoadUrl);
				HttpURLConnection connection = (HttpURLConnection) url.openConnection();
				is = connection.getInputStream();
				// The length is held as a double so the division below keeps its fraction instead
				// of truncating to 0.
				double fileSize = (double) connection.getContentLength();
				downloadAppFile = new File(getFileCacheDirectory() + "/" + appName);
				fos = new FileOutputStream(downloadAppFile);
				double hasDownLoadFileSize = 0;
				int len = 0;
				long notifUpdataPeriod = System.currentTimeMillis();// 通知更新周期
				byte[] buffer = new byte[1024];
				while (true) {
					len = is.read(buffer);
					if (len != -1) {
						fos.write(buffer, 0, len);
						hasDownLoadFileSize += len;
						// Example: 51200 of 204800 bytes gives 0.25 × 100 = 25.
						hadDownloadSize = (int) (hasDownLoadFileSize / fileSize * 100);
						// Progress messages are throttled to at most one per 500 ms; the
						// percentage is still recomputed for every 1024-byte read.
						if ((System.currentTimeMillis() - notifUpdataPeriod) > 500) {
							handler.sendEmptyMessage(PROGRESS_UPDATE);// 进度更新
							notifUpdataPeriod = System.currentTimeMillis();
						}
					} else {
						// At end of stream, the completion message is queued and the loop is told
						// to stop after this pass.
						handler.sendEmptyMessage(PROGRESS_COMPLETE);
						cancelDownload = true;
						fos.flush();
					}
					// Besides an exception, this is the only way out of the loop, and in the shown
					// code it is only set by reaching end of stream.
					if (cancelDownload) {
						break;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Runs on success and on failure alike, so the application-wide flag is always
				// released when this method leaves its download branch.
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
	}

	/** 下载到本地后执行安装 */
	private void installLoadedApkFile(File file) {
		Intent intent = new Intent();
		// NEW_TASK is added so the installer launches as its own task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		// A file URI with the APK MIME type routes the intent to the system package installer.
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		startActivity(intent);
	}

	/**
	 * 获取文件下载文件夹的名字
	 * 
	 */
	public static String getFileCacheDirectory() {
		// Builds "<external storage root>/cjsq/apk" and falls back to "/mnt/sdcard" only when the
		// storage directory is null; it is static so other classes can reuse the path.
		File sdDir = Environment.getExternalStorageDirectory();
		String path = "/mnt/sdcard";
		if (null != sdDir) {
			path = sdDir.getAbsolutePath() + "/cjsq" + "/apk";
		}
		return path;
	};
}
