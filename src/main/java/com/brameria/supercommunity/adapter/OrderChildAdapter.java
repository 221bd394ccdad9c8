/*
 * Binds each product of one order: an image from the stored URL prefix plus the product's img
 * path, the spec with commas turned into slashes, the merchant name passed in by OrderAdapter,
 * price, quantity and title. A tag view tvzqg appears for cyclic custom orders (order type 2) or
 * wholesale orders.
 */
package com.brameria.supercommunity.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brameria.supercommunity.R;
import com.brameria.supercommunity.bean.OrderBean;
import com.brameria.supercommunity.utils.SpUtil;

import java.util.List;

public class OrderChildAdapter extends BaseQuickAdapter<OrderBean.ListBean.ProductsBean, BaseViewHolder> {

    private Context context;
    private String merchantName;
    /**
     * Holds the parent order's type; only the value 2 changes anything here, by selecting the
     * cyclic-custom tag.
     */
    private int isCirleType;//订单类型 2为周期定制
    private int wholesaleFlag;


    public OrderChildAdapter(List<OrderBean.ListBean.ProductsBean> data, Context context, String merchantName,
                             int isCirleType, int wholesaleFlag) {
        super(R.layout.order_item_child_layout, data);
        this.context = context;
        this.merchantName = merchantName;
        this.isCirleType = isCirleType;
        this.wholesaleFlag = wholesaleFlag;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderBean.ListBean.ProductsBean item) {
        String baseUrl = SpUtil.getInstance(context).getImgUrlPrefix();
        Glide.with(context).load(baseUrl + item.getImg()).into((ImageView) helper.getView(R.id.icon));
        // A spec of "red,XL" becomes "red/XL"; getSpec must not return null.
        helper.setText(R.id.tv_spec,item.getSpec().replace(",","/"));
        helper.setText(R.id.tv_shop, merchantName);
        helper.setText(R.id.tv_price, "¥" + item.getPrice());
        helper.setText(R.id.tv_quantity, "*" + item.getQuantity());
        helper.setText(R.id.tv_title, item.getTitle());

        // When both conditions hold, the wholesale text is set last and wins, so an order of type
        // 2 with wholesaleFlag 1 shows 批发.
        if (isCirleType == 2 || wholesaleFlag == 1) {
            helper.setVisible(R.id.tvzqg, true);
            if (isCirleType == 2) {
                helper.setText(R.id.tvzqg, "周期定制");
            }
            if (wholesaleFlag == 1) {
                helper.setText(R.id.tvzqg, "批发");
            }
        } else {
            // setGone with false removes the tag from the layout, so rows recycled from tagged
            // orders do not keep it.
            helper.setGone(R.id.tvzqg, false);
        }

    }

}
