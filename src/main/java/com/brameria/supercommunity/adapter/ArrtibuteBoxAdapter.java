/*
 * Shows each attribute value of a product attribute as a tappable text chip in a RecyclerView. The
 * caller passes the list and a Context, registers a JieKou through OnItem, and receives the
 * adapter position of each tapped chip. The adapter keeps no selection state of its own.
 */
package com.brameria.supercommunity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.bean.AssureBean;

import java.util.ArrayList;
import java.util.List;

public class ArrtibuteBoxAdapter extends RecyclerView.Adapter<ArrtibuteBoxAdapter.MyViewHolder> {
    List<AssureBean.ProductAttributeListBean.ProductAttributeExtendListBean>
            list = new ArrayList<>();
    Context context;

    /**
     * Stores the caller's list reference, replacing the empty default, so later changes to that
     * list show after a notify call. The list must not be null, because getItemCount calls size on
     * it directly.
     */
    public ArrtibuteBoxAdapter(List<AssureBean.ProductAttributeListBean.ProductAttributeExtendListBean>
                                       list, Context context) {
        this.list = list;
        this.context = context;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_checkspec, null, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.tv_checkspec.setText(list.get(position).getAttributeValueName());

        holder.tv_checkspec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured at bind time, and the caller looks up the value in
                // its own list.
                jieKou.onClick(position);

            }
        });


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    // 条目点击回调，由调用方实现
    public interface JieKou {
        void onClick(int position);
    }

    ArrtibuteBoxAdapter.JieKou jieKou;

    public void OnItem(ArrtibuteBoxAdapter.JieKou jieKou) {

        this.jieKou = jieKou;

    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_checkspec;


        public MyViewHolder(View itemView) {

            super(itemView);

            tv_checkspec = itemView.findViewById(R.id.tv_checkspec);


        }


    }
}
