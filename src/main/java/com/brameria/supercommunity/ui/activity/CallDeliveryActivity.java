/*
 * Shows the call-delivery screen with its title and layout, and has no other behaviour.
 */
package com.brameria.supercommunity.ui.activity;

import android.os.Bundle;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.base.BaseActivity;

public class CallDeliveryActivity extends BaseActivity {
    @Override
    protected void upView() {
        titleBarLayout.setTitle("呼叫配送员");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_delivery);
    }
}
