/*
 * Shows a product's web page in a bridge WebView, using the pid passed in the intent extras.
 * getUrl fetches a list of URL items, takes the itemValue whose itemCode is "4", appends "pid="
 * and the id, and then loads the result. The title text follows the page's title, and the back
 * button steps through web history before it closes the screen. File inputs on the page open the
 * system image picker, and onActivityResult returns the chosen Uri through mUploadMessage.
 */
package com.brameria.supercommunity.goodsmanager.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.brameria.supercommunity.R;
import com.brameria.supercommunity.framework.activity.BaseActivity;
import com.brameria.supercommunity.framework.network.HttpRequestAsyncTask;
import com.brameria.supercommunity.framework.network.Request;
import com.brameria.supercommunity.framework.network.RequestMaker;
import com.brameria.supercommunity.mine.response.UrlItem;
import com.brameria.supercommunity.mine.response.UrlItemListResponse;

import java.util.List;

public class ProductDetailActivity extends BaseActivity{
	private String pid;
	private String url;
	private ImageView iv_back;
	private BridgeWebView wb;
	private TextView tv_title;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_product_detail);
		
	}

	@Override
	public void dealLogicBeforeInitView() {
		Bundle bundle = getIntent().getExtras();
		// The caller must supply pid as a string extra; it is added to the page URL only after the
		// link request returns.
		pid = bundle.getString("pid");
	}

	@Override
	public void initView() {
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		iv_back.setOnClickListener(this);
		wb = (BridgeWebView) findViewById(R.id.wb);
		// Scripts must run for the loaded page and for the bridge handlers set later.
		wb.getSettings().setJavaScriptEnabled(true);
		getUrl();
	}

	@Override
	public void dealLogicAfterInitView() {

	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			// Web history is used up first; on each step back the title is reset to the fixed
			// text.
			if (wb.canGoBack()) {
				wb.goBack();
				tv_title.setText("商品详情");
			} else {
				finish();
			}
			break;

		default:
			break;
		}
		
	}
	/**
	 * description: 获取h5链接
	 */
	private void getUrl(){
		// The argument 4 matches the item code "4" looked for in the response.
		Request request = RequestMaker.getInstance().getUrl(4);
		requestNetWork(request, new HttpRequestAsyncTask.OnCompleteListener<UrlItemListResponse>() {

			@Override
			public void onComplete(UrlItemListResponse result, String msg) {
				if (result != null) {
					if (result.errCode == 0) {				
					List<UrlItem> list =  result.list;
					// Every item is scanned, so if several have code "4", the last one's value is
					// used.
					for(int i=0;i<list.size();i++){
						UrlItem item = list.get(i);
						if(item.itemCode.equals("4")){
							UrlItem urlItem = list.get(i);
							url = urlItem.itemValue;
						}
					}
					// No separator is added, so the base value must already end with one; for
					// example "X?" becomes "X?pid=12".
					wb.loadUrl(url + "pid=" +pid);
					wb.setDefaultHandler(new DefaultHandler());
					wb.setWebChromeClient(new WebChromeClient() {
						public void onReceivedTitle(WebView view, String title) {
							super.onReceivedTitle(view, title);
							tv_title.setText(title.toString().trim());
						}

						// These overloads are the hidden chooser hooks of older WebChromeClient
						// versions, so they carry no @Override; both forward to the one-argument
						// version.
						public void openFileChooser(ValueCallback<Uri> uploadMsg,
								String AcceptType, String capture) {
							openFileChooser(uploadMsg);
						}

						public void openFileChooser(ValueCallback<Uri> uploadMsg,
								String AcceptType) {
							openFileChooser(uploadMsg);
						}

						public void openFileChooser(ValueCallback<Uri> uploadMsg) {
							// Keeps the page's callback so onActivityResult can answer it.
							mUploadMessage = uploadMsg;
							pickFile();
						}
					});
					
					} else {
						showToast(result.msg);
					}
				}else {
					showToast("获取链接失败");
				}
				
			}
		});
	}
     /**
      * Request code shared by pickFile and the check in onActivityResult.
      */
     int RESULT_CODE = 0;
	 ValueCallback<Uri> mUploadMessage;

 	public void pickFile() {
 		Intent chooserIntent = new Intent(Intent.ACTION_GET_CONTENT);
 		chooserIntent.setType("image/*");
 		startActivityForResult(chooserIntent, RESULT_CODE);
 	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == RESULT_CODE && mUploadMessage != null) {
			// A cancel or empty result passes null, which still answers the page's pending
			// chooser; the callback is then cleared so it is used only once.
			Uri result = (data == null || resultCode != RESULT_OK) ? null : data.getData();
			mUploadMessage.onReceiveValue(result);
			mUploadMessage = null;
		}
	}
	
}
