/*
 * Lists bank cards to pick from, each with the card text and a logo fetched with Glide from the
 * stored image prefix plus the card's logo path. A check mark appears only on cards whose bean
 * reports isCheck. Tapping a row only reports its position to the JieKou set by OnItem. The
 * adapter never changes isCheck, so moving the mark requires updating the beans and notifying the
 * adapter.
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
import com.brameria.supercommunity.bean.CardListBean;
import com.brameria.supercommunity.utils.SpUtil;

import java.util.ArrayList;
import java.util.List;

public class BankCardsAdapter extends RecyclerView.Adapter<BankCardsAdapter.MyViewHolder> {
    List<CardListBean.ListBean>
            list = new ArrayList<>();
    Context context;

    public BankCardsAdapter(List<CardListBean.ListBean>
                                    list, Context context) {
        // Keeps the caller's list, not a copy, so edits to it appear after a notify call.
        this.list = list;
        this.context = context;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_bankcard, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {


        // GONE rather than INVISIBLE removes the mark's space on unchecked rows. Setting
        // visibility in both branches resets recycled holders that showed a mark before.
        if (list.get(position).isCheck()) {


            holder.iv_check.setVisibility(View.VISIBLE);
        } else {


            holder.iv_check.setVisibility(View.GONE);
        }

        holder.tv_bankname.setText(list.get(position).getCardInfo());
        Glide.with(context).load(SpUtil.getInstance(context).getImgUrlPrefix() + list.get(position).getLogo()).into(holder.iv_banklogo);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured at bind time to the registered callback.
                jieKou.OnClick(position);

            }
        });
    }


    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return list == null ? 0 : list.size();
    }

    // 条目点击回调，由调用方实现
    public interface JieKou {
        void OnClick(int position);
    }

    BankCardsAdapter.JieKou jieKou;

    public void OnItem(BankCardsAdapter.JieKou jieKou) {

        this.jieKou = jieKou;

    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_banklogo, iv_check;
        TextView tv_bankname;

        public MyViewHolder(View itemView) {

            super(itemView);
            iv_banklogo = itemView.findViewById(R.id.iv_banklogo);
            tv_bankname = itemView.findViewById(R.id.tv_bankname);
            iv_check = itemView.findViewById(R.id.iv_check);

        }


    }
}
