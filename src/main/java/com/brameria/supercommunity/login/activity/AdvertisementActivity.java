package com.brameria.supercommunity.login.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.brameria.supercommunity.framework.activity.BaseActivity;
import com.brameria.supercommunity.widget.CommonTitleBar;

/**
 * 网页页面：标题取title，打开link
 */
public class AdvertisementActivity extends BaseActivity {

	private WebView webView;

	@Override
	public void setContentLayout() {
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		CommonTitleBar titleView = new CommonTitleBar(this);
		titleView.setTitle(getIntent().getStringExtra("title"));
		root.addView(titleView);
		webView = new WebView(this);
		root.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);
	}

	@Override
	public void dealLogicBeforeInitView() {
	}

	@Override
	public void initView() {
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
	}

	@Override
	public void dealLogicAfterInitView() {
		String link = getIntent().getStringExtra("link");
		if (link != null) {
			webView.loadUrl(link);
		}
	}

	@Override
	public void onClickEvent(View v) {
	}
}
