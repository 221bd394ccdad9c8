/*
 * Child row under a ProviderLv0 header, wrapping one ProviderBean.ListBean; it has no children of
 * its own.
 */
package com.brameria.supercommunity.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ProviderLv1 implements MultiItemEntity {
    private ProviderBean.ListBean listBean;

    public ProviderLv1(ProviderBean.ListBean listBean) {
        this.listBean = listBean;
    }

    public ProviderLv1() {
    }

    public ProviderBean.ListBean getListBean() {
        return listBean;
    }

    public void setListBean(ProviderBean.ListBean listBean) {
        this.listBean = listBean;
    }

    @Override
    public int getItemType() {
        // Type 1 lets the adapter pick the child layout rather than the header's type 0.
        return 1;
    }
}
