// Stand-in for MNUpdateAPK's InstallUtils: downloads the APK over HTTP on a worker thread, opens the system installer, checks/asks the install-unknown-apps permission.
package com.maning.updatelibrary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import androidx.core.content.FileProvider;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class InstallUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final Context context;
    private String apkUrl, apkPath;
    private DownloadCallBack callBack;

    private InstallUtils(Context context) {
        this.context = context;
    }

    public static InstallUtils with(Context context) {
        return new InstallUtils(context);
    }

    public InstallUtils setApkUrl(String url) {
        apkUrl = url;
        return this;
    }

    public InstallUtils setApkPath(String path) {
        apkPath = path;
        return this;
    }

    public InstallUtils setCallBack(DownloadCallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    /**
     * No cancel method exists here, so DownloadCallBack.cancle is never called, while the library
     * can cancel a running download.
     */
    public void startDownload() {
        final File file = apkPath != null ? new File(apkPath) : new File(context.getCacheDir(), "update.apk");
        final DownloadCallBack cb = callBack;
        if (cb != null) cb.onStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection con = null;
                try {
                    con = (HttpURLConnection) new URL(apkUrl).openConnection();
                    con.setConnectTimeout(15000);
                    con.setReadTimeout(30000);
                    if (con.getResponseCode() / 100 != 2) throw new IOException("HTTP " + con.getResponseCode());
                    final long total = con.getContentLength();
                    if (file.getParentFile() != null) file.getParentFile().mkdirs();
                    InputStream in = con.getInputStream();
                    OutputStream out = new FileOutputStream(file);
                    try {
                        byte[] buf = new byte[8192];
                        long current = 0, last = 0;
                        for (int n; (n = in.read(buf)) > 0; ) {
                            out.write(buf, 0, n);
                            current += n;
                            if (cb != null && System.currentTimeMillis() - last > 200) {
                                last = System.currentTimeMillis();
                                final long now = current;
                                MAIN.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        cb.onLoading(total, now);
                                    }
                                });
                            }
                        }
                    } finally {
                        out.close();
                        in.close();
                    }
                    if (cb != null) MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            cb.onLoading(file.length(), file.length());
                            cb.onComplete(file.getPath());
                        }
                    });
                } catch (final Exception e) {
                    file.delete();
                    if (cb != null) MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            cb.onFail(e);
                        }
                    });
                } finally {
                    if (con != null) con.disconnect();
                }
            }
        }).start();
    }

    public static void installAPK(Activity activity, String filePath, InstallCallBack callBack) {
        try {
            File file = new File(filePath);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri;
            if (Build.VERSION.SDK_INT >= 24) {
                uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".updateFileProvider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(file);
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            if (callBack != null) callBack.onSuccess();
        } catch (Exception e) {
            if (callBack != null) callBack.onFail(e);
        }
    }

    public static void checkInstallPermission(Activity activity, InstallPermissionCallBack callBack) {
        if (Build.VERSION.SDK_INT < 26 || activity.getPackageManager().canRequestPackageInstalls()) callBack.onGranted();
        else callBack.onDenied();
    }

    public static void openInstallPermissionSetting(final Activity activity, final InstallPermissionCallBack callBack) {
        if (Build.VERSION.SDK_INT < 26) {
            callBack.onGranted();
            return;
        }
        if (activity instanceof LifecycleOwner) ((LifecycleOwner) activity).getLifecycle().addObserver(new LifecycleEventObserver() {
            private boolean left;

            @Override
            public void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_PAUSE) left = true;
                else if (event == Lifecycle.Event.ON_RESUME && left) {
                    owner.getLifecycle().removeObserver(this);
                    checkInstallPermission(activity, callBack);
                }
            }
        });
        activity.startActivity(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + activity.getPackageName())));
    }

    public interface DownloadCallBack {
        void onStart();

        void onComplete(String path);

        void onLoading(long total, long current);

        void onFail(Exception e);

        void cancle();
    }

    public interface InstallCallBack {
        void onSuccess();

        void onFail(Exception e);
    }

    public interface InstallPermissionCallBack {
        void onGranted();

        void onDenied();
    }
}
