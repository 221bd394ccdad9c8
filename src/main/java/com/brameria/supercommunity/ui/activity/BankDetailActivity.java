/*
 * Shows the details of one bound bank card and lets the user edit or unbind it. onCreate loads the
 * cardholder name once. onResume fetches the card by keyid, which is seeded from the "bankid"
 * extra and then replaced by the id in the response. The change button opens AddCardActivity with
 * both ids. The remove button asks for confirmation, calls cancelBindCard and closes the screen.
 */
package com.brameria.supercommunity.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.base.BankCard;
import com.brameria.supercommunity.base.BaseActivity;
import com.brameria.supercommunity.base.BaseResponse;
import com.brameria.supercommunity.bean.MerchantBean;
import com.brameria.supercommunity.listeners.OnSubscribeListener;
import com.brameria.supercommunity.utils.ActivitySkipUtil;
import com.brameria.supercommunity.utils.ToastUtils;

/**
 * 我的银行卡
 */
public class BankDetailActivity extends BaseActivity {
    private TextView tv_name, tv_bank, tv_city, tv_zh, tv_bankcode, tv_change, tv_remove;
    private BankCard bankCard;
    /**
     * bankid takes the bank's id from the detail response, and keyid takes the card record's id.
     * Edit and unbind both rely on these values being set by bankCardDetail.
     */
    private int bankid;
    private int keyid = 0;

    @Override
    protected void upView() {
        titleBarLayout.setTitle("我的银行卡");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The extra named "bankid" goes into keyid. It defaults to 0 when absent.
            keyid = bundle.getInt("bankid", 0);
        }
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_bank = (TextView) findViewById(R.id.tv_bank);
        tv_city = (TextView) findViewById(R.id.tv_city);
        tv_zh = (TextView) findViewById(R.id.tv_zh);
        tv_bankcode = (TextView) findViewById(R.id.tv_bankcode);
        tv_change = (TextView) findViewById(R.id.tv_change);
        tv_remove = (TextView) findViewById(R.id.tv_remove);
        // Passing this works because BaseActivity supplies the click listener; onClick below
        // overrides it and calls super first.
        tv_change.setOnClickListener(this);
        tv_remove.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_detail);
        // The holder name is fetched only here. Card details are fetched in onResume, so they
        // refresh when the user returns from AddCardActivity.
        getAuthData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        bankCardDetail(keyid);
    }

    public void getAuthData() {
        apiManager.merchantCheckDetail(new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse baseResponse) {
                MerchantBean mb = (MerchantBean) baseResponse.data;
                String name = mb.getMerchantCheck().getName();
                tv_name.setText("持卡人：" + name);
            }

            @Override
            public void onErrorListener() {

            }
        });
    }

    public void bankCardDetail(int id) {
        apiManager.bankCardDetail(id, new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                bankCard = (BankCard) response.data;
                BankCard.BankCardInfoBean bean = bankCard.getBankCardInfo();
                bankid = bean.getBankId();
                // keyid is overwritten with the server's card id, and unBindBank and the change
                // button use that id.
                keyid = bean.getId();
                tv_bank.setText("开户银行：" + bean.getBankName());
                tv_city.setText("开卡城市：" + bean.getCity());
                tv_zh.setText("开户支行：" + bean.getOpenBank());
                tv_bankcode.setText("银行卡号：" + bean.getCardNum());
            }

            @Override
            public void onErrorListener() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_change:
                Bundle bundle = new Bundle();
                bundle.putString("type", "changeinfo");
                bundle.putInt("bankid", bankid);
                bundle.putInt("keyid", keyid);
                // Started with skip rather than for result; onResume brings the updated details
                // back when this screen is shown again.
                ActivitySkipUtil.skip(this, AddCardActivity.class,bundle);
                break;
            case R.id.tv_remove:
                removePop();
                break;
        }
    }

    public void removePop() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.pop_address, null);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_content.setText("确认解绑该银行卡吗？");
        final TextView btn_negative = (TextView) view.findViewById(R.id.btn_negative);
        final TextView btn_positive = (TextView) view.findViewById(R.id.btn_positive);
        builder.setView(view).create();
        // show() builds and displays the dialog, and both buttons dismiss that instance.
        final AlertDialog show = builder.show();
        //取消
        btn_negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show.dismiss();
            }
        });
        //确定
        btn_positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The unbind request is asynchronous, so the dialog closes without waiting for it.
                unBindBank();
                show.dismiss();
            }
        });
    }

    public void unBindBank() {
        apiManager.cancelBindCard(keyid, "", new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse baseResponse) {
                // The toast appears only when errorCode is "000000", but any successful callback
                // closes the screen. On a request error, nothing happens and the screen stays
                // open.
                if (baseResponse.errorCode.equals("000000")) {
                    ToastUtils.showShort("解绑成功");
                }
                finish();
            }

            @Override
            public void onErrorListener() {

            }
        });
    }
}
