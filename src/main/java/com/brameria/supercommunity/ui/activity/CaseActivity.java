/*
 * Shows a static layout of example verification material and sets the title bar text to the
 * example heading; nothing is loaded.
 */
package com.brameria.supercommunity.ui.activity;

import android.os.Bundle;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.base.BaseActivity;

/**
 * 认证资料示例页（静态内容）
 */
public class CaseActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_case);
    }

    @Override
    protected void upView() {
        titleBarLayout.setTitle("认证示例");
    }
}
