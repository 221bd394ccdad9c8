/*
 * Binds promotion order rows, one ExtendOrderListBean.ListBean per item. Each bind fills in the
 * buyer, promoter remark, title, price, spec, quantity, order number, time and order status text.
 * It picks the settlement label and colors from the status code and the order status text, and
 * shows a reason line only when the order has a usable remark. The product image is loaded through
 * Glide. The rows have no listeners, so nothing is reported back.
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
import com.brameria.supercommunity.bean.ExtendOrderListBean;
import com.brameria.supercommunity.utils.SpUtil;

import java.util.List;

/*
推广订单
 */
public class PromoterListAdapter extends RecyclerView.Adapter<PromoterListAdapter.MyViewHolder> {
    /**
     * Held by reference; the adapter has no method to replace it.
     */
    List<ExtendOrderListBean.ListBean> list;
    Context context;

    public PromoterListAdapter(List<ExtendOrderListBean.ListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the width and height set on the item root are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.item_promotionorder, null);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ExtendOrderListBean.ListBean bean = list.get(position);
        holder.tv_buyers.setText(bean.getBuyerName());
        int status = bean.getStatus();// '状态，0未入账，1已入账',
        // An order whose status text is the closed text shows both settlement states in black.
        // Otherwise status 0 uses blue03 and status 1 uses btn_green_noraml, for both the label
        // and the price. Other status codes leave the label and colors as the recycled view had
        // them.
        if (bean.getOrderStatusText() != null && bean.getOrderStatusText().equals("已关闭")) {
            if (status == 0) {
                holder.tv_status.setText("未入账");
                holder.tv_status.setTextColor(context.getResources().getColor(R.color.black));
                holder.tv_price.setTextColor(context.getResources().getColor(R.color.black));
            } else if (status == 1) {
                holder.tv_status.setText("已入账");
                holder.tv_status.setTextColor(context.getResources().getColor(R.color.black));
                holder.tv_price.setTextColor(context.getResources().getColor(R.color.black));
            }
        } else {
            if (status == 0) {
                holder.tv_status.setText("未入账");
                holder.tv_status.setTextColor(context.getResources().getColor(R.color.blue03));
                holder.tv_price.setTextColor(context.getResources().getColor(R.color.blue03));
            } else if (status == 1) {
                holder.tv_status.setText("已入账");
                holder.tv_status.setTextColor(context.getResources().getColor(R.color.btn_green_noraml));
                holder.tv_price.setTextColor(context.getResources().getColor(R.color.btn_green_noraml));
            }
        }
        // Needs a non-null promoter info object on every bean.
        holder.tv_recommenter.setText(bean.getPromoterInfo().getRemark());
        holder.tv_tittle.setText(bean.getTitle());
        // Price and quantity are appended to fixed prefixes without formatting, so a money value
        // of 12.5 shows as the yen sign, a space and 12.5.
        holder.tv_price.setText("¥ " + bean.getMoney());
        holder.tv_guige.setText(bean.getSpec());
        holder.tv_num.setText("* " + bean.getQuantity());
        holder.tv_ordernum.setText("订单编号：" + bean.getOrderNum());
        holder.tv_ordertime.setText("下单时间：" + bean.getOrderTime());
        holder.tv_orderstatus.setText("订单状态：" + bean.getOrderStatusText());

        // A remark that is null, empty or the literal text "null" hides the reason line.
        if (bean.getRemark() != null && !bean.getRemark().equals("") && !bean.getRemark().equals("null")) {
            holder.tv_reason.setVisibility(View.VISIBLE);
            holder.tv_reason.setText("原因：" + bean.getRemark());
        } else {
            holder.tv_reason.setVisibility(View.GONE);
        }
        // The image path is appended straight to the prefix stored by SpUtil.
        Glide.with(context).load(SpUtil.getInstance(context).getImgUrlPrefix() + bean.getImg()).into(holder.iv_project);
    }

    /**
     * Returns the text between the first "(" and the first ")", so "abc(xyz)" gives "xyz" and "()"
     * gives an empty string. If "(" is missing, the slice starts at index 0. If ")" is missing or
     * comes before "(", substring throws.
     */
    private String getContentRemark(String content) {
        String mainstr = content.substring(content.indexOf("(") + 1, content.indexOf(")"));
        if (mainstr != null && !mainstr.equals("")) {
            return mainstr;
        }
        return "";
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    /**
     * Looks up the row's views once per inflated item, so binding does no lookups.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_buyers, tv_status, tv_recommenter, tv_shop, tv_tittle, tv_guige, tv_price, tv_num, tv_ordernum, tv_ordertime, tv_orderstatus, tv_reason;
        ImageView iv_project;

        public MyViewHolder(View view) {
            super(view);
            tv_buyers = view.findViewById(R.id.tv_buyers);
            tv_status = view.findViewById(R.id.tv_status);
            tv_recommenter = view.findViewById(R.id.tv_recommenter);
            tv_shop = view.findViewById(R.id.tv_shop);
            tv_tittle = view.findViewById(R.id.tv_tittle);
            tv_guige = view.findViewById(R.id.tv_guige);
            tv_price = view.findViewById(R.id.tv_price);
            tv_num = view.findViewById(R.id.tv_num);
            tv_ordernum = view.findViewById(R.id.tv_ordernum);
            tv_ordertime = view.findViewById(R.id.tv_ordertime);
            tv_orderstatus = view.findViewById(R.id.tv_orderstatus);
            tv_reason = view.findViewById(R.id.tv_reason);
            iv_project = view.findViewById(R.id.iv_project);
        }
    }

}
