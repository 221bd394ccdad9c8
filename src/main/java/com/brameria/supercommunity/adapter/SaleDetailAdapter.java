/*
 * Lists the products of an after-sale record with image, title, price and quantity on the
 * item_saleshow layout. Two row details depend on data: orderType shows or hides tv_salezqg on
 * every row, and the view_white separator is hidden on the last row.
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
import com.brameria.supercommunity.bean.AfterSaleDetailBean;
import com.brameria.supercommunity.utils.SpUtil;

import java.util.List;

/**
 * 售后详情-商品列表adapter，行样式同SaleShowAdapter；orderType为1时隐藏周期购标签
 */
public class SaleDetailAdapter extends RecyclerView.Adapter<SaleDetailAdapter.MyViewHolder> {
    Context context;
    List<AfterSaleDetailBean.CustomerServiceDTOBean.ProductListBean> list;
    /**
     * Applies to all rows: 1 hides tv_salezqg, any other value shows it.
     */
    int orderType;

    public SaleDetailAdapter(Context context, List<AfterSaleDetailBean.CustomerServiceDTOBean.ProductListBean> list, int orderType) {
        this.context = context;
        this.list = list;
        this.orderType = orderType;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_saleshow, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        AfterSaleDetailBean.CustomerServiceDTOBean.ProductListBean bean = list.get(position);
        Glide.with(context).load(SpUtil.getInstance(context).getImgUrlPrefix() + bean.getImg()).into(holder.iv_show);
        holder.tv_title.setText(bean.getTitle());
        holder.tv_price.setText("¥" + bean.getPrice());
        // Quantity follows an "x", so 2 is shown as "x2".
        holder.tv_num.setText("x" + bean.getQuantity());
        holder.tv_salezqg.setVisibility(orderType == 1 ? View.GONE : View.VISIBLE);
        // Hidden only on the last row: with 3 items, positions 0 and 1 show view_white and
        // position 2 hides it; set both ways each bind so recycled rows stay correct.
        holder.view_white.setVisibility(position + 1 == list.size() ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_show;
        TextView tv_title, tv_price, tv_num, tv_salezqg;
        View view_white;

        public MyViewHolder(View view) {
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
