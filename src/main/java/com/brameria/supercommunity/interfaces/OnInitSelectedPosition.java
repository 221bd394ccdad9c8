/*
 * Callback answering, for one item position, whether that item starts selected.
 */
package com.brameria.supercommunity.interfaces;

/**
 * FlowTagLayout接口，在初始化列表的时候，需要默认选中的位置，isSelectedPosition
 * 如果是false，就不会选中position的item，直接返回true代表当前的position应该选中item
 * 只有在初始化listview的时候有效，其他时候无效
 */
public interface OnInitSelectedPosition {
    boolean isSelectedPosition(int position);
}
