/*
 * Shows logistics track entries as a timeline on the shared item_sub row layout, with each row's
 * text from the entry's context and time. The first row gets the blue node and every other row the
 * grey one, so the entry in position 0 is the one highlighted.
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
import com.brameria.supercommunity.bean.LookLogisticBean;

import java.util.List;

/**
 * 物流轨迹adapter：最新一条用蓝色节点，其余灰色；复用item_sub时间线行
 */
public class LookLogisticsAdapter extends RecyclerView.Adapter<LookLogisticsAdapter.MyViewHolder> {
    List<LookLogisticBean.TrackBean.DataListBean> list;
    Context context;

    public LookLogisticsAdapter(List<LookLogisticBean.TrackBean.DataListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_sub, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        LookLogisticBean.TrackBean.DataListBean bean = list.get(position);
        // Set on every bind, so a recycled row that was first turns grey again at any other
        // position.
        holder.iv_node.setImageResource(position == 0 ? R.mipmap.ic_arrow8_blue : R.mipmap.ic_arrow8_grey);
        holder.tv_title.setText(bean.getContext());
        holder.tv_time.setText(bean.getTime());
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title, tv_time;
        ImageView iv_node;

        public MyViewHolder(View view) {
            super(view);
            tv_title = view.findViewById(R.id.tv_title);
            tv_time = view.findViewById(R.id.tv_time);
            iv_node = view.findViewById(R.id.iv_node);
            // The phone block and image list of item_sub are hidden once when the holder is
            // created; no bind shows them again, so they stay hidden when rows are reused.
            view.findViewById(R.id.lin_phone).setVisibility(View.GONE);
            view.findViewById(R.id.xrv_img).setVisibility(View.GONE);
        }
    }
}
