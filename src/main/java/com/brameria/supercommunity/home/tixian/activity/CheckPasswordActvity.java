/*
 * Screen for verifying the withdrawal password. Its content is only a title bar built in code, and
 * every other lifecycle hook is empty.
 */
package com.brameria.supercommunity.home.tixian.activity;

import android.view.View;

import com.brameria.supercommunity.framework.activity.BaseActivity;
import com.brameria.supercommunity.widget.CommonTitleBar;

/**
 * 验证提现密码
 */
public class CheckPasswordActvity extends BaseActivity {

	@Override
	public void setContentLayout() {
		CommonTitleBar titleView = new CommonTitleBar(this);
		titleView.setTitle("验证提现密码");
		// The title bar itself is set as the whole content view, with no enclosing layout.
		setContentView(titleView);
	}

	@Override
	public void dealLogicBeforeInitView() {
	}

	@Override
	public void initView() {
	}

	@Override
	public void dealLogicAfterInitView() {
	}

	@Override
	public void onClickEvent(View v) {
	}
}
