/*
 * Sums folder sizes into a readable string and deletes cache folders, with CleanMessageUtil doing
 * the file walking.
 */
package com.brameria.supercommunity.util;

import android.content.Context;
import android.os.Environment;

import com.brameria.supercommunity.utils.CleanMessageUtil;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 缓存大小计算与清除
 */
public class DataCleanManagerUtil {

	public static String getCacheSize(File... dirs) {
		long size = 0;
		for (File dir : dirs) {
			size += CleanMessageUtil.getFolderSize(dir);
		}
		DecimalFormat df = new DecimalFormat("0.00");
		// Below 1 MB the total shows in KB, e.g. 512000 bytes gives "500.00KB", while 3145728
		// bytes gives "3.00MB".
		if (size < 1024 * 1024) {
			return df.format(size / 1024.0) + "KB";
		}
		return df.format(size / 1024.0 / 1024.0) + "MB";
	}

	public static void cleanInternalCache(Context context) {
		CleanMessageUtil.deleteDir(context.getCacheDir());
	}

	public static void cleanExternalCache(Context context) {
		// The external cache is only touched while storage is mounted.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			CleanMessageUtil.deleteDir(context.getExternalCacheDir());
		}
	}
}
