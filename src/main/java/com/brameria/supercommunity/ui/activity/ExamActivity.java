/*
 * Shows the merchant review screen: onCreate loads activity_exam and sets the title bar text, and
 * upView does nothing.
 */
package com.brameria.supercommunity.ui.activity;

import android.os.Bundle;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.base.BaseActivity;

public class ExamActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam);
        titleBarLayout.setTitle("商户审核");
    }

    @Override
    protected void upView() {

    }
}
