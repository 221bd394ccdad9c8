/*
 * Settings screen that routes taps to sub-screens, clears and re-measures the app cache, logs out,
 * and runs an in-app upgrade. The upgrade works in stages. updateAppVersion asks the server for
 * the latest version and compares it with the installed version name, then opens appUpgradDialog.
 * Confirming posts a progress notification and starts a background thread in downLoadNewApp. That
 * thread writes the APK to external storage and reports through the main-thread handler, which
 * redraws the notification and, on completion, passes the file to installLoadedApkFile. The thread
 * and handler share hadDownloadSize, downloadAppFile and cancelDownload, and the application-wide
 * isAppUpgrading flag is checked before a download starts.
 */
package com.brameria.supercommunity.mine.activity;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import cn.jpush.android.api.JPushInterface;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.application.SoftApplication;
import com.brameria.supercommunity.framework.activity.BaseActivity;
import com.brameria.supercommunity.framework.network.HttpRequestAsyncTask;
import com.brameria.supercommunity.framework.network.Request;
import com.brameria.supercommunity.framework.network.RequestMaker;
import com.brameria.supercommunity.framework.spfs.SharedPrefHelper;
import com.brameria.supercommunity.login.activity.LoginActivity;
import com.brameria.supercommunity.mine.response.UpdateVersionResponse;
import com.brameria.supercommunity.util.CommonUtil;
import com.brameria.supercommunity.util.DataCleanManagerUtil;
import com.brameria.supercommunity.widget.CommonTitleBar;
import com.brameria.supercommunity.widget.CustomDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;

public class SettingActivity extends BaseActivity {

	/**
	 * Filled by ViewUtils.inject in setContentLayout; every injected field is null until that call
	 * has run.
	 */
	@ViewInject(R.id.ll_setting_users_agreement)
	LinearLayout ll_setting_users_agreement;
	@ViewInject(R.id.ll_setting_users_feedback)
	LinearLayout ll_setting_users_feedback;
	@ViewInject(R.id.ll_setting_version_update)
	LinearLayout ll_setting_version_update;
	@ViewInject(R.id.ll_setting_about_this)
	LinearLayout ll_setting_about_this;
	@ViewInject(R.id.ll_setting_about_updatepass)
	LinearLayout ll_setting_about_updatepass;
	@ViewInject(R.id.ll_setting_clear_cache)
	LinearLayout ll_setting_clear_cache;
	@ViewInject(R.id.btn_setting_users_logout)
	Button btn_setting_users_logout;
	@ViewInject(R.id.versionname)
	TextView versionname;
	@ViewInject(R.id.setting_clearcache_size)
	TextView setting_clearcache_size;
	private TextView tv_total_cache;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.act_setting_activity);
		// Must come right after setContentView so the injected views exist before initView
		// registers listeners on them and sets their text.
		ViewUtils.inject(this);
	}

	@Override
	public void dealLogicBeforeInitView() {
		CommonTitleBar titleBar = (CommonTitleBar) findViewById(R.id.common_title_bar);
		titleBar.setTitle(R.string.setting_title_title);
	}

	@Override
	public void initView() {
		ll_setting_users_agreement.setOnClickListener(this);
		ll_setting_users_feedback.setOnClickListener(this);
		ll_setting_clear_cache.setOnClickListener(this);
		ll_setting_version_update.setOnClickListener(this);
		ll_setting_about_this.setOnClickListener(this);
		ll_setting_about_updatepass.setOnClickListener(this);
		btn_setting_users_logout.setOnClickListener(this);
		versionname.setText(softApplication.getAppVersionName());
		// 计算缓存的大小
		try {
			// The size is measured over both the external and the internal cache directory; if
			// measuring throws, the exception is only logged and the label keeps its layout text.
			setting_clearcache_size.setText(DataCleanManagerUtil.getCacheSize(
					softApplication.getExternalCacheDir(),
					softApplication.getCacheDir()));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void dealLogicAfterInitView() {

	}

	@Override
	public void onClickEvent(View v) {
		// Only the views registered in initView reach this switch; any other id falls through
		// without action.
		switch (v.getId()) {
		case R.id.ll_setting_users_agreement: // 使用协议
			CommonUtil.skip(SettingActivity.this, UserAgreementActivity.class);
			break;
		case R.id.ll_setting_users_feedback: // 用户反馈
			CommonUtil.skip(SettingActivity.this, UserFeedBackActivity.class);
			break;
		case R.id.ll_setting_clear_cache: // 清除缓存
			doClearDialog();
			break;
		case R.id.ll_setting_version_update: // 版本更新
			updateAppVersion();
			break;
		case R.id.ll_setting_about_this: // 关于本应用
			CommonUtil.skip(SettingActivity.this, AboutThisActivity.class);
			break;
		case R.id.ll_setting_about_updatepass: // 修改密码
			CommonUtil.skip(SettingActivity.this, UpdatePWDActivity.class);
			break;
		case R.id.btn_setting_users_logout: // 退出账号

			// Logout order: end the session, set the push alias to empty and the tags to an empty
			// set, call quit, then open the login screen.
			softApplication.logout();
			JPushInterface.setAliasAndTags(getApplicationContext(), "",
					new HashSet<String>());
			softApplication.quit();
			CommonUtil.skip(SettingActivity.this, LoginActivity.class);
			break;
		}
	}

	/** 更新版本 */
	private void updateAppVersion() {
		showProgressDialog("正在检测版本");
		Request request = RequestMaker.getInstance().getVersionUpdateRequest();
		getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<UpdateVersionResponse>() {

			@Override
			public void onComplete(UpdateVersionResponse result, String resultString) {
				// The progress dialog is closed first, whatever the outcome of the request.
				dismissProgressDialog();
				if (result != null) {
					if (result.errCode == 0) {
						if (result.version != null) {
							// The upgrade dialog opens only when errCode is 0, the version string
							// is non-empty and not equal to the installed version name, and the
							// url is non-empty. Equality decides, not ordering, so installed
							// "1.2.0" against server "1.1.0" also opens the dialog.
							if (result.version.version != null && !(result.version.version.equals(""))) {
								if (!(softApplication.getAppVersionName()).equals(result.version.version)) {
									if (result.version.url != null && !("".equals(result.version.url))) {
										// updateType 0 gives an optional upgrade; any other value
										// makes the dialog forced.
										if (result.version.updateType == 0) {
											appUpgradDialog(false, result.version.url, 
													(result.version.content == null) ? "" : result.version.content);
										} else {
											appUpgradDialog(true, result.version.url, 
													(result.version.content == null) ? "" : result.version.content);
										}
									} else {
										showToast("已是最新版本");
									}
								} else {
									showToast("已是最新版本");
								}
							} else {
								showToast("已是最新版本");
							}
						} else {
							showToast(result.msg);
						}
					} else {
						// The isFinishing check keeps the toast from appearing if the screen
						// closed while the request was running.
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
	 * 清除缓存弹窗
	 */
	private void doClearDialog() {
		// Uses its own layout but the same button and text ids as the upgrade dialog, and the text
		// is replaced with the confirmation prompt.
		final CustomDialog upgradeDialog = new CustomDialog(this,
				R.layout.app_clear_cache_dialog, R.style.Theme_dialog);
		Button btn_upgrade_confirm = (Button) upgradeDialog
				.findViewById(R.id.btn_upgrade_confirm);
		Button btn_upgrade_cancel = (Button) upgradeDialog
				.findViewById(R.id.btn_upgrade_cancel);
		TextView tv_show_update = (TextView) upgradeDialog
				.findViewById(R.id.tv_show_update);
		tv_show_update.setText("确定要清除缓存？");
		btn_upgrade_confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog closes before the caches are deleted. The size label is then measured
				// again from the same two directories, and the completion toast shows only if that
				// measurement does not throw.
				upgradeDialog.dismiss();
				// 清除内部缓存
				DataCleanManagerUtil.cleanInternalCache(softApplication);
				// 清除外部缓存
				DataCleanManagerUtil.cleanExternalCache(softApplication);
				try {
					setting_clearcache_size
							.setText(DataCleanManagerUtil
									.getCacheSize(
											softApplication
													.getExternalCacheDir(),
											softApplication.getCacheDir()));
					showToast("清理完成");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		btn_upgrade_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				upgradeDialog.dismiss();
			}
		});
		upgradeDialog.show();
	}

	/**
	 * app升级弹窗
	 */
	private void appUpgradDialog(boolean forcedUpgrade,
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
				// 点击升级
				if (SoftApplication.softApplication.isAppUpgrading) {
					showToast("当前正在升级，您不需要重新下载！");
				} else {
					showDownLoadNotice();
					// The download runs off the main thread because downLoadNewApp does blocking
					// network and file I/O. cancelDownload is reset so the read loop can run again
					// after an earlier download finished and left it true.
					new Thread() {
						@Override
						public void run() {
							SoftApplication.softApplication.isAppUpgrading = true;
							cancelDownload = false;
							if (upgradeUrl != null) {
								// The saved name keeps everything from the url's last dot onward,
								// so a url ending in "app-2.apk" is saved as "temp.apk".
								String suffixName = upgradeUrl.substring(
										upgradeUrl.lastIndexOf("."), upgradeUrl.length());
								downLoadNewApp("temp" + suffixName, upgradeUrl);
							}
						}
					}.start();
				}
				
				
				// 强制升级时弹框不可取消，点击升级按钮之后关闭弹框
				upgradeDialog.setCancelable(!forcedUpgrade);
				upgradeDialog.dismiss();
			}
		});

		btn_upgrade_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 点击取消
				upgradeDialog.dismiss();
				// 如果是强制升级，点击取消按钮之后退出app，否则，点击按钮之后取消弹框
				if (forcedUpgrade) {
					SoftApplication.softApplication.quit();
				}
			}
		});
		// Passing false blocks both the back key and outside touches, so in a forced upgrade the
		// only ways out are the two buttons.
		upgradeDialog.setCancelable(!forcedUpgrade);
		upgradeDialog.show();
	}

	/** 显示下载进度通知栏 **/
	private Notification notification; // 下载通知
	private NotificationManager notificationManager; // 下载管理器

	/** 显示app更新下载通知 */
	@SuppressLint("ResourceAsColor")
	private void showDownLoadNotice() {
		// The notification is built through its plain fields. Its custom RemoteViews layout holds
		// the progress bar and text that the handler later updates.
		notification = new Notification();
		// A tap target is attached only when no user is logged in; it then opens LoginActivity as
		// a launcher entry, and otherwise the notification has no contentIntent.
		if (!SharedPrefHelper.getInstance().getUserIsLogin()) {
			Intent noticeIntent = new Intent(this, LoginActivity.class);
			noticeIntent.setAction(Intent.ACTION_MAIN);
			noticeIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
					noticeIntent, 0);
			notification.contentIntent = pendingIntent;
		}
		notificationManager = (NotificationManager) getSystemService(android.content.Context.NOTIFICATION_SERVICE);
		notification.icon = R.drawable.icon_applogo;
		notification.tickerText = "超级社区商户端";
		notification.contentView = new RemoteViews(getPackageName(), R.layout.app_upgrade_notice);
		// Id 0 is also used by the handler's notify and cancel calls, so those replace or remove
		// this same notification.
		notificationManager.notify(0, notification);
	}

	/** 用于发通知更新进度 */
	public static final int PROGRESS_UPDATE = 2;
	/** 用于发通知下载完成的更新进度 */
	public static final int PROGRESS_COMPLETE = 3;
	/**
	 * Sent when external storage is not mounted. The four message codes only need to differ from
	 * one another.
	 */
	public static final int NO_SD_CARD = 1;
	/** 用于发通知下载失败 */
	public static final int DOWNLOAD_FAILED = 4;
	
	/** 字符串信息 **/
	private String infoString;
	
	/** 已下载的文件大小 **/
	private int hadDownloadSize;
	
	/** 下载保存的文件 **/
	private File downloadAppFile;
	
	/** 取消下载 **/
	private boolean cancelDownload;
	
	/**
	 * Created while the activity is being constructed on the main thread, so handleMessage runs
	 * there, and the download thread changes the notification only through it. Values are read
	 * when the message is handled, not when it was sent.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case NO_SD_CARD:
				showToast("升级失败，请插入SD卡");
				break;
			case PROGRESS_UPDATE:
				// hadDownloadSize is already a percentage, so the bar's maximum is 100.
				notification.contentView.setProgressBar(R.id.pg_upgrade, 100,
							hadDownloadSize, false);
				notification.contentView.setTextViewText(R.id.jindu,
						"正在下载最新版..." + hadDownloadSize + "%");
				notificationManager.notify(0, notification);
				break;
			case PROGRESS_COMPLETE:
				notificationManager.cancel(0);
				installLoadedApkFile(downloadAppFile);
				break;
			case DOWNLOAD_FAILED:
				notificationManager.cancel(0);
				showToast("升级失败");
				break;
			default:
				break;
			}
		};
	};
	
	/**
	 * 下载新的apk，更新app
	 * 
	 * @param saveFileName
	 *            保存下载app的文件的名字
	 * @param downLoadUrl
	 *            下载apk的url
	 */
	private void downLoadNewApp(String saveFileName, String downLoadUrl) {
		boolean isSDCardExists = Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState());
		// On this branch the try/finally below is never entered, so the upgrade flag has to be
		// cleared here.
		if (!isSDCardExists) {
			SoftApplication.softApplication.isAppUpgrading = false;
			handler.sendEmptyMessage(NO_SD_CARD);
		} else {
			double fileSize;
			InputStream is = null;
			FileOutputStream fos = null;
			try {
				File file = new File(getFileCacheDirectory());
				if (!file.exists()) {
					file.mkdirs();
				}
				URL url = new URL(downLoadUrl);
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				is = conn.getInputStream();
				// getContentLength returns -1 when the response carries no length; the percentage
				// computed below is then negative.
				fileSize = conn.getContentLength();
				downloadAppFile = new File(getFileCacheDirectory() + "/" + saveFileName);
				
				fos = new FileOutputStream(downloadAppFile);
				long notifUpdataPeriod = System.currentTimeMillis();
				double hasDownLoadFileSize = 0;
				byte[] bytes = new byte[1024];
				do {
					int len = is.read(bytes);
					if (len != -1) {
						fos.write(bytes, 0, len);
						hasDownLoadFileSize += len;
						// Example: 51,200 of 1,024,000 bytes gives 0.05 × 100, so 5.
						hadDownloadSize = (int) ((hasDownLoadFileSize / fileSize) * 100);
						// Progress messages are limited to at most one per 500 ms, instead of one
						// for every 1 KB chunk read.
						if ((System.currentTimeMillis() - notifUpdataPeriod) > 500) {
							// 通知界面下载大小
							handler.sendEmptyMessage(PROGRESS_UPDATE);
							notifUpdataPeriod = System.currentTimeMillis();
						}
					} else {
						// 下载完成，通知后关闭流
						handler.sendEmptyMessage(PROGRESS_COMPLETE);
						// Setting cancelDownload ends the do-while. Apart from an exception, this
						// is the only way the loop ends.
						cancelDownload = true;
						fos.flush();
					}
				} while (!cancelDownload);
			} catch (Exception e) {
				e.printStackTrace();
				// Any exception, from the URL, the connection, the read or the write, is reported
				// as a failed download.
				handler.sendEmptyMessage(DOWNLOAD_FAILED);
			} finally {
				// Runs after both success and failure: it releases the upgrade flag and closes
				// whichever streams were opened.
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
	

	/**
	 * app升级-下载后保存的目录
	 */
	public static String getFileCacheDirectory() {
		// When no external storage directory is returned, the fixed fallback path is used;
		// otherwise the apk subfolder is appended. downLoadNewApp calls this for both the mkdirs
		// and the file path, so the two agree.
		File sdcardDir = Environment.getExternalStorageDirectory();
		String fileDirectory = "/mnt/sdcard";
		if (sdcardDir != null) {
			fileDirectory = sdcardDir.getAbsolutePath() + "/cjsq/apk";
		}
		return fileDirectory;
	}
	
	/**
	 * 安装新app
	 * 
	 * @param file
	 *            下载app后保存的apk文件
	 */
	private void installLoadedApkFile(File file) {
		// The file is deleted and installation refused if the archive cannot be parsed, or if its
		// package name or signatures differ from this app's.
		if (file == null || !isSignedLikeThisApp(file)) {
			if (file != null) {
				file.delete();
			}
			showToast("升级失败");
			return;
		}
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		// The file is passed through this app's FileProvider authority with a read grant.
		// getUriForFile throws if the provider is not set up to cover the download directory.
		intent.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".updateFileProvider", file),
				"application/vnd.android.package-archive");
		startActivity(intent);
	}

	/**
	 * 校验下载的apk与当前应用的包名和签名是否一致
	 */
	private boolean isSignedLikeThisApp(File file) {
		PackageManager pm = getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(),
				PackageManager.GET_SIGNATURES);
		// An archive that cannot be parsed or has no signatures is rejected before the installed
		// package is looked up.
		if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
			return false;
		}
		try {
			PackageInfo own = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			// Arrays.equals compares the signature arrays element by element in order, so the
			// installed and downloaded signer lists must match exactly.
			return getPackageName().equals(archive.packageName)
					&& Arrays.equals(own.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

}
