/*
 * Shows the user's products as a tabbed pager with one ShopBankFragment per tab, plus two text
 * toggles that switch a static sell type between 0 and 1. onCreate wires the views, starts the
 * asynchronous shop-page request, then builds the tabs at once from the stored user type through
 * updateUI. When the request succeeds, it sets the edit and add flags from the returned menu list
 * and rebuilds the tabs, so the fragments get the new flags. updateUI only appends, so every
 * caller clears tablist and fragmentList before calling it. sellType is read when opening the
 * batch screen and is reset to 0 in onDestroy.
 */
package com.brameria.supercommunity.ui.activity;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.brameria.supercommunity.R;
import com.brameria.supercommunity.adapter.BlankFragmentAdapter;
import com.brameria.supercommunity.base.BaseActivity;
import com.brameria.supercommunity.base.BaseResponse;
import com.brameria.supercommunity.bean.ShopHomePageBean;
import com.brameria.supercommunity.listeners.OnSubscribeListener;
import com.brameria.supercommunity.ui.fragment.ShopBankFragment;
import com.brameria.supercommunity.utils.ActivitySkipUtil;
import com.brameria.supercommunity.utils.SpUtil;

import java.util.ArrayList;
import java.util.List;

public class ProjectMangeActivity extends BaseActivity {
    private TabLayout tab;
    private ViewPager pager;
    /**
     * Read once in onCreate from the stored user info and reused on every rebuild; updateUI builds
     * tabs only for 3, 2 and 6, so any other value gives an adapter with no pages.
     */
    int userType;
    private List<String> tablist;
    private List<Fragment> fragmentList;
    private BlankFragmentAdapter fragmentAdapter;

    private ImageView orderback,rightViewImg;
    private TextView tv_batch, tv_normal, tv_zqg;
    /**
     * Static, so the value outlives this instance until onDestroy resets it; 0 is set by the
     * tv_normal toggle and 1 by tv_zqg, and each new fragment receives the value current at build
     * time.
     */
    public static int sellType = 0;
    /**
     * Both flags stay false until getShopPage succeeds; on a failed request they stay false for
     * the life of the screen.
     */
    private boolean isCanEdit = false;
    private boolean isCanAdd = false;
    /**
     * Replaced wholesale by the server's list, which may be null; the checks in getShopPage guard
     * that case.
     */
    private List<Integer> menuList = new ArrayList<>();


    @Override
    protected void upView() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_mange);
        tab = findViewById(R.id.tab_shop);
        tv_batch = findViewById(R.id.tv_batch);
        tv_normal = findViewById(R.id.tv_normal);
        tv_zqg = findViewById(R.id.tv_zqg);
        rightViewImg = findViewById(R.id.rightViewImg);
        orderback = findViewById(R.id.orderback);
        pager = findViewById(R.id.pager_shop);
        // Linked before any adapter exists; the tabs are filled from each adapter that updateUI
        // later sets on the pager.
        tab.setupWithViewPager(pager);
        tablist = new ArrayList<>();
        fragmentList = new ArrayList<>();
        hideTitleBar();
        //进入页面关闭软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);

        // Asynchronous. The fragments built by updateUI just below get isCanEdit and isCanAdd as
        // they are at that moment, which is false until this response lands and rebuilds the tabs.
        getShopPage();

        getIntent().getExtras();
        userType = SpUtil.getInstance(this).getUserInfo().getUser().getType();
        updateUI(userType);


        rightViewImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("query", "");
                // Passes the flags as they are at tap time, so a tap before the shop-page response
                // arrives sends false for both.
                bundle.putBoolean("isCanEdit", isCanEdit);
                bundle.putBoolean("isCanAdd", isCanAdd);
                //跳转搜索页面
                ActivitySkipUtil.skip(ProjectMangeActivity.this, ProduceSearchActivity.class,bundle);
            }
        });

        tv_batch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // The batch screen gets whichever toggle was last chosen, or 0 if neither was
                // tapped.
                bundle.putInt("sellType", sellType);
                ActivitySkipUtil.skip(ProjectMangeActivity.this, ProduceBatchActivity.class, bundle);
            }

        });

        orderback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        tv_normal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // updateUI appends to these lists, so without clearing them the tabs and fragments
                // would be doubled on each toggle.
                tablist.clear();
                fragmentList.clear();
                tv_normal.setTextColor(getResources().getColor(R.color.black));
                tv_normal.setTextSize(18);
                tv_normal.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                tv_zqg.setTextColor(getResources().getColor(R.color.grey02));
                tv_zqg.setTextSize(16);
                tv_zqg.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                // Must be set before updateUI, because each fragment takes sellType in its
                // constructor and does not see later changes.
                sellType = 0;
                updateUI(userType);
            }
        });

        tv_zqg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tablist.clear();
                fragmentList.clear();
                tv_zqg.setTextColor(getResources().getColor(R.color.black));
                tv_zqg.setTextSize(18);
                tv_zqg.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                tv_normal.setTextColor(getResources().getColor(R.color.grey02));
                tv_normal.setTextSize(16);
                tv_normal.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                sellType = 1;
                updateUI(userType);
            }
        });

    }

    /**
     * Appends one title per tab and one fragment per title for the given user type, then sets a
     * fresh adapter over both lists. Each fragment's first argument is its tab index with
     * positions 0 and 1 swapped: user type 3 gives 1, 0, 2, 3, 4; type 2 gives 1, 0, 2, 3; type 6
     * gives 1, 0.
     */
    public void updateUI(int userType) {
        if (userType == 3) {
            tablist.add("出售中");
            tablist.add("待上架");
            tablist.add("草稿中");
            tablist.add("审核中");
            tablist.add("未通过");
            for (int i = 0; i < tablist.size(); i++) {
                int type = i;
                // Swap for the first two tabs only; every later tab keeps its index as its type.
                if (i == 0) {
                    type = 1;
                } else if (i == 1) {
                    type = 0;
                }
                ShopBankFragment fragment = new ShopBankFragment(type, "",isCanEdit,isCanAdd,sellType);
                fragmentList.add(fragment);
            }
        } else if (userType == 2) {
            tablist.add("出售中");
            tablist.add("待上架");
            tablist.add("草稿中");
            tablist.add("待审核");

            for (int i = 0; i < tablist.size(); i++) {
                int type = i;
                if (i == 0) {
                    type = 1;
                } else if (i == 1) {
                    type = 0;
                }
                ShopBankFragment fragment = new ShopBankFragment(type, "",isCanEdit,isCanAdd,sellType);
                fragmentList.add(fragment);
            }
        }else if (userType == 6) {
            tablist.add("出售中");
            tablist.add("待上架");
            for (int i = 0; i < tablist.size(); i++) {
                int type = i;
                if (i == 0) {
                    type = 1;
                } else if (i == 1) {
                    type = 0;
                }
                ShopBankFragment fragment = new ShopBankFragment(type, "",isCanEdit,isCanAdd,sellType);
                fragmentList.add(fragment);
            }
        }
        // A new adapter is built on every call and replaces the old one on the pager, so the tabs
        // match the freshly filled lists.
        fragmentAdapter = new BlankFragmentAdapter(getSupportFragmentManager(), fragmentList, tablist);
        pager.setAdapter(fragmentAdapter);
    }

    /**
     * Asks the server for the shop page. Menu code 5 in the returned list grants edit and code 3
     * grants add; a null list grants neither. Then rebuilds the tabs so new fragments carry the
     * updated flags.
     */
    public void getShopPage() {
        apiManager.getShopPage(new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse data) {
                ShopHomePageBean shopHomePageBean = (ShopHomePageBean) data.data;
                shopHomePageBean.getShopPage();
                menuList = shopHomePageBean.getMenuList();
                if (menuList != null && menuList.contains(5)) {
                    isCanEdit = true;
                } else {
                    isCanEdit = false;
                }
                if (menuList != null && menuList.contains(3)) {
                    isCanAdd = true;
                } else {
                    isCanAdd = false;
                }
                // Cleared here as well, because onCreate has already filled both lists before this
                // response arrives.
                tablist.clear();
                fragmentList.clear();
                updateUI(userType);
            }

            @Override
            public void onErrorListener() {

            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the shared static value so the next time this screen opens it starts on type 0.
        sellType = 0;
    }
}
