/*
 * Payment settings screen that offers different password actions depending on whether a payment
 * password already exists. Each time the screen resumes it asks the server through isSetPass and
 * switches which entries are visible. The activity handles all taps itself. The set and change
 * entries open PaySetActivity with a "type" extra of "setpassword" or "changepassword", and the
 * find entry opens PayPwdFindActivity.
 */
package com.brameria.supercommunity.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.base.BaseActivity;
import com.brameria.supercommunity.base.BaseResponse;
import com.brameria.supercommunity.bean.PassBean;
import com.brameria.supercommunity.listeners.OnSubscribeListener;
import com.brameria.supercommunity.utils.ActivitySkipUtil;

/**
 * 支付设置
 */
public class AboutPayActivity extends BaseActivity {
    private TextView tv_set;
    private TextView tv_change;
    private TextView tv_find;

    @Override
    protected void upView() {
        titleBarLayout.setTitle("支付设置");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_pay);
        tv_set = (TextView) findViewById(R.id.tv_set);
        tv_change = (TextView) findViewById(R.id.tv_change);
        tv_find = (TextView) findViewById(R.id.tv_find);
        // All three entries route to onClick in this activity, which dispatches on the view id.
        tv_set.setOnClickListener(this);
        tv_change.setOnClickListener(this);
        tv_find.setOnClickListener(this);


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Querying again on every resume lets the entries update after the user returns from
        // setting a password, without recreating the screen.
        isSetPass();
    }

    public void isSetPass() {
        apiManager.isSetPass(new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse data) {
                PassBean passBean = (PassBean) data.data;
                // A value of 0 shows only the set entry. Any other value hides it and shows change
                // and find, so the two groups are never visible together.
                if (passBean.getIsPass() == 0) {
                    tv_set.setVisibility(View.VISIBLE);
                    tv_change.setVisibility(View.GONE);
                    tv_find.setVisibility(View.GONE);
                } else {
                    tv_set.setVisibility(View.GONE);
                    tv_change.setVisibility(View.VISIBLE);
                    tv_find.setVisibility(View.VISIBLE);
                }
            }

            // On failure the visibility is left unchanged, so the entries keep whatever state the
            // layout or the last successful call gave them.
            @Override
            public void onErrorListener() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_set:
                Bundle bundle = new Bundle();
                // PaySetActivity receives its mode through this "type" extra, and the two branches
                // differ only in this string.
                bundle.putString("type", "setpassword");
                ActivitySkipUtil.skip(AboutPayActivity.this, PaySetActivity.class, bundle);
                break;
            case R.id.tv_change:
                Bundle bundle2 = new Bundle();
                bundle2.putString("type", "changepassword");
                ActivitySkipUtil.skip(AboutPayActivity.this, PaySetActivity.class, bundle2);
                break;
            case R.id.tv_find:
                ActivitySkipUtil.skip(AboutPayActivity.this, PayPwdFindActivity.class);
                break;
        }
    }
}
