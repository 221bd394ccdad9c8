/*
 * Loads each image name into a rounded image view with Glide, using the URL formed by putting
 * SpUtil's image URL prefix in front of the name.
 */
package com.brameria.supercommunity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.brameria.supercommunity.R;
import com.brameria.supercommunity.utils.SpUtil;
import com.brameria.supercommunity.widget.XCRoundRectImageView;

import java.util.List;

/**
 * 我的陈列-图片显示adapter
 */
public class DisplayAdapter extends RecyclerView.Adapter<DisplayAdapter.MyViewHolder> {
      List<String>list;
      Context context;
      public DisplayAdapter(List<String> list, Context context) {
        this.list=list;
        this.context=context;
    }

     @NonNull
     @Override
     public DisplayAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
          // Inflated without a parent, so item_display's root layout attributes are not applied.
          View view = LayoutInflater.from(context).inflate(R.layout.item_display,null);
          return new MyViewHolder(view);
     }

    @Override
    public void onBindViewHolder(@NonNull DisplayAdapter.MyViewHolder holder, int position) {
        // The prefix is read again on each bind, so for the name a.jpg the request is the prefix
        // followed by a.jpg.
        String dimg_url = SpUtil.getInstance(context).getImgUrlPrefix();
        Glide.with(context).load(dimg_url + list.get(position)).into(holder.iv_img);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder never reads from it.
        return list==null?0:list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
          XCRoundRectImageView iv_img;


         public MyViewHolder(@NonNull View view) {
              super(view);
              iv_img=view.findViewById(R.id.iv_img);

         }
     }
}
