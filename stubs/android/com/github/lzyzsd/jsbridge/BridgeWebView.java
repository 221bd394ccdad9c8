// Stand-in for JsBridge's BridgeWebView: a WebView whose pages can call window.WebViewJavascriptBridge.send(data), handled by the default handler.
package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

public class BridgeWebView extends WebView {
    private BridgeHandler defaultHandler;

    public BridgeWebView(Context context) {
        this(context, null);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void send(final String data) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        // No reply function is passed, so a page never gets an answer; in JsBridge
                        // the handler's reply goes back to the page's callback.
                        if (defaultHandler != null) defaultHandler.handler(data, null);
                    }
                });
            }
        }, "WebViewJavascriptBridge");
    }

    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }
}
