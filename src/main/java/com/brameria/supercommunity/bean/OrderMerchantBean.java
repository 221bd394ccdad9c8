/*
 * Lists merchants as id, platCode and name; unlike most beans here, the entries have setters, so
 * they can also be built or edited in code.
 */
package com.brameria.supercommunity.bean;

import java.util.List;

public class OrderMerchantBean {
    private List<ListBean> list;

    public List<ListBean> getList() { return list; }

    public static class ListBean {
        private int id;
        private String platCode, name;

        public int getId() { return id; }
        public void setId(int id) { this.id = id; }
        public String getPlatCode() { return platCode; }
        public void setPlatCode(String platCode) { this.platCode = platCode; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
    }
}
