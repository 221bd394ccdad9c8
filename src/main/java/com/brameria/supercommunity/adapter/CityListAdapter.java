/*
 * Lists area names, one per row, and reports a tapped row's position to a JieKou listener
 * registered through OnItem. The position is read from the holder when the tap happens rather than
 * captured at bind time.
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

/**
 * 城市列表adapter，点击行回传位置
 */
public class CityListAdapter extends RecyclerView.Adapter<CityListAdapter.MyViewHolder> {
    List<AreaBean.AreaListBeanX.AreaListBean> list;
    Context context;
    JieKou jieKou;

    public CityListAdapter(List<AreaBean.AreaListBeanX.AreaListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_province, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        holder.tv_province.setText(list.get(position).getAreaName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reading the adapter position at tap time means the index follows inserts and
                // removals made after the row was bound.
                if (jieKou != null) jieKou.OnClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_province;

        public MyViewHolder(View view) {
            super(view);
            tv_province = view.findViewById(R.id.tv_province);
        }
    }

    public void OnItem(JieKou jieKou) {
        this.jieKou = jieKou;
    }

    /**
     * Receives the tapped row's index into the list passed to the constructor.
     */
    public interface JieKou {
        void OnClick(int position);
    }
}
