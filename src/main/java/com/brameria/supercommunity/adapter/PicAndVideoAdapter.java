/*
 * Extends DynamicImageAdapter, keeping its own reference to the list passed to setList and giving
 * each row inside that list a delete handler. On delete it tells Jiekou first, then removes the
 * item and notifies the removal.
 */
package com.brameria.supercommunity.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品图片/视频adapter：同DynamicImageAdapter，删除前先通知Jiekou（调用方据此更新自己的图片与视频列表）
 */
public class PicAndVideoAdapter extends DynamicImageAdapter {
    /**
     * Starts empty, so until setList is called no row gets a delete handler here.
     */
    private List<LocalMedia> list = new ArrayList<>();
    private Jiekou jiekou;

    public PicAndVideoAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        super(context, mOnAddPicClickListener);
    }

    @Override
    public void setList(List<LocalMedia> list) {
        super.setList(list);
        this.list = list;
    }

    public void onItem(Jiekou jiekou) {
        this.jiekou = jiekou;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);
        // Rows at or beyond the list size keep whatever the base bind set up.
        if (position < list.size()) {
            // setOnClickListener replaces any listener the base bind put on ll_del.
            viewHolder.ll_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int index = viewHolder.getAdapterPosition();
                    if (index != RecyclerView.NO_POSITION && index < list.size()) {
                        // The callback runs before removal, so the caller still finds the item at
                        // index.
                        if (jiekou != null) jiekou.onClick(index);
                        list.remove(index);
                        notifyItemRemoved(index);
                        // Rebinds the rows after the removed one so their positions are refreshed.
                        notifyItemRangeChanged(index, list.size());
                    }
                }
            });
        }
    }

    public interface Jiekou {
        void onClick(int position);
    }
}
