/*
 * Base fragment that splits view creation into two abstract steps, onLayoutView then initView, and
 * sends every click to onClickEvent. Toasts and the progress dialog are passed on to the host
 * activity, which must be a BaseActivity. Network calls start a fresh HttpRequestAsyncTask whose
 * listener runs on the main thread once the reply is parsed.
 */
package com.brameria.supercommunity.framework.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.brameria.supercommunity.framework.activity.BaseActivity;
import com.brameria.supercommunity.framework.network.HttpRequestAsyncTask;
import com.brameria.supercommunity.framework.network.Request;

/**
 * 旧版Fragment基类：onLayoutView创建布局，initView初始化，点击交给onClickEvent；
 * 提示框和网络请求交给所在的BaseActivity
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

	/**
	 * Set in onAttach, so it stays null until the fragment is attached.
	 */
	protected Context context;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.context = context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// initView runs on the new view before it is returned, so subclasses can look up child
		// views there.
		View view = onLayoutView(inflater, container, savedInstanceState);
		initView(view);
		return view;
	}

	protected abstract View onLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

	protected abstract void initView(View view);

	public abstract void onClickEvent(View v);

	@Override
	public void onClick(View v) {
		onClickEvent(v);
	}

	/**
	 * The cast throws ClassCastException if the host activity is not a BaseActivity.
	 */
	private BaseActivity base() {
		return (BaseActivity) getActivity();
	}

	public void showToast(String msg) {
		// getActivity() is null once the fragment is detached, so late calls, such as from a
		// network callback, are silently dropped.
		if (getActivity() != null) {
			base().showToast(msg);
		}
	}

	public void showToast(int resId) {
		if (getActivity() != null) {
			base().showToast(resId);
		}
	}

	public void showProgressDialog() {
		if (getActivity() != null) {
			base().showProgressDialog();
		}
	}

	public void dismissProgressDialog() {
		if (getActivity() != null) {
			base().dismissProgressDialog();
		}
	}

	@SuppressWarnings("rawtypes")
	public void getNetWorkDate(Request request, HttpRequestAsyncTask.OnCompleteListener listener) {
		// A new task is built on every call because an AsyncTask instance can only be executed
		// once.
		HttpRequestAsyncTask httpRequestTask = new HttpRequestAsyncTask();
		httpRequestTask.setOnCompleteListener(listener);
		httpRequestTask.execute(request);
	}
}
