/*
 * Screen shown while the user is not yet verified. Its tv_goto button opens AuthActivity. On each
 * resume it asks the server for the auth status and closes itself once isCheck is anything but 0.
 * Coming back from AuthActivity runs onResume again, so a completed verification dismisses this
 * screen with no further input.
 */
package com.brameria.supercommunity.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.base.BaseActivity;
import com.brameria.supercommunity.base.BaseResponse;
import com.brameria.supercommunity.bean.CheckBean;
import com.brameria.supercommunity.listeners.OnSubscribeListener;

public class NoRealActivity extends BaseActivity {
    @Override
    protected void upView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_real);
        titleBarLayout.setTitle("待认证");

        findViewById(R.id.tv_goto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NoRealActivity.this, AuthActivity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The check runs in onResume rather than onCreate so it repeats each time the screen
        // returns to the front. Errors are ignored and leave the screen open.
        apiManager.checkauthstatus(new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                CheckBean checkBean=(CheckBean)response.data;
                if (checkBean.getIsCheck()!=0){
                    finish();
                }
            }

            @Override
            public void onErrorListener() {

            }
        });
    }
}
