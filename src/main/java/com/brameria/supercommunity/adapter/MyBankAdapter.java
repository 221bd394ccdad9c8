/*
 * Shows a list of bank cards in a RecyclerView. Each row shows the card info text and the card
 * number, plus a logo loaded by Glide from a stored image URL prefix joined to the card's logo
 * path. The row sits over one of four background images picked by its position. Taps on a row and
 * on its iv_jiebang icon are passed, with the row position, to the JieKou callback set through
 * OnItem, which must be set before any tap arrives.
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

import com.bumptech.glide.Glide;
import com.brameria.supercommunity.R;
import com.brameria.supercommunity.bean.CardListBean;
import com.brameria.supercommunity.utils.SpUtil;
import com.brameria.supercommunity.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class MyBankAdapter extends RecyclerView.Adapter<MyBankAdapter.MyViewHolder> {

    /**
     * The empty list from the initializer is always replaced by the constructor argument, which
     * may be null; getItemCount then reports zero rows.
     */
    List<CardListBean.ListBean> list = new ArrayList<>();
    Context context;

    public MyBankAdapter(List<CardListBean.ListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public MyBankAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_mybank, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.tv_bankname.setText(list.get(position).getCardInfo());
        holder.tv_bankcode.setText(list.get(position).getCardNum());
        // The logo URL is the SpUtil image prefix with the item's logo path appended as is; no
        // separator is inserted between them.
        Glide.with(context).load(SpUtil.getInstance(context).getImgUrlPrefix() + list.get(position).getLogo()).into(holder.iv_banklogo);
        // The position captured here is the one from bind time, and the callback receives it as an
        // index into list.
        holder.itemView.setOnClickListener(v -> {
            jieKou.OnClick(position);
        });
        holder.iv_jiebang.setOnClickListener(v -> {
            jieKou.OnClickJP(position);
        });
        // Backgrounds cycle every four rows: position 5 gives 5 % 4 = 1, so ic_bgbank2. Bound
        // positions are never negative, so the four cases cover every row.
        switch (position % 4) {
            case 0:
                holder.rl_item.setBackgroundDrawable(Utils.getDrawable(context, R.mipmap.ic_bgbank1));
                break;
            case 1:
                holder.rl_item.setBackgroundDrawable(Utils.getDrawable(context, R.mipmap.ic_bgbank2));
                break;
            case 2:
                holder.rl_item.setBackgroundDrawable(Utils.getDrawable(context, R.mipmap.ic_bgbank3));
                break;
            case 3:
                holder.rl_item.setBackgroundDrawable(Utils.getDrawable(context, R.mipmap.ic_bgbank4));
                break;
        }
    }


    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_banklogo, iv_jiebang;
        TextView tv_bankname, tv_bankcode;
        RelativeLayout rl_item;

        public MyViewHolder(View itemView) {
            super(itemView);
            iv_banklogo = itemView.findViewById(R.id.iv_banklogo);
            iv_jiebang = itemView.findViewById(R.id.iv_jiebang);
            tv_bankname = itemView.findViewById(R.id.tv_bankname);
            tv_bankcode = itemView.findViewById(R.id.tv_bankcode);
            rl_item = itemView.findViewById(R.id.rl_item);
        }
    }

    JieKou jieKou;

    public void OnItem(JieKou jieKou) {
        this.jieKou = jieKou;
    }

    /**
     * Callback for whole-row taps (OnClick) and for taps on the iv_jiebang icon (OnClickJP); both
     * receive the row position.
     */
    public interface JieKou {
        void OnClick(int position);

        void OnClickJP(int position);
    }
}
