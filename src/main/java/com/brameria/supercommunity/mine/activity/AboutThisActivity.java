package com.brameria.supercommunity.mine.activity;

import android.view.View;
import android.widget.TextView;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.framework.activity.BaseActivity;
import com.brameria.supercommunity.widget.CommonTitleBar;

public class AboutThisActivity extends BaseActivity {

	@Override
	public void setContentLayout() {
		setContentView(R.layout.act_about_this_activity);
	}

	@Override
	public void dealLogicBeforeInitView() {
		CommonTitleBar titleView = (CommonTitleBar) findViewById(R.id.common_title_bar);
		titleView.setTitle(R.string.about_this_title_title);
	}

	@Override
	public void initView() {
		TextView tv_banben = (TextView) findViewById(R.id.tv_banben);
		String appVersionName = softApplication.getAppVersionName();
		tv_banben.setText("版本号："+appVersionName);
	}

	@Override
	public void dealLogicAfterInitView() {

	}

	@Override
	public void onClickEvent(View v) {

	}

}
