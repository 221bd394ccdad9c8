/*
 * Shows the user agreement in a WebView, using an address fetched from the server. The
 * BaseActivity hooks run in order: setContentLayout inflates and injects views,
 * dealLogicBeforeInitView sets the title, and initView requests the URL list and installs a
 * WebViewClient. The response callback picks an entry and loads its address, and onDestroy tears
 * the WebView down.
 */
package com.brameria.supercommunity.mine.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.framework.activity.BaseActivity;
import com.brameria.supercommunity.framework.network.HttpRequestAsyncTask;
import com.brameria.supercommunity.framework.network.Request;
import com.brameria.supercommunity.framework.network.RequestMaker;
import com.brameria.supercommunity.mine.response.UrlItem;
import com.brameria.supercommunity.mine.response.UrlItemListResponse;
import com.brameria.supercommunity.widget.CommonTitleBar;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

/**
 * 用户服务协议页
 *
 */
public class UserAgreementActivity extends BaseActivity {

	/**
	 * Address of the matching list entry. It stays null until a response containing an item with
	 * code "1" arrives.
	 */
	protected String itemValue;
	@ViewInject(R.id.user_agreeent_webview)
	WebView user_agreeent_webview;
	
	@Override
	public void setContentLayout() {
		setContentView(R.layout.act_user_agreement_activity);
		// Injection must follow setContentView so the annotated WebView field can be found in the
		// inflated layout.
		ViewUtils.inject(this);
	}

	@Override
	public void dealLogicBeforeInitView() {
		CommonTitleBar titleView = (CommonTitleBar) findViewById(R.id.common_title_bar);
		titleView.setTitle(R.string.user_agreement_title_title);		
	}

	@Override
	public void initView() {
		
		Request request = RequestMaker.getInstance().getUrl(4);
		requestNetWork(request, new HttpRequestAsyncTask.OnCompleteListener<UrlItemListResponse>() {

			@Override
			public void onComplete(UrlItemListResponse result, String resultString) {
				if (result != null) {
					if (result.errCode == 0) {
						List<UrlItem> list = result.list;
						for (int i = 0; i < list.size(); i++) {
							UrlItem urlItem = list.get(i);
							// The loop does not stop at the first match, so if several items carry
							// code "1", the last one's value is loaded.
							if (urlItem.itemCode.equals("1")) {
								UrlItem matchedItem = list.get(i);
								itemValue = matchedItem.itemValue;
							}
						}
						user_agreeent_webview.loadUrl(itemValue);
					}else {
						showToast(result.msg);
					}
				} else {
					showToast("获取链接失败");
				}
			}
		});
		
		user_agreeent_webview.setWebViewClient(new WebViewClient(){

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the URL in the same view and returning true keeps followed links inside
				// this WebView instead of handing them elsewhere.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				String errorHtml = "<html><body><h1>error!</h1></body></html>";
				// On a load error the page content is replaced with a small inline HTML error
				// page.
				view.loadData(errorHtml, "text/html", "UTF-8");
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}
		});
	}

	public void getUrl() {
	}
	
	@Override
	public void dealLogicAfterInitView() {
	}

	@Override
	public void onClickEvent(View v) {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Loading is stopped and history, form data, cache and view are cleared before destroy,
		// since a destroyed WebView must not be called again.
		user_agreeent_webview.stopLoading();
		user_agreeent_webview.clearHistory();
		user_agreeent_webview.clearFormData();
		user_agreeent_webview.clearCache(true);
		user_agreeent_webview.clearView();
		user_agreeent_webview.destroy();
	}
}
