/*
 * Top-level row of a two-level expandable list: wraps one ProviderBean.ListBean and keeps
 * ProviderLv1 children through its expandable base class.
 */
package com.brameria.supercommunity.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ProviderLv0 extends AbstractExpandableItem<ProviderLv1> implements MultiItemEntity {
    private ProviderBean.ListBean listBean;

    public ProviderLv0(ProviderBean.ListBean listBean) {
        this.listBean = listBean;
    }

    public ProviderLv0() {
    }

    public ProviderBean.ListBean getListBean() {
        return listBean;
    }

    public void setListBean(ProviderBean.ListBean listBean) {
        this.listBean = listBean;
    }

    @Override
    public int getItemType() {
        // Type 0 separates these header rows from ProviderLv1 rows, which report 1.
        return 0;
    }

    @Override
    public int getLevel() {
        // Level 0 marks the outermost tier for expand and collapse.
        return 0;
    }
}
