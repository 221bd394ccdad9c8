/*
 * Shows images in a RecyclerView, one item_img row per string in the list. Each image is loaded
 * with Glide from the image URL prefix held by SpUtil joined to the item's path. Taps are reported
 * by position through a JieKou callback that the owner registers with OnItem.
 */
package com.brameria.supercommunity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.brameria.supercommunity.R;
import com.brameria.supercommunity.utils.SpUtil;

import java.util.ArrayList;
import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.MyViewHolder> {

    List<String> list = new ArrayList<>();
    Context context;
    JieKou clickListener;

    /**
     * The caller's list is kept by reference, not copied, so getItemCount follows its size. Later
     * edits appear only after a notify call.
     */
    public ImageAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_img, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // Example: a prefix P and an item "a.jpg" load from P + "a.jpg". The prefix is read again
        // on every bind.
        Glide.with(context).load(SpUtil.getInstance(context).getImgUrlPrefix()+list.get(position)).into(holder.iv_show);

        holder.iv_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured when the row was bound. OnItem must be called
                // before any tap, because this call uses the listener without a check.
                clickListener.OnClickImg(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_show;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_show = itemView.findViewById(R.id.iv_show);
        }
    }

    public void OnItem(JieKou clickListener) {
        this.clickListener = clickListener;
    }

    public interface JieKou {
        void OnClickImg(int index);
    }
}
