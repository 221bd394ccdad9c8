/*
 * General search entry screen: it takes an optional board code from the intent, restyles the
 * SearchView, and opens SearchResultActivity with the typed text and that code. Submitting from
 * the keyboard and tapping the search label both build a bundle with the query and platCode keys.
 * The live screen is also published through the static instance field, from the end of onCreate
 * until onDestroy, so other classes can reach it while it exists.
 */
package com.brameria.supercommunity.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.adapter.TagAdapter;
import com.brameria.supercommunity.base.BaseActivity;
import com.brameria.supercommunity.utils.ActivitySkipUtil;
import com.brameria.supercommunity.widget.FlowTagLayout;

import java.util.List;

public class PreSearchActivity extends BaseActivity {
    //布局对象
    private SearchView my_searchView;
    private FlowTagLayout mColorFlowTagLayout;
    private TagAdapter<String> mColorTagAdapter;
    private List<String> dataSource;
    //清除历史记录
    private TextView tv_clear;
    //搜索
    private TextView tv_search;
    //返回
    private ImageView iv_back;
    //传递参数，获取当前板块编码
    private String platCode;
    /**
     * Points at the most recently created screen; it is null before the first onCreate finishes
     * and after that screen is destroyed.
     */
    public static PreSearchActivity instance;

    @Override
    protected void upView() {
        hideTitleBar();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_search);

        Intent intent = getIntent();
        // Both the intent and its extras are checked, so the screen can open with no arguments;
        // platCode then stays null.
        if (intent!=null){
            Bundle bundle = intent.getExtras();
            if (bundle!=null) {
                // No default is given, so an absent key also leaves platCode null, and that null
                // is then placed in the outgoing bundle.
                platCode = bundle.getString("platCode");
            }
        }
        mColorFlowTagLayout = (FlowTagLayout) findViewById(R.id.color_flow_layout);
        tv_clear = (TextView) findViewById(R.id.tv_clear);
        tv_search = (TextView) findViewById(R.id.tv_search);
        iv_back = (ImageView) findViewById(R.id.iv_back1);
        my_searchView = (SearchView) findViewById(R.id.searchpre);
        //隐藏软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        //拿到搜索框对象
        View plate = my_searchView.findViewById(R.id.search_plate);
        //背景设置为透明
        if (plate!=null){
            plate.setBackgroundColor(Color.TRANSPARENT);
        }
        TextView textView = (TextView) my_searchView.findViewById(R.id.search_src_text);
        //设置字体大小
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        //键盘前面为搜索图标
        ImageView iv = (ImageView) my_searchView.findViewById(R.id.search_mag_icon);
        iv.setImageResource(R.drawable.ic_search);
        //展开
        my_searchView.setIconifiedByDefault(false);
        //键盘是否显示提交按钮
        my_searchView.setSubmitButtonEnabled(false);
        //设置监听
        my_searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            //提交按钮点击时
            @Override
            public boolean onQueryTextSubmit(String s) {
                Bundle  bundle = new Bundle();
                //关键字
                bundle.putString("query", s);
                bundle.putString("platCode", platCode);
                //跳转到搜索结果
                ActivitySkipUtil.skip(PreSearchActivity.this, SearchResultActivity.class, bundle);
                // False lets the SearchView continue its default submit handling after
                // SearchResultActivity is started.
                return false;
            }
            //文本改变时不做处理
            @Override
            public boolean onQueryTextChange(String s) {
                return false;
            }
        });
        tv_clear.setOnClickListener(this);
        tv_search.setOnClickListener(this);
        iv_back.setOnClickListener(this);
		// Published only after the views and listeners are set up.
		instance = this;

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Cleared only if it still refers to this screen. When a second copy has been created
        // meanwhile, destroying the older one must not wipe out the newer reference.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_back1:
                finish();
                break;
            case R.id.tv_search:
                Bundle bundle = new Bundle();
                // An empty field still opens the results screen, with an empty query.
                bundle.putString("query", my_searchView.getQuery().toString());
                bundle.putString("platCode", platCode);
                //从搜索跳转到搜索结果
                ActivitySkipUtil.skip(this, SearchResultActivity.class, bundle);
		        break;
        }
    }

}
