/*
 * Screen that only inflates activity_pay_pwd_fix; upView is empty, and it wires no listeners and
 * sends no requests.
 */
package com.brameria.supercommunity.ui.activity;

import android.os.Bundle;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.base.BaseActivity;

public class PayPwdFixActivity extends BaseActivity {
    @Override
    protected void upView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_pwd_fix);
    }
}
