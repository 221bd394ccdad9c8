/*
 * Lets a merchant bind a new bank card or edit a bound one. onCreate sets the layout and fetches
 * the merchant's checked real name, and upView wires the views and, when the "type" extra is
 * "changeinfo", loads the card to edit using the keyid extra. Choosing a bank fetches the bank
 * list and shows it in a dropdown under the bank row; tapping an entry sets tv_bank and bankid.
 * Submit checks that a bank and all three text fields are filled, then calls either the modify or
 * the bind API, which closes the screen on success.
 */
package com.brameria.supercommunity.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.adapter.TextAdapter;
import com.brameria.supercommunity.base.BankCard;
import com.brameria.supercommunity.base.BaseActivity;
import com.brameria.supercommunity.base.BaseResponse;
import com.brameria.supercommunity.bean.BankListBean;
import com.brameria.supercommunity.bean.MerchantBean;
import com.brameria.supercommunity.bean.TypeListDateBean;
import com.brameria.supercommunity.listeners.OnSubscribeListener;
import com.brameria.supercommunity.utils.ToastUtils;
import com.brameria.supercommunity.widget.CustomPopWindow;

import java.util.List;
import java.util.regex.Pattern;

public class AddCardActivity extends BaseActivity {

    private ImageView iv_banklist;
    private RelativeLayout re_bank;
    private TextView tv_bank;
    private TextView tv_submit;
    private TextView tv_user;
    private EditText et_bankcode;
    private EditText et_bankcity;
    private EditText et_bankdeposit;

    /**
     * Id of the chosen bank; 0 means none chosen, which checkDate rejects.
     */
    private  int bankid=0;
    /**
     * Id of the bound card record being edited, used both to load its details and to modify it.
     */
    private  int keyid=0;//修改银行卡id
    /**
     * "changeinfo" selects edit mode; any other value selects add mode.
     */
    private String type="";
    private BankCard bankCard;

    /**
     * Banks from the latest getBankList response, read by position when a dropdown entry is
     * tapped.
     */
    private List<BankListBean.ListBean> list;
    List<TypeListDateBean.TypeListBean> typeList;

    @Override
    protected void upView() {

        // Views are found by id, so the layout set in onCreate must already be in place when this
        // runs.
        iv_banklist=(ImageView) findViewById(R.id.iv_banklist);
        re_bank=(RelativeLayout) findViewById(R.id.re_bank);
        tv_bank=(TextView) findViewById(R.id.tv_bank);
        tv_submit=(TextView) findViewById(R.id.tv_submit);
        tv_user=(TextView) findViewById(R.id.tv_user);
        et_bankcode=(EditText) findViewById(R.id.et_bankcode);
        et_bankcity=(EditText) findViewById(R.id.et_bankcity);
        et_bankdeposit=(EditText) findViewById(R.id.et_bankdeposit);


        iv_banklist.setOnClickListener(this);
        re_bank.setOnClickListener(this);
        tv_submit.setOnClickListener(this);

        Bundle bundle=this.getIntent().getExtras();
        if(bundle!=null){
            type=bundle.getString("type");
            if(type.equals("changeinfo")){
                titleBarLayout.setTitle("修改银行卡");
                // In edit mode the bank id comes from the extras, not from the card detail
                // response, so a missing "bankid" extra leaves 0 and submit asks for a bank.
                bankid=bundle.getInt("bankid",0);
                keyid=bundle.getInt("keyid",0);
                bankCardDetail(keyid);
            }else{
                titleBarLayout.setTitle("添加银行卡");
            }
        }else{
            titleBarLayout.setTitle("添加银行卡");
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_card);
        getAuthData();
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.iv_banklist:
                getBankList();
                break;
            case R.id.re_bank:
                getBankList();
                break;
            case R.id.tv_submit:
                checkDate();
                break;
        }
    }

    /**
     * Shows the merchant's checked name in tv_user; the name is only displayed and is not sent
     * when binding.
     */
    public void getAuthData(){
        apiManager.merchantCheckDetail(new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                MerchantBean merchantBean= (MerchantBean) response.data;
                String realname=merchantBean.getMerchantCheck().getName();
                tv_user.setText(realname);
            }

            @Override
            public void onErrorListener() {

            }
        });
    }


    private void checkDate(){

        // A visible bank name is not enough; bankid must also be non-zero, since it is the value
        // sent to the server.
        if(bankid==0||TextUtils.isEmpty(tv_bank.getText().toString())){
            ToastUtils.showLong("请选择银行");
            return;
        }
        if(TextUtils.isEmpty(et_bankcode.getText().toString())){
            ToastUtils.showLong("请输入卡号");
            return;
        }
        if(TextUtils.isEmpty(et_bankcity.getText().toString())){
            ToastUtils.showLong("请输入开卡城市");
            return;
        }
        if(TextUtils.isEmpty(et_bankdeposit.getText().toString())){
            ToastUtils.showLong("请输入开户行");
            return;
        }

        // Routing uses the same type string as upView, so the mode chosen there decides which API
        // is called.
        if(type.equals("changeinfo")){
            changeCard();
        }else{
            addBankCard();
        }


    }


    /**
     * Accepts 16 to 22 ASCII digits only. For example, "1234" fails the length check, a 16-digit
     * string passes, and 23 digits or any letter or space fails the regex.
     */
    public static boolean isCheckBankCardNum(String bankCardNum) {
        //位数不能小于16
        if (bankCardNum.length() < 16) {
            return false;
        }
        //只能是16到22位数字
        String regex = "^[0-9]{16,22}$";
        Pattern pattern = Pattern.compile(regex);
        if (!pattern.matcher(bankCardNum).matches()) {
            return false;
        }
        return true;
    }


    public void bankCardDetail(int keyid){
        apiManager.bankCardDetail(keyid, new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                // Fills the form from the card record. The user can then change any field before
                // submitting.
                bankCard= (BankCard) response.data;
                BankCard.BankCardInfoBean bankInfo=bankCard.getBankCardInfo();
                tv_bank.setText(bankInfo.getBankName());
                et_bankcode.setText(bankInfo.getCardNum());
                et_bankcity.setText(bankInfo.getCity());
                et_bankdeposit.setText(bankInfo.getOpenBank());
            }

            @Override
            public void onErrorListener() {

            }
        });
    }

    public void addBankCard(){
        apiManager.bindCard(bankid, et_bankcode.getText().toString(), et_bankcity.getText().toString(), et_bankdeposit.getText().toString(),new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                // Only errorCode "000000" shows the toast and closes; any other response keeps the
                // form open with no message.
                if(response.errorCode.equals("000000")){
                    ToastUtils.showShort("添加成功");
                    finish();
                }
            }

            @Override
            public void onErrorListener() {

            }
        });
    }

    public void  changeCard(){
        apiManager.modifybindCard(keyid,bankid, et_bankcode.getText().toString(), et_bankcity.getText().toString(), et_bankdeposit.getText().toString(),new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                // Same success rule as binding, with a "modified" toast.
                if(response.errorCode.equals("000000")){
                    ToastUtils.showShort("修改成功");
                    finish();
                }
            }

            @Override
            public void onErrorListener() {

            }
        });
    }

    /**
     * The list is fetched again on every tap, and the dropdown opens only after the response
     * arrives.
     */
    public void getBankList(){
        apiManager.getBankList(new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                BankListBean bankListBean=(BankListBean) response.data;
                list=bankListBean.getList();
                showPop();
            }

            @Override
            public void onErrorListener() {

            }
        });
    }

    public void showPop(){
        View contentView = LayoutInflater.from(this).inflate(R.layout.item_bank,null);
        RecyclerView xrv_bank = contentView.findViewById(R.id.xrv_bank);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        xrv_bank.setLayoutManager(manager);
        // The adapter gets the list fetched just before, so positions reported by OnItem index
        // into the same list.
        TextAdapter adapter = new TextAdapter(list,AddCardActivity.this);
        xrv_bank.setAdapter(adapter);

        CustomPopWindow mPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .size(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT)
                .create()
                .showAsDropDown(re_bank);

        // Picking an entry updates both the label and bankid, keeping the two consistent for
        // checkDate, then closes the dropdown.
        adapter.OnItem(new TextAdapter.JieKou() {
            @Override
            public void OnClick(int position) {
                tv_bank.setText(list.get(position).getBankName());
                bankid=list.get(position).getBankId();
                mPopWindow.dismiss();
            }
        });

    }

}
