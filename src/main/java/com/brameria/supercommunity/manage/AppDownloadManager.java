/*
 * Queues an update package with the system DownloadManager and reports byte progress to a
 * listener. The download goes to this app's external Downloads folder, and the system notification
 * stays after completion. Progress comes from a ContentObserver on the downloads provider. The
 * observer is registered in resume and must be removed in onPause. Only the most recent request id
 * is tracked, and -1 means none. The activity is held weakly, so calls made after it is gone
 * return without doing anything.
 */
package com.brameria.supercommunity.manage;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/**
 * 用系统 DownloadManager 下载升级包并回调进度，完成后由系统通知栏提供安装
 */
public class AppDownloadManager {

    private static final String APK_NAME = "SuperCommunity.apk";
    private final WeakReference<Activity> weakActivity;
    public DownloadManager mDownloadManager;
    /**
     * Overwritten by each downloadApk call, so progress and cancel follow only the latest
     * download.
     */
    private long mReqId = -1;
    private OnUpdateListener mUpdateListener;

    /**
     * Posts to the main looper, so updateProgress and the listener run on the main thread.
     */
    private final ContentObserver mDownloadObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange) {
            updateProgress();
        }
    };

    public AppDownloadManager(Activity activity) {
        weakActivity = new WeakReference<>(activity);
        mDownloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    public void setUpdateListener(OnUpdateListener updateListener) {
        mUpdateListener = updateListener;
    }

    public void downloadApk(String apkUrl, String title, String desc) {
        Activity activity = weakActivity.get();
        if (activity == null) {
            return;
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(apkUrl));
        request.setTitle(title);
        request.setDescription(desc);
        // The APK MIME type lets the completed-download notification open the package installer.
        request.setMimeType("application/vnd.android.package-archive");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // A second download with the same name lands in the same app folder, where DownloadManager
        // picks the final file name.
        request.setDestinationInExternalFilesDir(activity, Environment.DIRECTORY_DOWNLOADS, APK_NAME);
        mReqId = mDownloadManager.enqueue(request);
    }

    public void cancel() {
        if (mReqId != -1) {
            // DownloadManager.remove stops the download and deletes its file. The id is then reset
            // so progress stops.
            mDownloadManager.remove(mReqId);
            mReqId = -1;
        }
    }

    public void resume() {
        Activity activity = weakActivity.get();
        if (activity != null) {
            // Watches the whole downloads tree (descendants true), so any download change triggers
            // a query, not only this one.
            activity.getContentResolver().registerContentObserver(Uri.parse("content://downloads/my_downloads"), true, mDownloadObserver);
        }
    }

    public void onPause() {
        Activity activity = weakActivity.get();
        if (activity != null) {
            // Pairs with resume. Leaving the observer registered would keep notifying after the
            // screen is paused.
            activity.getContentResolver().unregisterContentObserver(mDownloadObserver);
        }
    }

    private void updateProgress() {
        // Does nothing until a download is queued and a listener is set.
        if (mReqId == -1 || mUpdateListener == null) {
            return;
        }
        Cursor cursor = mDownloadManager.query(new DownloadManager.Query().setFilterById(mReqId));
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // The total may be -1 until the server reports a size. Both values are read as
                // int.
                mUpdateListener.update(cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR)),
                        cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES)));
            }
            // Closed on every path, including when no row matches the id.
            cursor.close();
        }
    }

    public interface OnUpdateListener {
        void update(int currentByte, int total);
    }
}
