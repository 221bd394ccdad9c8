/*
 * Recovers a payment password in two steps on one screen. The user first enters an ID card number.
 * Once the server accepts it, the ID field is hidden and the phone field and code field appear;
 * the phone field is filled from the response and locked. The code button starts a 60-second
 * countdown and requests a code. The verify button then sends the entered code, and on success
 * passes the returned requestNo to PaySetActivity with type forgetpassword. Which step the verify
 * button runs depends only on whether the ID field is still shown.
 */
package com.brameria.supercommunity.ui.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.base.BaseActivity;
import com.brameria.supercommunity.base.BaseResponse;
import com.brameria.supercommunity.bean.CheckCodeBean;
import com.brameria.supercommunity.bean.UserPhoneBean;
import com.brameria.supercommunity.listeners.OnSubscribeListener;
import com.brameria.supercommunity.utils.ActivitySkipUtil;
import com.brameria.supercommunity.utils.CrcUtil;
import com.brameria.supercommunity.utils.EditTextUtil;
import com.brameria.supercommunity.utils.SpUtil;
import com.brameria.supercommunity.utils.ToastUtils;
import com.brameria.supercommunity.utils.Utils;
import com.brameria.supercommunity.widget.ClearEditText;
import com.brameria.supercommunity.widget.TextAndEditext;

public class PayPwdFindActivity extends BaseActivity implements View.OnClickListener {
    private TextAndEditext te_identity_card;
    private TextAndEditext te_phone;
    private TextAndEditext te_verification;
    private TextView tv_code_view;
    private TextView tv_code;
    private String password;
    private ImageView icon;
    private TextView tv_icon;
    /**
     * Kept in a field so onDestroy can cancel it; otherwise a running timer keeps calling onTick
     * and rewriting tv_code after the screen is gone.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void upView() {

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            password = extras.getString("password");
        }
        // These lookups need the layout set by setContentView in onCreate to be in place already.
        te_identity_card = findViewById(R.id.te_identity_card);
        te_phone = findViewById(R.id.te_phone);
        te_verification = findViewById(R.id.te_verification);
        findViewById(R.id.tv_verify).setOnClickListener(this);
        icon = findViewById(R.id.icon);
        tv_icon = findViewById(R.id.tv_icon);
        // The screen starts at step one with only the ID card field visible; checkUserIdentity
        // swaps the visibility on success.
        te_phone.setVisibility(View.GONE);
        te_verification.setVisibility(View.GONE);
        te_identity_card.setVisibility(View.VISIBLE);
        // The code field gets a phone keypad, and EditTextUtil applies its no-space rule with the
        // argument 4.
        te_verification.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
        EditTextUtil.setEditTextNoSpaceChat(te_verification.getEditText(), 4);
        // The code button is inflated from add_code without attaching it, then added as the
        // right-hand view of the code field; its clicks reach onClick.
        tv_code_view = (TextView) LayoutInflater.from(this).inflate(R.layout.add_code, te_verification, false);
        te_verification.addRightView(tv_code_view);
        tv_code_view.setOnClickListener(this);
        tv_code = tv_code_view.findViewById(R.id.tv_code);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pass_word_find);
        titleBarLayout.setTitle("找回支付密码");
        showBottonShadow();
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The label doubles as state. Only the idle text 获取验证码 starts a countdown, so taps
            // while seconds are shown start no second timer and send no request.
            case R.id.tv_code:
                if (tv_code.getText().toString().equals("获取验证码")) {
                    tv_code.setBackground(getResources().getDrawable(R.drawable.drawcode));
                    // The timer runs 60000 ms with a tick each 1000 ms and shows whole seconds
                    // left; for example, 42700 ms remaining shows 42秒后获取. onFinish restores the
                    // idle text and drawable, which re-enables the button.
                    countDownTimer = new CountDownTimer(60 * 1000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            tv_code.setText((millisUntilFinished / 1000) + "秒后获取");
                        }

                        @Override
                        public void onFinish() {
                            tv_code.setText("获取验证码");
                            tv_code.setBackground(getResources().getDrawable(R.drawable.drawable_code));
                        }
                    };
                    countDownTimer.start();
                    // The phone is read from the locked field that checkUserIdentity fills; while
                    // that field is empty, getCode returns without a request.
                    getCode(te_phone.getEditText().getText().toString().trim());
                }
                break;
            case R.id.tv_verify:
                // isShown is true only while the ID field and its parents are visible, which means
                // step one; after checkUserIdentity hides it, the same button checks the code
                // instead.
                if (te_identity_card.isShown()) {
                    checkUserIdentity(te_identity_card.getEditText().getText().toString().trim());
                } else {
                    checkCode(te_verification.getEditText().getText().toString().trim());
                }

                break;
        }
    }

    /**
     * Rejects an empty password or requestNo with a toast, hashes the password through CrcUtil.MD5
     * and sends it; on success it shows 设置成功 and closes the screen.
     */
    public void setPassWord(String payword, String requestNo) {
        if (TextUtils.isEmpty(payword)) {
            ToastUtils.showShort("密码为空");
            return;
        }
        if (TextUtils.isEmpty(requestNo)) {
            ToastUtils.showShort("验证码为空");
            return;
        }
        try {
            payword = CrcUtil.MD5(payword);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiManager.setPassWord(payword, new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                ToastUtils.showShort("设置成功");
                finish();
            }

            @Override
            public void onErrorListener() {

            }
        });
    }

    //身份证校验
    private void checkUserIdentity(String idcard) {
        // Empty input stops here with the input_identity prompt and sends no request.
        if (TextUtils.isEmpty(idcard)) {
            ToastUtils.showShort(getString(R.string.input_identity));
            return;
        }
        // Only a successful response moves to step two; on error the ID field stays shown, so the
        // user can retry.
        apiManager.checkUserIdentity(idcard, new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                // response.data is cast to UserPhoneBean, so this call must return that type.
                UserPhoneBean userPhoneBean = (UserPhoneBean) response.data;
                te_identity_card.setVisibility(View.GONE);
                te_phone.setVisibility(View.VISIBLE);
                te_verification.setVisibility(View.VISIBLE);
                // One animation instance drives both fields so they slide in together.
                Animation animation = AnimationUtils.loadAnimation(PayPwdFindActivity.this, R.anim.translate);
                te_phone.startAnimation(animation);
                te_verification.startAnimation(animation);
                SpUtil.getInstance(PayPwdFindActivity.this);
                // The phone from the server is shown but made non-focusable, and its clear icon is
                // hidden, so the number cannot be edited.
                ClearEditText editText = te_phone.getEditText();
                editText.setText(userPhoneBean.getPhone());
                editText.setFocusable(false);
                editText.setFocusableInTouchMode(false);
                editText.setClearIcomVisible(false);
                // Switches icon to ic_dxyz2 and tv_icon to the blue #2B96FF to mark that the ID
                // step is done.
                Drawable check_icon = Utils.getDrawable(PayPwdFindActivity.this, R.mipmap.ic_dxyz2);
                icon.setImageDrawable(check_icon);
                tv_icon.setTextColor(Color.parseColor("#2B96FF"));
            }

            @Override
            public void onErrorListener() {

            }
        });
    }

    /**
     * The phone is used only as a guard. The request is apiManager.forgetCode, and the server's
     * msg is toasted on success.
     */
    public void getCode(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        apiManager.forgetCode(new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                ToastUtils.showShort(response.msg);
            }

            @Override
            public void onErrorListener() {

            }
        });
    }

    /**
     * 校验验证码
     *
     * @param code
     */
    public void checkCode(String code) {
        // The empty check reads the code field directly and returns without a request when the
        // field is blank.
        if (TextUtils.isEmpty(te_verification.getEditText().getText().toString().trim())) {
            return;
        }
        apiManager.checkCode(code, new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                CheckCodeBean checkCodeBean = (CheckCodeBean) response.data;
                ToastUtils.showShort(response.msg);
                // Success is judged by errorCode 000000, not by onSucceedListener alone; any other
                // code only shows msg and keeps the screen.
                if (response.errorCode.equals("000000")) {
                    // PaySetActivity reads type to choose its forgetpassword flow and uses
                    // requestNo as the key for forgetPassWord. Finishing here takes this screen
                    // off the back stack.
                    Bundle bundle = new Bundle();
                    bundle.putString("requestNo", checkCodeBean.getRequestNo());
                    bundle.putString("type", "forgetpassword");
                    ActivitySkipUtil.skip(PayPwdFindActivity.this, PaySetActivity.class, bundle);
                    finish();
                }
            }

            @Override
            public void onErrorListener() {

            }
        });
    }
}
