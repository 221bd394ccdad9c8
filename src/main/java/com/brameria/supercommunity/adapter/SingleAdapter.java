/*
 * Single-choice list of promoters: each row shows a name and a checkbox checked only for the row
 * at selected. Taps are reported with the position and shown name through OnItemClickLitener. The
 * adapter does not change the selection on a tap; the caller does that with setSelection, which
 * rebinds all rows so the old check clears.
 */
package com.brameria.supercommunity.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.bean.PromoterListBean;
import com.brameria.supercommunity.interfaces.OnItemClickLitener;

import java.util.List;

/**
 * 推广人单选列表adapter，setSelection标记选中的一行
 */
public class SingleAdapter extends RecyclerView.Adapter<SingleAdapter.MyViewHolder> {
    List<PromoterListBean.ListBean> list;
    /**
     * Index of the checked row; a value matching no position, such as -1, leaves every box
     * unchecked.
     */
    int selected;
    Context context;
    OnItemClickLitener onItemClickLitener;

    public SingleAdapter(List<PromoterListBean.ListBean> list, int selected, Context context) {
        this.list = list;
        this.selected = selected;
        this.context = context;
    }

    public void setSelection(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        this.onItemClickLitener = onItemClickLitener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_refuse, parent, false));
        // A non-clickable checkbox lets taps reach the row listener, and keeps the box from
        // toggling itself apart from selected.
        holder.check.setClickable(false);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        PromoterListBean.ListBean bean = list.get(position);
        int type = bean.getUserType();
        // User types 1 and 2 with a non-empty user name show that name; any other type, or an
        // empty name, falls back to the remark, so type 3 always shows the remark.
        final String name = (type == 1 || type == 2) && !TextUtils.isEmpty(bean.getUserName()) ? bean.getUserName() : bean.getRemark();
        holder.tv_refuse.setText(name);
        holder.check.setChecked(position == selected);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller gets the same name the row shows, without repeating the type rule.
                if (onItemClickLitener != null) onItemClickLitener.onItemClick(v, position, name);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        CheckBox check;
        TextView tv_refuse;

        public MyViewHolder(View view) {
            super(view);
            check = view.findViewById(R.id.check);
            tv_refuse = view.findViewById(R.id.tv_refuse);
        }
    }
}
