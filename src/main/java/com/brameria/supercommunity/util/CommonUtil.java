/*
 * Adds an external-storage-mounted check to the page-jump helpers inherited through
 * ActivitySkipUtil.
 */
package com.brameria.supercommunity.util;

import android.os.Environment;

/**
 * 页面跳转（skip/skipForResult同ActivitySkipUtil）及SD卡判断
 */
public class CommonUtil extends ActivitySkipUtil {

	public static boolean isExitsSdcard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
