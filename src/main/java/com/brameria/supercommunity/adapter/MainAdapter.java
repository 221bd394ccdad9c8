/*
 * Shows a grid of string labels and keeps a list of selected indices that bind turns into colors.
 * Taps and long presses go to the hosting context if it implements Listener, and toggleSelected
 * changes the selection by flipping one index, redrawing that cell and reporting the new count.
 * getSelectedIndices hands out a sorted copy.
 */
package com.brameria.supercommunity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brameria.supercommunity.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 拖动多选的网格adapter（周/月/日），点击或长按交给Listener(context)处理
 */
public class MainAdapter extends RecyclerView.Adapter<MainAdapter.MyViewHolder> {
    private final Context context;
    private final String[] items;
    /**
     * Indices into items in toggle order, seeded from the constructor's selectedIndices.
     */
    private final List<Integer> selected = new ArrayList<>();
    private final Listener listener;

    public MainAdapter(Context context, String[] items, List<Integer> selectedIndices) {
        this.context = context;
        this.items = items;
        // When the context does not implement Listener, taps, long presses and count changes go
        // nowhere.
        this.listener = context instanceof Listener ? (Listener) context : null;
        if (selectedIndices != null) selected.addAll(selectedIndices);
    }

    public void toggleSelected(int index) {
        // remove gets an Integer object so it removes that value, not the element at that index,
        // and a failed removal adds it; with [2, 5], toggling 5 gives [2] and toggling 7 then
        // gives [2, 7].
        if (!selected.remove(Integer.valueOf(index))) selected.add(index);
        notifyItemChanged(index);
        if (listener != null) listener.onSelectionChanged(selected.size());
    }

    public List<Integer> getSelectedIndices() {
        // A sorted copy, so callers get ascending order whatever the toggle order and cannot
        // change the internal list; [7, 2] comes back as [2, 7].
        List<Integer> result = new ArrayList<>(selected);
        Collections.sort(result);
        return result;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_drag, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onClick(holder.getAdapterPosition());
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) listener.onLongClick(holder.getAdapterPosition());
                // Returning true consumes the long press so the click listener does not also fire.
                return true;
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // contains scans the whole list, so each bind costs time linear in the number of selected
        // cells.
        boolean check = selected.contains(position);
        holder.tv_label.setText(items[position]);
        holder.tv_label.setSelected(check);
        // Selected cells get a blue background with white text, others a white background with
        // black text; both are set on each bind so recycled cells never keep old colors.
        holder.tv_label.setBackgroundColor(context.getResources().getColor(check ? R.color.blue : R.color.white));
        holder.tv_label.setTextColor(context.getResources().getColor(check ? R.color.white : R.color.black));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.length;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_label;

        public MyViewHolder(View view) {
            super(view);
            tv_label = view.findViewById(R.id.tv_label);
        }
    }

    public interface Listener {
        void onClick(int index);

        void onLongClick(int index);

        void onSelectionChanged(int count);
    }
}
