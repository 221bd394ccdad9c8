/*
 * Holds a list of entries, each with an integer type and a url, and exposes them through getters
 * only.
 */
package com.brameria.supercommunity.adapter;

import java.util.List;

public class AgreeListBean {
    private List<ListBean> list;

    public List<ListBean> getList() { return list; }

    public static class ListBean {
        private int type;
        private String url;

        public int getType() { return type; }
        public String getUrl() { return url; }
    }
}
