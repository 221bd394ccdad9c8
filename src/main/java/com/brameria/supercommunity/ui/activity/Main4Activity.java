/*
 * Shows the dynamics screen from its layout; upView sets the title and then hides the title bar,
 * so the title only shows if the bar is made visible again.
 */
package com.brameria.supercommunity.ui.activity;

import android.os.Bundle;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.base.BaseActivity;

//动态
public class Main4Activity extends BaseActivity {
    @Override
    protected void upView() {
        titleBarLayout.setTitle("动态");
        hideTitleBar();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main4);
    }
}
