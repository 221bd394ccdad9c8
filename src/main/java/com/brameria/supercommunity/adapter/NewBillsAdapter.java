/*
 * Shows bill entries grouped under headers through GroupedListAdapter, with footers switched off
 * and click handling added to headers and children. Header taps report the group position, and
 * child taps report the group and child positions. Both go to the JieKou set through onItem, which
 * has to be set before the first tap.
 */
package com.brameria.supercommunity.adapter;

import android.content.Context;
import android.view.View;

import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.brameria.supercommunity.bean.NewBillsBean;

import java.util.List;

public class NewBillsAdapter extends GroupedListAdapter {
    public NewBillsAdapter(Context context, List<NewBillsBean.ListBean> list, int childCountInGroup) {
        super(context, list, childCountInGroup);
    }

    @Override
    public int getFooterLayout(int viewType) {
        // No footer layout is supplied, and hasFooter returns false for every group, so footers
        // stay off.
        return 0;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    public void onBindHeaderViewHolder(BaseViewHolder holder, final int groupPosition) {
        // The superclass binds the header content first; this override only adds the tap listener
        // on top.
        super.onBindHeaderViewHolder(holder, groupPosition);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jieKou.clickHead(groupPosition);
            }
        });
    }

    public void onBindChildViewHolder(BaseViewHolder holder, final int groupPosition, final int childPosition) {
        // As with headers, the superclass fills the child row, and the listener captures the group
        // and child positions from bind time.
        super.onBindChildViewHolder(holder, groupPosition, childPosition);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jieKou.clickChild(groupPosition,childPosition);
            }
        });
    }

    JieKou jieKou;
    public void onItem(JieKou jieKou)
    {
        this.jieKou = jieKou;
    }

    public interface JieKou{
        void clickHead(int groupPosition);
        void clickChild(int groupPosition,int childPosition);
    }
}
