/*
 * Product search results screen: it shows the same status tabs as the product management screen,
 * each a ShopSearchFragment built with the incoming query and the edit and add permissions. upView
 * reads query, isCanEdit and isCanAdd from the intent; onCreate then builds the tabs from the
 * stored user type and prefills the search box. Later searches do not rebuild the pages. Instead,
 * each one is posted as a SearchProduceBean on the default EventBus, whether it comes from the
 * keyboard, the search label or clearing the box.
 */
package com.brameria.supercommunity.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.brameria.supercommunity.R;
import com.brameria.supercommunity.adapter.BlankFragmentAdapter;
import com.brameria.supercommunity.base.BaseActivity;
import com.brameria.supercommunity.bean.SearchProduceBean;
import com.brameria.supercommunity.ui.fragment.BlankFragment;
import com.brameria.supercommunity.ui.fragment.ShopSearchFragment;
import com.brameria.supercommunity.utils.SpUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 商品搜索结果界面
 */
public class ProduceSearchActivity extends BaseActivity {
    private SearchView my_searchview;
    TabLayout tab;
    ViewPager viewpager;
    List<Fragment> fragmentList;
    List<String> tablist;
    ImageView back;
    BlankFragment blankFragment;
    /**
     * Both flags default to true and are only lowered by the starting intent.
     */
    boolean isCanEdit = true;//编辑
    boolean isCanAdd = true;//复制
    private TextView tv_search;
    /**
     * Filled in upView and handed both to every tab fragment and to the search box.
     */
    private String searchQuery="";

    @Override
    protected void upView() {
        hideTitleBar();
        Intent intent = getIntent();
        if (intent!=null){
            Bundle bundle = intent.getExtras();
            if (bundle!=null) {
                // No default here, so an absent query key sets searchQuery to null.
                searchQuery = bundle.getString("query");
                isCanEdit = bundle.getBoolean("isCanEdit",true);
                isCanAdd = bundle.getBoolean("isCanAdd",true);
            }
        }
        Log.i("shshgsbdb","----->"+searchQuery);
		
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_produce_search);
        my_searchview = (SearchView) findViewById(R.id.my_searchview);
        tv_search = (TextView) findViewById(R.id.tv_search);
        tv_search.setOnClickListener(this);
        View   plate= my_searchview.findViewById(R.id.search_plate);
        ImageView iv = (ImageView) my_searchview.findViewById(R.id.search_mag_icon);
        iv.setImageResource(R.drawable.ic_search);
        ((TextView)my_searchview.findViewById(R.id.search_src_text))
                .setHintTextColor(getResources().getColor(R.color.hintcolor));
        if (plate!=null){
            plate.setBackgroundColor(Color.TRANSPARENT);
        }
        tab = (TabLayout) findViewById(R.id.tab);
        back = (ImageView) findViewById(R.id.iv_back);
        fragmentList = new ArrayList<>();
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        tab.setupWithViewPager(viewpager);
        back.setOnClickListener(this);
        tablist = new ArrayList<>();
        //首先判断什么用户类型，然后自动根据类型改变tablist
        int type = SpUtil.getInstance(this).getUserInfo().getUser().getType();
        if (type==3){
            tablist.add("出售中");
            tablist.add("待上架");
            tablist.add("草稿中");
            tablist.add("审核中");
            tablist.add("未通过");
            // searchQuery must already have been set by upView when this runs, since each fragment
            // takes it at construction and later searches reach the fragments only through
            // EventBus.
            for (int i=0;i<tablist.size();i++){
                int fragmentI = 0;
                if (i==0){
                    // Positions 0 and 1 swap their codes and later ones keep their index, so five
                    // tabs pass 1, 0, 2, 3, 4.
                    fragmentI = 1;
                } else if (i==1){
                    fragmentI = 0;
                }else{
                    fragmentI = i;
                }
                ShopSearchFragment blankFragment = new ShopSearchFragment(fragmentI,searchQuery,isCanEdit,isCanAdd);
                fragmentList.add(blankFragment);
            }
        }else if(type==2){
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
                ShopSearchFragment blankFragment = new ShopSearchFragment(fragmentI,searchQuery,isCanEdit,isCanAdd);
                fragmentList.add(blankFragment);
            }

        }else if(type==6){
            tablist.add("出售中");
            tablist.add("待上架");
            for (int i=0;i<tablist.size();i++){
                int fragmentI = 0;
                if (i==0){
                    fragmentI = 1;
                }else if (i==1){
                    fragmentI = 0;
                }else{
                    fragmentI = i;
                }
                ShopSearchFragment blankFragment = new ShopSearchFragment(fragmentI,searchQuery,isCanEdit,isCanAdd);
                fragmentList.add(blankFragment);
            }
        }
        BlankFragmentAdapter blankFragmentAdapter = new BlankFragmentAdapter(getSupportFragmentManager(), fragmentList, tablist);
        viewpager.setAdapter(blankFragmentAdapter);
        // Shows the field expanded instead of as a lone search icon.
        my_searchview.setIconifiedByDefault(false);
        //隐藏软键盘
        InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),0);
        // Removes focus from the search field so the keyboard hidden just above stays down.
        my_searchview.clearFocus();
        my_searchview.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                SearchProduceBean searchProduceBean = new SearchProduceBean();
                searchProduceBean.setSearchValue(s);
                // Posted to every EventBus subscriber of SearchProduceBean; no page is rebuilt
                // here.
                EventBus.getDefault().post(searchProduceBean);
                my_searchview.clearFocus();
                return false;
            }
            @Override
            public boolean onQueryTextChange(String s) {
                // Only a fully cleared box posts an event, with an empty value, so subscribers
                // learn the search was cleared; partial edits post nothing.
                if (s.equals("")){
                    SearchProduceBean searchProduceBean = new SearchProduceBean();
                    searchProduceBean.setSearchValue("");
                    EventBus.getDefault().post(searchProduceBean);
                }
                return false;
            }
        });
        // Prefills the box with the starting query; passing false means no submit is triggered, so
        // onQueryTextSubmit posts no event for it.
        my_searchview.setQuery(searchQuery,false);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Back goes through onBackPressed rather than finish, so the activity's back
                // handling applies.
                onBackPressed();
                break;
            case R.id.tv_search:
                SearchProduceBean searchProduceBean = new SearchProduceBean();
                // The label posts the current text, the same event the keyboard's search action
                // posts.
                searchProduceBean.setSearchValue(my_searchview.getQuery().toString());
                EventBus.getDefault().post(searchProduceBean);
                my_searchview.clearFocus();
                break;
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Checked first, so unregister is only called when this screen is actually registered.
        if(EventBus.getDefault().isRegistered(this)) {
            //解除注册，反注册
            EventBus.getDefault().unregister(this);
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public  void  onMessageEvent(boolean  flag){
    }
}
