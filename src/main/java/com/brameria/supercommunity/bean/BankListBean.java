/*
 * Lists banks as entries of name, logo and bankId; BankCardBean.ListBean extends the entry type to
 * add card details.
 */
package com.brameria.supercommunity.bean;

import java.util.List;

public class BankListBean {
    private List<ListBean> list;

    public List<ListBean> getList() { return list; }

    public static class ListBean {
        private String bankName, logo;
        private int bankId;

        public String getBankName() { return bankName; }
        public String getLogo() { return logo; }
        public int getBankId() { return bankId; }
    }
}
