/*
 * Shows type names in a BaseQuickAdapter list, drawing each name blue when the item's check flag
 * is set and black otherwise.
 */
package com.brameria.supercommunity.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brameria.supercommunity.R;
import com.brameria.supercommunity.bean.TypeListDateBean;

import java.util.List;

public class TypeListAdapter extends BaseQuickAdapter<TypeListDateBean.TypeListBean, BaseViewHolder> {

    private Context context;
    public TypeListAdapter(List<TypeListDateBean.TypeListBean> data, Context context) {
        super(R.layout.type_list_item_layout, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, TypeListDateBean.TypeListBean item) {
        // The color is set on both branches, so a recycled row never keeps the previous item's
        // blue.
        TextView mName = viewHolder.getView(R.id.name);
        viewHolder.setText(R.id.name , item.getTypeName());
        if( item.isCheck()){
            mName.setTextColor(context.getResources().getColor(R.color.blue));
        }else {
            mName.setTextColor(context.getResources().getColor(R.color.black));

        }
    }


}
