/*
 * Reads device and subscriber ids from the telephony service and checks for a connected network.
 */
package com.brameria.supercommunity.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class NetUtil {

	/** 设备标识（无权限读取时用ANDROID_ID） */
	public static String getIMEI(Context context) {
		try {
			// An exception here, such as a missing permission, and a null id both fall back to the
			// ANDROID_ID setting.
			String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
			if (imei != null) {
				return imei;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static String getIMSI(Context context) {
		try {
			// Any exception yields null, so callers must handle a null subscriber id.
			return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
		} catch (Exception e) {
			return null;
		}
	}

	/** 是否有已连接的网络 */
	public static boolean isNetDeviceAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing connectivity service and a missing active network both count as offline.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean isNetAvailable(Context context) {
		return isNetDeviceAvailable(context);
	}
}
