/*
 * Multi-choice topic picker for a platform code. onCreate takes platCode from the Intent extras,
 * then fills topicList from DynamicActivity.topicList when that static list has items, or else
 * from the server through topicList(platCode). Taps come back through OnClick, which flips one
 * topic's check flag. The title bar's right button writes the list back to
 * DynamicActivity.topicList and returns it with result code 1009.
 */
package com.brameria.supercommunity.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brameria.supercommunity.R;
import com.brameria.supercommunity.adapter.TopicAdapter;
import com.brameria.supercommunity.base.BaseActivity;
import com.brameria.supercommunity.base.BaseResponse;
import com.brameria.supercommunity.bean.TopicBean;
import com.brameria.supercommunity.listeners.OnSubscribeListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TopicActivity extends BaseActivity implements TopicAdapter.JieKou {

    private XRecyclerView xrv_topic;
    TopicAdapter topicAdapter;
    private Intent intent;
    private String platCode;

    /**
     * Shared with TopicAdapter by reference, so edits to this list are what the adapter shows
     * after a notify.
     */
    List<TopicBean.TopicListBean> topicList;


    @Override
    protected void upView() {

        titleBarLayout.setTitle("全部话题");
        titleBarLayout.setRightText("完成");

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic);
        xrv_topic = findViewById(R.id.xrv_topic);

        //1.创建layoutManager,并设置为rv的layoutManager
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        xrv_topic.setLayoutManager(layoutManager);

        intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The caller must supply extras, since getString is called on them directly; platCode is
        // used only when no cached topics exist.
        platCode = bundle.getString("platCode");


        topicList = new ArrayList<>();
        topicAdapter = new TopicAdapter(topicList, this);
        xrv_topic.setAdapter(topicAdapter);
        topicAdapter.OnItem(this);



        if (DynamicActivity.topicList!=null && DynamicActivity.topicList.size()>0){
            // addAll copies the item references into this new list, so DynamicActivity.topicList
            // itself is not resized or reordered while the user picks.
            topicList.addAll(DynamicActivity.topicList);
            topicAdapter.notifyDataSetChanged();
        }else {
            topicList(platCode);
        }


        titleBarLayout.setRightViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //把选择状态交给上个界面
                DynamicActivity.topicList = topicList;


                Intent intent1 = new Intent();//创建Intent
                //将参数放入Bundle中，再把Bundle放入intent中
                Bundle bundle = new Bundle();
                //将List集合存放到bundle
                bundle.putSerializable("TopicList1", (Serializable) topicList);

                intent1.putExtras(bundle);
                setResult(1009, intent1);//可以通过setResult方法带回数据到上一Activity
                TopicActivity.this.finish();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    public void topicList(String platCode) {
        apiManager.topicList(platCode, new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse baseResponse) {
                TopicBean bean = (TopicBean) baseResponse.data;
                // Clearing first avoids duplicates when the request runs again.
                if (topicList.size() > 0) {
                    topicList.clear();
                }
                topicList.addAll(bean.getTopicList());
                topicAdapter.notifyDataSetChanged();
            }

            @Override
            public void onErrorListener() {

            }
        });
    }

    @Override
    public void OnClick(int position) {

        // A new bean with the flipped flag replaces the item instead of setCheck being called on
        // it. The beans still shared with DynamicActivity.topicList therefore keep their old state
        // until the right button stores this list. Only parentId, parentName, topicName and
        // topicId are copied over. For example, tapping an unchecked topic at position 2 puts a
        // checked copy at position 2.
        if (topicList.get(position).isCheck()) {
            //状态置反
            TopicBean.TopicListBean topicListBean = new TopicBean.TopicListBean();
            topicListBean.setCheck(false);
            topicListBean.setParentId(topicList.get(position).getParentId());
            topicListBean.setParentName(topicList.get(position).getParentName());
            topicListBean.setTopicName(topicList.get(position).getTopicName());
            topicListBean.setTopicId(topicList.get(position).getTopicId());
            topicList.set(position, topicListBean);




        } else {
            Log.i("azsdffgh", "走了啊" + position);
            //状态置反
            TopicBean.TopicListBean topicListBean = new TopicBean.TopicListBean();
            topicListBean.setCheck(true);
            topicListBean.setParentId(topicList.get(position).getParentId());
            topicListBean.setParentName(topicList.get(position).getParentName());
            topicListBean.setTopicName(topicList.get(position).getTopicName());
            topicListBean.setTopicId(topicList.get(position).getTopicId());
            topicList.set(position, topicListBean);


        }
    }
}
