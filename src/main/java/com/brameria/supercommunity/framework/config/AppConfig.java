/*
 * Supplies the API host and builds the fixed client information object.
 */
package com.brameria.supercommunity.framework.config;

import android.content.Context;

/**
 * 接口地址与应用固定信息
 */
public class AppConfig {

	/** 接口服务器地址，可用系统属性supercommunity.api.url替换 */
	public static String getHost() { return System.getProperty("supercommunity.api.url", "https://userapi.example"); }

	/**
	 * Returns a new AppInfo each call with os "android", the package name as appKey and ver "1";
	 * uid, crc and mobile start as empty strings.
	 */
	public static AppInfo getAppConfigInfo(Context context) {
		AppInfo appInfo = new AppInfo();
		appInfo.os = "android";
		appInfo.appKey = context.getPackageName();
		appInfo.ver = "1";
		appInfo.uid = "";
		appInfo.crc = "";
		appInfo.mobile = "";
		return appInfo;
	}
}
