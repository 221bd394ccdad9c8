/*
 * Lists products as selectable rows showing image, title, price, expected revenue and a sold-out
 * mark, and lets the user tick up to a configured number of them. Each bean's check flag holds its
 * selection. The click handler mirrors those flags into the static map
 * DynamicProjectActivity.listBeans, keyed by pid. It counts ticked entries there against the limit
 * read from SpUtilCommon and then calls the activity's checkCount. Tapping the rest of a row
 * instead passes the product detail URL to the JieKou callback registered through OnItem.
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
import com.brameria.supercommunity.bean.DynamicProjectBean;
import com.brameria.supercommunity.ui.activity.DynamicProjectActivity;
import com.brameria.supercommunity.utils.SpUtil;
import com.brameria.supercommunity.utils.SpUtilCommon;
import com.brameria.supercommunity.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DynamicProjectAdapter extends RecyclerView.Adapter<DynamicProjectAdapter.MyViewHolder> {
    /**
     * Row data; the constructor replaces this with the caller's list by reference, so ticks made
     * here change the caller's beans too.
     */
    List<DynamicProjectBean.ProductListBean> list = new ArrayList<>();
    Map<String, DynamicProjectBean.ProductListBean> mapchoice = new HashMap<>();
    JieKou jieKou;
    Context context;
    int type;

    public DynamicProjectAdapter(List<DynamicProjectBean.ProductListBean> list, Context context, int type, Map<String, DynamicProjectBean.ProductListBean> stringCartItemEntityMap) {
        this.context = context;
        this.list = list;
        this.mapchoice = stringCartItemEntityMap;
        this.type = type;
    }

    /**
     * A null map is swapped for an empty one before storing, and every row is then redrawn.
     */
    public void setData(Map<String, DynamicProjectBean.ProductListBean> stringCartItemEntityMap) {
        if (stringCartItemEntityMap == null) {
            stringCartItemEntityMap = new HashMap<>();
        }
        this.mapchoice = stringCartItemEntityMap;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_dynamicblank, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Seeds the shared map only while it is empty, so the first bind registers every product
        // of this list by pid before any click counts selections.
        if (DynamicProjectActivity.listBeans.size() == 0) {
            for (int i = 0; i < list.size(); i++) {
                DynamicProjectActivity.listBeans.put(list.get(i).getPid(), list.get(i));
            }
        }
        // Image URL is the stored prefix followed by the bean's image path.
        Glide.with(context).load(SpUtil.getInstance(context).getImgUrlPrefix() + list.get(position).getImg()).into(holder.iv_show);
        holder.tv_title.setText(list.get(position).getTitle());
        holder.tv_price.setText(" ¥ " + list.get(position).getPrice());
        // Label reads "expected revenue" followed by the predicted revenue price.
        holder.tv_yujiprice.setText("预计收益 ¥ " + list.get(position).getPredictRevenuePrice());
        // A quantity flag of 0 shows the sold-out overlay; any other value hides it.
        if (list.get(position).getQuantityFlag() == 0) {
            holder.iv_soldout.setVisibility(View.VISIBLE);
        } else {
            holder.iv_soldout.setVisibility(View.GONE);
        }
        if (list.get(position).getischeck()) {
            holder.iv_check.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_selectblue));
        } else {
            holder.iv_check.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_cricle_nomal));
        }
        //勾选
        holder.iv_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The limit comes from SpUtilCommon, while selsize counts ticked beans across the
                // whole shared map, not only this adapter's list.
                int size = SpUtilCommon.getInstance(context).getProductSize();
                int selsize = 0;
                if (DynamicProjectActivity.listBeans != null) {
                    for (Map.Entry<Integer, DynamicProjectBean.ProductListBean> map : DynamicProjectActivity.listBeans.entrySet()) {
                        if (map.getValue().getischeck()) {
                            selsize++;
                        }
                    }
                }
                // Unticking is always allowed; ticking is allowed only while selsize is below the
                // limit. With a limit of 3 and 3 already ticked, the toast "you may link at most 3
                // products" appears and nothing changes; with 2 ticked, the row is ticked and the
                // count becomes 3.
                if (list.get(position).getischeck()) {
                    list.get(position).setischeck(!list.get(position).getischeck());
                    // Re-puts every bean of this list so the shared map carries the current flags
                    // for the next count and for checkCount.
                    for (int i = 0; i < list.size(); i++) {
                        DynamicProjectActivity.listBeans.put(list.get(i).getPid(), list.get(i));
                    }
                    if (list.get(position).getischeck()) {
                        holder.iv_check.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_selectblue));
                    } else {
                        holder.iv_check.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_cricle_nomal));
                    }

                    // Called after the map is updated so the activity counts the new state.
                    DynamicProjectActivity.instance.checkCount();
                } else {
                    if (selsize < size) {
                        list.get(position).setischeck(!list.get(position).getischeck());
                        for (int i = 0; i < list.size(); i++) {
                            DynamicProjectActivity.listBeans.put(list.get(i).getPid(), list.get(i));
                        }
                        if (list.get(position).getischeck()) {
                            holder.iv_check.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_selectblue));
                        } else {
                            holder.iv_check.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_cricle_nomal));
                        }

                        DynamicProjectActivity.instance.checkCount();
                    } else {
                        ToastUtils.showShort("您最多可关联" + size + "商品");
                    }
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // OnItem must have set jieKou before a row is tapped, since it is called directly.
                jieKou.OnClick(list.get(position).getProductDetailUrl());
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the row's views once per inflated item so binding does no further searches.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iv_show;
        private final TextView tv_title;
        private final TextView tv_price;
        private final TextView tv_yujiprice;
        private final ImageView iv_check;
        private final ImageView iv_soldout;
        private final ImageView iv_null;


        public MyViewHolder(View itemView) {
            super(itemView);
            iv_show = (ImageView) itemView.findViewById(R.id.iv_show);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            tv_yujiprice = (TextView) itemView.findViewById(R.id.tv_yujiprice);
            iv_check = (ImageView) itemView.findViewById(R.id.iv_check);
            iv_soldout = (ImageView) itemView.findViewById(R.id.iv_soldout);
            iv_null = (ImageView) itemView.findViewById(R.id.iv_null);
        }
    }

    public void OnItem(JieKou jieKou) {
        this.jieKou = jieKou;
    }

    public interface JieKou {
        void OnClick(String productDetailUrl);
    }
}
