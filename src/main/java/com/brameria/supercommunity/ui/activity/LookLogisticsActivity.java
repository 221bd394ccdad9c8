/*
 * Shows the tracking details of one order: carrier, waybill number, phone, product image and
 * title, and a vertical list of track entries. onCreate reads the orderNum and type extras, and
 * upView sets up the list layout. getData runs in every onResume, so the data reloads each time
 * the screen returns to the front.
 */
package com.brameria.supercommunity.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brameria.supercommunity.R;
import com.brameria.supercommunity.adapter.LookLogisticsAdapter;
import com.brameria.supercommunity.base.BaseActivity;
import com.brameria.supercommunity.base.BaseResponse;
import com.brameria.supercommunity.bean.LookLogisticBean;
import com.brameria.supercommunity.listeners.OnSubscribeListener;
import com.brameria.supercommunity.utils.SpUtil;

import java.util.List;

public class LookLogisticsActivity extends BaseActivity {
    private ImageView iv_show;
    private TextView tv_title;
    private TextView tv_company;
    private TextView tv_ordernum;
    private TextView tv_phone;
    /**
     * Track list with a vertical LinearLayoutManager. Its adapter is replaced on every load.
     */
    private XRecyclerView xrv_logistics;
    String orderNum;
    int type;

    @Override
    protected void upView() {
        iv_show = (ImageView) findViewById(R.id.iv_show);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_company = (TextView) findViewById(R.id.tv_company);
        tv_ordernum = (TextView) findViewById(R.id.tv_ordernum);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        xrv_logistics = (XRecyclerView) findViewById(R.id.xrv_logistics);
        //创建线性布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        //设置垂直滚动方向
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        xrv_logistics.setLayoutManager(layoutManager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_logistics);
        titleBarLayout.setTitle("查看物流");
        // Defaults to 2 when the extra is missing, and is passed unchanged to queryLogistic.
        type = getIntent().getIntExtra("type", 2);
        orderNum = getIntent().getStringExtra("orderNum");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the track whenever the user comes back to
        // this screen.
        getData();
    }

    public void getData() {

        apiManager.queryLogistic(orderNum, type, new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                LookLogisticBean bean = (LookLogisticBean) response.data;
                String logisticName = bean.getLogisticName();//承运公司
                String logisticNum = bean.getLogisticNum();//物流单号
                String phone = bean.getPhone();//电话
                String title = bean.getProduct().getTitle();//商品标题
                // The image path from the server is relative and is joined to the prefix stored in
                // SpUtil.
                String img = SpUtil.getInstance(LookLogisticsActivity.this).getImgUrlPrefix() + bean.getProduct().getImg();//商品图片
                List<LookLogisticBean.TrackBean.DataListBean> dataList = bean.getTrack().getDataList();//物流轨迹
                Log.i("LookLogisticsActivity", img);
                Glide.with(LookLogisticsActivity.this).load(img).into(iv_show);
                tv_title.setText(title);
                tv_company.setText("承运公司：" + logisticName);
                tv_ordernum.setText("运单单号：" + logisticNum);
                tv_phone.setText(phone);
                // A new adapter is created for each response, so a reload replaces the list rather
                // than adding to it.
                LookLogisticsAdapter adapter = new LookLogisticsAdapter(dataList, LookLogisticsActivity.this);
                xrv_logistics.setAdapter(adapter);
            }

            // On error the screen keeps what it showed before.
            @Override
            public void onErrorListener() {

            }
        });
    }
}
