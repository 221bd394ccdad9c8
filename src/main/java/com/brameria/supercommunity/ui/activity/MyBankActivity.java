/*
 * Shows the signed-in user's bank cards in a vertical list, fetched through apiManager.cardlist
 * each time the screen resumes, and swaps in the re_none view when no cards come back. The adapter
 * reports taps by position through the MyBankAdapter.JieKou callbacks, and both callbacks look the
 * card up in dataList, which holds the latest fetched list. A plain tap opens BankDetailActivity
 * for that card. The other tap asks for confirmation in a dialog, then calls cancelBindCard and
 * fetches the list again when the reply code is "000000".
 */
package com.brameria.supercommunity.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.adapter.MyBankAdapter;
import com.brameria.supercommunity.base.BaseActivity;
import com.brameria.supercommunity.base.BaseResponse;
import com.brameria.supercommunity.bean.CardListBean;
import com.brameria.supercommunity.listeners.OnSubscribeListener;
import com.brameria.supercommunity.utils.ActivitySkipUtil;
import com.brameria.supercommunity.utils.ToastUtils;

import java.util.List;

public class MyBankActivity extends BaseActivity implements MyBankAdapter.JieKou {

    private RecyclerView xrv;
    private TextView tv_addBank;
    private RelativeLayout re_none;

    @Override
    protected void upView() {
        titleBarLayout.setTitle("我的银行卡");
        xrv = findViewById(R.id.xrv);
        re_none = findViewById(R.id.re_none);
        tv_addBank = findViewById(R.id.tv_addBank);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xrv.setLayoutManager(linearLayoutManager);


        // The click goes to this activity's onClick(View) override, which calls super first and
        // then opens AddCardActivity.
        tv_addBank.setOnClickListener(this);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bank);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume means that after returning from AddCardActivity or
        // BankDetailActivity the list shows the server's current cards.
        bankCardlist();
    }

    /**
     * Each successful fetch replaces this list, and the adapter is built over the same object, so
     * an adapter position indexes straight into it.
     */
    private List<CardListBean.ListBean> dataList;

    private void bankCardlist() {
        apiManager.cardlist(new OnSubscribeListener() {
            @Override
            public void onErrorListener() {

            }

            @Override
            public void onSucceedListener(BaseResponse response) {
                CardListBean data = (CardListBean) response.data;
                dataList = data.getList();
                // A null list and an empty list are handled the same way: with 0 cards, xrv is
                // hidden and re_none is shown.
                if (dataList != null) {
                    if (dataList.size() > 0) {
                        xrv.setVisibility(View.VISIBLE);
                        re_none.setVisibility(View.GONE);
                        // A new adapter is built on every fetch, and the callback is attached
                        // right after it so taps on the new rows still reach this activity.
                        MyBankAdapter adapter = new MyBankAdapter(dataList, MyBankActivity.this);
                        xrv.setAdapter(adapter);
                        adapter.OnItem(MyBankActivity.this);
                    } else {
                        xrv.setVisibility(View.GONE);
                        re_none.setVisibility(View.VISIBLE);
                    }
                } else {
                    xrv.setVisibility(View.GONE);
                    re_none.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    @Override
    public void OnClick(int position) {
        Bundle bundle = new Bundle();
        // The card's id is passed to BankDetailActivity under the key "bankid".
        bundle.putInt("bankid", dataList.get(position).getId());
        ActivitySkipUtil.skip(MyBankActivity.this, BankDetailActivity.class, bundle);
    }

    @Override
    public void OnClickJP(int position) {
        // The id is read now and captured by the dialog, so confirming acts on this card even if
        // dataList is replaced while the dialog is open.
        removePop(dataList.get(position).getId());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_addBank:
                ActivitySkipUtil.skip(this, AddCardActivity.class);
                break;
        }
    }

    public void removePop(int id) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        View view = View.inflate(this, R.layout.pop_address, null);
        TextView tv_content = view.findViewById(R.id.tv_content);
        tv_content.setText("确认解绑该银行卡吗？");
        TextView btn_negative = view.findViewById(R.id.btn_negative);
        TextView btn_positive = view.findViewById(R.id.btn_positive);
        builder.setView(view).create();
        // The buttons close the dialog returned by show(), because that is the one on screen.
        AlertDialog show = builder.show();
        btn_negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show.dismiss();
            }
        });
        btn_positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The unbind request is sent, and the dialog closes without waiting for the reply.
                unBindBank(id);
                show.dismiss();
            }
        });

    }

    /**
     * 解绑银行卡
     *
     * @param bankId 银行卡 id
     */
    public void unBindBank(int bankId) {
        // The error callback is empty, so a failed request leaves the list as it was and shows no
        // message.
        apiManager.cancelBindCard(bankId, "", new OnSubscribeListener() {
            @Override
            public void onErrorListener() {

            }

            @Override
            public void onSucceedListener(BaseResponse response) {
                // Only the code "000000" counts as success; any other code leaves the screen
                // unchanged. On success the list is fetched again so the unbound card disappears.
                if (response.errorCode.equals("000000")) {
                    ToastUtils.showShort("解绑成功");
                    bankCardlist();
                }

            }
        });
    }
}
