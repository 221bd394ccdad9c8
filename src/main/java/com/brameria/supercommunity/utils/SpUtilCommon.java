/*
 * Keeps app flags and upload limits in one private SharedPreferences file named by
 * SHARED_PREFERENCES_NAME. Callers get the single instance through getInstance. Each setter then
 * opens an editor, writes one key and commits. Each getter reads that key back, falling back to a
 * fixed default when it was never written.
 */
package com.brameria.supercommunity.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class SpUtilCommon {

	private static final String SHARED_PREFERENCES_NAME = "app_preferencescommon";

	private Context mContext;
	/**
	 * Lazily created singleton; every caller shares its one mPreferences handle.
	 */
	private static SpUtilCommon spUtil;
	private SharedPreferences mPreferences;

	private SpUtilCommon(Context mContext) {
		this.mContext = mContext;
		mPreferences = mContext.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Synchronized so that concurrent first calls cannot build two instances. Only the application
	 * context is kept, so a passed Activity is not held by the static field. Later calls ignore
	 * their argument.
	 */
	public synchronized static SpUtilCommon getInstance(Context context) {
		if (spUtil == null) {
			spUtil = new SpUtilCommon(context.getApplicationContext());
		}
		return spUtil;
	}

	public void setIsCheck(boolean isCheck) {
		Log.i("setIsCheck", "走了set的方法值为"+isCheck);
		SharedPreferences.Editor editor = mPreferences.edit();
		editor.putBoolean("isCheck", isCheck);
		// commit writes synchronously on the calling thread, so an immediate getter call sees the
		// new value.
		editor.commit();
	}

	public boolean getIsCheck() {
		// Reads the key twice, once for the log and once for the result, both defaulting to false.
		Log.i("setIsCheck", "走了get的方法值为"+mPreferences.getBoolean("isCheck", false));
		return mPreferences.getBoolean("isCheck", false);
	}
	
	/**第一次启动*/
	public void setIsFirst(boolean isFirst) {
		SharedPreferences.Editor editor = mPreferences.edit();
		editor.putBoolean("isFirst", isFirst);
		editor.commit();
	}

	public boolean getIsFirst() {
		// Reads false until setIsFirst has stored a value.
		return mPreferences.getBoolean("isFirst", false);
	}
	
	/**相册,商品图片上传最大张数*/
	public int getProductSize() {
		// Falls back to 15 when unset.
		return mPreferences.getInt("productsize", 15);
	}
	
	public void setProductSize(int productsize) {
		SharedPreferences.Editor editor = mPreferences.edit();
		editor.putInt("productsize", productsize);
		editor.commit();
	}
	/**编辑话题图片最大张数*/
	public int getImageNumSize() {
		return mPreferences.getInt("imageNumSize", 9);
	}
	
	public void setImageNumSize(int imageNumSize) {
		SharedPreferences.Editor editor = mPreferences.edit();
		editor.putInt("imageNumSize", imageNumSize);
		editor.commit();
	}
	/**话题上传图片路径*/
	public String getPicUploadurl() {
		return mPreferences.getString("picUploadurl", "cjsq_img");
	}
	
	public void setPicUploadurl(String picUploadurl) {
		SharedPreferences.Editor editor = mPreferences.edit();
		editor.putString("picUploadurl", picUploadurl);
		editor.commit();
	}
	/**华为推送的token*/
	public String getHWtoken() {
		// An empty string means no token was stored.
		return mPreferences.getString("hwtoken", "");
	}
	
	public void setHWtoken(String picUploadurl) {
		SharedPreferences.Editor editor = mPreferences.edit();
		// The argument, whatever its name, is stored under "hwtoken".
		editor.putString("hwtoken", picUploadurl);
		editor.commit();
	}
	/**发布话题视频的最大限制*/
	public int getVideoSize() {
		return mPreferences.getInt("videosize", 20);
	}
	
	public void setVideoSize(int videosize) {
		SharedPreferences.Editor editor = mPreferences.edit();
		editor.putInt("videosize", videosize);
		editor.commit();
	}
	/**发布话题图片的最大限制*/
	public int getImageMaxSize() {
		// Uses key "imageSize", separate from getImageNumSize's key, so the two limits never
		// overwrite each other.
		return mPreferences.getInt("imageSize", 20);
	}
	
	public void setImageMaxSize(int imageSize) {
		SharedPreferences.Editor editor = mPreferences.edit();
		editor.putInt("imageSize", imageSize);
		editor.commit();
	}

	public void setIsShow(boolean isShow) {
		SharedPreferences.Editor editor = mPreferences.edit();
		editor.putBoolean("isShow", isShow);
		editor.commit();
	}

	public boolean getIsShow() {
		return mPreferences.getBoolean("isShow", false);
	}
}
