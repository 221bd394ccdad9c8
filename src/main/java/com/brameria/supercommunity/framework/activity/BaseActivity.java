/*
 * Template base for older screens. onCreate registers the activity in SoftApplication's list of
 * live activities, applies optional full screen, then calls the four abstract setup steps in a
 * fixed order; onDestroy removes the registration. Views that use the activity as their
 * OnClickListener reach onClickEvent. It also offers one reused Toast and ProgressDialog, a helper
 * that runs a Request on a new HttpRequestAsyncTask, and small keyboard, navigation and
 * screen-size helpers.
 */
package com.brameria.supercommunity.framework.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.brameria.supercommunity.application.SoftApplication;
import com.brameria.supercommunity.framework.network.HttpRequestAsyncTask;
import com.brameria.supercommunity.framework.network.Request;

/**
 * 旧版页面基类：onCreate中依次调用setContentLayout、dealLogicBeforeInitView、initView、
 * dealLogicAfterInitView；点击事件统一交给onClickEvent
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {

	public SoftApplication softApplication;

	/** 在super.onCreate之前设为true则全屏显示 */
	protected boolean isAllowFullScreen = false;

	private ProgressDialog progressDialog;

	private Toast toast;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Copies the application reference into a field that subclasses can read.
		softApplication = SoftApplication.softApplication;
		// Added here and removed in onDestroy, so the list tracks the activity between these two
		// calls.
		SoftApplication.unDestroyActivityList.add(this);
		if (isAllowFullScreen) {
			// requestWindowFeature must come before any content is set, which is why this runs
			// before setContentLayout.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		setContentLayout();
		dealLogicBeforeInitView();
		initView();
		dealLogicAfterInitView();
	}

	@Override
	protected void onDestroy() {
		// Dismissed before destruction so a showing dialog does not outlive the activity's window.
		dismissProgressDialog();
		SoftApplication.unDestroyActivityList.remove(this);
		super.onDestroy();
	}

	public abstract void setContentLayout();

	public abstract void dealLogicBeforeInitView();

	public abstract void initView();

	public abstract void dealLogicAfterInitView();

	public abstract void onClickEvent(View v);

	@Override
	public void onClick(View v) {
		onClickEvent(v);
	}

	public void showToast(String msg) {
		// One Toast is reused, so a second call replaces the text of the current toast instead of
		// queueing another.
		if (toast == null) {
			toast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT);
		} else {
			toast.setText(msg);
		}
		toast.show();
	}

	public void showToast(int resId) {
		showToast(getString(resId));
	}

	public void showProgressDialog() {
		showProgressDialog("请稍候...");
	}

	public void showProgressDialog(String msg) {
		// Skipped while finishing, since the dialog would be shown on a window that is going away.
		if (isFinishing()) {
			return;
		}
		if (progressDialog == null) {
			// Created once and reused; a touch outside does not close it.
			progressDialog = new ProgressDialog(this);
			progressDialog.setCanceledOnTouchOutside(false);
		}
		progressDialog.setMessage(msg);
		progressDialog.show();
	}

	public void dismissProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * 发送请求，结果回调到listener（请求失败时result为null）
	 */
	@SuppressWarnings("rawtypes")
	public void getNetWorkDate(Request request, HttpRequestAsyncTask.OnCompleteListener listener) {
		// An AsyncTask can execute only once, so each request gets a new task.
		HttpRequestAsyncTask httpRequestTask = new HttpRequestAsyncTask();
		httpRequestTask.setOnCompleteListener(listener);
		httpRequestTask.execute(request);
	}

	@SuppressWarnings("rawtypes")
	public void requestNetWork(Request request, HttpRequestAsyncTask.OnCompleteListener listener) {
		// Same as getNetWorkDate.
		getNetWorkDate(request, listener);
	}

	public void hideSoftKeyboard(Activity activity) {
		// Uses the focused view's window token; nothing happens when no view has focus.
		View view = activity.getCurrentFocus();
		if (view != null) {
			((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * 跳转且不显示切换动画
	 */
	public void start2ActivityNothing(Activity activity, Class<?> cls) {
		activity.startActivity(new Intent(activity, cls));
		// Called right after startActivity, zero resources turn off both the enter and exit
		// animations.
		activity.overridePendingTransition(0, 0);
	}

	public int getScreenWidth() {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Reads the current display metrics, so the value follows screen rotation.
		return dm.widthPixels;
	}

	public int getScreenHeight() {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		return dm.heightPixels;
	}
}
