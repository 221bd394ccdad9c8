/*
 * Drives the in-app upgrade download through AppDownloadManager. After upView binds the views,
 * setInstallPermission checks on Android 8.0 and later whether this app may install packages. If
 * it may not, a dialog offers the system unknown-sources page, and onActivityResult starts the
 * download when that page returns RESULT_OK. Before queuing a task, each start path except that
 * settings return scans DownloadManager's pending and running tasks for the same URL. A tap on the
 * download button also feeds byte counts into the progress bar, and lifecycle callbacks forward
 * resume, pause and destroy to the manager.
 */
package com.brameria.supercommunity.ui.activity;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.base.BaseActivity;
import com.brameria.supercommunity.manage.AppDownloadManager;
import com.brameria.supercommunity.utils.ToastUtils;

import java.io.File;
import java.math.BigDecimal;
import java.util.Timer;
import java.util.TimerTask;

public class DownAppActivity extends BaseActivity implements View.OnClickListener {

    private TextView down;
    private TextView progress;
    private TextView file_name;
    private ProgressBar pb_update;
    private DownloadManager downloadManager;
    private DownloadManager.Request request;
    long id;
    Timer timer;
    TimerTask task;
    /**
     * Read once when the activity object is built; a system property of that name overrides the
     * built-in default URL.
     */
    String downLoadUrl = System.getProperty("supercommunity.apk.url", "https://updates.example/apk/SuperCommunity.apk");
    /**
     * Request code that links the settings page opened by toInstallPermissionSettingIntent to the
     * branch in onActivityResult.
     */
    private final int INSTALL_PERMISS_CODE = 9090;
    /**
     * Created in upView, which is why onResume and onPause check it for null first.
     */
    private AppDownloadManager mAppDownloadManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are looked up in upView, not here.
        setContentView(R.layout.activity_down_app);
    }

    @Override
    protected void upView() {
        down = findViewById(R.id.down);
        progress = findViewById(R.id.progress);
        file_name = findViewById(R.id.file_name);
        pb_update = findViewById(R.id.pb_update);
        down.setOnClickListener(this);
        // The manager must exist before setInstallPermission runs, because isDownloading and both
        // download branches use it.
        mAppDownloadManager = new AppDownloadManager(DownAppActivity.this);
        setInstallPermission();

    }

    public void setInstallPermission() {
        // canRequestPackageInstalls exists only from API 26, so older releases skip the permission
        // check and go straight to the duplicate test.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PackageManager packageManager = getPackageManager();
            boolean b = packageManager.canRequestPackageInstalls();
            if (!b) {
                AlertDialog.Builder builder =
                        new AlertDialog.Builder(DownAppActivity.this);
                builder.setTitle("升级");
                builder.setMessage("为了正常升级 商户端 APP，请点击设置按钮，允许安装未知来源应用，本功能只限用于 商户端 APP版本升级");
                // Cancel only closes the dialog, and no download is started on that path.
                builder.setNegativeButton(
                        "取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        toInstallPermissionSettingIntent();
                    }
                });
                builder.create().show();

            }else {
                ToastUtils.showShort("可以升级");
                // Prefixing an empty string gives the same text, since System.getProperty with a
                // default does not return null here.
                if (isDownloading("" + downLoadUrl)) {
                    ToastUtils.showShort("任务已在下载列表中");
                } else {
                    mAppDownloadManager.downloadApk(downLoadUrl, "商户端升级", "正在升级中···");
                }
            }
        } else {
            if (isDownloading("" + downLoadUrl)) {
                ToastUtils.showShort("任务已在下载列表中");
            } else {
                mAppDownloadManager.downloadApk(downLoadUrl, "商户端升级", "正在升级中···");
            }
        }
    }
    /**
     * 跳转到设置-允许安装未知来源-页面
     */
    private void toInstallPermissionSettingIntent() {
        // The package: URI makes the settings screen open on this app's own entry.
        Uri packageURI = Uri.parse("package:" + getPackageName());
        @SuppressLint("InlinedApi") Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        startActivityForResult(intent, INSTALL_PERMISS_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK together with INSTALL_PERMISS_CODE starts the download; every other code
        // or result is ignored. This path calls downloadApk without the duplicate check.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case INSTALL_PERMISS_CODE:
                    Toast.makeText(this, "安装应用", Toast.LENGTH_SHORT).show();
                    mAppDownloadManager.downloadApk(downLoadUrl, "商户端升级", "正在升级中···");
                    break;
            }
        }
    }

    /**
     * 判断APP是否正在下载
     */
    private boolean isDownloading(String downLoadAddress) {
        DownloadManager.Query query = new DownloadManager.Query();
        // 筛选等待中或正在下载的任务
        query.setFilterByStatus(DownloadManager.STATUS_PENDING | DownloadManager.STATUS_RUNNING);
        // Queries through the manager's own DownloadManager instance, so mAppDownloadManager must
        // already exist.
        Cursor c = mAppDownloadManager.mDownloadManager.query(query);
        while (c.moveToNext()) {
            // Matching uses exact string equality on the task's source URI. Finished or failed
            // tasks are excluded by the status filter, so they never block a new download.
            if (c.getString(c.getColumnIndex(DownloadManager.COLUMN_URI)).equals(downLoadAddress)) {
                Toast.makeText(this, "任务已经存在", Toast.LENGTH_SHORT).show();
                // The cursor is closed on both exits: the early return on a match and the end of
                // the loop.
                c.close();
                return true;
            }
        }
        c.close();
        return false;
    }

    /**
     * 跳转到设置-允许安装未知来源-页面
     */
    private void startInstallPermissionSettingActivity() {
        Uri packageURI = Uri.parse("package:" + getPackageName());
        //注意这个是8.0新API
        @SuppressLint("InlinedApi") Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        startActivityForResult(intent, 1);
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Lifecycle callbacks can arrive before upView has created the manager, and this guard
        // skips forwarding in that case.
        if (mAppDownloadManager != null) {
            mAppDownloadManager.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mAppDownloadManager != null) {
            mAppDownloadManager.onPause();
        }
    }

    private void downLoadApp() {
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        request = new DownloadManager.Request(Uri.parse(downLoadUrl));
        request.setTitle("商户端");
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
        request.setAllowedOverRoaming(false);
        request.setMimeType("application/vnd.android.package-archive");

        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);


        File out = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
         out.mkdir();
         // 指定下载的目录
         request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "app-release.apk");


        pb_update.setMax(100);

        final DownloadManager.Query query = new DownloadManager.Query();

        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                Cursor cursor = downloadManager.query(query.setFilterById(id));
                if (cursor != null && cursor.moveToFirst()) {
                    int status = cursor.getInt(cursor
                            .getColumnIndex(DownloadManager.COLUMN_STATUS));
                    if (status == DownloadManager.STATUS_SUCCESSFUL) {
                        pb_update.setProgress(100);
                        install(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/app-release.apk");
                        task.cancel();
                    }
                    String title = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_TITLE));
                    String uri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    //已经下载的字节数
                    int currentSize = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                    int totalSize = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                    int process = (currentSize * 100) / totalSize;
                    Message message = Message.obtain();
                    Bundle bundle = new Bundle();
                    bundle.putInt("pro", process);
                    bundle.putString("name", title);
                    message.setData(bundle);
                    handler.sendMessage(message);
                }
                cursor.close();
            }


        };
        timer.schedule(task, 0, 1000);
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            Bundle data = msg.getData();
            int pro = data.getInt("pro");
            String fileName = data.getString("name");
            pb_update.setProgress(pro);
            progress.setText(pro + "%");
            file_name.setText(fileName);

        }
    };
     @Override
    public void onClick(View v) {
        starLoad();
    }

    /**
     * Runs on every tap. The duplicate check stops a second task for the same URL, but the
     * progress listener is registered again each time.
     */
    public void starLoad() {
        if (isDownloading(downLoadUrl)) {
            ToastUtils.showShort("任务已在下载列表中");
        } else {
            mAppDownloadManager.downloadApk(downLoadUrl, "商户端升级", "正在升级中···");
        }
        mAppDownloadManager.setUpdateListener(new AppDownloadManager.OnUpdateListener() {
            @SuppressLint("LongLogTag")
            @Override
            public void update(int currentByte, int total) {
                // Skips callbacks that arrive before any bytes are received, and those that report
                // a negative total.
                if (total >= 0 && currentByte != 0){
                    BigDecimal b = new BigDecimal(currentByte);
                    BigDecimal bb = new BigDecimal(total);
                    // Rounds the fraction half-up to two decimals. For example, 1234 of 5000 bytes
                    // is 0.2468, which becomes 0.25.
                    BigDecimal divide = b.divide(bb, 2, BigDecimal.ROUND_HALF_UP);
                    double values = divide.doubleValue();
                    Log.e("DownAppActivity", "update: " +divide);

                    // divide.intValue() truncates the two-decimal fraction, so this log shows 0
                    // until the ratio reaches 1.00 and then shows 1.
                    Log.e("DownAppActivity", "currentByte: " + currentByte + "  totalByte：" + total +"  -->"+divide.intValue());

                    // Scales the rounded fraction to a whole percent for the bar; the 0.25 from
                    // the example shows as 25.
                    pb_update.setProgress((int) (values*100));
                }
            }
        });

    }

    private void install(String apkPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse("file://" + apkPath), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //安装包下载成功，自动弹出安装界面。
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unlike onResume and onPause there is no null check here, so this relies on upView having
        // created the manager.
        mAppDownloadManager.cancel();

    }
}
