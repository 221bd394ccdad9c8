/*
 * Shows orders as cards with creation time, status, the first product's image, title, price and
 * quantity, delivery method and total amount. A tapped card's position goes to the JieKou listener
 * set through OnItem. Status and delivery type arrive as integer codes and are mapped to fixed
 * Chinese labels.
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
import com.brameria.supercommunity.bean.ChooseOrderBean;
import com.brameria.supercommunity.utils.SpUtil;

import java.util.ArrayList;
import java.util.List;

public class ChoiceOrderAdaper extends RecyclerView.Adapter<ChoiceOrderAdaper.MyViewHolder> {
    Context context;
    List<ChooseOrderBean.ListBean> list = new ArrayList<>();
    JieKou jieKou;
    public ChoiceOrderAdaper(List<ChooseOrderBean.ListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_order, null);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // Label reads "order time:" followed by getCreateDate as given.
        holder.tv_time.setText("下单时间：" + list.get(position).getCreateDate());
        int orderStatus = list.get(position).getOrderStatus();
        // Codes 0 to 4 map to awaiting payment, paid awaiting shipment, awaiting receipt,
        // completed and closed; any other value sets no text.
        if (orderStatus == 0) {
            holder.tv_result.setText("待付款");
        } else if (orderStatus == 1) {
            holder.tv_result.setText("已付款  待发货");
        } else if (orderStatus == 2) {
            holder.tv_result.setText("待收货");
        } else if (orderStatus == 3) {
            holder.tv_result.setText("已完成");
        } else if (orderStatus == 4) {
            holder.tv_result.setText("已关闭");
        }

        // Only the first product is shown, so every order needs at least one product or get(0)
        // throws IndexOutOfBoundsException.
        Glide.with(context).load(SpUtil.getInstance(context).
                getImgUrlPrefix() + list.get(position).getProducts().get(0).getImg()).into(holder.iv_show);

        String title = list.get(position).getProducts().get(0).getTitle();
        holder.tv_title.setText(title);
        String price = list.get(position).getProducts().get(0).getPrice();
        holder.tv_price.setText(" ¥ " + price);
        int quantity = list.get(position).getProducts().get(0).getQuantity();
        holder.tv_num.setText(" * " + quantity);

        // 1 is merchant delivery and 2 is in-store pickup; other values set no text.
        int sendType = list.get(position).getSendType();
        if (sendType == 1) {
            holder.tv_deal.setText("商家配送");
        } else if (sendType == 2) {
            holder.tv_deal.setText("门店自提");
        }
        // Total shown as the amount received, after a yuan sign.
        holder.tv_amount.setText("实收款 ¥ " + list.get(position).getTotalAmount());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // jieKou must be set before the first tap, as it is used without a null check.
                jieKou.OnClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_time, tv_result, tv_title, tv_price, tv_num, tv_deal, tv_amount;
        ImageView iv_show;

        public MyViewHolder(View view) {
            super(view);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_result = (TextView) view.findViewById(R.id.tv_result);
            iv_show = (ImageView) view.findViewById(R.id.iv_show);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_price = (TextView) view.findViewById(R.id.tv_price);
            tv_num = (TextView) view.findViewById(R.id.tv_num);
            tv_deal = (TextView) view.findViewById(R.id.tv_deal);
            tv_amount = (TextView) view.findViewById(R.id.tv_amount);
        }
    }

    public void OnItem(JieKou jieKou) {
        this.jieKou = jieKou;
    }

    public interface JieKou {
        void OnClick(int position);
    }
}
