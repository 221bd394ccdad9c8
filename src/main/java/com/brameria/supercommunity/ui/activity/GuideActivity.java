/*
 * On the first launch, hides the title bar and waits for the start button, which clears the stored
 * first-launch flag and reopens the splash screen.
 */
package com.brameria.supercommunity.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.base.BaseActivity;
import com.brameria.supercommunity.utils.ActivitySkipUtil;
import com.brameria.supercommunity.utils.SpUtilCommon;

/**
 * 首次启动引导页。点击开始后清除首次标记，回到启动页继续正常跳转。
 */
public class GuideActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
    }

    @Override
    protected void upView() {
        hideTitleBar();
        findViewById(R.id.tv_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is cleared before the splash screen starts, so that screen reads the
                // new value.
                SpUtilCommon.getInstance(GuideActivity.this).setIsFirst(false);
                ActivitySkipUtil.skip(GuideActivity.this, SplashActivity.class);
                // Finishing removes the guide from the back stack, so Back from the next screen
                // does not return here.
                finish();
            }
        });
    }
}
