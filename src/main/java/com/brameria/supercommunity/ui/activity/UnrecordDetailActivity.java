/*
 * Shows one bill's detail and offers a call to the service line. onCreate reads the bill id from
 * the extras and calls billDeatil. Its response fills the views that upView looks up: the amount
 * with sign and color, then title, date, order number, subtitle and an icon chosen by bill type.
 * Tapping tv_call dials the service phone stored in SpUtil.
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

public class UnrecordDetailActivity extends BaseActivity {

    private TextView tv_money;
    private TextView tv_title;
    private TextView tv_createDate;
    private TextView tv_orderNum;
    /**
     * -1 marks no id. A bill is requested only when extras exist, and Bundle.getInt returns 0 for
     * a missing "id", so the request then goes out with 0.
     */
    private int billId = -1;
    private TextView tv_subTitle;
    private TextView tv_asubTitle;
    private ImageView icon;
    private TextView tv_call;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unrecord_detail);
        titleBarLayout.setTitle("账单详情");
        showBottonShadow();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            billId = bundle.getInt("id");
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


    public void billDeatil(int id) {
        apiManager.unrecordDeatil(id, new OnSubscribeListener() {
            @Override
            public void onSucceedListener(BaseResponse baseResponse) {
                BillDetailBean billBean = (BillDetailBean) baseResponse.data;
                BillDetailBean.BillBean bill = billBean.getBill();
                // assetType 0 shows the amount in blue with a plus sign and 1 shows it in black
                // with a minus sign; for example, money 12.5 with assetType 1 reads "-12.5". Any
                // other assetType leaves tv_money unchanged.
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
                tv_subTitle.setText(bill.getSubTitle());

                // The type picks one of four icons from the listed values. For example, type 17
                // gets the order-income icon and type 4 the third-party service fee icon. A type
                // in none of the lists, such as 9, keeps whatever image the view already has.
                if (bill.getType() == 0 || bill.getType() == 5 || bill.getType() == 6
                        || bill.getType() == 7 || bill.getType() == 8 || bill.getType() == 17 || bill.getType() == 18 || bill.getType() == 20
                        || bill.getType() == 21 || bill.getType() == 22 || bill.getType() == 23 || bill.getType() == 24 || bill.getType() == 50 || bill.getType() == 51
                        || bill.getType() == 52 || bill.getType() == 53 || bill.getType() == 38) {
                    // 订单收益
                    icon.setImageResource(R.mipmap.ic_zd_ddsr);

                } else if (bill.getType() == 1 || bill.getType() == 2) {
                    // 服务费
                    icon.setImageResource(R.mipmap.ic_zd_fwf);
                } else if (bill.getType() == 3 || bill.getType() == 4) {
                    // 第三方服务费
                    icon.setImageResource(R.mipmap.ic_zd_dsffwf);
                } else if (bill.getType() == 12 || bill.getType() == 16 || bill.getType() == 30 || bill.getType() == 32 || bill.getType() == 37) {
                    // 优惠券金额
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
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_call:
                // The number is read from SpUtil at tap time and handed to BaseActivity's
                // shBaseCallPhone.
                shBaseCallPhone(SpUtil.getInstance(this).getServicePhone());
                break;
        }
    }
}
