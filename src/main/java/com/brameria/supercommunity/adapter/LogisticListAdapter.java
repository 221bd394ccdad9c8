/*
 * Shows logistic companies in bank_list_item rows. Each row has the company name, its phone in
 * full-width parentheses, and a logo that Glide loads from the stored image prefix plus the item's
 * img path.
 */
package com.brameria.supercommunity.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brameria.supercommunity.R;
import com.brameria.supercommunity.bean.LogisticBean;
import com.brameria.supercommunity.utils.SpUtil;

import java.util.List;

public class LogisticListAdapter extends BaseQuickAdapter<LogisticBean.ListBean, BaseViewHolder> {

    private Context context;

    public LogisticListAdapter(List<LogisticBean.ListBean> data, Context context) {
        super(R.layout.bank_list_item, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, LogisticBean.ListBean item) {
        viewHolder.setText(R.id.name, item.getLogisticName());
        // Full-width brackets wrap the phone number, so a phone of 123 shows as （123）.
        viewHolder.setText(R.id.code,"（"+item.getPhone()+"）");
        // The prefix is read on each bind, so a changed prefix applies to rows bound afterward.
        SpUtil sp=SpUtil.getInstance(context);
        Glide.with(context).load(sp.getImgUrlPrefix()+item.getImg()).into((ImageView)viewHolder.getView(R.id.img_logo));
    }
}
