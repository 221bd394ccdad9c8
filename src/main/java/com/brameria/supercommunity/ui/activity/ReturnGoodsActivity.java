/*
 * Lets the user accept a return for serviceId by choosing a return address and adding an optional
 * note. The address list is fetched on create, and a default is filled in: the entry flagged as
 * default, otherwise the first entry, otherwise an empty-state layout. Choosing another address in
 * ChoiceAddressActivity overwrites the shown fields. Accepting sends the name, phone and address
 * straight from the text views, so whatever is displayed is what gets submitted.
 */
package com.brameria.supercommunity.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.base.BaseActivity;
import com.brameria.supercommunity.base.BaseResponse;
import com.brameria.supercommunity.bean.AddressListBean;
import com.brameria.supercommunity.listeners.OnSubscribeListener;
import com.brameria.supercommunity.utils.ToastUtils;

import java.util.List;

/**
 * 退货
 */
public class ReturnGoodsActivity extends BaseActivity {
    private RelativeLayout re_address;
    private RelativeLayout re_user, re_nouser;
    private TextView tv_name, tv_phone, tv_address, tv_agreereturn;
    private EditText et_reason;
    /**
     * -1 until the fetched list provides an entry.
     */
    private int addressId = -1;

    List<AddressListBean.ListBean> list;
    int serviceId;

    @Override
    protected void upView() {
        re_address = findViewById(R.id.re_address);
        re_user = findViewById(R.id.re_user);
        re_nouser = findViewById(R.id.re_nouser);
        tv_name = findViewById(R.id.tv_name);
        tv_phone = findViewById(R.id.tv_phone);
        tv_address = findViewById(R.id.tv_address);
        tv_agreereturn = findViewById(R.id.tv_agreereturn);
        et_reason = findViewById(R.id.et_reason);


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_goods);
        titleBarLayout.setTitle("退货处理");
        re_address.setOnClickListener(this);
        tv_agreereturn.setOnClickListener(this);

        // The fetch is asynchronous, so serviceId below is set before its reply is handled.
        getAddressList();
        Intent intent = getIntent();
        // serviceId is 0 when the extra is missing.
        serviceId = intent.getIntExtra("serviceId",0);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    public void getAddressList() {
        apiManager.getAddressList(new OnSubscribeListener<AddressListBean>() {
            @Override
            public void onSucceedListener(BaseResponse<AddressListBean> response) {

                AddressListBean addressListBean = response.data;

                // The list size selects one of three cases: more than one entry, exactly one, or
                // none.
                list = addressListBean.getList();
                // With several entries, shows the default-flagged entry if ishaveDefault finds
                // one, otherwise the first entry.
                if (list.size() > 1) {
                    re_user.setVisibility(View.VISIBLE);
                    re_nouser.setVisibility(View.GONE);
                    if (ishaveDefault(list)) {
                        // The loop does not stop at the first match, so when several entries are
                        // flagged the last one wins; for example, flags 1, 0, 1 show the third
                        // entry.
                        for (AddressListBean.ListBean listBean : list) {
                            int defaultAddress = listBean.getDefaultAddress();
                            if (defaultAddress == 1) {
                                addressId = listBean.getId();
                                tv_name.setText(listBean.getReceiver());
                                tv_phone.setText(listBean.getReceiverMobile());
                                tv_address.setText(listBean.getDetailAddress());
                            }
                        }
                    } else {
                        AddressListBean.ListBean listBean = list.get(0);
                        addressId = listBean.getId();
                        tv_name.setText(listBean.getReceiver());
                        tv_phone.setText(listBean.getReceiverMobile());
                        tv_address.setText(listBean.getDetailAddress());
                    }

                } else if (list.size() == 1) {
                    re_user.setVisibility(View.VISIBLE);
                    re_nouser.setVisibility(View.GONE);
                    addressId = list.get(0).getId();
                    tv_name.setText(list.get(0).getReceiver());
                    tv_phone.setText(list.get(0).getReceiverMobile());
                    tv_address.setText(list.get(0).getDetailAddress());
                } else {
                    // An empty list shows the no-address layout and leaves addressId at -1.
                    re_user.setVisibility(View.GONE);
                    re_nouser.setVisibility(View.VISIBLE);
                }


            }

            @Override
            public void onErrorListener() {

            }
        });
    }

    /**
     * Returns true as soon as any entry has defaultAddress equal to 1; an empty list returns
     * false.
     */
    public boolean ishaveDefault(List<AddressListBean.ListBean> list) {
        for (AddressListBean.ListBean listBean : list) {
            int defaultAddress = listBean.getDefaultAddress();
            if (defaultAddress == 1) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.re_address:
                Intent intent = new Intent(ReturnGoodsActivity.this, ChoiceAddressActivity.class);
                // Request code 10001 pairs with result code 10002, which onActivityResult checks.
                startActivityForResult(intent, 10001);
                break;
            case R.id.tv_agreereturn:       //同意退货
                // Only an empty address label blocks the request. Name and phone are not checked,
                // and the note may be empty.
                if (tv_address.getText().toString().equals("")){
                    ToastUtils.showShort("请选择地址~");
                }else {
                    apiManager.agreereturn(serviceId, tv_name.getText().toString(), tv_phone.getText().toString(), tv_address.getText().toString(),
                            et_reason.getText().toString(), new OnSubscribeListener<BaseResponse>() {
                                @Override
                                public void onSucceedListener(BaseResponse response) {
                                    // Finishes on any success response without looking at
                                    // errorCode.
                                    finish();
                                }

                                @Override
                                public void onErrorListener() {
                                    ToastUtils.showShort("请重新操作~");
                                }
                            });
                }

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 10002 from request 10001 is handled, so backing out of the chooser leaves
        // the fields as they were.
        if (requestCode == 10001 && resultCode == 10002) {
            re_user.setVisibility(View.VISIBLE);
            re_nouser.setVisibility(View.GONE);
            int adressId = data.getIntExtra("addressId", -1);

            // The chosen entry arrives as a Serializable under addressId1 and its fields are read
            // directly, so it must be present. Its receiver, mobile and detail address replace the
            // shown fields, which the accept request then sends.
            AddressListBean.ListBean listBean= (AddressListBean.ListBean) data.getSerializableExtra("addressId1");
            Log.i("WSTDTY","======>"+listBean.getReceiver());
            listBean.getId();
            tv_name.setText(listBean.getReceiver());
            tv_phone.setText(listBean.getReceiverMobile());
            tv_address.setText(listBean.getDetailAddress());

        }
    }
}
