/*
 * Shows the user's bank cards as an overlapping stack, but only after an authentication check
 * allows it. onCreate reads the "type" extra, and upView wires the adapter and the default
 * stacking decoration, then calls checkAuthstatus. When isCheck is 2, checkAuthstatus shows the
 * card area and calls bankCardlist, which fills the adapter. Otherwise it shows the ll_no layout.
 * Tapping a collapsed card only expands it. Tapping the expanded card either returns it to the
 * caller (type 1) or opens BindingActivity. A result of BASE_RESUTCODE from a screen started here
 * reloads the list.
 */
package com.brameria.supercommunity.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brameria.supercommunity.R;
import com.brameria.supercommunity.adapter.BankCardAdapter;
import com.brameria.supercommunity.base.BaseActivity;
import com.brameria.supercommunity.base.BaseResponse;
import com.brameria.supercommunity.bean.BankCardBean;
import com.brameria.supercommunity.bean.CheckBean;
import com.brameria.supercommunity.bean.PassBean;
import com.brameria.supercommunity.bean.ShopInfoBean;
import com.brameria.supercommunity.listeners.OnSubscribeListener;
import com.brameria.supercommunity.stutabar.StatusBarUtil;
import com.brameria.supercommunity.utils.ActivitySkipUtil;
import com.brameria.supercommunity.utils.SpUtil;
import com.brameria.supercommunity.widget.MyRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class BankCardActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The decoration currently attached to the list. It is kept so it can be removed before a
     * replacement is added, because RecyclerView adds up the offsets of every attached decoration.
     */
    private RecyclerView.ItemDecoration oldItemDecoration;
    private BankCardAdapter adapter;
    private MyRecyclerView recyclerView;
    private LinearLayout ll_no;
    private RelativeLayout rl_bank;
    private TextView tv_binding;
    /**
     * A value of 1 means the screen was opened to pick a card and hand it back. With no extras it
     * stays 0.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_card);
        titleBarLayout.setTitle(getString(R.string.my_bank_card));
        titleBarLayout.setBackImgDrawable(R.mipmap.ic_backarrow_white);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            type = bundle.getInt("type");
        }
    }

    @Override
    protected void upView() {
        tv_binding = (TextView) findViewById(R.id.tv_binding);
        tv_binding.setOnClickListener(this);
        ll_no = (LinearLayout) findViewById(R.id.ll_no);
        rl_bank = (RelativeLayout) findViewById(R.id.rl_bank);
        recyclerView = (MyRecyclerView) findViewById(R.id.recyclerview);
        // The adapter starts with no data and is filled only by bankCardlist.
        adapter = new BankCardAdapter(null, this);
        recyclerView.setAdapter(adapter);
        // A child-view click opens UnBindActivity with the card id under "cart_id". If that screen
        // returns BASE_RESUTCODE, onActivityResult reloads the list.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                BankCardBean.ListBean listBean = ((BankCardBean.ListBean) adapter.getData().get(position));
                Bundle bundle = new Bundle();
                bundle.putInt("cart_id", listBean.getId());
                ActivitySkipUtil.skipForResult(BankCardActivity.this, UnBindActivity.class, bundle, BASE_REQUESTCODE);
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                BankCardBean.ListBean data = ((BankCardBean.ListBean) adapter.getData().get(position));
                // Negative bottom offsets stack the cards; the clicked card is the expanded one
                recyclerView.removeItemDecoration(oldItemDecoration);
                // A fresh decoration captures the clicked position, so later layout passes keep
                // that card as the expanded one until another card is clicked.
                oldItemDecoration = new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        super.getItemOffsets(outRect, view, parent, state);
                        // The open flags are rewritten only while laying out a card other than the
                        // clicked one. The clicked card ends up open and every other card closed.
                        // With a single card this branch never runs, and its flags stay as
                        // bankCardlist set them.
                        if (parent.getChildPosition(view) != position) {
                            outRect.bottom = -250;
                            data.setOpen(true);
                            for (int i = 0; i < adapter.getData().size(); i++) {
                                BankCardBean.ListBean listBean = ((BankCardBean.ListBean) adapter.getData().get(i));
                                if (i != position) {
                                    listBean.setOpen(false);
                                }
                            }
                        } else {
                            outRect.bottom = -120;
                        }
                    }
                };
                // This reads the flag before the new decoration has run. Example: with cards 0, 1,
                // 2 and card 0 open, tapping card 2 finds it closed and only triggers a relayout.
                // That relayout gives card 2 an offset of -120 and the others -250, and marks card
                // 2 open. Tapping card 2 again finds it open and acts on it.
                if (data.isOpen()) {
                    if (type == 1) { // opened for selecting a card: return it to the caller
                        // Hands back the card id as "mid" and its bank name as "bank_name" with
                        // BASE_RESUTCODE, then closes the screen.
                        Intent intent = new Intent();
                        intent.putExtra("mid", data.getId());
                        intent.putExtra("bank_name", data.getBankName());
                        setResult(BASE_RESUTCODE, intent);
                        finish();
                    } else {
                        // This is the same item as data. Its id is passed under "cart_id", and the
                        // screen is started for result so a successful bind reloads the list.
                        BankCardBean.ListBean listBean = ((BankCardBean.ListBean) adapter.getData().get(position));
                        Bundle bundle = new Bundle();
                        bundle.putInt("cart_id", listBean.getId());
                        ActivitySkipUtil.skipForResult(BankCardActivity.this, BindingActivity.class, bundle, BASE_REQUESTCODE);
                    }
                }
                // Adding the decoration and notifying the adapter forces a layout pass and a
                // rebind, so the new offsets and open flags take effect together.
                recyclerView.addItemDecoration(oldItemDecoration);
                adapter.notifyDataSetChanged();
            }
        });
        // The initial decoration matches the click decoration for position 0. This agrees with
        // bankCardlist opening the first card, but it does not change any open flags itself.
        oldItemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (parent.getChildPosition(view) != 0) {
                    outRect.bottom = -250;
                } else {
                    outRect.bottom = -120;
                }
            }
        };
        recyclerView.addItemDecoration(oldItemDecoration);
        // The card list is loaded only through this check, or through getShopInfo, so without a
        // successful check the list stays empty.
        checkAuthstatus();
    }

    /**
     * Fetches the cards and resets the open flags so only index 0 is expanded, matching the
     * initial decoration. Errors are ignored and leave the current list as it is.
     */
    private void bankCardlist() {
        apiManager.bankCardlist(new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse baseResponse) {
                BankCardBean bankCardBean = (BankCardBean) baseResponse.data;
                if (bankCardBean.getList() != null) {
                    List<BankCardBean.ListBean> mData = bankCardBean.getList();
                    // only the first card starts expanded
                    for (int i = 0; i < mData.size(); i++) {
                        if (i == 0) {
                            mData.get(i).setOpen(true);
                        } else {
                            mData.get(i).setOpen(false);
                        }
                    }
                    adapter.setNewData(mData);
                } else {
                    // With a null list, a single blank ListBean is shown, so the adapter still has
                    // one item. How that blank entry renders is up to BankCardAdapter.
                    List mData = new ArrayList<BankCardBean.ListBean>();
                    mData.add(new BankCardBean.ListBean());
                    adapter.setNewData(mData);
                }
            }

            @Override
            public void onErrorListener() {

            }
        });
    }

    /**
     * An isCheck of 2 is the only value that shows the card area, restyles the title bar and loads
     * cards. Any other value shows ll_no and hides the bind button. On error the layout is left
     * untouched.
     */
    public void checkAuthstatus() {
        apiManager.checkauthstatus(new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse baseResponse) {
                CheckBean checkBean = (CheckBean) baseResponse.data;
                int isCheck = checkBean.getIsCheck();
                checkBean.getFailReason();
                Log.i("ISCHECKNUM", "--------->" + isCheck);
                if (isCheck == 2) {
                    rl_bank.setVisibility(View.VISIBLE);
                    // INVISIBLE keeps ll_no's space in the layout, while the other branch removes
                    // rl_bank with GONE.
                    ll_no.setVisibility(View.INVISIBLE);
                    hintBottonShadow();
                    tv_binding.setVisibility(View.VISIBLE);
                    titleBarLayout.setTitleColor(R.color.white);
                    titleBarLayout.setBackgroundColor(getResources().getColor(R.color.blue));
                    StatusBarUtil.setStatusBarColor(BankCardActivity.this, Color.parseColor("#187EFF"));
                    bankCardlist();
                } else {
                    showBottonShadow();
                    tv_binding.setVisibility(View.INVISIBLE);
                    rl_bank.setVisibility(View.GONE);
                    ll_no.setVisibility(View.VISIBLE);
                    titleBarLayout.setTitleColor(R.color.black);
                }
            }

            @Override
            public void onErrorListener() {

            }
        });
    }

    /**
     * Makes the same two-way layout choice as checkAuthstatus, but decides on whether real-name
     * info is present. Before loading the cards it stores that info's identity code through
     * SpUtil.
     */
    public void getShopInfo() {
        apiManager.getShopInfo(new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse baseResponse) {
                ShopInfoBean bean = (ShopInfoBean) baseResponse.data;
                if (bean.getRealNameInfo() != null) {
                    rl_bank.setVisibility(View.VISIBLE);
                    ll_no.setVisibility(View.INVISIBLE);
                    hintBottonShadow();
                    tv_binding.setVisibility(View.VISIBLE);
                    titleBarLayout.setTitleColor(R.color.white);
                    titleBarLayout.setBackgroundColor(getResources().getColor(R.color.blue));
                    StatusBarUtil.setStatusBarColor(BankCardActivity.this, Color.parseColor("#187EFF"));
                    SpUtil.getInstance(BankCardActivity.this).setIdentityCode(bean.getRealNameInfo().getIdentityCode());
                    bankCardlist();
                } else {
                    showBottonShadow();
                    tv_binding.setVisibility(View.INVISIBLE);
                    rl_bank.setVisibility(View.GONE);
                    ll_no.setVisibility(View.VISIBLE);
                    titleBarLayout.setTitleColor(R.color.black);
                }

            }

            @Override
            public void onErrorListener() {

            }
        });
    }

    /**
     * Opens PayPwdFindActivity only when getIsPass returns 0. Any other value, or an error, does
     * nothing.
     */
    public void isSetPass() {
        apiManager.isSetPass(new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse baseResponse) {
                PassBean bean = (PassBean) baseResponse.data;
                if (bean.getIsPass() == 0) {
                    ActivitySkipUtil.skip(BankCardActivity.this, PayPwdFindActivity.class);
                }
            }

            @Override
            public void onErrorListener() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_binding:
                // Started for result, so a bind that returns BASE_RESUTCODE triggers a reload in
                // onActivityResult.
                ActivitySkipUtil.skipForResult(this, BindingActivity.class, BASE_REQUESTCODE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match. Any other outcome, such as backing out of the child screen,
        // leaves the list as it is.
        if (requestCode == BASE_REQUESTCODE && resultCode == BASE_RESUTCODE) {
            bankCardlist();
        }
    }
}
