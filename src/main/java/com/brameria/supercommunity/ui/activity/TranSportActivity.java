/*
 * Shows the freight templates and lets the user add or copy one. getFreight requests the templates
 * and builds a new FreightAdapter around the returned list each time. onResume calls it, so the
 * list loads on first show and again on every return to this screen. The adapter reports row
 * actions through the JieKou callbacks, and only the copy action sends a request; the add button
 * opens AddFareActivity.
 */
package com.brameria.supercommunity.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.adapter.FreightAdapter;
import com.brameria.supercommunity.base.BaseActivity;
import com.brameria.supercommunity.base.BaseResponse;
import com.brameria.supercommunity.bean.FreightBean;
import com.brameria.supercommunity.listeners.OnSubscribeListener;
import com.brameria.supercommunity.utils.ActivitySkipUtil;
import com.brameria.supercommunity.utils.ToastUtils;
import com.brameria.supercommunity.widget.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class TranSportActivity extends BaseActivity implements FreightAdapter.JieKou {

    private RecyclerView rv_freight;
    private TextView tv_addyfmb;
    private List<FreightBean.ListBean> list;
    private FreightAdapter freightAdapter;

    @Override
    protected void upView() {
        titleBarLayout.setTitle("运费模板");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tran_sport);
        rv_freight = findViewById(R.id.rv_freight);
        tv_addyfmb = findViewById(R.id.tv_addyfmb);
        //1.创建layoutManager,并设置为rv的layoutManager
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        rv_freight.setLayoutManager(layoutManager);

        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(20, false, 0);
        rv_freight.addItemDecoration(spaceItemDecoration);

        list = new ArrayList<>();

        tv_addyfmb.setOnClickListener(this);
    }

    public void getFreight() {

        apiManager.freight(new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse baseResponse) {
                FreightBean freightBean = (FreightBean) baseResponse.data;
                List<FreightBean.ListBean> list = freightBean.getList();

                // The whole adapter is replaced on every load and this activity is registered
                // again as its row callback.
                freightAdapter = new FreightAdapter(list, TranSportActivity.this);
                rv_freight.setAdapter(freightAdapter);
                freightAdapter.OnItem(TranSportActivity.this);

            }

            @Override
            public void onErrorListener() {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        getFreight();
    }

    /**
     * Edit taps do nothing, and neither do delete or bind taps below.
     */
    @Override
    public void OnClick_edit(int position) {

    }

    @Override
    public void OnClick_copy(int position) {
        // The clicked position is the value passed to copyFreight. The list is reloaded only when
        // errorCode is "000000", the server's msg is toasted in either case, and a failed request
        // does nothing.
        apiManager.copyFreight(position, new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse baseResponse) {
                if (baseResponse.errorCode.equals("000000")) {
                    getFreight();
                }
                ToastUtils.showShort(baseResponse.msg);
            }

            @Override
            public void onErrorListener() {

            }
        });
    }

    @Override
    public void OnClick_del(int position) {

    }

    @Override
    public void OnClick_bind(int position) {

    }


    @Override
    public void onClick(View view) {
        // BaseActivity gets the click first, then the template button is matched by id.
        super.onClick(view);

        switch (view.getId()) {
            //添加运费模板
            case R.id.tv_addyfmb:

                // onResume reloads the list when the user comes back from AddFareActivity.
                ActivitySkipUtil.skip(this, AddFareActivity.class);

                break;

        }


    }
}
