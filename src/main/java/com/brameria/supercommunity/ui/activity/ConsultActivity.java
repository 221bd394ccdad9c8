/*
 * Shows the consultation history for one service as a vertical list. The screen reads a service id
 * from its launch intent and asks apiManager for that id's flow list. When the request succeeds,
 * the returned entries are bound to a ConsultAdapter.
 */
package com.brameria.supercommunity.ui.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.adapter.ConsultAdapter;
import com.brameria.supercommunity.base.BaseActivity;
import com.brameria.supercommunity.base.BaseResponse;
import com.brameria.supercommunity.bean.ConsultBean;
import com.brameria.supercommunity.listeners.OnSubscribeListener;
import com.brameria.supercommunity.utils.TestImageLoader;
import com.brameria.supercommunity.utils.timeline.MyVerticalStepView;
import com.brameria.supercommunity.utils.timeline.StepModel;
import com.previewlibrary.ZoomMediaLoader;

import java.util.ArrayList;
import java.util.List;

public class ConsultActivity extends BaseActivity {

    private RecyclerView rv_consult;
    private MyVerticalStepView mStepView;
    int serviceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consult);
        // Registers TestImageLoader as the loader of ZoomMediaLoader's shared instance. This
        // happens before any list data is bound.
        ZoomMediaLoader.getInstance().init(new TestImageLoader());

        titleBarLayout.setTitle("协商历史");
        rv_consult = findViewById(R.id.rv_consult);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        rv_consult.setLayoutManager(manager);
        // A missing extra yields 0, and that 0 is still sent to queryFlowList as the service id.
        serviceId = getIntent().getIntExtra("serviceId",0);
        // The RecyclerView has no adapter until the request in initData succeeds, so the list
        // starts out empty.
        initData();

    }

    private void init() {
        List<StepModel> stepList = new ArrayList<>();
        StepModel step1 = new StepModel("您已提交订单，等待系统确认", "COMPLETED");
        StepModel step2 = new StepModel("订单已确认并打包，预计12月16日送达", "COMPLETED");
        StepModel step3 = new StepModel("包裹正在路上", "COMPLETED");
        StepModel step4 = new StepModel("包裹正在派送", "PROCESSING");
        StepModel step5 = new StepModel("感谢光临涂涂女装（店铺号1234567890），淘宝店铺，关注店铺更多动态尽在微淘动态！", "DEFAULT");

        stepList.add(step1);
        stepList.add(step2);
        stepList.add(step3);
        stepList.add(step4);
        stepList.add(step5);

    }

    /**
     * All view setup happens in onCreate, so this hook has nothing left to do.
     */
    @Override
    protected void upView() {

    }

    public void initData() {
        // The fetch is asynchronous and its result comes back through the listener. Each success
        // builds a fresh ConsultAdapter and replaces whatever adapter the list had.
        apiManager.queryFlowList(serviceId, new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse t) {
                // The payload is cast straight to ConsultBean.DataBean, so queryFlowList must put
                // exactly that type in data; any other type throws ClassCastException here.
                ConsultBean.DataBean data1 = (ConsultBean.DataBean) t.data;
                List<ConsultBean.DataBean.ListBean> list = data1.getList();
                ConsultAdapter consultAdapter = new ConsultAdapter(ConsultActivity.this, list);
                rv_consult.setAdapter(consultAdapter);

            }

            // Nothing happens on failure here, so the list keeps its previous adapter, or none.
            @Override
            public void onErrorListener() {

            }
        });
    }
}
