/*
 * Shows two tabbed pages of MarketBankFragment for one platCode taken from the launching intent;
 * the first page is built with type 1 and the second with type 2. onCreate finds the views, links
 * the TabLayout to the ViewPager and builds the fragment list in the same order as the tab titles.
 * It then hands both lists to BlankFragmentAdapter. onClick closes the screen from the back
 * button, or opens PreMarketActivity with the same platCode.
 */
package com.brameria.supercommunity.ui.activity;

import android.content.Context;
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
import com.brameria.supercommunity.ui.fragment.MarketBankFragment;
import com.brameria.supercommunity.utils.ActivitySkipUtil;

import java.util.ArrayList;
import java.util.List;

public class MarketArticleActivity extends BaseActivity {

    private TabLayout tab;
    private ViewPager pager;
    private TextView left_btn;
    private ImageView iv_search;
    private BlankFragmentAdapter fragmentAdapter;
    private List<String> tablist;
    private List<Fragment> fragmentList;
    private String platCode;

    @Override
    protected void upView() {
        hideTitleBar();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_article);
        tab = (TabLayout) findViewById(R.id.tab_market);
        pager = (ViewPager) findViewById(R.id.pager_market);
        left_btn = (TextView) findViewById(R.id.left_btn);
        iv_search = (ImageView) findViewById(R.id.iv_search);

        // Linked before the adapter exists; TabLayout rebuilds its tabs when the ViewPager gets
        // its adapter at the end of onCreate.
        tab.setupWithViewPager(pager);
        left_btn.setOnClickListener(this);
        iv_search.setOnClickListener(this);
        tablist = new ArrayList<>();
        tablist.add("与我相关");
        tablist.add("系统推荐");

        fragmentList = new ArrayList<>();
        //隐藏键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        // The launching intent must carry extras, since getExtras is used without a null check; a
        // missing platCode becomes an empty string.
        platCode = getIntent().getExtras().getString("platCode", "");
        // Index 0 (与我相关) gets type 1 and index 1 (系统推荐) gets type 2, so fragmentList lines up with
        // tablist position by position.
        for (int i = 0; i < tablist.size(); i++) {
            MarketBankFragment marketBankFragment = null;
            if (i == 0) {
                marketBankFragment = new MarketBankFragment(1, platCode);
            } else {
                marketBankFragment = new MarketBankFragment(2, platCode);
            }
            fragmentList.add(marketBankFragment);
        }
        fragmentAdapter = new BlankFragmentAdapter(getSupportFragmentManager(), fragmentList, tablist);
        pager.setAdapter(fragmentAdapter);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_btn:
                finish();
                break;
            case R.id.iv_search:
                Bundle bundle = new Bundle();
                bundle.putString("platCode", platCode);
                ActivitySkipUtil.skip(this, PreMarketActivity.class, bundle);
                break;
        }
    }
}
