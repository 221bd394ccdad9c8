/*
 * Lists brands as labels and marks the one whose product brand id equals the adapter's brandid
 * with a logo image. A tap reports the position to the JieKou set through OnItem and shows the
 * mark on the tapped row at once. Marks on other rows change only when setBrandid stores a new id
 * and rebinds every row.
 */
package com.brameria.supercommunity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.bean.BrandBean;

import java.util.List;

public class BrandAdapter extends RecyclerView.Adapter<BrandAdapter.MyViewHolder> {
    List<BrandBean.ListBean>
            list;
    Context context;
    int brandid;

    public BrandAdapter(List<BrandBean.ListBean>
                                list, Context context, int brandid) {
        this.list = list;
        this.context = context;
        this.brandid = brandid;
    }
    /**
     * notifyDataSetChanged is needed because the marked row is derived from brandid at bind time.
     * Without it, the old mark stays on screen.
     */
    public void setBrandid(int brandid) {
        this.brandid = brandid;
        notifyDataSetChanged();
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_label, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // Both branches set visibility, so a recycled holder cannot keep a mark from a different
        // brand.
        if (list.get(position).getProductBrandId() == brandid){
            holder.iv_labellogo.setVisibility(View.VISIBLE);
        }else {
            holder.iv_labellogo.setVisibility(View.GONE);
        }
        // Concatenating with an empty string turns a null brand name into the text null rather
        // than failing.
        holder.tv_labelname.setText("" + list.get(position).getBrandName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jieKou.OnClick(position);
                holder.iv_labellogo.setVisibility(View.VISIBLE);

            }
        });

    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    // 条目点击回调，由调用方实现
    public interface JieKou {
        void OnClick(int position);
    }

    BrandAdapter.JieKou jieKou;

    public void OnItem(BrandAdapter.JieKou jieKou) {

        this.jieKou = jieKou;

    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_labelname;
        ImageView iv_labellogo;

        public MyViewHolder(View itemView) {

            super(itemView);

            tv_labelname = itemView.findViewById(R.id.tv_labelname);
            iv_labellogo = itemView.findViewById(R.id.iv_labellogo);
        }


    }


}
