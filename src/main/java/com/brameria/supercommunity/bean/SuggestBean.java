/*
 * Lists suggestion types, reusing TypeListDateBean.TypeListBean's id, name and check flag.
 */
package com.brameria.supercommunity.bean;

import java.util.List;

public class SuggestBean {
    private List<ListBean> list;

    public List<ListBean> getList() { return list; }

    public static class ListBean extends TypeListDateBean.TypeListBean {}
}
