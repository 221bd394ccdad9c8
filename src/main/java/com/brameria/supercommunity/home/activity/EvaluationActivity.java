/*
 * Shows a web page inside a bridge-enabled web view. The activity first asks the server for a URL
 * list and keeps the value of the entry whose itemCode is "5". It loads that value with the shop's
 * sid appended, and mirrors the page title into the header. When the page asks for a file, the
 * request goes to the system image picker. The pending web callback is kept in mUploadMessage
 * until onActivityResult hands back the picked Uri, or null.
 */
package com.brameria.supercommunity.home.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.brameria.supercommunity.R;
import com.brameria.supercommunity.application.SoftApplication;
import com.brameria.supercommunity.framework.activity.BaseActivity;
import com.brameria.supercommunity.framework.network.HttpRequestAsyncTask;
import com.brameria.supercommunity.framework.network.Request;
import com.brameria.supercommunity.framework.network.RequestMaker;
import com.brameria.supercommunity.mine.response.UrlItem;
import com.brameria.supercommunity.mine.response.UrlItemListResponse;

import java.util.List;

public class EvaluationActivity extends BaseActivity {

	private TextView tv_title;
	private ImageView iv_back;
	private BridgeWebView wb;
	/**
	 * Request code for the image picker; onActivityResult only answers results that carry this
	 * same code.
	 */
	int RESULT_CODE = 0;
	/**
	 * Web callback waiting for a picked file. It is set by openFileChooser and cleared once a
	 * value has been delivered.
	 */
	ValueCallback<Uri> mUploadMessage;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_evaluationtdetails);
	}

	@Override
	public void dealLogicBeforeInitView() {

	}

	@Override
	public void initView() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);

		wb = (BridgeWebView) findViewById(R.id.wb);
		// JavaScript is switched on before getUrl runs, so it is already active when the page is
		// loaded in the network callback.
		wb.getSettings().setJavaScriptEnabled(true);
		getUrl();
	}

	private String url;

	private void getUrl() {
		Request request = RequestMaker.getInstance().getUrl(4);
		requestNetWork(request, new HttpRequestAsyncTask.OnCompleteListener<UrlItemListResponse>() {
			
			@Override
			public void onComplete(UrlItemListResponse result, String resultString) {
				if (result != null) {
					if (result.errCode == 0) {
						List<UrlItem> list = result.list;
						// The loop does not break, so if several items have itemCode "5", the
						// value of the last one is used.
						for (int i = 0; i < list.size(); i++) {
							UrlItem item = list.get(i);
							if (item.itemCode.equals("5")) {
								UrlItem urlItem = list.get(i);
								url = urlItem.itemValue;
							}
						}
						// The sid is appended directly after the stored value, so an itemValue of
						// "X?" and a sid of "abc" give "X?sid=abc".
						wb.loadUrl(url + "sid="+SoftApplication.softApplication.getUserShopInfo().sid);
						wb.setDefaultHandler(new DefaultHandler());
						wb.setWebChromeClient(new WebChromeClient() {
							@Override
							public void onReceivedTitle(WebView view, String title) {
								super.onReceivedTitle(view, title);
								tv_title.setText(title.toString().trim());
							}

							@Override
							public void openFileChooser(ValueCallback<Uri> uploadMsg, String AcceptType, String capture) {
								openFileChooser(uploadMsg);

							}

							public void openFileChooser(ValueCallback<Uri> uploadMsg, String AcceptType) {
								openFileChooser(uploadMsg);
							}

							public void openFileChooser(ValueCallback<Uri> uploadMsg) {
								// The callback is stored before the picker starts, so that
								// onActivityResult can reach it when the other activity returns.
								mUploadMessage = uploadMsg;
								pickFile();
							}
						});
					} else {
						showToast(result.msg);
					}
				} else {
					showToast("获取链接失败");
				}
			}
		});
	}

	public void pickFile() {
		Intent chooserIntent = new Intent(Intent.ACTION_GET_CONTENT);
		chooserIntent.setType("image/*");
		startActivityForResult(chooserIntent, RESULT_CODE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == RESULT_CODE && mUploadMessage != null) {
			// A cancelled pick or a missing Intent gives null, so the page's callback is still
			// answered and the upload is not left waiting.
			Uri result = (data == null || resultCode != RESULT_OK) ? null : data.getData();
			mUploadMessage.onReceiveValue(result);
			// Clearing the callback means a later result with the same request code cannot answer
			// a request that has already been answered.
			mUploadMessage = null;
		}
	}

	@Override
	public void dealLogicAfterInitView() {

	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			// The back icon simply closes the screen.
			finish();
			break;
		}
	}

}
