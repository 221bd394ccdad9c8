/*
 * Shows one bill's details. It reads the bill id from the "id" extra, requests the bill, and fills
 * in the amount, title, date, order number, subtitle and an icon chosen by the bill's type code.
 * upView binds the views and makes the call button dial the service phone number stored through
 * SpUtil.
 */
package com.brameria.supercommunity.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.base.BaseActivity;
import com.brameria.supercommunity.base.BaseResponse;
import com.brameria.supercommunity.bean.BillDetailBean;
import com.brameria.supercommunity.listeners.OnSubscribeListener;
import com.brameria.supercommunity.utils.SpUtil;

public class BillDetailActivity extends BaseActivity {
    private TextView tv_call;
    private int billId = -1;
    private ImageView icon;
    private TextView tv_asubTitle;
    private TextView tv_money;
    private TextView tv_title;
    private TextView tv_createDate;
    private TextView tv_orderNum;
    private TextView tv_subTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_detail);
        titleBarLayout.setTitle("账单详情");
        showBottonShadow();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            int id = extras.getInt("id");
            this.billId = id;
            // Bundle.getInt returns 0 when "id" is absent, so this check skips the request only
            // when the sender put -1 explicitly.
            if (billId != -1) {
                billDeatil(billId);
            }
        }
    }

    @Override
    protected void upView() {
        icon = findViewById(R.id.icon);
        tv_asubTitle = findViewById(R.id.tv_asubTitle);
        tv_money = findViewById(R.id.tv_money);
        tv_title = findViewById(R.id.tv_title);
        tv_createDate = findViewById(R.id.tv_createDate);
        tv_orderNum = findViewById(R.id.tv_orderNum);
        tv_subTitle = findViewById(R.id.tv_subTitle);
        tv_call = findViewById(R.id.tv_call);
        tv_call.setOnClickListener(this);

    }

    //账单详情
    public void billDeatil(int billId) {
        // On success the views bound in upView are filled in. On error nothing changes, so the
        // layout's own content stays.
        apiManager.billDeatil(billId, new OnSubscribeListener<BillDetailBean>() {
            @Override
            public void onSucceedListener(BaseResponse<BillDetailBean> response) {
                BillDetailBean billDetailBean = response.data;
                BillDetailBean.BillBean bill = billDetailBean.getBill();
                // assetType 0 shows the amount in blue with a plus sign, and 1 shows it in black
                // with a minus sign. Any other value leaves the amount view untouched.
                if (bill.getAssetType() == 0) {
                    tv_money.setTextColor(getResources().getColor(R.color.blue));
                    tv_money.setText("+" + bill.getMoney());
                } else if (bill.getAssetType() == 1) {
                    tv_money.setTextColor(getResources().getColor(R.color.black));
                    tv_money.setText("-" + bill.getMoney());
                }
                tv_title.setText(bill.getTitle());
                tv_createDate.setText(bill.getCreateDate());
                tv_orderNum.setText(bill.getOrderNum());
                int type = bill.getType();
                tv_subTitle.setText(bill.getSubTitle());
                // Several type codes share one icon. Codes matched by no branch keep the icon the
                // layout defines.
                if (type ==0 || type == 39 || type == 8 || type == 9 || type == 10 || type == 23 || type == 26 || type == 27 || type == 41 || type == 80 || type == 81 || type == 82 || type == 83 || type == 90 || type == 91 || type == 92 || type == 93) {//订单收益
                    icon.setImageResource(R.mipmap.ic_zd_ddsr);
                } else if (type == 1 || type == 22) {//提现
                    icon.setImageResource(R.mipmap.ic_zd_tx);
                } else if (type == 2) {//订单退款
                    icon.setImageResource(R.mipmap.ic_zd_tk2);
                } else if (type == 4 || type == 5) {//平台服务费
                    icon.setImageResource(R.mipmap.ic_zd_fwf);
                } else if (type == 6 || type == 7) {//第三方服务费
                    icon.setImageResource(R.mipmap.ic_zd_dsffwf);
                } else if (type == 11) {//充值
                    icon.setImageResource(R.mipmap.ic_zd_cz);
                } else if (type == 12) {//转账
                    icon.setImageResource(R.mipmap.ic_zd_zz);
                } else if (type == 13) {//收款
                    icon.setImageResource(R.mipmap.ic_zd_sk);
                }else if (type == 17||type ==20||type ==43 ||type ==60||type ==63) {//优惠券金额
                    icon.setImageResource(R.mipmap.ic_zd_yhxje);
                }
            }

            @Override
            public void onErrorListener() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // The base class click handling runs first; only the call button is handled here.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_call) {
            // The number is whatever was saved earlier through SpUtil; shBaseCallPhone from the
            // base class receives it.
            String servicePhone = SpUtil.getInstance(this).getServicePhone();
            shBaseCallPhone(servicePhone);
        }
    }
}
