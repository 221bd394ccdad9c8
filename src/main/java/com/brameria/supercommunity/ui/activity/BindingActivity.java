/*
 * Collects bank card details for binding a card to the user's phone number. upView reads an
 * optional "cart_id" extra. When it is -1 or absent, the card is new and the bind button and
 * verification-code row are shown; any other id loads that card into the form through
 * bankCardDetail and hides both. The bank field is picked from a popup filled with the bank list
 * fetched at start, and the phone field comes from stored user info. Pressing bind checks that all
 * seven fields are non-empty.
 */
package com.brameria.supercommunity.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brameria.supercommunity.R;
import com.brameria.supercommunity.adapter.BankListAdapter;
import com.brameria.supercommunity.base.BankCard;
import com.brameria.supercommunity.base.BaseActivity;
import com.brameria.supercommunity.base.BaseResponse;
import com.brameria.supercommunity.bean.BankListBean;
import com.brameria.supercommunity.listeners.OnSubscribeListener;
import com.brameria.supercommunity.utils.SpUtil;
import com.brameria.supercommunity.utils.ToastUtils;
import com.brameria.supercommunity.widget.ClearEditText;
import com.brameria.supercommunity.widget.CustomPopWindow;
import com.brameria.supercommunity.widget.MyRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 绑定银行卡电话
 */

public class BindingActivity extends BaseActivity implements View.OnClickListener {

    private EditText ed_bank;
    private ClearEditText ed_name;
    private ClearEditText ed_city;
    private ClearEditText ed_bank_city;
    private ClearEditText ed_bank_num;
    private ClearEditText ed_code;
    private EditText ed_phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binding);
        titleBarLayout.setTitle(getString(R.string.binding));
        showBottonShadow();
    }

    /**
     * -1 marks a new card; any other value is the id of an existing card, read from the "cart_id"
     * extra.
     */
    private int cartId =-1;

    @Override
    protected void upView() {
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            cartId = mBundle.getInt("cart_id", -1);
            Log.e("BindingActivity",  "cartId: " + cartId);
        }
        editTextList = new ArrayList<>();
        ScrollView scrollView = findViewById(R.id.scrollView);
        ed_bank = findViewById(R.id.ed_bank);
        ed_name = findViewById(R.id.ed_name);
        ed_city = findViewById(R.id.ed_city);
        ed_bank_city = findViewById(R.id.ed_bank_city);
        ed_bank_num = findViewById(R.id.ed_bank_num);
        ed_code = findViewById(R.id.ed_code);
        ed_phone = findViewById(R.id.ed_phone);

        TextView binding = findViewById(R.id.tv_binding);
        binding.setOnClickListener(this);
        // For an existing card the bind button and code row are hidden, so the form only shows the
        // card.
        binding.setVisibility(cartId == -1 ? View.VISIBLE : View.GONE);
        findViewById(R.id.rl_code).setVisibility(cartId == -1 ? View.VISIBLE : View.GONE);
        View tv_code = findViewById(R.id.tv_code);
        tv_code.setOnClickListener(this);
        // The bank and phone fields cannot be typed into: the bank comes from the popup, and the
        // phone comes from the user stored by SpUtil.
        ed_bank.setFocusableInTouchMode(false);
        ed_bank.setFocusable(false);
        ed_phone.setFocusableInTouchMode(false);
        ed_phone.setFocusable(false);
        ed_phone.setText(SpUtil.getInstance(this).getUserInfo().getUser().getPhone());
        ed_bank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInput();
                // The popup is built from listBank as it stands at the moment of the tap; a fetch
                // started here only fills the list for later taps.
                if (listBank == null){
                    getBankList();
                }
                View popView = LayoutInflater.from(BindingActivity.this).inflate(R.layout.layout_recyclerview, null, false);
                // Full-size popup shown below the scroll view. Tapping an item stores the bank id,
                // shows the bank name and dismisses the popup.
                CustomPopWindow mPopWindow = new CustomPopWindow.PopupWindowBuilder(BindingActivity.this)
                        .setView(popView)
                        .enableBackgroundDark(true)
                        .setBgDarkAlpha(0.8f)
                        .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) //显示大小
                        .create()
                        .showAsDropDown(scrollView, 0, 0);
                MyRecyclerView recyclerView = popView.findViewById(R.id.recyclerview);
                BankListAdapter adapter = new BankListAdapter(listBank, BindingActivity.this);
                recyclerView.setAdapter(adapter);
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        BankListBean.ListBean listBean = (BankListBean.ListBean) adapter.getData().get(position);
                        bankId = listBean.getBankId();
                        ed_bank.setText(listBean.getBankName());
                        mPopWindow.dismiss();
                    }
                });
            }
        });
        // Validation checks the fields in this order and stops at the first empty one.
        editTextList.add(ed_bank);
        editTextList.add(ed_name);
        editTextList.add(ed_city);
        editTextList.add(ed_bank_city);
        editTextList.add(ed_bank_num);
        editTextList.add(ed_code);
        editTextList.add(ed_phone);

        // Prefills the form for an existing card; the bank list is loaded in either case.
        if (cartId != -1) {
            bankCardDetail(cartId);
        }
        getBankList();
    }

    private BankCard mData;

    /**
     * Copies the card's bank id and text fields into the form; the phone field keeps the stored
     * user's number.
     */
    public void bankCardDetail(int id) {
        apiManager.bankCardDetail(id, new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse o) {
                mData = (BankCard) o.data;
                if (mData != null) {
                    BankCard.BankCardInfoBean bankCardInfo = mData.getBankCardInfo();
                    bankId = bankCardInfo.getBankId();
                    ed_name.setText(bankCardInfo.getCardName());
                    ed_bank.setText(bankCardInfo.getBankName());
                    ed_city.setText(bankCardInfo.getCity());
                    ed_bank_city.setText(bankCardInfo.getOpenBank());
                    ed_bank_num.setText(bankCardInfo.getCardNum());
                }
            }

            @Override
            public void onErrorListener() {

            }
        });

    }
    private List<BankListBean.ListBean> listBank;
    /**
     * Stores the bank list for the bank popup. On failure listBank stays as it was, so a later tap
     * on the bank field requests it again while it is still null.
     */
    public void getBankList(){
        apiManager.getBankList(new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse o) {
                BankListBean bankListBean = (BankListBean) o.data;
                listBank = bankListBean.getList();
            }

            @Override
            public void onErrorListener() {

            }
        });
    }

    public void getCode(String userPhone) {
        // On success the server's message is shown as a toast; failures show nothing here.
        apiManager.create(userPhone, 67, new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse o) {
                ToastUtils.showShort(o.msg);
            }

            @Override
            public void onErrorListener() {

            }
        });
    }

    private List<EditText> editTextList;
    /**
     * Id of the chosen bank; stays -1 until a bank is picked from the popup or loaded from an
     * existing card.
     */
    private int bankId = -1;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_code:
                // A code is requested only for an 11-character phone number; any other length
                // makes the tap do nothing.
                if (ed_phone.getText().length() != 11) {
                    return;
                }
                getCode(ed_phone.getText().toString());
                break;
            case R.id.tv_binding:
                boolean isNull = false;

                // A field counts as empty only if its text is zero-length, because the text is not
                // trimmed; whitespace-only input passes.
                for (int i = 0; i < editTextList.size(); i++) {
                    if (TextUtils.isEmpty(editTextList.get(i).getText().toString())) {
                        isNull = true;
                        break;
                    }
                }
                if (isNull) {
                    ToastUtils.showShort("请填写完整信息");
                    return;
                }
                break;
        }

    }

    /**
     * Overload of getString that takes a field and returns its text with leading and trailing
     * whitespace trimmed.
     */
    public String getString(ClearEditText editText) {
        return editText.getText().toString().trim();
    }
}
