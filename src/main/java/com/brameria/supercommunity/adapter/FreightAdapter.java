/*
 * Lists freight templates by name, with edit, delete, copy and bind buttons on each row. Each
 * button hands the template's id to the matching JieKou method, and the adapter itself changes no
 * data. OnItem must be called before any button is tapped, because every listener calls jieKou
 * directly.
 */
package com.brameria.supercommunity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.bean.FreightBean;

import java.util.List;

public class FreightAdapter extends RecyclerView.Adapter<FreightAdapter.MyViewHolder> {
    JieKou jieKou;
    List<FreightBean.ListBean> list;
    Context context;

    public FreightAdapter(List<FreightBean.ListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates without a parent, so the row is not attached to the RecyclerView here.
        View view = LayoutInflater.from(context).inflate(R.layout.item_freight, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.tv_modelname.setText(list.get(position).getFreightModelName());
        // Each button reads the id of the item at the position captured when the row was bound.
        holder.tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jieKou.OnClick_edit(list.get(position).getId());
            }
        });
        holder.tv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jieKou.OnClick_del(list.get(position).getId());
            }
        });
        holder.tv_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jieKou.OnClick_copy(list.get(position).getId());
            }
        });
        holder.tv_bind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jieKou.OnClick_bind(list.get(position).getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields an empty list view instead of failing.
        return list == null ? 0 : list.size();
    }

    /**
     * Holds all seven row views, but binding only writes the model name; the pay-way and
     * model-type views keep their layout contents.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_modelname;
        private TextView tv_edit;
        private TextView tv_payway;
        private TextView tv_modeltype;
        private TextView tv_del;
        private TextView tv_copy;
        private TextView tv_bind;


        public MyViewHolder(View itemView) {
            super(itemView);
            tv_modelname = (TextView) itemView.findViewById(R.id.tv_modelname);
            tv_edit = (TextView) itemView.findViewById(R.id.tv_edit);
            tv_payway = (TextView) itemView.findViewById(R.id.tv_payway);
            tv_modeltype = (TextView) itemView.findViewById(R.id.tv_modeltype);
            tv_del = (TextView) itemView.findViewById(R.id.tv_del);
            tv_copy = itemView.findViewById(R.id.tv_copy);
            tv_bind = itemView.findViewById(R.id.tv_bind);
        }
    }

    public void OnItem(JieKou jieKou) {
        this.jieKou = jieKou;
    }

    /**
     * Callbacks receive only the template id and are left to load or change the template
     * themselves.
     */
    public interface JieKou {
        void OnClick_edit(int id);

        void OnClick_del(int id);

        void OnClick_copy(int id);

        void OnClick_bind(int id);
    }
}
