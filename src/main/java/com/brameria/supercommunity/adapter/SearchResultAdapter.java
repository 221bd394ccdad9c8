/*
 * Shows search results as product rows with image, title, price, expected revenue, a sold-out mark
 * and a tick icon. Each bean holds its own tick state, and the beans are mirrored into the static
 * map DynamicProjectActivity.listBeans, keyed by pid, so ticks are counted across everything in
 * that map and not just this list. A tap that would tick a row succeeds only while that count is
 * below the limit from SpUtilCommon. After each change SearchResultActivity.instance.checkCount is
 * called, so that instance must be set. A row tap passes the product's detail URL to the JieKou
 * set with OnItemResult.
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
import com.brameria.supercommunity.ui.activity.SearchResultActivity;
import com.brameria.supercommunity.utils.SpUtil;
import com.brameria.supercommunity.utils.SpUtilCommon;
import com.brameria.supercommunity.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.MyViewHolder> {
    Context context;
    List<DynamicProjectBean.ProductListBean> list = new ArrayList<>();
    JieKou jieKou;

    public SearchResultAdapter(List<DynamicProjectBean.ProductListBean> blankListBeans, Context context) {
        this.context = context;
        this.list = blankListBeans;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_dynamicblank, null);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // The map is seeded from this list only while it is empty; once any bind has filled it,
        // later binds leave it alone. When products share a pid, the later one wins.
        if (DynamicProjectActivity.listBeans.size() == 0) {
            for (int i = 0; i < list.size(); i++) {
                DynamicProjectActivity.listBeans.put(list.get(i).getPid(), list.get(i));
            }
        }
        Glide.with(context).load(SpUtil.getInstance(context).getImgUrlPrefix() + list.get(position).getImg()).into(holder.iv_show);
        holder.tv_title.setText(list.get(position).getTitle());
        holder.tv_price.setText(" ¥ " + list.get(position).getPrice());
        holder.tv_yujiprice.setText("预计收益 ¥ " + list.get(position).getPredictRevenuePrice());
        // A quantity flag of 0 marks the product sold out; any other value hides the mark.
        if (list.get(position).getQuantityFlag() == 0) {
            holder.iv_soldout.setVisibility(View.VISIBLE);
        } else {
            holder.iv_soldout.setVisibility(View.GONE);
        }

        // The icon follows the bean's own flag, so a reused row shows the state of its new
        // product.
        if (list.get(position).getischeck()) {
            holder.iv_check.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_selectblue));
        } else {
            holder.iv_check.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_cricle_nomal));
        }
        holder.iv_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counts ticked products over the whole shared map, which may hold entries beyond
                // this list.
                int count = 0;
                if (DynamicProjectActivity.listBeans != null) {
                    for (Map.Entry<Integer, DynamicProjectBean.ProductListBean> map : DynamicProjectActivity.listBeans.entrySet()) {
                        if (map.getValue().getischeck()) {
                            //选中状态
                            count++;
                        }
                    }
                }
                int totalProduct = SpUtilCommon.getInstance(context).getProductSize();
                // Ticking is allowed only while the count is below the limit from SpUtilCommon;
                // unticking is always allowed. For example, with a limit of 5 and 5 ticked, a tap
                // on an unticked row only shows the toast and nothing changes.
                if (count < totalProduct || list.get(position).getischeck()) {
                    list.get(position).setischeck(!list.get(position).getischeck());
                    // Puts every product of this list back after the toggle, so the map entry for
                    // each of these pids now points at this list's bean, replacing any bean with
                    // the same pid.
                    for (int i = 0; i < list.size(); i++) {
                        DynamicProjectActivity.listBeans.put(list.get(i).getPid(), list.get(i));
                    }

                    if (list.get(position).getischeck()) {
                        holder.iv_check.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_selectblue));
                    } else {
                        holder.iv_check.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_cricle_nomal));
                    }

                    SearchResultActivity.instance.checkCount();
                } else {
                    ToastUtils.showShort("您最多可关联" + totalProduct + "商品");
                }

            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jieKou.OnClick_result(list.get(position).getProductDetailUrl());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return list == null ? 0 : list.size();
    }

    public void OnItemResult(JieKou result) {
        this.jieKou = result;
    }

    public interface JieKou {
        void OnClick_result(String url);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iv_show;
        private final TextView tv_title;
        private final TextView tv_price;
        private final TextView tv_yujiprice;
        private final ImageView iv_check;
        private final ImageView iv_soldout;

        public MyViewHolder(View view) {
            super(view);
            iv_show = view.findViewById(R.id.iv_show);
            tv_title = view.findViewById(R.id.tv_title);
            tv_price = view.findViewById(R.id.tv_price);
            tv_yujiprice = view.findViewById(R.id.tv_yujiprice);
            iv_check = view.findViewById(R.id.iv_check);
            iv_soldout = view.findViewById(R.id.iv_soldout);
        }
    }

}
