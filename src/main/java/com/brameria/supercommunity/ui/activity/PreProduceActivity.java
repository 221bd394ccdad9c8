/*
 * Search entry screen for products, built like the market entry screen: it reads platCode from the
 * intent extras, restyles the SearchView, and opens ProduceSearchActivity with the typed text. The
 * keyboard's search action and a tap on the search label both lead there. Each sends only the
 * query key, so platCode is read here but not handed on. The activity is the click listener for
 * the back, clear and search views and dispatches on their ids in onClick.
 */
package com.brameria.supercommunity.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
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

public class PreProduceActivity extends BaseActivity {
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
    private String platCode;

    @Override
    protected void upView() {
        hideTitleBar();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_produce);
        //拿到查询的板块编码
        Bundle bundle = getIntent().getExtras();
        // Relies on the launching intent having extras; an absent platCode key gives the empty
        // string.
        platCode = bundle.getString("platCode","");

        mColorFlowTagLayout = (FlowTagLayout) findViewById(R.id.color_flow_layout);
        tv_clear = (TextView) findViewById(R.id.tv_clear);
        tv_search = (TextView) findViewById(R.id.tv_searchproduce);
        iv_back = (ImageView) findViewById(R.id.iv_backproduce);
        my_searchView = (SearchView) findViewById(R.id.searchpreproduce);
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
                // ProduceSearchActivity reads query, isCanEdit and isCanAdd from this bundle; with
                // only query set, both flags fall back to their default of true there.
                Bundle  bundle = new Bundle();
                //关键字
                bundle.putString("query", s);
                //跳转到搜索结果
                ActivitySkipUtil.skip(PreProduceActivity.this, ProduceSearchActivity.class, bundle);
                // False lets the SearchView go on with its default submit handling.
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

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    public void emptySearch(){
    }

    @Override
    public void onClick(View view) {
        // BaseActivity's own click handling runs first.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_backproduce:
                finish();
                break;
            case R.id.tv_clear:
                emptySearch();
                break;
            case R.id.tv_searchproduce:
                Bundle bundle = new Bundle();
                // Logs the current query under a fixed tag before it is sent.
                Log.i("TTVGH","pre==》"+my_searchView.getQuery().toString());
                // getQuery() returns whatever is in the box, so an empty field sends an empty
                // string. ProduceSearchActivity then shows that string in its own search box and
                // passes it to every tab fragment.
                bundle.putString("query", my_searchView.getQuery().toString());
                //从搜索跳转到搜索结果
                ActivitySkipUtil.skip(this, ProduceSearchActivity.class, bundle);
                break;
        }
    }

}
