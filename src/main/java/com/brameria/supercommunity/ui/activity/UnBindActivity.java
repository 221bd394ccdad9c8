/*
 * Unbinds a card after SMS verification of the stored phone number. upView reads cart_id from the
 * extras, shows the stored phone as read-only and adds a code button beside the verification
 * field, with both that button and tv_submit routed to onClick. The code button requests a code
 * through getCode. Submit sends the typed code with the card id through cancelBindCard, which on
 * success sets BASE_RESUTCODE and finishes.
 */
package com.brameria.supercommunity.ui.activity;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.base.BaseActivity;
import com.brameria.supercommunity.base.BaseResponse;
import com.brameria.supercommunity.listeners.OnSubscribeListener;
import com.brameria.supercommunity.utils.EditTextUtil;
import com.brameria.supercommunity.utils.SpUtil;
import com.brameria.supercommunity.utils.ToastUtils;
import com.brameria.supercommunity.widget.ClearEditText;
import com.brameria.supercommunity.widget.TextAndEditext;

public class UnBindActivity extends BaseActivity implements View.OnClickListener {

    /**
     * -1 means no card; cancelBindCard sends nothing in that case.
     */
    private int cartId = -1;
    private TextAndEditext te_verification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_un_bind);
        titleBarLayout.setTitle(getString(R.string.unbind_card));
        showBottonShadow();
    }

    @Override
    protected void upView() {
        //获取传递过来的card_id
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Bundle.getInt gives 0 when cart_id is absent, so -1 remains only when there are no
            // extras at all.
            cartId = extras.getInt("cart_id");
        }

        findViewById(R.id.tv_submit).setOnClickListener(this);

        TextAndEditext te_phone = findViewById(R.id.te_phone);
        te_verification = findViewById(R.id.te_verification);

        // Inflated with te_phone as parent only for its layout params (attach is false), then
        // added on te_verification's right side.
        TextView codeView = (TextView) LayoutInflater.from(this).inflate(R.layout.add_code, te_phone, false);
        te_verification.addRightView(codeView);
        codeView.setOnClickListener(this);

        te_verification.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
        EditTextUtil.setEditTextNoSpaceChat(te_verification.getEditText(), 4);


        ClearEditText phone = te_phone.getEditText();//电话
        phone.setText(SpUtil.getInstance(this).getUserInfo().getUser().getPhone());
        // The phone field cannot take focus and hides its clear icon, so the shown number cannot
        // be edited.
        phone.setFocusable(false);
        phone.setFocusableInTouchMode(false);
        phone.setClearIcomVisible(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_code:
                // The code is requested for the phone read from SpUtil at tap time, not for the
                // field's text.
                getCode(SpUtil.getInstance(this).getUserInfo().getUser().getPhone());
                break;
            case R.id.tv_submit:
                ClearEditText authcode = te_verification.getEditText();//验证码
                // Only emptiness is checked here; an empty code stops before any request.
                if (TextUtils.isEmpty(authcode.getText().toString())) {
                    ToastUtils.showShort(getString(R.string.input_verification_code));
                    return;
                }
                cancelBindCard(cartId, authcode.getText().toString());
                break;
        }
    }

    /**
     * 获取验证码
     *
     * @param phone
     */
    public void getCode(String phone) {
        // No request is made when the stored phone is null or empty.
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        apiManager.create(phone, 68, new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse baseResponse) {
                ToastUtils.showShort(baseResponse.msg);
            }

            @Override
            public void onErrorListener() {

            }
        });
    }

    /**
     * @event 注销绑定的银行卡
     */
    public void cancelBindCard(int cartId, String noteKey) {
        if (cartId == -1) {
            return;
        }
        apiManager.cancelBindCard(cartId, noteKey, new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse baseResponse) {
                // setResult is reached only after a successful unbind; on error the screen stays
                // open.
                setResult(BASE_RESUTCODE);
                finish();
            }

            @Override
            public void onErrorListener() {

            }
        });
    }
}
