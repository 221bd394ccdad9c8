/*
 * Lists cards as info text, logo, number and id, plus a check flag that starts false and can be
 * changed through setCheck.
 */
package com.brameria.supercommunity.bean;

import java.util.List;

public class CardListBean {
    private List<ListBean> list;

    public List<ListBean> getList() { return list; }

    public static class ListBean {
        private String cardInfo, logo, cardNum;
        private int id;
        private boolean check;

        public String getCardInfo() { return cardInfo; }
        public String getLogo() { return logo; }
        public String getCardNum() { return cardNum; }
        public int getId() { return id; }
        public boolean isCheck() { return check; }
        public void setCheck(boolean check) { this.check = check; }
    }
}
