/*
 * Lets the user pick products from two tabbed lists and returns the picks to DynamicActivity. Both
 * tab fragments receive the same beanMap, which EventBus events replace in place, while the
 * checked state counted and returned here lives in listBeans, a static map shared with
 * DynamicActivity. upView builds the tabs and must run before onResume, which reads fragmentList.
 * The send button writes listBeans back, then finishes with result code 1007 and the map under
 * "choiceMap". Search taps open PreSearchActivity with the platform code this screen was started
 * with.
 */
package com.brameria.supercommunity.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.brameria.supercommunity.R;
import com.brameria.supercommunity.adapter.BlankFragmentAdapter;
import com.brameria.supercommunity.base.BaseActivity;
import com.brameria.supercommunity.bean.DynamicProjectBean;
import com.brameria.supercommunity.bean.SerializableDynamic;
import com.brameria.supercommunity.ui.fragment.DynamicBankFragment;
import com.brameria.supercommunity.utils.ActivitySkipUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DynamicProjectActivity extends BaseActivity {
    private TabLayout tab;
    private ViewPager pager;
    BlankFragmentAdapter fragmentAdapter;
    private List<String> tablist;
    private List<Fragment> fragmentList;
    private DynamicBankFragment blankFragment2;
    private String chatid;

    private TextView tv_send;
    private TextView tv_choicenum;
    private TextView tv_search;
    private RelativeLayout re_search;
    private ImageView iv_backsearch;
    String search1;
    private  String tranPlatCode;//需要传递下去的platCode
    /**
     * Static handle to the live instance; onDestroy clears it only if it still points to this one.
     */
    public static DynamicProjectActivity instance = null;

    /**
     * Shared by reference with DynamicActivity.listBeans: onCreate reads it from there and the
     * send button writes it back.
     */
    public static Map<Integer,DynamicProjectBean.ProductListBean> listBeans;
    /**
     * A single map instance handed to both fragments, so in-place updates reach them without
     * passing it again.
     */
    Map<String ,DynamicProjectBean.ProductListBean> beanMap = new HashMap<>();
    private int currentpos = 0;


    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_project);
        hideTitleBar();
        instance = this;
        EventBus.getDefault().register(this);
        // Copies the static reference, not the entries, so both activities work on the same map.
        listBeans = DynamicActivity.listBeans;
    }

    @Override
    protected void upView() {
        // 隐藏软键盘
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        //获取聊天id
        Intent intent = getIntent();
        chatid = intent.getStringExtra("chatid");
        tranPlatCode = intent.getStringExtra("tranPlatCode");
        tv_send = (TextView) findViewById(R.id.tv_send);
        tab = (TabLayout) findViewById(R.id.tab);
        pager = (ViewPager) findViewById(R.id.pager);
        tv_choicenum = (TextView) findViewById(R.id.tv_choicenum);
        tv_search = (TextView) findViewById(R.id.tv_search);
        re_search = (RelativeLayout) findViewById(R.id.re_search);
        iv_backsearch = (ImageView) findViewById(R.id.iv_backsearch);
        tab.setupWithViewPager(pager);
        //标题名称
        tablist = new ArrayList<>();
        tablist.add("我发布的");
        tablist.add("系统推荐");

        fragmentList = new ArrayList<>();
        // Index 0 (我发布的) gets fragment type 2 and index 1 (系统推荐) gets type 1, so the type numbers
        // run opposite to the tab order.
        for (int i = 0; i < tablist.size(); i++) {
            Log.i("AASKSNN","====012==>"+i);
            if (i == 1){
                blankFragment2 = new DynamicBankFragment(1,search1,beanMap,tranPlatCode);
            }else {
                blankFragment2 = new DynamicBankFragment(2,search1,beanMap,tranPlatCode);
            }
            fragmentList.add(blankFragment2);
        }
        // A limit of 4 covers both pages, so the ViewPager keeps both fragments alive while
        // swiping.
        pager.setOffscreenPageLimit(4);
        //设置adapter
        fragmentAdapter = new BlankFragmentAdapter(getSupportFragmentManager(), fragmentList, tablist);
        pager.setAdapter(fragmentAdapter);
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.i("AAAAA",position +"-----");
            }

            @Override
            public void onPageSelected(int position) {
                // currentpos lets onResume refresh the visible tab; each selection also refreshes
                // that fragment's adapter.
                currentpos = position;
                DynamicBankFragment fragment1 = (DynamicBankFragment) fragmentList.get(position);
                fragment1.onRefreshAdapter();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        iv_backsearch.setOnClickListener(this);
        re_search.setOnClickListener(this);
        tv_search.setOnClickListener(this);
        //发送
        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //返回到添加动态页面
                DynamicActivity.listBeans = listBeans;
                Intent intent1 = new Intent();
                SerializableDynamic serializableMap = new SerializableDynamic();
                Log.i("ASDFG1234","点击时的大小"+"setMap"+beanMap.size());
                // The result carries listBeans, not beanMap; beanMap's size is only logged.
                serializableMap.setMap(listBeans);
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("choiceMap",serializableMap);
                intent1.putExtras(bundle1);
                setResult(1007,intent1);
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // fragmentList is built in upView, so this relies on upView having run before the first
        // resume; checkCount then updates the selection label.
        DynamicBankFragment fragment = (DynamicBankFragment) fragmentList.get(currentpos);
        fragment.onRefreshAdapter();
        checkCount();
    }

    /**
     * 接收eventbus传递过来的数据。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public  Map<String, DynamicProjectBean.ProductListBean> studentEventBus(Map<String, DynamicProjectBean.ProductListBean> bean) {
        // Clears and refills rather than reassigning, because both fragments hold this same map
        // instance.
        beanMap.clear();
        beanMap.putAll(bean);
        return bean;
    }

    //提示选中的个数
    public int checkCount(){
        // Counts entries whose getischeck() is true: three entries with two checked show 已选2件商品,
        // and a null map shows 0.
        int count = 0;
         if(listBeans!=null){
             for(Map.Entry<Integer,DynamicProjectBean.ProductListBean> entry:listBeans.entrySet()){
                 DynamicProjectBean.ProductListBean value = entry.getValue();
                 boolean aischeck = value.getischeck();
                 if (aischeck){
                     count++;
                 }
             }
         }
        tv_choicenum.setText("已选"+count+"件商品");
        return count;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Clears the static only if no newer instance has replaced it in onCreate.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.iv_backsearch:
                finish();
                break;
            // Both search entries open the same screen, passing this screen's tranPlatCode as
            // platCode.
            case R.id.re_search:
                Bundle bundle2=new Bundle();
                bundle2.putString("platCode",tranPlatCode);
                ActivitySkipUtil.skip(this,PreSearchActivity.class,bundle2);
                break;
            case R.id.tv_search:
                Bundle bundle3 = new Bundle();
                bundle3.putString("platCode",tranPlatCode);
                ActivitySkipUtil.skip(this,PreSearchActivity.class,bundle3);
                break;
        }
    }

}
