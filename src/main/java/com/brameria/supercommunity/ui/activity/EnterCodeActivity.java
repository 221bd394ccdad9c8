/*
 * Shows the screen for entering a redemption code: onCreate loads the activity_enter_code layout,
 * and upView sets the title bar text.
 */
package com.brameria.supercommunity.ui.activity;

import android.os.Bundle;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.base.BaseActivity;

/**
 * 输入核销码
 */
public class EnterCodeActivity extends BaseActivity {
    @Override
    protected void upView() {
        titleBarLayout.setTitle("输入核销码");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_code);
    }
}
