/*
 * Stores small per-user flags and values in a private SharedPreferences file whose name includes
 * the phone number from SharedPrefHelper. These include red-dot visibility, login details,
 * coordinates and a refresh flag. The instance is a lazily built singleton, and the file is chosen
 * only once, when the instance is first built. After removeSharedpfs, the next getInstance reads
 * the phone number again and opens that user's file. Each setter writes with commit, so the value
 * is on disk before the call returns. Each getter returns false or "" when the key has never been
 * written.
 */
package com.brameria.supercommunity.framework.spfs;

import android.content.Context;
import android.content.SharedPreferences;

import com.brameria.supercommunity.application.SoftApplication;

public class SharedPrefHelper_unread_dot {

	private static final String SP_FILE_NAME = "APPLICATION_SP";

	private static final String ISLOGIN = "ISLOGIN";

	private static final String LONGITUDE = "LONGITUDE";

	private static final String LATITUDE = "LATITUDE";

	/**
	 * Static, so every caller shares the one file that the constructor opened most recently.
	 */
	private static SharedPreferences sharedPreferences = null;

	private static SharedPrefHelper_unread_dot sharedPrefHelper = null;
	
	/**
	 * The phone number that the constructor appends to the file name. It must be set before the
	 * constructor runs.
	 */
	private static String name;

	private SharedPrefHelper_unread_dot() {
		// The file name is built as "APPLICATION_SP_wxd_" plus the phone number, which keeps each
		// account's flags separate.
		sharedPreferences = SoftApplication.softApplication
				.getSharedPreferences(
						SP_FILE_NAME + "_wxd_" + name,
						Context.MODE_PRIVATE);
	}

	/**
	 * Synchronized so that two threads cannot each build an instance and open different files.
	 */
	public synchronized static SharedPrefHelper_unread_dot getInstance() {
		if (sharedPrefHelper == null) {
			name = SharedPrefHelper.getInstance().getPhoneNumber();
			// A missing phone number becomes "", so the file name never contains the text "null".
			if (name == null) {
				name = "";
			}
			sharedPrefHelper = new SharedPrefHelper_unread_dot();
		}
		return sharedPrefHelper;
	}
	
	/**
	 * Only drops the cached instance. The next getInstance call re-reads the phone number and
	 * opens that user's file, for example after a different account logs in.
	 */
	public void removeSharedpfs() {
		sharedPrefHelper = null;
	}
	
	/**-------------------------systemmessagefragment小红点是否展示的状态---------------------------*/
	public void setSystemMessageBeanIsHa_dot(boolean isShow) {
		// commit writes synchronously. Its boolean result is not checked, so a failed write goes
		// unnoticed.
		sharedPreferences.edit().putBoolean("SystemMessageBeanIsHa_dot", isShow)
				.commit();
	}

	public boolean getSystemMessageBeanIsHa_dot() {
		return sharedPreferences.getBoolean("SystemMessageBeanIsHa_dot", false);
	}
	/**-------------------------systemmessagefragment小红点是否展示的状态---------------------------*/
	/**-------------------------AttentionUsersIsHa_dot小红点是否展示的状态---------------------------*/
	public void setAttentionUsersIsHa_dot(boolean isShow) {
		sharedPreferences.edit().putBoolean("AttentionUsersIsHa_dot", isShow)
				.commit();
	}

	public boolean getAttentionUsersIsHa_dot() {
		return sharedPreferences.getBoolean("AttentionUsersIsHa_dot", false);
	}
	/**-------------------------AttentionUsersIsHa_dot小红点是否展示的状态---------------------------*/

	/**
	 * 保存用户名
	 * 
	 * @param username
	 */
	public void setUserName(String username) {
		sharedPreferences.edit().putString("username", username).commit();
	}

	/**
	 * 获取用户名
	 * 
	 * @return
	 */
	public String getUserName() {
		return sharedPreferences.getString("username", "");
	}

	/**
	 * 保存密码
	 * 
	 * @param password
	 */
	public void setPassword(String password) {
		sharedPreferences.edit().putString("password", password).commit();
	}

	/**
	 * 获取密码
	 * 
	 * @return
	 */
	public String getPassword() {
		return sharedPreferences.getString("password", "");
	}

	/**
	 * 保存自动登录的状态
	 * 
	 * @param autoLogin
	 */
	public void setAutoLogin(boolean autoLogin) {
		sharedPreferences.edit().putBoolean("autoLogin", autoLogin).commit();
	}

	public boolean isAutoLogin() {
		return sharedPreferences.getBoolean("autoLogin", false);
	}

	/**
	 * 保存LOGIN状态
	 * 
	 * @param isLogin
	 */
	public void setIsLogin(boolean isLogin) {
		// Uses the literal key "ISLOGIN", which holds the same text as the ISLOGIN constant.
		sharedPreferences.edit().putBoolean("ISLOGIN", isLogin).commit();
	}

	public boolean IsLogin() {
		return sharedPreferences.getBoolean("ISLOGIN", false);
	}

	/**
	 * 保存RememberAccount状态
	 * 
	 * @param rememberAccount
	 */
	public void setRememberAccount(boolean rememberAccount) {
		sharedPreferences.edit().putBoolean("rememberAccount", rememberAccount)
				.commit();
	}

	public boolean isRememberAccount() {
		return sharedPreferences.getBoolean("rememberAccount", false);
	}
	
	/**
	 * 保存LONGITUDE状态
	 * 
	 * @param longitude
	 */
	public void setLongitude(String longitude) {
		sharedPreferences.edit().putString("LONGITUDE", longitude)
				.commit();
	}

	public String getLongitude() {
		return sharedPreferences.getString("LONGITUDE", "");
	}
	
	/**
	 * 保存LATITUDE状态
	 * 
	 * @param latitude
	 */
	public void setLatitude(String latitude) {
		sharedPreferences.edit().putString("LATITUDE", latitude)
				.commit();
	}

	public String getLatitude() {
		return sharedPreferences.getString("LATITUDE", "");
	}

	/**
	 * 保存商品上下架后是否需要刷新的状态
	 * 
	 * @param fresh
	 */
	public void setFresh_online_offline(boolean fresh) {
		// Stores whether a product list should reload after a product goes online or offline. It
		// reads back as false until it is set.
		sharedPreferences.edit().putBoolean("Fresh_online_offline", fresh).commit();
	}
	public boolean getFresh_online_offline() {
		return sharedPreferences.getBoolean("Fresh_online_offline", false);
	}
	

}
