/*
 * Lists freight template names with a checkbox mirroring each bean's check state. The adapter
 * never writes to the beans: a tap reports the position and the opposite of the current state to
 * Jiekou, and the list shows the new state only after the caller updates the beans and rebinds,
 * for example through updataList.
 */
package com.brameria.supercommunity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.bean.FreightListBean;

import java.util.List;

/**
 * 发布商品-选择运费模板adapter，勾选状态取自bean.isCheck，点击回传位置和新的勾选状态
 */
public class PostFreightAdapter extends RecyclerView.Adapter<PostFreightAdapter.MyViewHolder> {
    List<FreightListBean.ListBean> list;
    Context context;
    Jiekou jiekou;

    public PostFreightAdapter(List<FreightListBean.ListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    /**
     * Replaces the list reference and rebinds every row.
     */
    public void updataList(List<FreightListBean.ListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_refuse, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final FreightListBean.ListBean bean = list.get(position);
        holder.tv_refuse.setText(bean.getFreightModelName());
        // Read from the bean on every bind, so a recycled row does not carry the previous row's
        // mark.
        holder.check.setChecked(bean.isCheck());
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the state asked for, not the checkbox's own: when isCheck is false the
                // callback gets true.
                if (jiekou != null) jiekou.OnItem(position, !bean.isCheck());
            }
        };
        // One listener on both checkbox and row, so either tap reports the same thing.
        holder.check.setOnClickListener(click);
        holder.itemView.setOnClickListener(click);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        CheckBox check;
        TextView tv_refuse;

        public MyViewHolder(View view) {
            super(view);
            check = view.findViewById(R.id.check);
            tv_refuse = view.findViewById(R.id.tv_refuse);
        }
    }

    public void OnItem(Jiekou jiekou) {
        this.jiekou = jiekou;
    }

    public interface Jiekou {
        void OnItem(int position, boolean check);
    }
}
