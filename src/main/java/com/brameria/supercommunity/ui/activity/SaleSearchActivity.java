/*
 * Shows a search box above three tabs in a ViewPager, each tab a BlankFragment built with a
 * different first argument. The query is not filtered here. It is wrapped in a SearchBean and
 * posted on the default EventBus when submitted, and again when the box is emptied, so any
 * subscribers receive it. The activity registers with the bus in onCreate and unregisters in
 * onDestroy, and the back button ends the screen through onBackPressed.
 */
package com.brameria.supercommunity.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.brameria.supercommunity.R;
import com.brameria.supercommunity.adapter.BlankFragmentAdapter;
import com.brameria.supercommunity.base.BaseActivity;
import com.brameria.supercommunity.bean.SearchBean;
import com.brameria.supercommunity.ui.fragment.BlankFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SaleSearchActivity extends BaseActivity implements View.OnClickListener {

    public BlankFragment blankFragment;
    private SearchView my_searchview;
    private ImageView back;
    private TabLayout tab;
    private ViewPager viewpager;
    private List<Fragment> fragmentList;
    //标题
    private List<String> tabList;
    
    @Override
    protected void upView() {
    
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sale_search);
        // The base class title bar is hidden because this layout has its own back button and
        // search box.
        titleBarLayout.setVisibility(View.GONE);
        EventBus.getDefault().register(this);
        my_searchview = findViewById(R.id.my_searchview);
        //更改搜索框背景为无背景
        View plate = my_searchview.findViewById(R.id.search_plate);
        // The inner search_plate view may not be found, so its background is cleared only when the
        // lookup returns a view.
        if (plate != null) {
            plate.setBackgroundColor(Color.TRANSPARENT);
        }
        tab = findViewById(R.id.tab);
        back = findViewById(R.id.iv_back);
        fragmentList = new ArrayList<>();
        viewpager = findViewById(R.id.viewpager);
        tab.setupWithViewPager(viewpager);
        back.setOnClickListener(this);
        tabList = new ArrayList<>();
        // 标题
        tabList.add("处理中");
        tabList.add("待处理");
        tabList.add("全部");
    
        // The first constructor argument counts down with the tab index: tabs 0, 1 and 2 get 2, 1
        // and 0. The second argument is -1 for every tab.
        for (int i = 0; i < tabList.size(); i++) {
            blankFragment = new BlankFragment(2 - i, -1);
            fragmentList.add(blankFragment);
        }
    
        BlankFragmentAdapter homeAndCateFragAdapter = new BlankFragmentAdapter(getSupportFragmentManager(), fragmentList,
                tabList);
        viewpager.setAdapter(homeAndCateFragAdapter);
    
        my_searchview.setIconifiedByDefault(false);//设置展开后图标的样式,这里只有两种,一种图标在搜索框外,一种在搜索框内
        my_searchview.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String newText) {
                SearchBean searchBean = new SearchBean();
                searchBean.setSearchCondition(newText);
                EventBus.getDefault().post(searchBean);
    
                return false;
            }
    
            @Override
            public boolean onQueryTextChange(String newText) {
                // Only an emptied box posts, and it posts an empty condition, so clearing the text
                // resets listeners without a submit. Any other edit posts nothing.
                if (newText.equals("")) {
                    SearchBean searchBean = new SearchBean();
                    searchBean.setSearchCondition("");
                    EventBus.getDefault().post(searchBean);
                }
                return false;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    
    }
    
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }

 
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the bus keeps no reference to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

}
