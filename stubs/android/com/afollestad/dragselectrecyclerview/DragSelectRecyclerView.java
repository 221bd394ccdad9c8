// Stand-in for drag-select-recyclerview's DragSelectRecyclerView: an androidx RecyclerView; drag sweeping is not done, selection stays with the adapter's taps.
package com.afollestad.dragselectrecyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class DragSelectRecyclerView extends RecyclerView {
    public DragSelectRecyclerView(Context context) {
        super(context);
    }

    public DragSelectRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDragSelectActive(boolean active, int initialSelection) {
    }
}
