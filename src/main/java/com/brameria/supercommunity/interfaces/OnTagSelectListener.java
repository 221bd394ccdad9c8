/*
 * Callback reporting a selection in a FlowTagLayout as the list of selected item positions.
 */
package com.brameria.supercommunity.interfaces;

import com.brameria.supercommunity.widget.FlowTagLayout;

import java.util.List;

/**
 * FlowTagLayout接口，添加标签并且选中后需要实现，实现后，标签被选中后，一些想要触发的事件
 */
public interface OnTagSelectListener {
    void onItemSelect(FlowTagLayout parent, List<Integer> selectedList);
}
