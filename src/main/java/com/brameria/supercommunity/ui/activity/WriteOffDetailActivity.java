/*
 * Shows one pickup order and lets the operator write it off. The order is found in one of two
 * ways: a scanned string is first resolved to a pickup code by a server call, or an order id is
 * passed in by the record list. Both paths end in autoRefresh, whose onRefresh callback calls
 * writeOffDetail to load and render the order. pickupOrder then sends the write-off for the loaded
 * order's id. After success it either returns result 10010 to the caller (order id path) or opens
 * MainActivity (scan path). While registered between onCreate and onDestroy, an EventBus refresh
 * event of type 1 reloads the detail.
 */
package com.brameria.supercommunity.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.adapter.WriteOffDetailAdapter;
import com.brameria.supercommunity.base.BaseActivity;
import com.brameria.supercommunity.base.BaseResponse;
import com.brameria.supercommunity.bean.EvenBusRefresh;
import com.brameria.supercommunity.bean.WriteOffCodeBean;
import com.brameria.supercommunity.bean.WriteOffDetailsBean;
import com.brameria.supercommunity.listeners.OnSubscribeListener;
import com.brameria.supercommunity.utils.ToastUtils;
import com.brameria.supercommunity.widget.MyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 文件描述：（核销订单详情）
 */
public class WriteOffDetailActivity extends BaseActivity implements OnRefreshListener, View.OnClickListener, View.OnLongClickListener {

    /**
     * Finished whenever the detail request completes. Started from getCode() once a pickup code or
     * order id is known, and from the refresh gesture.
     */
    private SmartRefreshLayout refreshLayout;

    /**
     * Station name, address, pickup person, phone, payment method, buyer remark and the confirm
     * button, all bound in upView.
     */
    private TextView tv_ziTiDian, tv_tiHuoDiZhi, tv_tiHuoRen, tv_shouJiHao, tv_zhiFuFangShi, tv_message, tv_sureWriteOff;

    private RelativeLayout rl_empty;

    /**
     * The two fields are the lookup keys. On the scan path orderid stays -1, and on the order id
     * path pickUpCode stays null. Both are sent to writeOffDetail, and pickupOrder uses orderid >
     * -1 to decide where to go after success.
     */
    private String pickUpCode = null;
    private int orderid = -1;
    private MyRecyclerView recyclerview;
    /**
     * Holds the last loaded order; pickupOrder and onLongClick read from it, so they expect a
     * successful load to have happened first.
     */
    WriteOffDetailsBean.WriteOffDetailBean writeOffDetail;

    private ScrollView scrollView;
    private LinearLayout lin_bottom;
    private WriteOffDetailsBean detailsBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_off_detail);
        titleBarLayout.setTitle(getString(R.string.writeoff_detail));
        // Registered here so refresh(EvenBusRefresh) receives events; it is paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        // getCode uses refreshLayout, which upView assigns, so the views must already be bound
        // when this runs.
        getCode();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Override
    protected void upView() {

        tv_ziTiDian = findViewById(R.id.tv_ziTiDian);
        tv_tiHuoDiZhi = findViewById(R.id.tv_tiHuoDiZhi);
        tv_tiHuoRen = findViewById(R.id.tv_tiHuoRen);
        tv_shouJiHao = findViewById(R.id.tv_shouJiHao);
        tv_zhiFuFangShi = findViewById(R.id.tv_zhiFuFangShi);
        tv_message = findViewById(R.id.tv_message);
        tv_sureWriteOff = findViewById(R.id.tv_sureWriteOff);
        rl_empty = findViewById(R.id.rl_empty);
        recyclerview = findViewById(R.id.recyclerview);
        scrollView = findViewById(R.id.scrollView);
        lin_bottom = findViewById(R.id.lin_bottom);
        refreshLayout = findViewById(R.id.sml);
        refreshLayout.setOnRefreshListener(this);
        tv_sureWriteOff.setOnClickListener(this);


        // The list sits inside a ScrollView, so its own vertical scrolling is turned off and the
        // outer view scrolls the products together with the order fields.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;//禁用recyclerview上下滑动（禁用滑动冲突）
            }
        };
        recyclerview.setLayoutManager(layoutManager);


    }

    /**
     * 获取到 提货码后，请求接口获取订单用
     */
    private void getCode() {

        Bundle b = getIntent().getExtras();
        if (b != null) {
            String result_string = b.getString("result_string", "");//根据上个界面的key取值

            // Bundle.getInt returns 0 when the key is absent, so an intent with no result_string
            // and no orderid still takes the order id branch, with id 0.
            int orderid_get = b.getInt("orderid");
            // Scan path: a non-empty result_string is first sent to getWriteOffCodeText, and the
            // returned text becomes pickUpCode.
            if (result_string != null && result_string.length() > 0) {
                apiManager.getWriteOffCodeText(result_string, new OnSubscribeListener() {
                    @Override
                    public void onSucceedListener(BaseResponse response) {
                        WriteOffCodeBean bean = (WriteOffCodeBean) response.data;
                        pickUpCode = bean.getText();
                        // Triggers onRefresh, which calls writeOffDetail with the code just
                        // stored; on error nothing else happens and no detail request is sent.
                        refreshLayout.autoRefresh();


                    }

                    @Override
                    public void onErrorListener() {

                    }
                });

            } else if (orderid_get > -1) {//走手动核销（核销记录详情与手动核销列表）界面过来的
                orderid = orderid_get;
                refreshLayout.autoRefresh();
            }
        }
    }


    /**
     * 提货码解析核销单详情
     */
    public void writeOffDetail() {
        // Sends both keys: on the scan path orderid is -1, and on the order id path pickUpCode is
        // null.
        apiManager.writeOffDetail(pickUpCode, orderid, new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                detailsBean = (WriteOffDetailsBean) response.data;
                writeOffDetail = detailsBean.getBean();

                // A null bean means nothing matched, so the content and bottom bar are hidden and
                // the empty view shown. Otherwise the reverse happens. The refresh spinner is
                // finished in both branches.
                if (writeOffDetail != null) {
                    rl_empty.setVisibility(View.GONE);
                    refreshLayout.finishRefresh();
                    lin_bottom.setVisibility(View.VISIBLE);
                    scrollView.setVisibility(View.VISIBLE);

                    tv_ziTiDian.setText(writeOffDetail.getSelfPickupInfo().getPickupStation());
                    tv_tiHuoDiZhi.setText(writeOffDetail.getSelfPickupInfo().getAddress());
                    tv_tiHuoRen.setText(writeOffDetail.getSelfPickupInfo().getPickupUserName());
                    tv_shouJiHao.setText(writeOffDetail.getSelfPickupInfo().getPhone());
                    tv_message.setText(TextUtils.isEmpty(writeOffDetail.getBuyerRemark()) ? "" : writeOffDetail.getBuyerRemark());
                    // Overrides the text set just above when the remark is null, empty or the
                    // literal text "null", showing the placeholder instead.
                    if (writeOffDetail.getBuyerRemark() == null || writeOffDetail.getBuyerRemark().equals("") || writeOffDetail.getBuyerRemark().equals("null")) {
                        tv_message.setText("暂无");
                    }
                    // 购买时的支付方式
                    int payType = writeOffDetail.getPayType();
                    // Maps the numeric payType to a label; a value outside 1 to 4 leaves whatever
                    // text the view already had from the layout or an earlier load.
                    switch (payType) {
                        case 1:
                            tv_zhiFuFangShi.setText("支付宝");   //购买支付方式为支付宝
                            break;
                        case 2:
                            tv_zhiFuFangShi.setText("微信");     //购买支付方式为微信
                            break;
                        case 3:
                            tv_zhiFuFangShi.setText("余额支付");  //购买支付方式为余额
                            break;
                        case 4:
                            tv_zhiFuFangShi.setText("测试支付");
                            break;
                    }

                    List<WriteOffDetailsBean.WriteOffDetailBean.ProductsBean> products = writeOffDetail.getProducts();
                    // A new adapter is built on each load and then given the product list,
                    // replacing any list from a previous refresh.
                    WriteOffDetailAdapter adapter = new WriteOffDetailAdapter(null, WriteOffDetailActivity.this);
                    recyclerview.setAdapter(adapter);
                    adapter.setNewData(products);
                } else {
                    lin_bottom.setVisibility(View.GONE);
                    scrollView.setVisibility(View.GONE);
                    rl_empty.setVisibility(View.VISIBLE);
                    refreshLayout.finishRefresh();
                }


            }

            @Override
            public void onErrorListener() {
                // Only stops the spinner; the views keep whatever an earlier load showed.
                refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * 核销订单
     */
    public void pickupOrder() {
        // Uses the order id from the loaded detail rather than the orderid field, so it also works
        // on the scan path; writeOffDetail must already be set.
        apiManager.pickUpOrder(writeOffDetail.getOrderid(), new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse response) {
                // Only errorCode "000000" counts as success; any other code shows the server's
                // msg.
                if (response.errorCode.equals("000000")) {
                    ToastUtils.showShort("核销成功~");
                    // orderid > -1 means the page was opened from the record list. Result 10010 is
                    // returned, which WriteOffRecordActivity.onActivityResult checks before
                    // reloading its list.
                    if (orderid > -1) {//走手动核销（核销记录详情与手动核销列表）界面过来的，返回上一页
                        Intent intent = new Intent();//数据是使用Intent返回
                        WriteOffDetailActivity.this.setResult(10010, intent);
                        WriteOffDetailActivity.this.finish();
                    } else {//走扫码核销，核销后 返回主页面
                        // Scan path: opens MainActivity; this page is not finished here.
                        Intent intent = new Intent(WriteOffDetailActivity.this, MainActivity.class);
                        startActivity(intent);

                    }
                } else {
                    ToastUtils.showShort(response.msg);
                }
            }

            @Override
            public void onErrorListener() {

            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Runs for both the pull gesture and every autoRefresh call in this class.
        writeOffDetail();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sureWriteOff://立即核销

                pickupOrder();
                break;
        }
    }

    @Subscribe
    public void refresh(EvenBusRefresh EvenBus) {
        // Only type 1 events reload the detail; other types are ignored.
        if (EvenBus.getRefrshType() == 1) {
            writeOffDetail();
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Copies the phone or address of the loaded order to the clipboard under the label "copy".
        switch (v.getId()) {
            case R.id.tv_phone://电话
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                //创建ClipData对象
                ClipData clipData = ClipData.newPlainText("copy", writeOffDetail.getSelfPickupInfo().getPhone());
                //添加ClipData对象到剪切板中
                clipboard.setPrimaryClip(clipData);

                ToastUtils.showShort("电话复制成功");
                break;
            case R.id.tv_address://地址

                ClipboardManager clipboard2 = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                //创建ClipData对象
                ClipData clipData2 = ClipData.newPlainText("copy", writeOffDetail.getSelfPickupInfo().getAddress());
                //添加ClipData对象到剪切板中
                clipboard2.setPrimaryClip(clipData2);

                ToastUtils.showShort("地址复制成功");
                break;
        }
        // Returns false, so the long press is not reported as consumed.
        return false;
    }
}
