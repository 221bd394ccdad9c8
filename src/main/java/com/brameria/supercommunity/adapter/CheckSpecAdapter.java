/*
 * Lists spec names as clickable text rows and passes the tapped row's position to the JieKou
 * listener, which must be set through OnItem before the first tap.
 */
package com.brameria.supercommunity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brameria.supercommunity.R;

import java.util.ArrayList;
import java.util.List;

public class CheckSpecAdapter extends RecyclerView.Adapter<CheckSpecAdapter.MyViewHolder> {
    List<String> list = new ArrayList<>();
    Context context;
    JieKou jieKou;

    public CheckSpecAdapter(List<String> list, Context context) {
        // Replaces the initial empty list, so a null argument makes getItemCount and binding
        // throw.
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_checkspec, null, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        holder.tv_checkspec.setText(list.get(position));

        holder.tv_checkspec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position captured when the row was bound.
                jieKou.onClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        TextView tv_checkspec;

        public MyViewHolder(View view) {
            super(view);
            tv_checkspec = (TextView) view.findViewById(R.id.tv_checkspec);
        }
    }

    public void OnItem(JieKou jieKou){
        this.jieKou = jieKou;
    }

    public interface JieKou{
        void onClick(int position);
    }
}
