/*
 * Confirmation screen shown after feedback is submitted; it is titled as feedback, and its one
 * button just closes it.
 */
package com.brameria.supercommunity.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.base.BaseActivity;

public class SuggesFinishActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sugges_finish);
        setBigTitle(getString(R.string.suggestion_feedback));
    }

    @Override
    protected void upView() {
        // SuggestionActivity finishes itself after opening this screen, so closing here does not
        // return to the form.
        findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
