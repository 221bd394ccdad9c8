// Stand-in for BRVAH 2.x's listener.OnItemClickListener: a RecyclerView touch listener reporting taps on rows and on registered child views.
package com.chad.library.adapter.base.listener;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public abstract class OnItemClickListener implements RecyclerView.OnItemTouchListener {
    private GestureDetector detector;

    public abstract void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position);

    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public boolean onInterceptTouchEvent(final RecyclerView rv, MotionEvent e) {
        // This stub reports only single taps, through onSimpleItemClick or onItemChildClick;
        // BRVAH's listener also detects long presses on rows and on child views.
        if (detector == null) detector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent ev) {
                tap(rv, ev);
                return false;
            }
        });
        detector.onTouchEvent(e);
        return false;
    }

    private void tap(RecyclerView rv, MotionEvent e) {
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        if (child == null || !(rv.getAdapter() instanceof BaseQuickAdapter)) return;
        BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
        RecyclerView.ViewHolder holder = rv.getChildViewHolder(child);
        int pos = holder.getAdapterPosition();
        if (pos < 0 || pos >= adapter.getData().size()) return;
        if (holder instanceof BaseViewHolder) {
            for (int id : ((BaseViewHolder) holder).childClickViewIds) {
                View v = child.findViewById(id);
                if (v == null || !v.isShown()) continue;
                Rect r = new Rect();
                v.getDrawingRect(r);
                rv.offsetDescendantRectToMyCoords(v, r);
                if (r.contains((int) e.getX(), (int) e.getY())) {
                    onItemChildClick(adapter, v, pos);
                    return;
                }
            }
        }
        onSimpleItemClick(adapter, child, pos);
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
