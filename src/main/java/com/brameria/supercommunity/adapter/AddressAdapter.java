/*
 * Shows address rows in a RecyclerView, filling receiver, phone and address text from each bean
 * and showing the default tag only for the default entry. Row taps and edit taps are both
 * forwarded as row positions to one JieKou listener, registered through OnItem; until one is set,
 * taps do nothing. The adapter only reads the list it was given and never changes it.
 */
package com.brameria.supercommunity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brameria.supercommunity.R;
import com.brameria.supercommunity.bean.AddressListBean;

import java.util.List;

/**
 * 退货地址列表adapter
 */
public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.MyViewHolder> {
    /**
     * Held by reference, so changes the caller makes to this list show up once the caller notifies
     * the adapter.
     */
    List<AddressListBean.ListBean> list;
    Context context;
    JieKou jieKou;

    public AddressAdapter(List<AddressListBean.ListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_address, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        AddressListBean.ListBean bean = list.get(position);
        holder.tv_name.setText(bean.getReceiver());
        holder.tv_phone.setText(bean.getReceiverMobile());
        holder.tv_address.setText(bean.getDetailAddress());
        // Only a value of exactly 1 shows the tag; any other value, such as 0 or 2, hides it with
        // GONE so it takes no space in the row.
        holder.tv_default.setVisibility(bean.getDefaultAddress() == 1 ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured at this bind, and the null check makes taps
                // harmless before OnItem is called.
                if (jieKou != null) jieKou.OnClick(position);
            }
        });
        holder.tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (jieKou != null) jieKou.OnEditClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be created before data arrives.
        return list == null ? 0 : list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name, tv_phone, tv_address, tv_default, tv_edit;

        public MyViewHolder(View view) {
            super(view);
            tv_name = view.findViewById(R.id.tv_name);
            tv_phone = view.findViewById(R.id.tv_phone);
            tv_address = view.findViewById(R.id.tv_address);
            tv_default = view.findViewById(R.id.tv_default);
            tv_edit = view.findViewById(R.id.tv_edit);
        }
    }

    public void OnItem(JieKou jieKou) {
        this.jieKou = jieKou;
    }

    /**
     * OnClick is for a tap anywhere on the row and OnEditClick for the edit text only; both
     * receive the row index.
     */
    public interface JieKou {
        void OnClick(int position);

        void OnEditClick(int position);
    }
}
