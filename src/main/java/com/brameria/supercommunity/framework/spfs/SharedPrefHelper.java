/*
 * Singleton over one private SharedPreferences file. It stores login state, the login phone and
 * password, the user and shop JSON, and the location. Every setter writes with commit, which
 * finishes the disk write before returning. Getters fall back to null, "" or false when nothing
 * has been saved.
 */
package com.brameria.supercommunity.framework.spfs;

import android.content.Context;
import android.content.SharedPreferences;

import com.brameria.supercommunity.application.SoftApplication;

public class SharedPrefHelper {

	private static final String SP_FILE_NAME = "APPLICATION_SP";

	private static final String ISLOGIN = "ISLOGIN";

	private static final String LONGITUDE = "LONGITUDE";

	private static final String LATITUDE = "LATITUDE";

	/**
	 * Static and assigned in the private constructor, so it exists only after the first
	 * getInstance call.
	 */
	private static SharedPreferences sharedPreferences = null;

	private static SharedPrefHelper sharedPrefHelper = null;

	private SharedPrefHelper() {
		// SoftApplication.softApplication must already be set before the first getInstance call,
		// or this line fails.
		sharedPreferences = SoftApplication.softApplication.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public synchronized static SharedPrefHelper getInstance() {
		if (sharedPrefHelper == null) {
			sharedPrefHelper = new SharedPrefHelper();
		}
		return sharedPrefHelper;
	}

	/** 登录手机号，未保存时为null */
	public void setPhoneNumber(String phoneNumber) {
		sharedPreferences.edit().putString("phoneNumber", phoneNumber).commit();
	}

	public String getPhoneNumber() {
		return sharedPreferences.getString("phoneNumber", null);
	}

	/** 登录密码(MD5)，未保存时为null */
	public void setPassword(String password) {
		sharedPreferences.edit().putString("password", password).commit();
	}

	public String getPassword() {
		return sharedPreferences.getString("password", null);
	}

	/** 商户信息(JSON) */
	public void saveUserInfo(String userInfo) {
		sharedPreferences.edit().putString("userInfo", userInfo).commit();
	}

	public String getUserInfo() {
		// Returns "" rather than null when nothing is saved, unlike the phone and password
		// getters.
		return sharedPreferences.getString("userInfo", "");
	}

	/** 店铺信息(JSON) */
	public void saveUserShopInfo(String userShopInfo) {
		sharedPreferences.edit().putString("userShopInfo", userShopInfo).commit();
	}

	public String getUserShopInfo() {
		return sharedPreferences.getString("userShopInfo", "");
	}

	public void setUserIsLogin(boolean isLogin) {
		sharedPreferences.edit().putBoolean(ISLOGIN, isLogin).commit();
	}

	public boolean getUserIsLogin() {
		// Defaults to false when the flag has never been written.
		return sharedPreferences.getBoolean(ISLOGIN, false);
	}

	/**
	 * Coordinates are stored as strings, and this class offers no getters for them.
	 */
	public void setLongitude(String longitude) {
		sharedPreferences.edit().putString(LONGITUDE, longitude).commit();
	}

	public void setLatitude(String latitude) {
		sharedPreferences.edit().putString(LATITUDE, latitude).commit();
	}
}
