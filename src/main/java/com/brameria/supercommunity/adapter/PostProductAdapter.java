/*
 * Shows linked products with image, title and price, and reports delete taps through a JieKou
 * callback. Image URLs are the prefix from SpUtil followed by the bean's image path. The adapter
 * removes no rows itself; it only reports which one was tapped.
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
import com.brameria.supercommunity.utils.SpUtil;

import java.util.List;

/**
 * 发布动态-已关联商品adapter，删除时回传位置和商品pid
 */
public class PostProductAdapter extends RecyclerView.Adapter<PostProductAdapter.MyViewHolder> {
    Context context;
    List<DynamicProjectBean.ProductListBean> list;
    JieKou jieKou;

    public PostProductAdapter(Context context, List<DynamicProjectBean.ProductListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_postproduct, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final DynamicProjectBean.ProductListBean bean = list.get(position);
        Glide.with(context).load(SpUtil.getInstance(context).getImgUrlPrefix() + bean.getImg()).into(holder.iv_show);
        holder.tv_title.setText(bean.getTitle());
        // The price is shown as returned by the bean, preceded by the yuan sign.
        holder.tv_price.setText("¥" + bean.getPrice());
        holder.iv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the position captured at bind and the product's pid are sent, so the caller
                // can find the product by id as well as by index.
                if (jieKou != null) jieKou.OnClick(position, bean.getPid());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_show, iv_del;
        TextView tv_title, tv_price;

        public MyViewHolder(View view) {
            super(view);
            iv_show = view.findViewById(R.id.iv_show);
            iv_del = view.findViewById(R.id.iv_del);
            tv_title = view.findViewById(R.id.tv_title);
            tv_price = view.findViewById(R.id.tv_price);
        }
    }

    public void OnItem(JieKou jieKou) {
        this.jieKou = jieKou;
    }

    public interface JieKou {
        void OnClick(int position, int pid);
    }
}
