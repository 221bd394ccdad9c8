/*
 * Lists labels and shows a logo on each row whose label id equals labelId. Tapping a row reports
 * its position through JieKou and shows that row's logo at once. Other rows keep their logo until
 * setLabelid is called with a new id, which redraws every row. OnItem must be called before any
 * tap, because the click handler calls jieKou without a null check.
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
import com.brameria.supercommunity.bean.TagsBean;

import java.util.List;

public class TagsAdapter extends RecyclerView.Adapter<TagsAdapter.MyViewHolder> {
    List<TagsBean.ListBean> list;
    JieKou jieKou;
    Context context;
    /**
     * Id of the selected label. Matching is by id, so two items with the same id both show the
     * logo.
     */
    int labelId;

    public TagsAdapter(List<TagsBean.ListBean> _list, Context _context, int _labelId) {
        list = _list;
        context = _context;
        labelId = _labelId;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_label, null);
        return new MyViewHolder(view);
    }

    public void setLabelid(int _labelId) {
        labelId = _labelId;
        // A full redraw is needed so that rows marked under the old id hide their logo.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        TagsBean.ListBean listBean = list.get(position);
        // With labelId 5, only rows whose label id is 5 show the logo, and every other row hides
        // it.
        if (listBean.getLabelId() == labelId) {
            holder.iv_labellogo.setVisibility(View.VISIBLE);
        } else {
            holder.iv_labellogo.setVisibility(View.GONE);
        }
        holder.tv_labelname.setText(listBean.getLabelName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback gets the position captured at bind and runs before this row's logo
                // is shown.
                jieKou.OnClick(position);
                holder.iv_labellogo.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_labellogo;
        TextView tv_labelname;

        public MyViewHolder(View itemView) {
            super(itemView);
            iv_labellogo = itemView.findViewById(R.id.iv_labellogo);
            tv_labelname = itemView.findViewById(R.id.tv_labelname);

        }
    }

    public void OnItem(JieKou _jieKou) {
        jieKou = _jieKou;
    }

    public interface JieKou {
        void OnClick(int position);
    }


}
