/*
 * Hosts a payment or password page in a WebView and closes itself based on the URLs that page
 * loads. `initview` reads the start URL and the `requestNo`, `type` and `urlType` extras from the
 * launching intent. A `WebViewClient` then watches every resource URL for a fixed return address
 * carrying a status. The `status` field is shared by that watcher, `onStop` and
 * `querywithdrawcash`, so each withdrawal query reports either "paying" or "unpay" for the
 * request.
 */
package com.brameria.supercommunity.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.base.BaseActivity;
import com.brameria.supercommunity.base.BaseResponse;
import com.brameria.supercommunity.listeners.OnSubscribeListener;

public class WebActivity extends BaseActivity {

    private WebView webviews;
    /**
     * Filled from the intent in `initview`; a `type` of "tixian" marks a withdrawal flow, which is
     * the only case that queries the server.
     */
    String requestNo, type, urlType;
    /**
     * Stays "unpay" until the page reports paying; `onStop` sends a query only while it still
     * holds "unpay".
     */
    String status = "unpay";
    private ImageView iv_close;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        titleBarLayout.setVisibility(View.GONE);
        initview();
    }


    public void initview() {
        webviews = (WebView) findViewById(R.id.webViews);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        Intent intent = getIntent();
        String weburl = intent.getStringExtra("weburl");
        requestNo = intent.getStringExtra("requestNo");
        type = intent.getStringExtra("type");
        type = intent.getStringExtra("type");

        urlType = intent.getStringExtra("urlType");
        webviews.loadUrl(weburl);
        webviews.getSettings().setJavaScriptEnabled(true);
        webviews.setWebViewClient(new WebViewClient() {
            @Override

            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                //使用WebView加载显示url

                webviews.loadUrl(url);

                //返回true

                return true;

            }

        });

        // Only a `urlType` of exactly "passWord" shows the close button; null, empty or any other
        // value hides it.
        if (urlType != null && !urlType.equals("") && urlType.equals("passWord")) {
            iv_close.setVisibility(View.VISIBLE);
        } else {
            iv_close.setVisibility(View.GONE);
        }
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // 判断跳转链接
        webviews.setWebViewClient(new WebViewClient() {

            // Runs for every resource the page requests, not just top-level navigations, so each
            // branch may fire more than once per page.
            @Override
            public void onLoadResource(WebView view, String url) {
                Log.i("getwecurl44444", url);
                if (url.contains("https://www.baidu.com/") && type != null && type.equals("tixian")) {
                    // `status` is set before the query and `finish()`, so the `onStop` that
                    // follows sees "paying" and skips its own "unpay" query.
                    if (url.contains("requestNo") && url.contains("status=paying")) {
                        status = "paying";
                        querywithdrawcash(requestNo);
                        finish();
                    }
                }
                if (url.contains("https://www.baidu.com/") && url.contains("status=unpay")) {
                    finish();
                }
                // An exact match on the bare return address, with no query string, also closes the
                // page.
                if (url.equals("https://www.baidu.com/")) {
                    finish();
                }
                super.onLoadResource(view, url);
            }


        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.e("getwecurl44444", "            走了onStop方法      status的值为：" + status);
        // Leaving the screen before a paying status arrives reports the withdrawal as still
        // unpaid.
        if (requestNo != null && "tixian".equals(type) && status.equals("unpay")) {
            querywithdrawcash(requestNo);
        }
    }

    /**
     * 查询提现
     */
    public void querywithdrawcash(String requestNo) {
        Log.e("getwecurl44444", "调了查询接口！！！！ " + status);
        // Sends `requestNo` with the current `status`; both callbacks are empty, so the reply and
        // any failure are ignored.
        apiManager.querywithdrawcash(requestNo, status, new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
            }

            @Override
            public void onErrorListener() {
            }
        });
    }

    @Override
    protected void upView() {
    }
}
