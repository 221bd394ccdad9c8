/*
 * Binds a list of products into rows showing image, title and price, with an overlay marking a
 * product as out of stock or not on sale. The image URL is the SpUtil prefix followed by the
 * item's img path, loaded with Glide.
 */
package com.brameria.supercommunity.adapter;

import android.annotation.SuppressLint;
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
import com.brameria.supercommunity.bean.DynamicDetailBean;
import com.brameria.supercommunity.utils.SpUtil;

import java.util.List;

public class MoreProduceAdapter extends RecyclerView.Adapter<MoreProduceAdapter.MyViewHolder>{
    /**
     * May be null, which getItemCount reports as an empty list.
     */
    List<DynamicDetailBean.SoftTextBean.ProductListBean> list;
    Context context;

    public MoreProduceAdapter(List<DynamicDetailBean.SoftTextBean.ProductListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_moreproduce,null);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, @SuppressLint("RecyclerView") int position) {
        int status = list.get(position).getStatus();//0在售，1下架
        int quantityFlag = list.get(position).getQuantityFlag();//0库存不足，1库存足够
        // Both overlays are set on every bind, so a recycled row drops the previous product's
        // state, and at most one of them is visible. iv_soldout shows only for an on-sale item
        // whose quantityFlag is 0, and iv_null shows for any status other than 0.
        if (status==0){
            holder.iv_null.setVisibility(View.GONE);
            if (quantityFlag==0){
                holder.iv_soldout.setVisibility(View.VISIBLE);
            }else
                holder.iv_soldout.setVisibility(View.GONE);
        }else {
            holder.iv_soldout.setVisibility(View.GONE);
            holder.iv_null.setVisibility(View.VISIBLE);
        }

        String imgUrlPrefix = SpUtil.getInstance(context).getImgUrlPrefix();
        holder.tv_title.setText(list.get(position).getTitle());
        // The price is shown exactly as getPrice returns it, after the yuan sign, with no number
        // formatting.
        holder.tv_price.setText("¥"+list.get(position).getPrice());
        Glide.with(context).load(imgUrlPrefix+list.get(position).getImg()).into(holder.iv_produce);
    }

    @Override
    public int getItemCount() {
        return list==null?0:list.size();
    }

    /**
     * Finds the title, price and image views and both overlay views once per inflated row.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{
        TextView tv_title,tv_price;
        ImageView iv_produce,iv_soldout,iv_null;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            iv_produce = (ImageView) itemView.findViewById(R.id.iv_produce);
            iv_soldout = (ImageView) itemView.findViewById(R.id.iv_soldout);
            iv_null = (ImageView) itemView.findViewById(R.id.iv_null);
        }
    }
}
