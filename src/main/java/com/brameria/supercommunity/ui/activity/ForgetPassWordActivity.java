/*
 * Lets a user reset a forgotten password by phone number. It reuses the login layout, hides the
 * views that only matter for login, and turns the second field into a verification-code input next
 * to a visible new-password field. Tapping the code button checks the phone, requests a code
 * through apiManager and starts a countdown on that button. Tapping submit checks phone, code and
 * new password in that order, hashes the password and sends the reset. On success it opens
 * LoginActivity and finishes, and any countdown in mTimer is cancelled in onDestroy.
 */
package com.brameria.supercommunity.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.base.BaseActivity;
import com.brameria.supercommunity.base.BaseResponse;
import com.brameria.supercommunity.listeners.OnSubscribeListener;
import com.brameria.supercommunity.stutabar.StatusBarUtil;
import com.brameria.supercommunity.utils.ActivitySkipUtil;
import com.brameria.supercommunity.utils.CrcUtil;
import com.brameria.supercommunity.utils.EditTextUtil;
import com.brameria.supercommunity.utils.ToastUtils;
import com.brameria.supercommunity.utils.Utils;
import com.brameria.supercommunity.widget.ClearEditText;
import com.brameria.supercommunity.widget.SimpleCountDownTimer;
import com.brameria.supercommunity.widget.TextAndEditext;

public class ForgetPassWordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Last trimmed phone read on either button tap; reSetPwd is handed it as an argument rather
     * than reading this field.
     */
    private String phoneNum;
    private ClearEditText phoneEditText;
    private ClearEditText codeEditText;
    private ClearEditText newPwdEditText;
    private boolean isCheck = false;
    private ImageView check;
    private TextView codeButton;
    /**
     * Countdown shown on codeButton; a new instance replaces it on each valid code request, and it
     * stays null until the first one.
     */
    private SimpleCountDownTimer mTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The forgot-password screen reuses the login layout; upView below hides the login-only
        // views and shows the new-password row.
        setContentView(R.layout.activity_login);
        hideTitleBar();//隐藏标题栏
        StatusBarUtil.setStatusBarColor(this, Color.parseColor("#2970CA"));
    }

    @Override
    protected void upView() {
        // Inflated without a parent so it can be attached to the right of the code field; its
        // clicks arrive in onClick, and only the tv_verification_code case handles them, so the
        // inflated view must carry that id for a code request to run.
        codeButton = (TextView) LayoutInflater.from(this).inflate(R.layout.add_button_item, null, false);
        codeButton.setOnClickListener(this);
        TextAndEditext accountLayout = (TextAndEditext) findViewById(R.id.account_layout);
        TextAndEditext passwordLayout = (TextAndEditext) findViewById(R.id.password_layout);
        TextAndEditext newPasswordLayout = (TextAndEditext) findViewById(R.id.new_password_layout);
        Button submitButton = (Button) findViewById(R.id.submit_button);
        submitButton.setText(R.string.done);
        submitButton.setOnClickListener(this);
        newPasswordLayout.setVisibility(View.VISIBLE);
        passwordLayout.setTextdrawable(R.mipmap.ic_shdl_yzm);
        findViewById(R.id.tv_login_type).setVisibility(View.GONE);
        findViewById(R.id.tv_forgrt_password).setVisibility(View.GONE);
        findViewById(R.id.tv_agrees).setVisibility(View.GONE);
        passwordLayout.addRightView(codeButton);
        phoneEditText = accountLayout.getEditText();
        phoneEditText.setHint(R.string.input_phone);
        EditTextUtil.setEditTextNoSpaceChat(phoneEditText, 11);
        phoneEditText.setInputType(InputType.TYPE_CLASS_PHONE);
        codeEditText = passwordLayout.getEditText();
        codeEditText.setHint(R.string.input_verification_code);
        // The 4 here matches the exact-length check on the code in reSetPwd.
        EditTextUtil.setEditTextNoSpaceChat(codeEditText, 4);
        codeEditText.setInputType(InputType.TYPE_CLASS_PHONE);
        newPwdEditText = newPasswordLayout.getEditText();
        EditTextUtil.setEditTextNoSpaceChat(newPwdEditText, 18);
        newPwdEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD);
        check = (ImageView) findViewById(R.id.check);
        check.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_button:
                phoneNum = phoneEditText.getText().toString().trim();
                String code = codeEditText.getText().toString().toString().trim();
                String newPwd = newPwdEditText.getText().toString().toString().trim();
                reSetPwd(phoneNum, code, newPwd);
                break;
            case R.id.tv_verification_code://获取验证码
                phoneNum = phoneEditText.getText().toString().trim();
                // An invalid number only gets a toast, so no request is sent and no countdown
                // starts.
                if (Utils.isPhone(phoneNum)) {
                    getCode(phoneNum);
                    // The countdown starts as soon as the request is sent, not when its response
                    // arrives, so it runs even if the request fails.
                    mTimer = new SimpleCountDownTimer(this, codeButton);
                    mTimer.startTimer();
                } else {
                    ToastUtils.showShort(R.string.check_phone);
                }
                break;
        }
    }

    /**
     * Checks in a fixed order, and each failure shows one toast and stops: phone format, then a
     * non-empty code of exactly 4 characters, then Utils.isLetterDigit on the new password. For
     * example, code "123" is non-empty but fails the length check, so it shows the
     * input_verification_code hint.
     */
    private void reSetPwd(String phoneNum, String code, String newPwd) {
        if (Utils.isPhone(phoneNum)) {
            if (!TextUtils.isEmpty(code) && code.length() == 4) {
                if (Utils.isLetterDigit(newPwd)) {
                    try {
                        // The password is sent as the MD5 hash from CrcUtil rather than as typed.
                        newPwd = CrcUtil.MD5(newPwd);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The arguments go in the order phone, password, code, which differs from the
                    // order reSetPwd receives them.
                    apiManager.forgotPwd(phoneNum, newPwd, code, new OnSubscribeListener() {
                        @Override
                        public void onSucceedListener(BaseResponse data) {
                            ToastUtils.showShort(data.msg);
                            // Only success leads to the login screen and closes this one; the
                            // error callback is empty, so the user stays here.
                            ActivitySkipUtil.skip(ForgetPassWordActivity.this, LoginActivity.class);
                            finish();
                        }

                        @Override
                        public void onErrorListener() {

                        }
                    });
                } else {
                    ToastUtils.showShort(R.string.isLetterDigit);
                }
            } else {
                ToastUtils.showShort(R.string.input_verification_code);
            }
        } else {
            ToastUtils.showShort(R.string.check_phone);
        }
    }

    public void getCode(String phone) {
        // The 61 is passed unchanged to apiManager.create; only the server message is shown on
        // success, and failures are silent.
        apiManager.create(phone, 61, new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse data) {
                ToastUtils.showShort(data.msg);
            }

            @Override
            public void onErrorListener() {

            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mTimer is null when no valid code request was made while this screen was open.
        if (mTimer != null) {
            mTimer.cancelTimer();
        }
    }
}
