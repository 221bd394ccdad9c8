/*
 * Shows a titled web page whose URL and title come from the intent extras "orderurl" and "title",
 * with JavaScript on and cache preferred over network.
 */
package com.brameria.supercommunity.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.base.BaseActivity;

public class WebviewActivity extends BaseActivity {

    WebView web;
    @Override
    protected void upView() {
        // `web` is assigned only here, and `onCreate` dereferences it right after
        // `setContentView`, so this must have run by then.
        web=(WebView)findViewById(R.id.web);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        Intent intent=getIntent();
        String orderurl=intent.getStringExtra("orderurl");
        String title =intent.getStringExtra("title");
        titleBarLayout.setTitle(title);

        WebSettings webSettings = web.getSettings();
        webSettings.setJavaScriptEnabled(true);

        // Cached resources are used even when expired, and the network is used only when nothing
        // is cached.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        web.loadUrl(orderurl);
        Log.e("WebviewActivity","=====>"+orderurl);
    }
}
