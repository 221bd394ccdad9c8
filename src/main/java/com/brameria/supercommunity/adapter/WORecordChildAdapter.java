/*
 * Fills each product row of a write-off record with the product image, spec, price, quantity and
 * title. It binds through BaseQuickAdapter and loads the image with Glide from the stored URL
 * prefix joined to the product's image path.
 */
package com.brameria.supercommunity.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brameria.supercommunity.R;
import com.brameria.supercommunity.bean.WriteOffRecordBean;
import com.brameria.supercommunity.utils.SpUtil;

import java.util.List;

public class WORecordChildAdapter extends BaseQuickAdapter<WriteOffRecordBean.ListBean.ProductsBean, BaseViewHolder> {
    private Context context;

    public WORecordChildAdapter(List<WriteOffRecordBean.ListBean.ProductsBean> data, Context context) {
        super(R.layout.writeoff_detail_item, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, WriteOffRecordBean.ListBean.ProductsBean item) {
        String url = SpUtil.getInstance(context).getImgUrlPrefix();
        Glide.with(context).load(url + item.getImg()).into((ImageView) viewHolder.getView(R.id.icon));
        // Commas in the spec string become slashes for display, so a,b shows as a/b.
        viewHolder.setText(R.id.tv_spec, item.getSpec().replace("," , "/"));
        viewHolder.setText(R.id.tv_price, "¥" + item.getPrice());
        // The quantity is prefixed with an asterisk, so 3 shows as *3.
        viewHolder.setText(R.id.tv_quantity,  "*" + item.getQuantity() );
        viewHolder.setText(R.id.tv_title, item.getTitle());


    }
}
