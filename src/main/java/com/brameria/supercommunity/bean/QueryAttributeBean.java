/*
 * Lists product attributes, reusing every field of AssureBean.ProductAttributeListBean through an
 * empty subclass.
 */
package com.brameria.supercommunity.bean;

import java.util.List;

public class QueryAttributeBean {
    private List<ListBean> list;

    public List<ListBean> getList() { return list; }

    public static class ListBean extends AssureBean.ProductAttributeListBean {}
}
