/*
 * Turns each product of an order into a row of the order_detail_item layout. Glide loads the row
 * image from a prefix read through SpUtil followed by the item's image path. The merchant name,
 * order type and wholesale flag are fixed when the adapter is built, and every row uses them. The
 * two flags decide whether the tv_detailzqg badge shows and which text it carries.
 */
package com.brameria.supercommunity.bean;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brameria.supercommunity.R;
import com.brameria.supercommunity.utils.SpUtil;

import java.util.List;

public class OrderDetailAdapter extends BaseQuickAdapter<OrderDetailsBean.OrderDetailBean.ProductsBean, BaseViewHolder> {

    private Context context;
    private String merchantName;

    private int wholesaleFlag;
    private int orderType;

    public OrderDetailAdapter(List<OrderDetailsBean.OrderDetailBean.ProductsBean> data,
                              Context context, String merchantName, int orderType, int wholesaleFlag) {
        super(R.layout.order_detail_item, data);
        this.context = context;
        this.merchantName = merchantName;
        this.orderType = orderType;
        this.wholesaleFlag = wholesaleFlag;
    }

    @Override
    protected void convert(BaseViewHolder holder, OrderDetailsBean.OrderDetailBean.ProductsBean item) {
        SpUtil spUtil = com.brameria.supercommunity.utils.SpUtil.getInstance(context);
        Glide.with(context).load(spUtil.getImgUrlPrefix()
                + item.getImg())
                .into((ImageView) holder.getView(R.id.icon));
        // Commas in the spec become slashes, so "Red,XL" is shown as "Red/XL".
        holder.setText(R.id.tv_spec, item.getSpec().replace(",", "/"));
        holder.setText(R.id.tv_shop, merchantName);
        // Price and quantity get fixed prefixes: a price of 12.5 and a quantity of 3 show as
        // "¥12.5" and "*3".
        holder.setText(R.id.tv_price, "¥" + item.getPrice());
        holder.setText(R.id.tv_quantity, "*" + item.getQuantity());
        holder.setText(R.id.tv_title, item.getTitle());
        // The badge shows when either flag matches. If both match, the wholesale check runs last,
        // so "批发" replaces "周期定制".
        if (orderType == 2 || wholesaleFlag == 1) {
            //周期定制标志
            holder.setVisible(R.id.tv_detailzqg, true);
            if (orderType == 2) {
                holder.setText(R.id.tv_detailzqg, "周期定制");
            }
            if (wholesaleFlag == 1) {
                holder.setText(R.id.tv_detailzqg, "批发");
            }
        } else {
            // Rows without either flag still reset the badge, because a recycled holder can keep
            // the badge from an earlier item.
            holder.setGone(R.id.tv_detailzqg, false);
        }
    }
}
