/*
 * Lists the attributes that can be added to a product and grays out those whose id is already in
 * the product's attribute list. isHaveID decides the color on every bind. A tap reports the row's
 * position and bean through JieKou whether or not the row is grayed.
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
import com.brameria.supercommunity.bean.QueryAttributeBean;

import java.util.ArrayList;
import java.util.List;

/*
  可选属性列表
 */
public class QueryAttributeAdapter extends RecyclerView.Adapter<QueryAttributeAdapter.MyViewHolder> {
    /**
     * The empty default is replaced by the constructor argument, which may be null.
     */
    List<QueryAttributeBean.ListBean> list = new ArrayList<>();
    Context context;
    /**
     * Held by reference, so attributes the host adds to this list show up the next time rows are
     * bound.
     */
    List<AssureBean.ProductAttributeListBean> attributeList;

    public QueryAttributeAdapter(List<QueryAttributeBean.ListBean> list, Context context, List<AssureBean.ProductAttributeListBean> attributeList) {
        this.list = list;
        this.context = context;
        this.attributeList = attributeList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_queryattribute, null);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // For example, if the product already holds attribute id 7 and this row's id is 7, the
        // name turns grey02; any other id shows in black.
        boolean ishave = isHaveID(list.get(position).getAttributeId());
        if (ishave) {
            holder.tv_attributename.setTextColor(context.getResources().getColor(R.color.grey02));
        } else {
            holder.tv_attributename.setTextColor(context.getResources().getColor(R.color.black));
        }
        // Prefixing "" turns the name into text, so a null name shows as "null".
        holder.tv_attributename.setText("" + list.get(position).getAttributeName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {//查看并选择属性
            @Override
            public void onClick(View view) {
                QueryAttributeBean.ListBean bean = list.get(position);
                jieKou.OnClickItem(position, bean);
            }
        });
    }

    /**
     * Scans attributeList in order, matching by id. A null or empty list, or no match, gives
     * false.
     */
    public boolean isHaveID(int attributeId) {
        boolean ishave = false;
        if (this.attributeList != null && this.attributeList.size() > 0) {
            for (AssureBean.ProductAttributeListBean bean : this.attributeList) {
                if (bean.getAttributeId() == attributeId) {
                    return true;
                }
            }
        }
        return ishave;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_attributename;

        public MyViewHolder(View view) {
            super(view);
            tv_attributename = view.findViewById(R.id.tv_attributename);
        }
    }

    /**
     * Must be set through OnItem before a row is tapped.
     */
    JieKou jieKou;

    public void OnItem(JieKou jie) {
        this.jieKou = jie;
    }

    public interface JieKou {
        public void OnClickItem(int position, QueryAttributeBean.ListBean bean);
    }
}
