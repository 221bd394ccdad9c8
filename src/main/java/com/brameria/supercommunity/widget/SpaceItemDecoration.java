/*
 * Returns per-item offsets. In grids the gap is split between columns so cells stay equal in
 * width, and in linear lists space goes before each item and, with includeEdge, around the outer
 * edges.
 */
package com.brameria.supercommunity.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView 间距：网格按列均分间距，列表按方向在条目之间留间距
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private final boolean includeEdge;
    private final int orientation;

    public SpaceItemDecoration(int space, boolean includeEdge, int orientation) {
        this.space = space;
        this.includeEdge = includeEdge;
        this.orientation = orientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // Checked before the linear case because GridLayoutManager extends LinearLayoutManager.
        if (manager instanceof GridLayoutManager) {
            int spanCount = ((GridLayoutManager) manager).getSpanCount();
            int column = position % spanCount;
            if (includeEdge) {
                // With span 3 and space 30, columns get left/right offsets of 30/10, 20/20 and
                // 10/30, so every inner gap totals 30 and every cell loses 40.
                outRect.left = space - column * space / spanCount;
                outRect.right = (column + 1) * space / spanCount;
                outRect.top = position < spanCount ? space : 0;
            } else {
                // Without edges the same span gives 0/20, 10/10 and 20/0, so inner gaps stay 30
                // and the outer edges get 0.
                outRect.left = column * space / spanCount;
                outRect.right = space - (column + 1) * space / spanCount;
                outRect.top = position >= spanCount ? space : 0;
            }
            outRect.bottom = includeEdge ? space : 0;
            return;
        }
        // The constructor orientation applies only to layout managers that are not a
        // LinearLayoutManager.
        int direction = manager instanceof LinearLayoutManager ? ((LinearLayoutManager) manager).getOrientation() : orientation;
        boolean gap = includeEdge || position > 0;
        if (direction == RecyclerView.HORIZONTAL) {
            outRect.left = gap ? space : 0;
            outRect.right = includeEdge ? space : 0;
        } else {
            outRect.top = gap ? space : 0;
            outRect.bottom = includeEdge ? space : 0;
        }
    }
}
