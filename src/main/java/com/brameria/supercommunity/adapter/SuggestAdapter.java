/*
 * Renders each suggestion type as a label whose background and text colour follow the item's check
 * flag: blue text on the selected background when checked, and black text on the normal background
 * otherwise.
 */
package com.brameria.supercommunity.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brameria.supercommunity.R;
import com.brameria.supercommunity.bean.SuggestBean;

import java.util.List;

public class SuggestAdapter extends BaseQuickAdapter<SuggestBean.ListBean, BaseViewHolder> {
    private Context context;

    public SuggestAdapter(List<SuggestBean.ListBean> data, Context context) {
        super(R.layout.suggest_item, data);
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, SuggestBean.ListBean item) {
        helper.setText(R.id.tv_label_name, item.getTypeName());
        // Both the background and the colour are set on every bind, so a reused view does not keep
        // another item's look.
        if (!item.isCheck()) {
            TextView tv_label_name = helper.getView(R.id.tv_label_name);
            tv_label_name.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.lable_normal));
        } else {
            TextView tv_label_name = helper.getView(R.id.tv_label_name);
            tv_label_name.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.lable_selet));
        }
        helper.setTextColor(R.id.tv_label_name, item.isCheck()?context.getResources().getColor(R.color.blue):context.getResources().getColor(R.color.black));
    }

}
