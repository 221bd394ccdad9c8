/*
 * Reuses MoreProduceAdapter unchanged for a dynamic-detail product list, passing the list and
 * context straight to its constructor.
 */
package com.brameria.supercommunity.adapter;

import android.content.Context;

import com.brameria.supercommunity.bean.DynamicDetailBean;

import java.util.List;

/**
 * 动态详情-文中商品列表，与MoreProduceAdapter相同
 */
public class ProduceAdapter extends MoreProduceAdapter {
    public ProduceAdapter(List<DynamicDetailBean.SoftTextBean.ProductListBean> list, Context context) {
        super(list, context);
    }
}
