/*
 * Screen for editing shop details. Its only content is a title bar made in code, and every other
 * lifecycle hook is empty.
 */
package com.brameria.supercommunity.mine.activity;

import android.view.View;

import com.brameria.supercommunity.framework.activity.BaseActivity;
import com.brameria.supercommunity.widget.CommonTitleBar;

/**
 * 修改店铺信息
 */
public class MineShopDetailUpdateActivity extends BaseActivity {

	@Override
	public void setContentLayout() {
		CommonTitleBar titleView = new CommonTitleBar(this);
		titleView.setTitle("修改店铺信息");
		// The title bar is the whole content view, with no enclosing layout.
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
