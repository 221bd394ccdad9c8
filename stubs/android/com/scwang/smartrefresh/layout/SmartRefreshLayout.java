// Stand-in for SmartRefreshLayout 1.x's SmartRefreshLayout: shows its content child full size; a pull down at the top or autoRefresh() calls OnRefreshListener.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnRefreshListener listener;
    private View header;
    private boolean refreshing, translateContent = true, disableWhenRefresh, atTop;
    private float downY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (sHeaderCreator != null) {
            RefreshHeader h = sHeaderCreator.createRefreshHeader(context, this);
            if (h instanceof View) {
                header = (View) h;
                header.setVisibility(GONE);
                addView(header);
            }
        }
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) if (getChildAt(i) != header) return getChildAt(i);
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), h = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(w, h);
        View c = content();
        if (c != null) c.measure(MeasureSpec.makeMeasureSpec(Math.max(0, w - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(Math.max(0, h - getPaddingTop() - getPaddingBottom()), MeasureSpec.EXACTLY));
        if (header != null) header.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(h, MeasureSpec.AT_MOST));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View c = content();
        if (c != null) c.layout(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + c.getMeasuredWidth(), getPaddingTop() + c.getMeasuredHeight());
        if (header != null) {
            int left = (getMeasuredWidth() - header.getMeasuredWidth()) / 2;
            header.layout(left, 0, left + header.getMeasuredWidth(), header.getMeasuredHeight());
            header.bringToFront();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (refreshing && disableWhenRefresh) return true;
        View c = content();
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = e.getY();
            atTop = c == null || !c.canScrollVertically(-1);
        } else if (e.getActionMasked() == MotionEvent.ACTION_UP && atTop && e.getY() - downY > 64 * getResources().getDisplayMetrics().density) {
            startRefresh();
        }
        return super.dispatchTouchEvent(e);
    }

    private boolean startRefresh() {
        if (refreshing) return false;
        setRefreshing(true);
        if (listener != null) listener.onRefresh(this);
        return true;
    }

    private void setRefreshing(boolean on) {
        refreshing = on;
        if (header == null) return;
        header.setVisibility(on ? VISIBLE : GONE);
        View c = content();
        if (c != null && translateContent) c.setTranslationY(on ? header.getMeasuredHeight() : 0);
    }

    @Override
    public RefreshLayout setEnableHeaderTranslationContent(boolean enabled) {
        translateContent = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableOverScrollBounce(boolean enabled) {
        // Ignored here; the library uses it to turn over-scroll bounce on or off.
        return this;
    }

    @Override
    public RefreshLayout setDisableContentWhenRefresh(boolean disable) {
        disableWhenRefresh = disable;
        return this;
    }

    @Override
    public RefreshLayout setDisableContentWhenLoading(boolean disable) {
        // Ignored here, as this stub has no loading state.
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(0);
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setRefreshing(false);
            }
        }, delayed);
        return this;
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        // The success flag is ignored; the library passes it on to the header when the refresh
        // finishes.
        return finishRefresh(0);
    }

    @Override
    public boolean autoRefresh() {
        if (refreshing) return false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                startRefresh();
            }
        });
        return true;
    }
}
