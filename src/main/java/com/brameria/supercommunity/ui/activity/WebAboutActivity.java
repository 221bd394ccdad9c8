/*
 * Shows a layout-only about page under a title chosen by the caller; upView binds no views.
 */
package com.brameria.supercommunity.ui.activity;

import android.os.Bundle;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.base.BaseActivity;

/**
 * 关于页面，标题由 Intent 的 "title" 传入
 */
public class WebAboutActivity extends BaseActivity {
    private String title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_about);
        // getStringExtra returns null when the extra is missing, and that value is passed to
        // setTitle as it is.
        title = getIntent().getStringExtra("title");
        titleBarLayout.setTitle(title);
    }

    @Override
    protected void upView() {

    }
}
