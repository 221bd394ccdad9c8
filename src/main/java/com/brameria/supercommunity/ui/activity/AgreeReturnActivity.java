/*
 * Lets the user agree to a refund. onCreate reads serviceId, refundTypeStatus and refundAmount
 * from the intent, fills in the amount, hides the amount row when the status is 1, and caps the
 * remark at 200 characters with a live counter. Tapping agree sends the service id, the current
 * amount text and the remark through apiManager.agreerefund. The reply code "000000" closes the
 * screen; any other code shows the server message.
 */
package com.brameria.supercommunity.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.base.BaseActivity;
import com.brameria.supercommunity.base.BaseResponse;
import com.brameria.supercommunity.listeners.OnSubscribeListener;
import com.brameria.supercommunity.utils.ToastUtils;

/**
 * 同意退款
 */
public class AgreeReturnActivity extends BaseActivity {


    private TextView tv_salemoney;
    private EditText et_returnmoney;
    private EditText et_content;
    private TextView tv_agree;
    private TextView tv_num;
    /**
     * Stays 0 when the intent has no extras.
     */
    private int serviceId;
    /**
     * A value of 1 hides the refund amount row.
     */
    private int refundTypeStatus;
    private RelativeLayout re_returnmoney;
    /**
     * Null when the extra is absent; in that case neither field is filled in.
     */
    private String refundAmount;

    @Override
    protected void upView() {
        titleBarLayout.setTitle("同意退款");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agree_return);
        Intent intent = getIntent();
        // Without extras, serviceId and refundTypeStatus stay 0 and refundAmount stays null.
        if (intent.getExtras() != null) {
            serviceId = intent.getExtras().getInt("serviceId", 0);
            refundTypeStatus = intent.getExtras().getInt("refundTypeStatus", 0);
            refundAmount=intent.getStringExtra("refundAmount");
        }

        Log.i("imageshowDDDD", "refundTypeStatus====>" + refundTypeStatus);
        tv_salemoney = findViewById(R.id.tv_salemoney);
        et_returnmoney = findViewById(R.id.et_returnmoney);
        et_content = findViewById(R.id.et_content);
        tv_agree = findViewById(R.id.tv_agree);
        tv_num=findViewById(R.id.tv_num);
        re_returnmoney=findViewById(R.id.re_returnmoney);
        tv_agree.setOnClickListener(this);

        // Hiding the row does not clear et_returnmoney, so its filled-in text is still sent by
        // getData.
        if(refundTypeStatus==1){//类型为1时隐藏退款金额
            re_returnmoney.setVisibility(View.GONE);
        }else{
            re_returnmoney.setVisibility(View.VISIBLE);
        }

        // Caps the remark at 200 characters to match the "/200" counter below.
        InputFilter[] filters = {new InputFilter.LengthFilter(200)};
        et_content.setFilters(filters);


        // The amount goes into both the editable field and the read-only label, e.g. "50" shows as
        // "50元".
        if(refundAmount!=null){
            et_returnmoney.setText(refundAmount);
            tv_salemoney.setText(refundAmount+"元");
        }

        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the current remark length, e.g. "37/200".
                tv_num.setText(editable.length()+"/200");
            }
        });




    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_agree://同意


                // Sends whatever the fields hold when the button is tapped; the amount may have
                // been edited or left empty.
                getData(serviceId, et_returnmoney.getText().toString(), et_content.getText().toString());
                break;

        }
    }

    public void getData(int serviceId, String refundMoney, String refundRemark) {

        apiManager.agreerefund(serviceId, refundMoney, refundRemark, new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse data) {
                // Only "000000" counts as success; other codes show data.msg and keep the screen
                // open.
                if (data.errorCode.equals("000000")) {
                  ToastUtils.showShort("退款成功");
                  finish();
                }else{
                    ToastUtils.showShort(data.msg);
                }
            }

            @Override
            public void onErrorListener() {

            }

        });
    }


}
