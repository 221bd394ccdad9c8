/*
 * Shows bills in a plain RecyclerView using the bill row layout, with date and a signed, coloured
 * amount. The title view is filled from getSubTitle and the subtitle view from getTitle. Row taps
 * report the bound position to the JieKou set through OnItem.
 */
package com.brameria.supercommunity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.bean.BillBean;

import java.util.ArrayList;
import java.util.List;

public class BillsAdapter extends RecyclerView.Adapter<BillsAdapter.MyViewHolder> {
    List<BillBean.ListBean>
            list = new ArrayList<>();
    Context context;

    public BillsAdapter(List<BillBean.ListBean>
                                list, Context context) {
        // Keeps the caller's list reference, replacing the empty default, and getItemCount
        // tolerates null.
        this.list = list;
        this.context = context;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.bill_item, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {


        // The subtitle view takes the bean's title, and the title view takes its subtitle further
        // down.
        holder.tv_subTitle.setText(list.get(position).getTitle());


        holder.tv_createDate.setText(list.get(position).getCreateDate());


        int assetType = list.get(position).getAssetType();

        // Asset type 0 shows a plus in #000000 and 1 a minus in #C41503. So money 8 with asset
        // type 1 reads -8 in #C41503. Other values leave the recycled row's text and colour in
        // place.
        switch (assetType) {
            case 0:

                holder.tv_money.setText("+" + list.get(position).getMoney());
                holder.tv_money.setTextColor(Color.parseColor("#000000"));
                break;
            case 1:
                holder.tv_money.setText("-" + list.get(position).getMoney());
                holder.tv_money.setTextColor(Color.parseColor("#C41503"));
                break;
        }
        holder.tv_title.setText(list.get(position).getSubTitle());


        // The listener captures the position at bind time and is replaced on each rebind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                jieKou.OnClick(position);
            }
        });
    }


    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return list == null ? 0 : list.size();
    }

    // 条目点击回调，由调用方实现
    public interface JieKou {
        void OnClick(int position);
    }


    JieKou jieKou;

    public void OnItem(JieKou jieKou) {

        this.jieKou = jieKou;

    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title, tv_subTitle, tv_createDate, tv_money;
        ImageView icon;

        public MyViewHolder(View itemView) {

            super(itemView);

            tv_title = itemView.findViewById(R.id.tv_title);
            tv_subTitle = itemView.findViewById(R.id.tv_subTitle);
            tv_createDate = itemView.findViewById(R.id.tv_createDate);
            tv_money = itemView.findViewById(R.id.tv_money);
            icon = itemView.findViewById(R.id.icon);
        }


    }
}
