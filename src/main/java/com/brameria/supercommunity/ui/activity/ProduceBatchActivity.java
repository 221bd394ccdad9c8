/*
 * Product management screen with a row of status tabs over a ViewPager, plus two labels that
 * switch between sale mode 0 and 1. onCreate reads the starting mode into the static sellType,
 * highlights the matching label, loads the user type from SpUtil and calls updateUI. updateUI
 * fills the tab titles and one BatchBankFragment per tab, then installs a fresh adapter. Tapping a
 * label clears both lists, restyles the labels, sets sellType and calls updateUI again, so the
 * pages are rebuilt with the new mode.
 */
package com.brameria.supercommunity.ui.activity;

import android.content.Intent;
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
import com.brameria.supercommunity.ui.fragment.BatchBankFragment;
import com.brameria.supercommunity.utils.SpUtil;

import java.util.ArrayList;
import java.util.List;

public class ProduceBatchActivity extends BaseActivity {
    private TabLayout tab;
    private ViewPager pager;
    private List<Fragment> fragmentList;
    private BlankFragmentAdapter fragmentAdapter;
    private List<String> tablist;
    private ImageView orderback;
    private TextView tv_normal,tv_zqg,tv_complete;
    /**
     * Public and static, so it holds the mode set by the latest screen and can be read from
     * elsewhere; it is reset to 0 in onDestroy.
     */
    public static int  sellType;
    @Override
    protected void upView() {

    }
    /**
     * Kept so the label taps can rebuild the tabs without reading the stored user again.
     */
    int  userType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_produce_batch);
        tab = (TabLayout) findViewById(R.id.tab_shop);
        tv_complete = (TextView) findViewById(R.id.tv_complete);
        pager = (ViewPager) findViewById(R.id.pager_shop);
        orderback = (ImageView) findViewById(R.id.orderback);
        tv_normal = (TextView) findViewById(R.id.tv_normal);
        tv_zqg = (TextView) findViewById(R.id.tv_zqg);
        // Linked before any adapter exists; the tab row follows whichever adapter updateUI sets
        // later.
        tab.setupWithViewPager(pager);
        tablist = new ArrayList<>();
        hideTitleBar();
        Intent intent = getIntent();
        if(intent!=null){
            Bundle bundle = intent.getExtras();
            // A missing key gives 0; any value other than 0 or 1 leaves both labels with their
            // layout styling.
            sellType =  bundle.getInt("sellType",0);
            if(sellType==0){
                // The selected label is black, size 18 and bold, and the other is grey02, size 16
                // and normal; the tap handlers below apply the same pair.
                tv_normal.setTextColor(getResources().getColor(R.color.black));
                tv_normal.setTextSize(18);
                tv_normal.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//加粗
                tv_zqg.setTextColor(getResources().getColor(R.color.grey02));
                tv_zqg.setTextSize(16);
                tv_zqg.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));//取消加粗
            }else if(sellType==1){
                tv_zqg.setTextColor(getResources().getColor(R.color.black));
                tv_zqg.setTextSize(18);
                tv_zqg.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//加粗
                tv_normal.setTextColor(getResources().getColor(R.color.grey02));
                tv_normal.setTextSize(16);
                tv_normal.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));//取消加粗
            }
        }
        fragmentList = new ArrayList<>();
        titleBarLayout.setTitle("商品管理");
        InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),0);
        getIntent().getExtras();
        // Expects stored user info with a user object; its type decides which tabs appear.
        userType = SpUtil.getInstance(this).getUserInfo().getUser().getType();
        updateUI(userType);
        tv_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The complete label simply closes the screen, while the back arrow goes through
                // onBackPressed, so any back handling in the activity still applies.
                finish();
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
                // updateUI only appends, so both lists must be emptied first; without this, a user
                // of type 6 would see four tabs after one tap.
                tablist.clear();
                fragmentList.clear();
                tv_normal.setTextColor(getResources().getColor(R.color.black));
                tv_normal.setTextSize(18);
                tv_normal.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//加粗
                tv_zqg.setTextColor(getResources().getColor(R.color.grey02));
                tv_zqg.setTextSize(16);
                tv_zqg.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));//取消加粗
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
                tv_zqg.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//加粗
                tv_normal.setTextColor(getResources().getColor(R.color.grey02));
                tv_normal.setTextSize(16);
                tv_normal.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));//取消加粗
                sellType = 1;
                updateUI(userType);
            }
        });
    }

    /**
     * Appends tab titles for user types 3, 2 and 6 (five, four and two tabs) and one fragment per
     * title, then sets a new adapter. Positions 0 and 1 are swapped when passed to the fragment
     * and the rest keep their index, so for type 3 the fragments get 1, 0, 2, 3, 4. Any other type
     * leaves both lists empty.
     */
    public void updateUI(int userType){
        if (userType==3){
            tablist.add("出售中");
            tablist.add("待上架");
            tablist.add("草稿中");
            tablist.add("审核中");
            tablist.add("未通过");
            for (int i=0;i<tablist.size();i++){
                int fragmentI = 0;
                if (i==0){
                    fragmentI = 1;
                } else if (i==1){
                    fragmentI = 0;
                }else{
                    fragmentI = i;
                }

                // The current sellType is fixed into each fragment when it is built, which is why
                // a mode change has to rebuild every page.
                BatchBankFragment batchBankFragment = new BatchBankFragment(fragmentI,"",sellType);
                fragmentList.add(batchBankFragment);
            }
        }else if(userType==2){
            tablist.add("出售中");
            tablist.add("待上架");
            tablist.add("草稿中");
            tablist.add("待审核");
            for (int i=0;i<tablist.size();i++){
                int fragmentI = 0;
                if (i==0){
                    fragmentI = 1;
                } else if (i==1){
                    fragmentI = 0;
                }else{
                    fragmentI = i;
                }
                BatchBankFragment batchBankFragment = new BatchBankFragment(fragmentI, "",sellType);
                fragmentList.add(batchBankFragment);
            }
        }else if(userType==6){
            tablist.add("出售中");
            tablist.add("待上架");
            for (int i=0;i<tablist.size();i++){
                int fragmentI = 0;
                if (i==0){
                    fragmentI = 1;
                } else if (i==1){
                    fragmentI = 0;
                }else{
                    fragmentI = i;
                }
                BatchBankFragment batchBankFragment = new BatchBankFragment(fragmentI, "",sellType);
                fragmentList.add(batchBankFragment);
            }
        }
        // A new adapter replaces the old one on every call.
        fragmentAdapter = new BlankFragmentAdapter(getSupportFragmentManager(), fragmentList, tablist);
        pager.setAdapter(fragmentAdapter);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set after super.onDestroy, so readers of the static value see mode 0 once this screen is
        // gone.
        sellType = 0;
    }
}
