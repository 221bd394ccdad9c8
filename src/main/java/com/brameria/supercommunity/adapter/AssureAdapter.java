/*
 * Lists service-assurance options, each a CheckBox with its service name, and forwards every user
 * toggle to a caller-supplied JieKou. The checked state is read from each bean's isChoice at bind
 * time. The caller must therefore update the beans in checkChange for a toggle to survive
 * scrolling and rebinding.
 */
package com.brameria.supercommunity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.bean.AssureBean;

import java.util.List;

public class AssureAdapter extends RecyclerView.Adapter<AssureAdapter.MyViewHolder> {
    List<AssureBean.ServiceAssureListBean>
            list;
    Context context;

    public AssureAdapter(List<AssureBean.ServiceAssureListBean>
                                 list, Context context) {
        this.list = list;
        this.context = context;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_assure, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        AssureBean.ServiceAssureListBean bean = list.get(position);
        // Removes the listener left from the holder's previous binding before setting the stored
        // state. Otherwise setChecked on a recycled row would fire the old listener and report a
        // change for a position the user never touched.
        holder.check_assure.setOnCheckedChangeListener(null);
        holder.check_assure.setChecked(bean.isChoice());
        holder.tv_assuretype.setText(bean.getServiceName());

        holder.check_assure.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Passes the position bound here and the new state. The adapter does not write
                // isChecked back into the bean itself.
                jieKou.checkChange(position, isChecked);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of failing.
        return list == null ? 0 : list.size();
    }

    // 勾选状态变化回调，由调用方实现
    public interface JieKou {
        void checkChange(int position, boolean isChecked);
    }

    public JieKou jieKou;

    public void OnItem(JieKou jieKou) {

        this.jieKou = jieKou;

    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_assuretype;
        CheckBox check_assure;

        public MyViewHolder(View itemView) {

            super(itemView);

            tv_assuretype = itemView.findViewById(R.id.tv_assuretype);
            check_assure = itemView.findViewById(R.id.check_assure);

        }


    }
}
