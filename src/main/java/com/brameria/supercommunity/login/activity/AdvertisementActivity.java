/*
 * Web page screen. It shows the "title" extra in a title bar and loads the "link" extra in a
 * WebView that fills the rest of the screen.
 */
package com.brameria.supercommunity.login.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.brameria.supercommunity.framework.activity.BaseActivity;
import com.brameria.supercommunity.widget.CommonTitleBar;

/**
 * 网页页面：标题取title，打开link
 */
public class AdvertisementActivity extends BaseActivity {

	@Override
	public void setContentLayout() {
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		CommonTitleBar titleView = new CommonTitleBar(this);
		titleView.setTitle(getIntent().getStringExtra("title"));
		root.addView(titleView);
		WebView webView = new WebView(this);
		// A height of 0 with weight 1 makes the WebView take all space below the title bar.
		root.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);
		// Without a link extra the WebView stays blank.
		if (getIntent().getStringExtra("link") != null) {
			webView.loadUrl(getIntent().getStringExtra("link"));
		}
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
