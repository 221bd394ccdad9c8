/*
 * Holds a list of accounts, each with a user name and the int fields type and mid; all values are
 * read-only here.
 */
package com.brameria.supercommunity.bean;

import java.util.List;

public class AccountBean {
    private List<AccountListBean> accountList;

    public List<AccountListBean> getAccountList() { return accountList; }

    public static class AccountListBean {
        private String userName;
        private int type, mid;

        public String getUserName() { return userName; }
        public int getType() { return type; }
        public int getMid() { return mid; }
    }
}
