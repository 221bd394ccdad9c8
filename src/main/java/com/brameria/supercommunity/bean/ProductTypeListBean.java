/*
 * Lists send types; each entry can only be built with both id and name, and only the id has a
 * getter.
 */
package com.brameria.supercommunity.bean;

import java.util.List;

public class ProductTypeListBean {
    private List<ListBean> list;

    public List<ListBean> getList() { return list; }

    public static class ListBean {
        private int sendTypeId;
        private String sendTypeName;

        public ListBean(int sendTypeId, String sendTypeName) { this.sendTypeId = sendTypeId; this.sendTypeName = sendTypeName; }
        public int getSendTypeId() { return sendTypeId; }
    }
}
