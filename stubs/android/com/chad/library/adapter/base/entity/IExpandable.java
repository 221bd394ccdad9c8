// Stand-in for BRVAH 2.x's IExpandable.
package com.chad.library.adapter.base.entity;

public interface IExpandable<T> {
    int getLevel();
}
