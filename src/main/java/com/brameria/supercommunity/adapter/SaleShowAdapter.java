/*
 * Shows the products of one after-sale record, with image, title, price and quantity on each row.
 * Images load through Glide from the prefix in SpUtil joined with each product's img value.
 * orderType, fixed at construction, decides on every row whether tv_salezqg shows, and only the
 * last row drops its view_white. A tap anywhere on a row calls OnClickShow with no position, so
 * the listener cannot tell rows apart; it must be set with OnItem first.
 */
package com.brameria.supercommunity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.brameria.supercommunity.R;
import com.brameria.supercommunity.bean.AfterSaleBean;
import com.brameria.supercommunity.utils.SpUtil;

import java.util.ArrayList;
import java.util.List;

public class SaleShowAdapter extends RecyclerView.Adapter<SaleShowAdapter.MyViewHoder> {

    Context context;
    List<AfterSaleBean.ListBean.ProductListBean> list = new ArrayList<>();
    JieKou jieKou;
    /**
     * Order type given at construction: 1 hides tv_salezqg on every row, and any other value shows
     * it.
     */
    int orderType;

    public SaleShowAdapter(Context context, List<AfterSaleBean.ListBean.ProductListBean> productData, int type) {
        this.context = context;
        this.list = productData;
        orderType = type;
    }

    @Override
    public MyViewHoder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_saleshow, parent, false);
        MyViewHoder holder = new MyViewHoder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHoder holder, final int position) {
        Glide.with(context).load(SpUtil.getInstance(context).getImgUrlPrefix() + list.get(position).getImg()).into(holder.iv_show);
        // Price and quantity are shown as given, prefixed with "¥" and "x", so a quantity of 2
        // reads "x2".
        holder.tv_price.setText("¥" + list.get(position).getPrice());
        holder.tv_num.setText("x" + list.get(position).getQuantity());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jieKou.OnClickShow();
            }
        });
        holder.tv_title.setText(list.get(position).getTitle());
        if (orderType == 1) {
            holder.tv_salezqg.setVisibility(View.GONE);
        } else {
            holder.tv_salezqg.setVisibility(View.VISIBLE);
        }

        // Only the last row hides view_white. With 3 products, position 2 gives 2 + 1 == 3.
        if (position + 1 == list.size()) {
            holder.view_white.setVisibility(View.GONE);
        } else {
            holder.view_white.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void OnItem(JieKou jieKou) {
        this.jieKou = jieKou;
    }

    /**
     * Package-private, so only classes in this package can implement it.
     */
    interface JieKou {

        void OnClickShow();

    }

    class MyViewHoder extends RecyclerView.ViewHolder {
        private final ImageView iv_show;
        private final TextView tv_title;
        private final TextView tv_price;
        private final TextView tv_num;
        private final TextView tv_salezqg;
        private final View view_white;

        public MyViewHoder(View view) {
            super(view);
            iv_show = view.findViewById(R.id.iv_show);
            tv_title = view.findViewById(R.id.tv_title);
            tv_price = view.findViewById(R.id.tv_price);
            tv_num = view.findViewById(R.id.tv_num);
            tv_salezqg = view.findViewById(R.id.tv_salezqg);
            view_white = view.findViewById(R.id.view_white);
        }
    }
}
