/*
 * Lists third-level business categories as rows with a name and a check image, marking one row as
 * chosen. The mark comes from one of two sources: the selected position when it is not -1,
 * otherwise the row whose business ID equals the business value given to the constructor.
 * setSelection switches to position-based marking and redraws every row. Taps only report the
 * position to the JieKou listener, so the caller decides whether to call setSelection.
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

public class ThreeLabelAdapter extends RecyclerView.Adapter<ThreeLabelAdapter.MyViewHolder>{

    List<BusinessListBean.ListBean.ChildListBeanX.ChildListBean> list = new ArrayList<>();
    Context context;
    /**
     * -1 means no position has been chosen, which makes onBindViewHolder fall back to matching by
     * business ID.
     */
    private int selected = -1;
    /**
     * The business ID to mark while selected is -1; it defaults to 0.
     */
    private int business = 0;
    public ThreeLabelAdapter(List<BusinessListBean.ListBean.ChildListBeanX.ChildListBean> list, Context context,int selected,int business) {
        this.list = list;
        this.context = context;
        this.selected = selected;
        this.business = business;
    }

    /**
     * Passing -1 returns marking to the business-ID match. notifyDataSetChanged makes every
     * visible row rebind, not just the old and new ones.
     */
    public void setSelection(int position) {
        selected =  position;
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_label, null);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }


    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        holder.tv_bankname.setText(list.get(position).getBusinessName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jieKou.OnClick(position);
            }
        });
        // Each branch sets visibility both ways, since a recycled holder keeps the state of the
        // row it showed before. For example, with selected 2 only row 2 shows the image; with
        // selected -1 and business 15, every row whose ID is 15 shows it.
        if(selected!=-1){
            if(selected==position){
                holder.iv_banklogo.setVisibility(View.VISIBLE);
            }else{
                holder.iv_banklogo.setVisibility(View.GONE);
            }
        }else{
            if(business==list.get(position).getBusinessId()){
                holder.iv_banklogo.setVisibility(View.VISIBLE);
            }else{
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
        public MyViewHolder(@NonNull View view) {
            super(view);
            iv_banklogo = view.findViewById(R.id.iv_labellogo);
            tv_bankname = view.findViewById(R.id.tv_labelname);
        }
    }
    JieKou jieKou;

    public void OnItem(JieKou jieKou){
        this.jieKou = jieKou;
    }
    public interface JieKou {
        void OnClick(int position);
    }
}
