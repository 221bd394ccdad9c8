/*
 * Lists labels as int id and name pairs, both read-only; a missing id reads 0.
 */
package com.brameria.supercommunity.bean;

import java.util.List;

public class TagsBean {
    private List<ListBean> list;

    public List<ListBean> getList() { return list; }

    public static class ListBean {
        private int labelId;
        private String labelName;

        public int getLabelId() { return labelId; }
        public String getLabelName() { return labelName; }
    }
}
