/*
 * Shows a list of banks in a RecyclerView, where each row has the bank name and a logo that Glide
 * loads from the stored image URL prefix plus the item's logo path. Row taps are passed as adapter
 * positions to the JieKou listener. That listener must be set through OnItem before the first tap,
 * because the click handler calls it without a check.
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

import com.bumptech.glide.Glide;
import com.brameria.supercommunity.R;
import com.brameria.supercommunity.bean.BankListBean;
import com.brameria.supercommunity.utils.SpUtil;

import java.util.ArrayList;
import java.util.List;

public class TextAdapter extends RecyclerView.Adapter<TextAdapter.MyViewHolder>{

    /**
     * The constructor replaces this empty list with the caller's list reference, so later changes
     * to that list show up after a notify call.
     */
    List<BankListBean.ListBean> list = new ArrayList<>();
    Context context;
    public TextAdapter(List<BankListBean.ListBean> list,Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_bank2, null);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }


    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        holder.tv_bankname.setText(list.get(position).getBankName());
        // The full URL is the stored prefix joined directly to the item's relative logo path, and
        // Glide loads it asynchronously into the row's image view.
        Glide.with(context).load(SpUtil.getInstance(context).getImgUrlPrefix()+list.get(position).getLogo()).into(holder.iv_banklogo);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured when the row is bound, not looked up at tap time, so it
                // reflects the order at the last bind.
                jieKou.OnClick(position);
            }
        });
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
            iv_banklogo = view.findViewById(R.id.iv_banklogo);
            tv_bankname = view.findViewById(R.id.tv_bankname);
        }
    }


    JieKou jieKou;

    /**
     * Registers the single tap listener; a later call replaces the earlier one.
     */
    public void OnItem(JieKou jieKou){
        this.jieKou = jieKou;
    }
    public interface JieKou {
        void OnClick(int position);
    }
}
