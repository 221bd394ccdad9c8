/*
 * Shows why authentication failed and offers a retry. upView finds the two text views and asks
 * apiManager.checkauthstatus for the current status. On success it writes the returned fail reason
 * after a fixed prefix into tv_errorreason; the error callback is empty, so on failure the reason
 * text is left as the layout defines it. A tap on tv_again opens AuthActivity with the boolean
 * extra isAgain set to true.
 */
package com.brameria.supercommunity.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.base.BaseActivity;
import com.brameria.supercommunity.base.BaseResponse;
import com.brameria.supercommunity.bean.CheckBean;
import com.brameria.supercommunity.listeners.OnSubscribeListener;

/**
 * 认证失败页面
 */
public class ErrorAuthActivity extends BaseActivity {
    private TextView tv_again;
    private TextView tv_errorreason;
    private String failReason;

    @Override
    protected void upView() {
        tv_again = (TextView) findViewById(R.id.tv_again);
        tv_errorreason = (TextView) findViewById(R.id.tv_errorreason);
        apiManager.checkauthstatus(new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse data) {
                CheckBean checkBean = (CheckBean) data.data;
                checkBean.getIsCheck();
                failReason = checkBean.getFailReason();
                // A null reason is shown as an empty text after the prefix.
                tv_errorreason.setText("失败原因："+(failReason == null ? "" : failReason));
            }

            @Override
            public void onErrorListener() {

            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error_auth);
        // tv_again is assigned only in upView, so upView must already have run by this point, or
        // this call fails on a null reference.
        tv_again.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the retry view is handled here; other ids fall through to whatever super.onClick
        // does with them.
        if (v.getId() == R.id.tv_again) {
            Intent intent = new Intent(this, AuthActivity.class);
            intent.putExtra("isAgain",true);
            startActivity(intent);
        }
    }
}
