/*
 * Lists the user's saved addresses and returns the tapped one to the caller. The list is fetched
 * again in every onResume, so changes made in the add or edit screen show when the user comes
 * back. A row tap puts the address id and the whole address bean into the launching intent and
 * finishes with result 10002. The add and edit actions both open AddAdressActivity, with type 0
 * and request 1023 for adding and type 1, the bean and request 1024 for editing.
 */
package com.brameria.supercommunity.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brameria.supercommunity.R;
import com.brameria.supercommunity.adapter.AddressAdapter;
import com.brameria.supercommunity.base.BaseActivity;
import com.brameria.supercommunity.base.BaseResponse;
import com.brameria.supercommunity.bean.AddressListBean;
import com.brameria.supercommunity.listeners.OnSubscribeListener;

import java.util.List;

public class ChoiceAddressActivity extends BaseActivity implements AddressAdapter.JieKou {
    private XRecyclerView xrv_address;
    TextView tv_addaddress;
    /**
     * Replaced on each load and read by the row callbacks, so positions refer to the most recent
     * fetch.
     */
    List<AddressListBean.ListBean> listBeans;

    @Override
    protected void upView() {
        xrv_address = findViewById(R.id.xrv_address);
        tv_addaddress = findViewById(R.id.tv_addaddress);
        tv_addaddress.setOnClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        xrv_address.setLayoutManager(layoutManager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_address);
        setBigTitle("选择地址");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here also covers returning from AddAdressActivity after an add or edit.
        getAddressList();
    }

    /**
     * 地址列表
     */
    public void getAddressList() {
        apiManager.getAddressList(new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                AddressListBean getaddressBean = (AddressListBean) response.data;
                listBeans = getaddressBean.getList();
                // A new adapter is built each time instead of updating the old one, and the row
                // listener is attached to it again.
                AddressAdapter addressAdapter = new AddressAdapter(listBeans, ChoiceAddressActivity.this);
                xrv_address.setAdapter(addressAdapter);
                addressAdapter.OnItem(ChoiceAddressActivity.this);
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
            case R.id.tv_addaddress:
                Intent intent = new Intent(ChoiceAddressActivity.this, AddAdressActivity.class);
                intent.putExtra("type", 0);
                startActivityForResult(intent, 1023);
                break;
        }
    }

    @Override
    public void OnClick(int position) {
        // The launching intent itself is reused as the result, so any extras it already carries go
        // back to the caller as well.
        Intent intent = getIntent();

        intent.putExtra("addressId", listBeans.get(position).getId());
        // putExtra with an object requires the bean to be Parcelable or Serializable.
        intent.putExtra("addressId1", listBeans.get(position));
        //设置返回数据
        ChoiceAddressActivity.this.setResult(10002, intent);
        //关闭Activity
        ChoiceAddressActivity.this.finish();

    }

    @Override
    public void OnEditClick(int position) {
        Intent intent = new Intent(this, AddAdressActivity.class);
        AddressListBean.ListBean listBean = listBeans.get(position);
        intent.putExtra("type", 1);
        intent.putExtra("ListBean", listBean);
        Log.i("getaddressa",  "===========>" + listBean.getReceiver());
        // Integer.parseInt("1024") yields 1024, the edit request code, alongside 1023 for add.
        startActivityForResult(intent, Integer.parseInt("1024"));
    }
}
