/*
 * Lists area names from AreaBean.AreaListBeanX items and reports a tapped row's position through
 * JieKou.OnClick, leaving the host to look up the area itself.
 */
package com.brameria.supercommunity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.bean.AreaBean;

import java.util.List;

public class ProvinceListAdapter extends RecyclerView.Adapter<ProvinceListAdapter.MyViewHolder> {
    List<AreaBean.AreaListBeanX> list;
    Context context;

    public ProvinceListAdapter(List<AreaBean.AreaListBeanX> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching it, so the item root keeps its layout
        // width and height.
        View view = LayoutInflater.from(context).inflate(R.layout.item_province, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.tv_province.setText(list.get(position).getAreaName());
        // The click listener is replaced on every bind and reports the position this row had when
        // it was bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jieKou.OnClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_province;
        public MyViewHolder(View view) {
            super(view);
            tv_province = view.findViewById(R.id.tv_province);
        }
    }

    /**
     * Public, and also set through OnItem. It has to be set before a row is tapped.
     */
    public JieKou jieKou;
    public void OnItem(JieKou jie) {
        this.jieKou = jie;
    }
    public interface  JieKou{
        public void OnClick(int position);
    }
}
