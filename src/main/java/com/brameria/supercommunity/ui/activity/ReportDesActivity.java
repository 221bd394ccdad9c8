/*
 * Collects a written report and sends it with type 3 for the stId and platCode passed in the
 * extras. The submit action is the right-hand text in the title bar. On success it closes
 * ReportActivity through its static reference if that is still alive, refreshes
 * DynamicManageActivity the same way, and finishes itself.
 */
package com.brameria.supercommunity.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.base.BaseActivity;
import com.brameria.supercommunity.base.BaseResponse;
import com.brameria.supercommunity.listeners.OnSubscribeListener;
import com.brameria.supercommunity.utils.ToastUtils;

public class ReportDesActivity extends BaseActivity {

    private TextView tv_num;

    private EditText et_content;
    private String platCode;
    private int stId;

    @Override
    protected void upView() {
        et_content = findViewById(R.id.et_content);
        tv_num = findViewById(R.id.tv_num);
        titleBarLayout.setTitle("举报");
        titleBarLayout.setRightText("提交");
        // The extras are used without a null check, so the launcher must pass a bundle, as
        // ReportActivity does.
        Bundle bundle = getIntent().getExtras();
        titleBarLayout.setRightTextColor(R.color.blue);
        platCode = bundle.getString("platCode");
        stId = bundle.getInt("stId", 0);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reportdes);
    }

    @Override
    protected void onResume() {
        super.onResume();
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter only reports the length; the 100-character limit is enforced at
                // submit.
                tv_num.setText(s.length() + "/100");
            }
        });

        titleBarLayout.setRightViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String report = et_content.getText().toString();
                // Empty text asks for details, more than 100 characters is refused, and 1 to 100
                // characters sends a type-3 report; for example, 101 characters shows the limit
                // toast.
                if (report.length() > 0) {
                    if (report.length() > 100) {
                        ToastUtils.showShort("字数不可以超过100~");
                    } else {
                        report(stId, 3, report, platCode);
                    }
                } else {
                    ToastUtils.showShort("请您输入举报详情~");
                }
            }
        });
    }

    /**
     * 举报
     */
    public void report(int stId, int reportType, String content, String platCode) {
        apiManager.reportSoft(stId, reportType, content, platCode, new OnSubscribeListener<com.brameria.supercommunity.base.BaseResponse>() {
            @Override
            public void onSucceedListener(com.brameria.supercommunity.base.BaseResponse response) {
                if (response.errorCode.equals("000000")) {
                    // On success, the server's msg is shown as the toast.
                    ToastUtils.showShort(response.msg);
                    // Closes the category screen first, so back navigation does not return to it.
                    if (ReportActivity.reportActivity != null) {
                        ReportActivity.reportActivity.finish();
                    }
                    if (DynamicManageActivity.dynamicManage != null) {
                        DynamicManageActivity.dynamicManage.refreshData();
                    }
                    ReportDesActivity.this.finish();
                } else {
                    ToastUtils.showShort(response.msg);
                }
            }

            @Override
            public void onErrorListener() {

            }
        });
    }


}
