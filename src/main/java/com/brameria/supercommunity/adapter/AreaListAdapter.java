/*
 * Lists area names, one per item_province row, and reports taps on a name to a single JieKou
 * listener as the row position. That listener is set through onItemArea, and every tap calls it
 * directly, so it must be set first.
 */
package com.brameria.supercommunity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.bean.AreaBean;

import java.util.List;

/**
 * @类描述：地区adapter
 */
public class AreaListAdapter extends RecyclerView.Adapter<AreaListAdapter.MyViewHolder> {

    JieKou jieKou;
    /**
     * Kept by reference from the constructor; a null list gives zero rows.
     */
    List<AreaBean> list;
    Context context;

    public AreaListAdapter(List<AreaBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false lets the row take the parent's layout params
        // without being added yet.
        View view = LayoutInflater.from(context).inflate(R.layout.item_province, viewGroup, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        AreaBean areaBean = list.get(position);
        holder.tv_province.setText(areaBean.getAreaName());
        // Only the name text is clickable, not the whole row.
        holder.tv_province.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jieKou.OnClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_province;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_province = (TextView) itemView.findViewById(R.id.tv_province);
        }
    }

    /**
     * Replaces any earlier listener; only the latest one receives taps.
     */
    public void onItemArea(JieKou jieKou) {
        this.jieKou = jieKou;
    }

    public interface JieKou {
        void OnClick(int position);
    }

}
