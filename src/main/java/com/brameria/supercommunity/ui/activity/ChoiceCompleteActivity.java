/*
 * Shows the stock-ready screen with its title and layout, and has no other behaviour.
 */
package com.brameria.supercommunity.ui.activity;

import android.os.Bundle;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.base.BaseActivity;

public class ChoiceCompleteActivity extends BaseActivity {
    @Override
    protected void upView() {
        titleBarLayout.setTitle("备货完成");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_complete);


    }
}
