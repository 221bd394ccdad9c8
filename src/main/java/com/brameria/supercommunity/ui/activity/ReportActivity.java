/*
 * Offers report categories for the item identified by stId and platCode, both read from the launch
 * extras. Three options send a report at once with a fixed type and empty content. The fourth
 * opens ReportDesActivity with the same extras so the user can write a report. The static
 * reportActivity points at the live instance so ReportDesActivity can close this screen after its
 * own report succeeds.
 */
package com.brameria.supercommunity.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.base.BaseActivity;
import com.brameria.supercommunity.base.BaseResponse;
import com.brameria.supercommunity.listeners.OnSubscribeListener;
import com.brameria.supercommunity.utils.ActivitySkipUtil;
import com.brameria.supercommunity.utils.ToastUtils;

public class ReportActivity extends BaseActivity {

    private TextView tv_xjxx, tv_wfwg, tv_bdyl, tv_other;
    private String platCode;
    private int stId;
    /**
     * Set in onCreate and cleared in onDestroy, so it is null whenever no instance is alive.
     */
    static ReportActivity reportActivity;

    @Override
    protected void upView() {
        titleBarLayout.setTitle("举报");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        reportActivity = ReportActivity.this;
        tv_xjxx = findViewById(R.id.tv_xjxx);
        tv_wfwg = findViewById(R.id.tv_wfwg);
        tv_bdyl = findViewById(R.id.tv_bdyl);
        tv_other = findViewById(R.id.tv_other);

        // The extras are used without a null check, so the launcher must supply a bundle. stId
        // falls back to 0 when missing.
        Bundle bundle = getIntent().getExtras();
        platCode = bundle.getString("platCode");
        stId = bundle.getInt("stId", 0);

        // BaseActivity provides onClick, which this class overrides, so passing this routes all
        // four taps to onClick below.
        tv_xjxx.setOnClickListener(this);
        tv_wfwg.setOnClickListener(this);
        tv_bdyl.setOnClickListener(this);
        tv_other.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_xjxx:
                // Types 0, 1 and 2 correspond one-to-one to these three views.
                report(stId, 0, platCode);
                break;
            case R.id.tv_wfwg:
                report(stId, 1, platCode);
                break;
            case R.id.tv_bdyl:
                report(stId, 2, platCode);
                break;
            case R.id.tv_other:
                // Forwards the same stId and platCode. This screen stays open until
                // ReportDesActivity closes it through reportActivity.
                Bundle bundle1 = new Bundle();
                bundle1.putString("platCode", platCode);
                bundle1.putInt("stId", stId);
                ActivitySkipUtil.skip(ReportActivity.this, ReportDesActivity.class, bundle1);
                break;
        }
    }

    /**
     * 举报
     */
    public void report(int stId, int reportType, String platCode) {
        // The fixed categories send empty content.
        apiManager.reportSoft(stId, reportType, "", platCode, new OnSubscribeListener<com.brameria.supercommunity.base.BaseResponse>() {
            @Override
            public void onSucceedListener(com.brameria.supercommunity.base.BaseResponse response) {
                if (response.errorCode.equals("000000")) {
                    ToastUtils.showShort("举报成功~");
                    // On success, the dynamic list is refreshed if DynamicManageActivity has a
                    // live instance, then this screen closes. On failure, the server's msg is
                    // shown and the screen stays open.
                    if (DynamicManageActivity.dynamicManage != null) {
                        DynamicManageActivity.dynamicManage.refreshData();
                    }
                    ReportActivity.this.finish();
                } else {
                    ToastUtils.showShort(response.msg);
                }
            }

            @Override
            public void onErrorListener() {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        reportActivity = null;
    }
}
