/*
 * Handles sign-up by phone number in two server calls: request a verification code for the number,
 * then submit the number, code and an MD5 hash of the password. handlerGetCode and handlerNext
 * each check network first, then the fields in order, and stop at the first failure with a toast.
 * The MyCount timer is shared by getYanZhengMa, which starts or cancels it, and onDestroy, which
 * cancels and clears it. It keeps the code button locked for 60 seconds after a successful
 * request. On successful registration the returned mid is passed to RegistNEXTActivity and this
 * screen closes.
 */
package com.brameria.supercommunity.login.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.framework.activity.BaseActivity;
import com.brameria.supercommunity.framework.bean.SubBaseResponse;
import com.brameria.supercommunity.framework.network.HttpRequestAsyncTask;
import com.brameria.supercommunity.framework.network.Request;
import com.brameria.supercommunity.framework.network.RequestMaker;
import com.brameria.supercommunity.login.response.RegisterResponse;
import com.brameria.supercommunity.mine.activity.UserAgreementActivity;
import com.brameria.supercommunity.util.CommonUtil;
import com.brameria.supercommunity.util.CrcUtil;
import com.brameria.supercommunity.util.NetUtil;
import com.brameria.supercommunity.util.StringUtil;
import com.brameria.supercommunity.util.VerifyCheck;
import com.brameria.supercommunity.widget.CommonTitleBar;
import com.brameria.supercommunity.widget.EmojiEditText;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class RegistActivity extends BaseActivity {
    EditText zhuce_name_phone;
    EditText zhuce_name_yanzheng;
    EmojiEditText zhuce_name_pass;
    Button btn_getcode;
    MyCount mc;
    private String yanzheng;
    private String username;
    private String password;
    /**
     * These annotated views are filled by ViewUtils.inject, not by findViewById, so they stay null
     * until setContentLayout has run.
     */
    @ViewInject(R.id.iv_showpass)
    ImageView iv_showpass;
    @ViewInject(R.id.tv_agree_xieyi)
    TextView tv_agree_xieyi;
    @ViewInject(R.id.zhuce_ziliao_tongyixieyi)
    CheckBox zhuce_ziliao_tongyixieyi;
    /**
     * Tracks whether the password field currently shows plain text; iv_showpass toggles it and the
     * transformation method together, so the two stay in step.
     */
    boolean isShowPass = false;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.act_regist);
        // Must come after setContentView, because injection looks up the @ViewInject ids in the
        // layout just set.
        ViewUtils.inject(this);
    }

    @Override
    public void dealLogicBeforeInitView() {
        ((CommonTitleBar) findViewById(R.id.common_title_bar)).setTitle("快速注册");
        // 60000 ms total with 1000 ms ticks gives a 60-second lock on the code button, shown as a
        // seconds countdown by onTick.
        mc = new MyCount(60000L, 1000L);
    }

    @Override
    public void initView() {
        findViewById(R.id.btn_regist_next).setOnClickListener(this);
        findViewById(R.id.btn_getcode).setOnClickListener(this);
        zhuce_name_phone = (EditText) findViewById(R.id.zhuce_name_phone);
        zhuce_name_yanzheng = (EditText) findViewById(R.id.zhuce_name_yanzheng);
        zhuce_name_pass = (EmojiEditText) findViewById(R.id.zhuce_name_pass);
        btn_getcode = (Button) findViewById(R.id.btn_getcode);
        iv_showpass.setOnClickListener(this);
        tv_agree_xieyi.setOnClickListener(this);
    }

    @Override
    public void dealLogicAfterInitView() {
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.btn_getcode:
                handlerGetCode();
                break;
            case R.id.iv_showpass:
                if (!isShowPass) {
                    isShowPass = true;
                    // HideReturnsTransformationMethod shows the characters as typed, while
                    // PasswordTransformationMethod below masks them again.
                    zhuce_name_pass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    isShowPass = false;
                    zhuce_name_pass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
            case R.id.tv_agree_xieyi:
                CommonUtil.skip(this, UserAgreementActivity.class);
                break;
            case R.id.btn_regist_next:
                handlerNext();
                break;
        }
    }

    private void handlerGetCode() {
        if (!NetUtil.isNetDeviceAvailable(softApplication)) {
            showToast(R.string.network_is_not_available);
        } else {
            username = zhuce_name_phone.getText().toString().trim();
            if (StringUtil.isNullOrEmpty(username)) {
                showToast("手机号不能为空");
            } else if (!VerifyCheck.isMobilePhoneVerify(username)) {
                showToast("手机号格式不对");
            } else {
                // The button is disabled before the request so repeated taps cannot send duplicate
                // code requests. It is enabled again only by the failure branches in getYanZhengMa
                // or by MyCount.onFinish.
                btn_getcode.setFocusable(false);
                btn_getcode.setClickable(false);
                getYanZhengMa(username);
            }
        }
    }

    private void handlerNext() {
        if (!NetUtil.isNetDeviceAvailable(softApplication)) {
            showToast(R.string.network_is_not_available);
        } else {
            username = zhuce_name_phone.getText().toString().trim();
            if (StringUtil.isNullOrEmpty(username)) {
                showToast("手机号不能为空");
            } else if (!VerifyCheck.isMobilePhoneVerify(username)) {
                showToast("手机号格式不对");
            } else {
                // The code is only checked for being non-empty here; whether it matches is left to
                // the register request.
                yanzheng = zhuce_name_yanzheng.getText()
                        .toString().trim();
                if (StringUtil.isNullOrEmpty(yanzheng)) {
                    showToast("验证码不能为空");
                } else {
                    password = zhuce_name_pass.getText().toString()
                            .trim();
                    if (StringUtil.isNullOrEmpty(password)) {
                        showToast("密码不能为空");
                    } else if (!VerifyCheck.isPasswordVerify(password)) {
                        showToast("密码格式不对");
                    } else if (!zhuce_ziliao_tongyixieyi.isChecked()) {
                        showToast("请同意注册协议后再试");
                    } else {
                        // Only the MD5 hash of the password is sent. If hashing throws, the trace
                        // is printed and no request is made, with no toast shown.
                        try {
                            String passwordMD5 = CrcUtil.MD5(password);
                            register(username, passwordMD5, yanzheng);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    //获得验证码
    private void getYanZhengMa(String mobile) {
        showProgressDialog();
        Request request = RequestMaker.getInstance().getRegist_YanzhengCode_Request(mobile);
        getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<SubBaseResponse>() {
            @Override
            public void onComplete(SubBaseResponse result, String resultString) {
                dismissProgressDialog();
                if (result != null) {
                    // errCode 0 means the code was sent. Starting the timer keeps the button
                    // disabled, and onTick updates it each second.
                    if (result.errCode == 0) {
                        showToast(result.msg);
                        if (mc != null) {
                            mc.start();
                        }
                    } else {
                        // Skips all UI work when the activity is already closing, since the
                        // response can arrive after the user has left.
                        if (!isFinishing()) {
                            // 验证码执行 60秒方法取消
                            mc.cancel();
                            showToast(result.msg);
                            btn_getcode.setFocusable(true);
                            btn_getcode.setClickable(true);
                            btn_getcode.setText("获取验证码");
                            // Restores the button to the same enabled red "get code" state that
                            // MyCount.onFinish sets.
                            btn_getcode.setBackgroundResource(R.color.app_01_red);
                        }
                    }
                } else {
                    if (!isFinishing()) {
                        // 验证码60执行60秒方法取消
                        mc.cancel();
                        showToast("网络错误");
                        btn_getcode.setFocusable(true);
                        btn_getcode.setClickable(true);
                        btn_getcode.setText("获取验证码");
                        btn_getcode.setBackgroundResource(R.color.app_01_red);
                    }
                }
            }
        });
    }

    // 注册接口
    private void register(String mobile, String passwordMD5, String captcha) {
        showProgressDialog();
        Request request = RequestMaker.getInstance().getRegisterRequest(
                mobile, passwordMD5, captcha);
        getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<RegisterResponse>() {
            @Override
            public void onComplete(RegisterResponse result, String resultString) {
                dismissProgressDialog();
                if (result != null) {
                    // errCode 0 means the account was created; any other code shows the server's
                    // msg and the user stays on this screen.
                    if (result.errCode == 0) {
                        showToast("注册成功");
                        Bundle nextBundle = new Bundle();
                        // The next screen reads the new member id from the "mid" key of this
                        // bundle.
                        nextBundle.putString("mid", result.mid);
                        CommonUtil.skip(RegistActivity.this, RegistNEXTActivity.class, nextBundle);
                        // Finishing removes the registration form from the back stack once the
                        // account exists.
                        finish();
                    } else {
                        if (!isFinishing()) {
                            showToast(result.msg);
                        }
                    }
                } else {
                    if (!isFinishing()) {
                        showToast("网络错误");
                    }
                }
            }
        });
    }

    // 验证码的执行状态策略
    class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Runs when the 60 seconds are up and makes the button usable again for a new code
         * request.
         */
        @Override
        public void onFinish() {
            btn_getcode.setFocusable(true);
            btn_getcode.setClickable(true);
            btn_getcode.setText("获取验证码");
            btn_getcode.setBackgroundResource(R.color.app_01_red);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            btn_getcode.setBackgroundResource(R.color.app_btn_gray);
            btn_getcode.setFocusable(false);
            btn_getcode.setClickable(false);
            // Integer division floors the remaining time, e.g. 45999 ms shows as "45秒后重发".
            btn_getcode.setText(millisUntilFinished / 1000 + "秒后重发");
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks touching btn_getcode after destroy. Nulling mc makes a
        // late successful code response skip mc.start() through its null check.
        mc.cancel();
        mc = null;
        super.onDestroy();
    }
}
