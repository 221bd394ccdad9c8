/*
 * Binds the products of a single write-off detail into rows of the same layout used for write-off
 * record products, showing image, spec, price with a currency sign, quantity and title.
 */
package com.brameria.supercommunity.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brameria.supercommunity.R;
import com.brameria.supercommunity.bean.WriteOffDetailsBean;
import com.brameria.supercommunity.utils.SpUtil;

import java.util.List;

public class WriteOffDetailAdapter extends BaseQuickAdapter<WriteOffDetailsBean.WriteOffDetailBean.ProductsBean, BaseViewHolder> {
    private Context context;

    public WriteOffDetailAdapter(List<WriteOffDetailsBean.WriteOffDetailBean.ProductsBean> data, Context context) {
        super(R.layout.writeoff_detail_item, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, WriteOffDetailsBean.WriteOffDetailBean.ProductsBean item) {
        String url = SpUtil.getInstance(context).getImgUrlPrefix();
        // The image URL is the saved prefix, read on each bind, plus the product's image path;
        // Glide loads it asynchronously.
        Glide.with(context).load(url + item.getImg()).into((ImageView) viewHolder.getView(R.id.icon));
        // Spec values separated by commas are shown separated by slashes, so red,L becomes red/L.
        viewHolder.setText(R.id.tv_spec, item.getSpec().replace("," , "/"));
        viewHolder.setText(R.id.tv_price, "¥" + item.getPrice());
        viewHolder.setText(R.id.tv_quantity,  "*" + item.getQuantity() );
        viewHolder.setText(R.id.tv_title, item.getTitle());


    }
}
