// Stand-in for BRVAH 2.x's AbstractExpandableItem.
package com.chad.library.adapter.base.entity;

public abstract class AbstractExpandableItem<T> implements IExpandable<T> {
}
