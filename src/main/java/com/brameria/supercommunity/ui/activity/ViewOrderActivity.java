/*
 * Shows the order-viewing layout under a fixed title. upView expects the cached user info to be
 * present when the screen opens.
 */
package com.brameria.supercommunity.ui.activity;

import android.os.Bundle;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.base.BaseActivity;
import com.brameria.supercommunity.utils.SpUtil;

/**
 * 查看订单
 */
public class ViewOrderActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_order);
        titleBarLayout.setTitle("查看订单");
    }

    @Override
    protected void upView() {
        // The chained getters dereference the cached user info and its user object directly.
        SpUtil.getInstance(this).getUserInfo().getUser().getMsgAccount();
    }
}
