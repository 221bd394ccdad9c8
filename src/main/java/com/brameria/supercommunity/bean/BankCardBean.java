/*
 * Lists cards that reuse the bank fields of BankListBean.ListBean and add a card number, an id and
 * a mutable open flag.
 */
package com.brameria.supercommunity.bean;

import java.util.List;

public class BankCardBean {
    private List<ListBean> list;

    public List<ListBean> getList() { return list; }

    public static class ListBean extends BankListBean.ListBean {
        private String cardNum;
        private int id;
        /**
         * Starts false; it is the only field here with a setter.
         */
        private boolean open;

        public String getCardNum() { return cardNum; }
        public int getId() { return id; }
        public boolean isOpen() { return open; }
        public void setOpen(boolean open) { this.open = open; }
    }
}
