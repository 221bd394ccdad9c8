/*
 * Callback for a tag click in a FlowTagLayout, given the parent layout, the clicked view and its
 * position.
 */
package com.brameria.supercommunity.interfaces;

import android.view.View;

import com.brameria.supercommunity.widget.FlowTagLayout;

/**
 * FlowTagLayout接口，添加标签点击后需要实现，实现后，标签被点击后一些想要触发的事件
 */
public interface OnTagClickListener {
    void onItemClick(FlowTagLayout parent, View view, int position);
}
