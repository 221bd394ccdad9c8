/*
 * Lists platform names and forwards taps on a name to a JieKou listener as the row position. The
 * entry whose flag is 1 is drawn in blue and all others in black, so the highlight follows the
 * data; the adapter never changes flag itself.
 */
package com.brameria.supercommunity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.bean.PlatListBean;

import java.util.List;

/**
 * 平台下拉列表adapter，当前平台(flag为1)蓝色显示
 */
public class PlatListAdapter extends RecyclerView.Adapter<PlatListAdapter.MyViewHolder> {
    List<PlatListBean.PlatCodeListBean> list;
    Context context;
    JieKou jieKou;

    public PlatListAdapter(List<PlatListBean.PlatCodeListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_platlist, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        PlatListBean.PlatCodeListBean bean = list.get(position);
        holder.tv_platname.setText(bean.getPlatName());
        // Set on every bind, so a recycled row that was blue goes back to black when its new
        // entry's flag is not 1.
        holder.tv_platname.setTextColor(context.getResources().getColor(bean.getFlag() == 1 ? R.color.blue : R.color.black));
        // Only the name text is clickable, not the whole row, and the position sent is the one
        // captured at this bind.
        holder.tv_platname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (jieKou != null) jieKou.OnTvClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_platname;

        public MyViewHolder(View view) {
            super(view);
            tv_platname = view.findViewById(R.id.tv_platname);
        }
    }

    public void OnItem(JieKou jieKou) {
        this.jieKou = jieKou;
    }

    public interface JieKou {
        void OnTvClick(int position);
    }
}
