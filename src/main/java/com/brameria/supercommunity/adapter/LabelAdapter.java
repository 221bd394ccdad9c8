/*
 * Lists business labels by name and shows a mark icon beside the chosen one. The choice is an
 * explicit row position when one is set. Otherwise each item's business id is matched against a
 * given id. Taps are passed by position to a JieKou callback, and the owner can call setSelection
 * to move the mark.
 */
package com.brameria.supercommunity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.bean.BusinessListBean;

import java.util.ArrayList;
import java.util.List;

public class LabelAdapter extends RecyclerView.Adapter<LabelAdapter.MyViewHolder> {
    List<BusinessListBean.ListBean> list = new ArrayList<>();
    Context context;
    JieKou clickListener;
    /**
     * Position of the marked row. A value of -1 means no position is chosen, and binding then
     * falls back to matching business ids.
     */
    private int selected = -1;
    /**
     * Business id to mark while selected is -1. If several items share this id, each of them is
     * marked.
     */
    private int business = 0;

    public LabelAdapter(List<BusinessListBean.ListBean> list, Context context, int selected, int business) {
        this.list = list;
        this.context = context;
        this.selected = selected;
        this.business = business;
    }


    /**
     * Rebinds every row so the old mark is hidden and the new one shown. Passing -1 returns to
     * business id matching.
     */
    public void setSelection(int position) {
        this.selected = position;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_label, null);
        return new MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        holder.tv_bankname.setText(list.get(position).getBusinessName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the position is reported. The owner decides whether to call setSelection.
                clickListener.OnClick(position);
            }
        });

        //默认选定
        if (selected != -1) {
            if (selected == position) {
                // Both branches set visibility explicitly because recycled views may still carry a
                // previous row's state.
                holder.iv_banklogo.setVisibility(View.VISIBLE);
            } else {
                holder.iv_banklogo.setVisibility(View.GONE);
            }
        } else {
            // Example: with selected -1 and business 7, only rows whose getBusinessId() is 7 are
            // marked. With selected 2, row 2 is marked whatever its id.
            if (business == list.get(position).getBusinessId()) {
                holder.iv_banklogo.setVisibility(View.VISIBLE);
            } else {
                holder.iv_banklogo.setVisibility(View.GONE);
            }
        }


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_banklogo;
        TextView tv_bankname;

        public MyViewHolder(View view) {
            super(view);
            iv_banklogo = view.findViewById(R.id.iv_labellogo);
            tv_bankname = view.findViewById(R.id.tv_labelname);
        }
    }


    public void OnItem(JieKou clickListener) {
        this.clickListener = clickListener;
    }

    public interface JieKou {
        void OnClick(int index);
    }
}
