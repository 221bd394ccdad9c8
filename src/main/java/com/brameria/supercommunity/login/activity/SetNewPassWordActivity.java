/*
 * Sets the new password as the last step of password recovery. The mobile and captcha arrive as
 * Intent extras from the previous screen. handlerOK checks both password fields and that they
 * match. setNewPassWord then sends mobile, captcha and the hashed password to the server. On
 * errCode 0 it sets result code 1111 and finishes, so a screen that started this one for a result
 * can react.
 */
package com.brameria.supercommunity.login.activity;

import android.content.Intent;
import android.view.View;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.framework.activity.BaseActivity;
import com.brameria.supercommunity.framework.bean.SubBaseResponse;
import com.brameria.supercommunity.framework.network.HttpRequestAsyncTask;
import com.brameria.supercommunity.framework.network.Request;
import com.brameria.supercommunity.framework.network.RequestMaker;
import com.brameria.supercommunity.util.CrcUtil;
import com.brameria.supercommunity.util.NetUtil;
import com.brameria.supercommunity.util.StringUtil;
import com.brameria.supercommunity.util.VerifyCheck;
import com.brameria.supercommunity.widget.CommonTitleBar;
import com.brameria.supercommunity.widget.EmojiEditText;

public class SetNewPassWordActivity extends BaseActivity {
    EmojiEditText setnewpass_pass1;
    EmojiEditText setnewpass_pass2;
    String mobile, captcha;
    String pass1, pass2;
    final int FINDPWD = 33667;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.act_setnewpass);
    }

    @Override
    public void dealLogicBeforeInitView() {
        ((CommonTitleBar) findViewById(R.id.common_title_bar)).setTitle("设置新密码");
        Intent it = getIntent();
        // getStringExtra returns null if the starting Intent lacks these keys, and that value is
        // passed unchanged into the request.
        mobile = it.getStringExtra("mobile");
        captcha = it.getStringExtra("captcha");
    }

    @Override
    public void initView() {
        findViewById(R.id.bt_ok).setOnClickListener(this);
        setnewpass_pass1 = (EmojiEditText) findViewById(R.id.setnewpass_pass1);
        setnewpass_pass2 = (EmojiEditText) findViewById(R.id.setnewpass_pass2);
    }

    @Override
    public void dealLogicAfterInitView() {
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.bt_ok:
                handlerOK();
                break;
        }
    }

    private void handlerOK() {
        if (!NetUtil.isNetDeviceAvailable(softApplication)) {
            showToast(R.string.network_is_not_available);
        } else {
            // Both fields are trimmed, so leading and trailing spaces are neither validated nor
            // sent.
            pass1 = setnewpass_pass1.getText().toString().trim();
            if (StringUtil.isNullOrEmpty(pass1)) {
                showToast("密码不能为空");
            } else if (!VerifyCheck.isPasswordVerify(pass1)) {
                showToast("密码格式不对");
            } else {
                // The second field is read only after the first passes, so its errors are reported
                // only once the first is valid.
                pass2 = setnewpass_pass2.getText().toString().trim();
                if (StringUtil.isNullOrEmpty(pass2)) {
                    showToast("二次密码不能为空");
                } else if (!VerifyCheck.isPasswordVerify(pass2)) {
                    showToast("二次密码格式不对");
                } else if (!VerifyCheck.isPwdEqualsConfirmPwd(pass1, pass2)) {
                    showToast("两次密码格式不一致");
                } else {
                    setNewPassWord();
                }
            }
        }
    }

    private void setNewPassWord() {
        // Starts as the plain text so the variable has a value if MD5 throws; in that case the
        // unhashed pass1 is what gets sent.
        String passMD5 = pass1;
        try {
            passMD5 = CrcUtil.MD5(pass1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        showProgressDialog();
        Request request = RequestMaker.getInstance().getRESetNewPassWord_Request(mobile, captcha, passMD5);
        getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<SubBaseResponse>() {
            @Override
            public void onComplete(SubBaseResponse result, String resultString) {
                dismissProgressDialog();
                if (result != null) {
                    // The server's msg is shown on both success and failure, before errCode is
                    // checked.
                    showToast(result.msg);
                    if (result.errCode == 0) {
                        // 1111 is the result code the caller receives when the reset succeeds.
                        setResult(1111);
                        finish();
                    }
                } else {
                    if (!isFinishing()) {
                        showToast("网络错误");
                    }
                }
            }
        });
    }
}
