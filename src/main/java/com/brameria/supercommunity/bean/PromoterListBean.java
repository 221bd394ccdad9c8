/*
 * Lists users with a user type, name and remark; all are read-only, and userType reads 0 when
 * absent.
 */
package com.brameria.supercommunity.bean;

import java.util.List;

public class PromoterListBean {
    private List<ListBean> list;

    public List<ListBean> getList() { return list; }

    public static class ListBean {
        private int userType;
        private String remark, userName;

        public int getUserType() { return userType; }
        public String getRemark() { return remark; }
        public String getUserName() { return userName; }
    }
}
