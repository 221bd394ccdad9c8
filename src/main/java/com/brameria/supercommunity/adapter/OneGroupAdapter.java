/*
 * Lists product groups as selectable labels. Each row shows the group name, and iv_labellogo
 * appears as a mark when the item's isCheckOne is true. A tap on the row flips the mark at once,
 * based on the item's current flag, and then reports the position to the JieKou set through
 * OnItem. The adapter never changes isCheckOne itself, so the callback owner has to update the
 * flag (and may call updataList) for later binds to match.
 */
package com.brameria.supercommunity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.bean.ShopGroupBean;

import java.util.List;

public class OneGroupAdapter extends RecyclerView.Adapter<OneGroupAdapter.MyViewHolder> {

    List<ShopGroupBean.ListBean> list;
    Context context;

    public OneGroupAdapter(List<ShopGroupBean.ListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    /**
     * Swaps in a new list and redraws every row; a null list yields zero rows.
     */
    public void updataList(List<ShopGroupBean.ListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public OneGroupAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_group, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.tv_labelname.setText(list.get(position).getProductGroupName());
        // The mark is set on every bind because holders are recycled; a row left showing the mark
        // from an earlier item would otherwise keep it.
        if (list.get(position).isCheckOne()){
            holder.iv_labellogo.setVisibility(View.VISIBLE);
        }else {
            holder.iv_labellogo.setVisibility(View.GONE);
        }
        holder.re.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The visibility shown is the opposite of the flag as it stands before the
                // callback runs: a false flag shows the mark, and a true flag hides it.
                if (!list.get(position).isCheckOne()){
                    holder.iv_labellogo.setVisibility(View.VISIBLE);
                }else {
                    holder.iv_labellogo.setVisibility(View.GONE);
                }
                jieKou.OnClick(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout re;
        ImageView iv_labellogo;
        TextView tv_labelname;

        public MyViewHolder(View itemView) {
            super(itemView);
            iv_labellogo = itemView.findViewById(R.id.iv_labellogo);
            tv_labelname = itemView.findViewById(R.id.tv_labelname);
            re = itemView.findViewById(R.id.re);
        }
    }

    JieKou jieKou;

    public void OnItem(JieKou jieKou) {
        this.jieKou = jieKou;
    }

    public interface JieKou {
        void OnClick(int position);

    }
}
