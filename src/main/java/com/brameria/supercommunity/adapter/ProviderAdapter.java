/*
 * Shows merchants in a BaseQuickAdapter list built on the provider_item layout. Each row shows the
 * logo, loaded through Glide with the stored image prefix, the name, the count of products on
 * sale, an open or closed label and the phone number. Tapping the phone passes that number to the
 * JieKou callback.
 */
package com.brameria.supercommunity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brameria.supercommunity.R;
import com.brameria.supercommunity.bean.ProviderBean;
import com.brameria.supercommunity.utils.SpUtil;

import java.util.List;

public class ProviderAdapter extends BaseQuickAdapter<ProviderBean.ListBean, BaseViewHolder> {
    private Context context;

    public ProviderAdapter(List<ProviderBean.ListBean> mlist, Context context) {
        super(R.layout.provider_item, mlist);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, final ProviderBean.ListBean item) {
        String prefix = SpUtil.getInstance(context).getImgUrlPrefix();
        Glide.with(context).load(prefix + item.getLogoImg())
                .into((ImageView) helper.getView(R.id.icon));
        helper.setText(R.id.tv_title, item.getMerchantName());
        helper.setText(R.id.tv_subTitle, "在售商品 " + item.getTotalSaleProduct());
        TextView tv = (TextView) helper.getView(R.id.tv_status);
        // Status 1 gets the closed text in orange red; every other value gets the open text in
        // green.
        if (item.getStatus() == 1) {
            helper.setText(R.id.tv_status, "停业中");
            tv.setTextColor(Color.parseColor("#ea643c"));
        } else {
            helper.setText(R.id.tv_status, "营业中");
            tv.setTextColor(Color.parseColor("#71bc53"));
        }
        helper.setText(R.id.tv_phone, item.getPhone());
        // The listener is set on each convert, replacing the one from the row's previous item, and
        // captures this item's phone.
        helper.getView(R.id.tv_phone)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jieKou.callOnClick(item.getPhone());
                    }
                });
    }

    /**
     * Must be set through OnItem before a phone number is tapped.
     */
    JieKou jieKou;

    public void OnItem(JieKou jie) {
        this.jieKou = jie;
    }

    public interface JieKou {
        public void callOnClick(String phone);
    }
}
