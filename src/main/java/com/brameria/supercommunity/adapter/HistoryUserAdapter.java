/*
 * Shows a list of HistoryUser entries, one account name per history_user_item row, each with its
 * own delete control.
 */
package com.brameria.supercommunity.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brameria.supercommunity.R;
import com.brameria.supercommunity.bean.HistoryUser;

import java.util.List;

public class HistoryUserAdapter extends BaseQuickAdapter<HistoryUser, BaseViewHolder> {

    public HistoryUserAdapter(List<HistoryUser> data) {
        super(R.layout.history_user_item, data);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, HistoryUser item) {
        viewHolder.setText(R.id.user,item.getAccount());
        // Registers iv_delete for child clicks, so delete taps reach the adapter's
        // item-child-click listener instead of the row click.
        viewHolder.addOnClickListener(R.id.iv_delete);

    }
}
