/*
 * Lists refusal reasons in a RecyclerView, each row a text and a checkbox, with the box checked
 * only where the reason id equals the id given at construction. Taps on the box or on the row
 * report the position through JieKou. OnItem must be called before any tap, because the listeners
 * call jieKou with no null check. typeId is never changed here, so checking one row does not clear
 * the others until rows are bound again.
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
import com.brameria.supercommunity.bean.RefuseListBean;

import java.util.ArrayList;
import java.util.List;

public class RefuseListAdapter extends RecyclerView.Adapter<RefuseListAdapter.MyViewHolder> {
    Context context;

    List<RefuseListBean.RefuseReasonListBean> list = new ArrayList<>();
    /**
     * Id of the reason whose row starts checked; it is compared with getRefuseReasonId on every
     * bind.
     */
    int typeId;

    JieKou jieKou;

    public RefuseListAdapter(List<RefuseListBean.RefuseReasonListBean> list, Context context, int id) {
        this.list = list;
        this.context = context;
        typeId = id;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_refuse, null);
        MyViewHolder holder = new MyViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // The box is checked only for the matching reason and cleared for every other row.
        holder.check.setOnCheckedChangeListener(null);
        holder.check.setChecked(typeId == list.get(position).getRefuseReasonId());

        holder.tv_refuse.setText(list.get(position).getRefuseReason());


        holder.check.setOnCheckedChangeListener(null);
        // The listener is attached only after setChecked, so restoring the bound state does not
        // report a tap. Clearing it first stops a reused holder's old listener, which holds an old
        // position, from firing.
        holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Forces the box back to checked, so a tap never leaves it cleared. If the tap had
                // cleared it, this re-enters the listener, which reports true.
                if (!isChecked) {
                    holder.check.setChecked(true);
                    return;
                }
                jieKou.OnClick(position, isChecked);
            }
        });

        // A row tap checks the box and reports true. If the box was clear, setChecked also fires
        // the box listener, so OnClick is reached from both places.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.check.setChecked(true);
                jieKou.OnClick(position, true);
            }
        });
    }


    @Override
    public int getItemCount() {
        return list.size();
    }


    public void OnItem(JieKou jieKou) {
        this.jieKou = jieKou;
    }

    public interface JieKou {
        void OnClick(int position, boolean isCheck);
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_refuse;
        CheckBox check;


        public MyViewHolder(View view) {
            super(view);
            tv_refuse = view.findViewById(R.id.tv_refuse);
            check = view.findViewById(R.id.check);
        }
    }

}
