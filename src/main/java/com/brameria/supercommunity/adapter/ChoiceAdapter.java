/*
 * Shows products as rows with image, title, price and a check mark, and each tap toggles that
 * product's selection flag on its bean in place. After every toggle it calls checkCount on the
 * static ChooseProducesActivity instance, so that activity must exist while this list is shown.
 * Selection lives only in the beans, so the caller reads choices from the same list it passed in.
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
import com.brameria.supercommunity.bean.BrowseBean;
import com.brameria.supercommunity.ui.activity.ChooseProducesActivity;
import com.brameria.supercommunity.utils.SpUtil;

import java.util.ArrayList;
import java.util.List;

public class ChoiceAdapter extends RecyclerView.Adapter<ChoiceAdapter.MyViewHolder> {
    Context context;
    List<BrowseBean.ListBean> list = new ArrayList<>();

    public ChoiceAdapter(List<BrowseBean.ListBean> list, Context context) {
        this.context = context;
        this.list = list;

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_choose, null);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // The image URL is the SpUtil prefix joined directly to the item's img path, with no
        // separator added.
        Glide.with(context).load(SpUtil.getInstance(context).getImgUrlPrefix() + list.get(position).getImg()).into(holder.iv_show);
        holder.tv_title.setText(list.get(position).getTitle());
        holder.tv_price.setText("¥" + list.get(position).getPrice());

        // Both branches set the icon and the label, so a recycled row always shows this bean's
        // state rather than the previous one's.
        if (list.get(position).getischeck()) {
            holder.iv_check.setImageDrawable(context.getDrawable(R.drawable.ic_checkblue));
            holder.tv_check.setVisibility(View.VISIBLE);
        } else {
            holder.iv_check.setImageDrawable(context.getDrawable(R.drawable.ic_checknormal));
            holder.tv_check.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the bean's flag first, then redraws from the new value, so view and bean
                // agree after each tap.
                list.get(position).setischeck(!list.get(position).getischeck());
                if (list.get(position).getischeck()) {
                    holder.iv_check.setImageDrawable(context.getDrawable(R.drawable.ic_checkblue));
                    holder.tv_check.setVisibility(View.VISIBLE);
                } else {
                    holder.iv_check.setImageDrawable(context.getDrawable(R.drawable.ic_checknormal));
                    holder.tv_check.setVisibility(View.GONE);
                }
                // Static reference; a null ChooseProducesActivity.instance throws here.
                ChooseProducesActivity.instance.checkCount();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_check;
        private final ImageView iv_check;
        private final TextView tv_price;
        private final TextView tv_title;
        private final ImageView iv_show;

        public MyViewHolder(View view) {
            super(view);
            iv_show = (ImageView) view.findViewById(R.id.iv_show);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_price = (TextView) view.findViewById(R.id.tv_price);
            iv_check = (ImageView) view.findViewById(R.id.iv_check);
            tv_check = (TextView) view.findViewById(R.id.tv_check);
        }
    }
}
