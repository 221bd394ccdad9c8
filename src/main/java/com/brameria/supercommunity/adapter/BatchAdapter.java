/*
 * Renders products for batch selection, each showing image, title, price, stock, a sold-out
 * overlay and a sell-type tag. Each row gets either a selectable circle or a blocked marker. The
 * choice depends on the user type and status given at construction and on flags carried by the
 * product. Tapping the circle swaps its icon at once and hands the position and bean to the JieKou
 * from OnItem, while tapping the blocked marker only shows a toast.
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
import com.brameria.supercommunity.bean.ProduceManageBean;
import com.brameria.supercommunity.utils.SpUtil;
import com.brameria.supercommunity.utils.ToastUtils;

import java.util.List;

public class BatchAdapter extends RecyclerView.Adapter<BatchAdapter.MyViewHolder> {
    List<ProduceManageBean.ListBean>
            list;
    Context context;
    /**
     * status and userType are fixed per adapter instance and feed only the blocked-row test in
     * onBindViewHolder.
     */
    int status;
    int userType;

    public BatchAdapter(List<ProduceManageBean.ListBean>
                                list, Context context, int status, int userType) {
        this.list = list;
        this.context = context;
        this.status = status;
        this.userType = userType;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_batch, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        ProduceManageBean.ListBean bean = list.get(position);
        String img = bean.getImg();
        String price = bean.getPrice();
        String title = bean.getTitle();
        int stockCount = bean.getStockCount();
        int isGroupFlag = bean.getIsGroupFlag();


        int resellType = bean.getResellType();
        int quantityFlag = list.get(position).getQuantityFlag();

        String imgurlpre = SpUtil.getInstance(context).getImgUrlPrefix();
        // The price string is shown as given after the yuan sign, with no number formatting.
        holder.tv_price.setText("￥" + price);
        holder.tv_stock.setText("库存：" + stockCount);


        // && binds tighter than ||, so a row is blocked when userType is 6 with isGroupFlag 0, or
        // when status is 0 with resellType 2. For example, userType 6, isGroupFlag 1, status 0 and
        // resellType 2 is blocked by the second pair alone.
        if (userType == 6 && isGroupFlag == 0 || status == 0 && resellType == 2) {

            holder.iv_nocancheck.setVisibility(View.VISIBLE);
            holder.iv_check.setVisibility(View.GONE);
        } else {
            holder.iv_nocancheck.setVisibility(View.GONE);
            holder.iv_check.setVisibility(View.VISIBLE);
        }
        int sellType = list.get(position).getSellType();
        holder.tv_shoptitle.setText(title);
        // Any sell type other than 0 shows the tag.
        if (sellType == 0) {
            holder.zqg_tag.setVisibility(View.GONE);
        } else {
            holder.zqg_tag.setVisibility(View.VISIBLE);
        }
        // The circle icon mirrors the bean's isCheck, so a recycled holder is redrawn from the
        // data rather than from its last icon.
        if (list.get(position).isCheck()) {

            holder.iv_check.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_selectblue));
        } else {
            holder.iv_check.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_cricle_nomal));
        }
        // A quantityFlag of 0 shows the sold-out overlay, and any other value hides it.
        if (quantityFlag == 0) {
            holder.iv_soldout.setVisibility(View.VISIBLE);

        } else {
            holder.iv_soldout.setVisibility(View.GONE);

        }
        Glide.with(context).load(imgurlpre + img).into(holder.iv_shop);


        holder.iv_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the bean again at click time and flips the icon from its stored isCheck.
                // The bean is left unchanged here, so the next bind draws whatever isCheck holds
                // after the callback.
                ProduceManageBean.ListBean bean = list.get(position);
                if (bean.isCheck()) {
                    holder.iv_check.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_cricle_nomal));

                } else {
                    holder.iv_check.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_selectblue));
                }

                jieKou.OnClick_check(position, bean);

            }
        });

        holder.iv_nocancheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showShort("不可操作商品~");

            }
        });

    }

    @Override
    public int getItemCount() {

        return list == null ? 0 : list.size();
    }

    // 勾选点击回调，由调用方实现
    public interface JieKou {
        void OnClick_check(int position, ProduceManageBean.ListBean bean);


    }

    public JieKou jieKou;

    public void OnItem(JieKou jieKou) {

        this.jieKou = jieKou;

    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_shop, iv_soldout, iv_nocancheck;
        TextView tv_price, tv_shoptitle, tv_stock, zqg_tag;

        ImageView iv_check;

        public MyViewHolder(View itemView) {

            super(itemView);

            iv_shop = itemView.findViewById(R.id.iv_shop);
            iv_soldout = itemView.findViewById(R.id.iv_soldout);
            iv_check = itemView.findViewById(R.id.iv_check);
            iv_nocancheck = itemView.findViewById(R.id.iv_nocancheck);
            tv_stock = itemView.findViewById(R.id.tv_stock);
            tv_shoptitle = itemView.findViewById(R.id.tv_shoptitle);
            tv_price = itemView.findViewById(R.id.tv_price);
            zqg_tag = itemView.findViewById(R.id.zqg_tag);
        }


    }
}
