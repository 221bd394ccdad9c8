/*
 * Single-choice tag picker that hands the chosen tag back to the screen that started it. onCreate
 * reads any preselected labelid and labelname, then fills the shared list either from
 * PostGoodsActivity.tagslist or from the server via getData. The adapter reports taps through
 * OnClick, which updates the current choice. Pressing tv_complete returns labelid and labelname
 * with result code 2002 and finishes.
 */
package com.brameria.supercommunity.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.adapter.TagsAdapter;
import com.brameria.supercommunity.base.BaseActivity;
import com.brameria.supercommunity.base.BaseResponse;
import com.brameria.supercommunity.bean.TagsBean;
import com.brameria.supercommunity.listeners.OnSubscribeListener;

import java.util.ArrayList;
import java.util.List;

public class TagsActivity extends BaseActivity implements TagsAdapter.JieKou {

    private  RecyclerView xrv_tags;
    private TextView tv_complete;
    private TagsAdapter tagsAdapter;

    /**
     * The same list instance is given to TagsAdapter, so changes made here only need
     * notifyDataSetChanged to show.
     */
    private List<TagsBean.ListBean> list;
    private String labelname="";
    /**
     * -1 means no tag is chosen, and it is returned as -1 if nothing is picked.
     */
    private int labelid=-1;

    @Override
    protected void upView() {
        titleBarLayout.setTitle("标签选择");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tags);
        xrv_tags=findViewById(R.id.xrv_tag);

        //1.创建layoutManager,并设置为rv的layoutManager
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        xrv_tags.setLayoutManager(layoutManager);

        tv_complete=findViewById(R.id.tv_complete);
        list=new ArrayList<>();

        //获取传入的已选标签
        Bundle extras = getIntent().getExtras();
        if(extras!=null) {
            // Without extras the defaults stay. Bundle.getString yields null when labelname is
            // absent, so labelname can become null here.
            labelid = extras.getInt("labelid",-1);
            labelname = extras.getString("labelname");
        }

        tagsAdapter = new TagsAdapter(list,this,labelid);
        xrv_tags.setAdapter(tagsAdapter);
        tagsAdapter.OnItem(this);

        // A non-empty PostGoodsActivity.tagslist is reused instead of making a request; a null or
        // empty one triggers getData.
        if (PostGoodsActivity.tagslist!=null && PostGoodsActivity.tagslist.size()>0){
            list.addAll(PostGoodsActivity.tagslist);
            tagsAdapter.notifyDataSetChanged();
            Log.i("jsjshjdhb", "==从activity拿===>" + list.size());
        }else {
            Log.i("jsjshjdhb", "==请求接口===>" + list.size());
            getData();
        }



        tv_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent();//创建Intent
                //将参数放入Bundle中，再把Bundle放入intent中
                Bundle bundle=new Bundle();
                bundle.putInt("labelid",labelid);
                bundle.putString("labelname",labelname);
                Log.i("dffvcvgvglab", "传的labelid:====>"+labelid);
                Log.i("dffvcvgvglab", "传的labelname:====>"+labelname);

                intent.putExtras(bundle);
                // The caller tells this result apart by code 2002; the extras carry the current
                // labelid and labelname, even if unchanged.
                setResult(2002,intent);//可以通过setResult方法带回数据到上一Activity
                TagsActivity.this.finish();

            }
        });



    }

    public void getData() {
        apiManager.labelList(new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse baseResponse) {
                TagsBean bean = (TagsBean) baseResponse.data;
                // Clearing first keeps repeated loads from duplicating tags.
                if (list.size()>0){
                    list.clear();
                }
                list.addAll(bean.getList());
                tagsAdapter.notifyDataSetChanged();
            }

            @Override
            public void onErrorListener() {

            }
        });
    }


    @Override
    public void OnClick(int position) {

        // Records the tapped tag as the current choice and passes its id to the adapter. A later
        // tap overwrites both fields, so only one tag is ever returned.
        labelname=list.get(position).getLabelName();
        labelid=list.get(position).getLabelId();
        tagsAdapter.setLabelid(list.get(position).getLabelId());



    }
}
