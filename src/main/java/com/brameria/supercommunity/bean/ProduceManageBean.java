/*
 * Holds a page of products with date and totalRecord; each ListBean entry has an id, image, price
 * text, stock count and several int flags, all read-only, plus a check flag that is the only
 * writable field.
 */
package com.brameria.supercommunity.bean;

import java.util.List;

public class ProduceManageBean {
    private String date;
    private int totalRecord;
    private List<ListBean> list;

    public String getDate() { return date; }
    public int getTotalRecord() { return totalRecord; }
    public List<ListBean> getList() { return list; }

    public static class ListBean {
        private int pid;
        private String img, price, title;
        /**
         * sortNum is an int order key; sorted ascending, 1 comes before 2, and entries without a
         * value read 0 and come first.
         */
        private int stockCount, isGroupFlag, resellType, quantityFlag, sellType, putawayEdit, status, sortNum, alertFlag;
        /**
         * check starts false on each new entry and changes only through setCheck, so marks are
         * lost whenever entries are rebuilt from new data.
         */
        private boolean check;

        public int getPid() { return pid; }
        public String getImg() { return img; }
        public String getPrice() { return price; }
        public String getTitle() { return title; }
        public int getStockCount() { return stockCount; }
        public int getIsGroupFlag() { return isGroupFlag; }
        public int getResellType() { return resellType; }
        public int getQuantityFlag() { return quantityFlag; }
        public int getSellType() { return sellType; }
        public int getPutawayEdit() { return putawayEdit; }
        public int getStatus() { return status; }
        public int getSortNum() { return sortNum; }
        public int getAlertFlag() { return alertFlag; }
        public boolean isCheck() { return check; }
        public void setCheck(boolean check) { this.check = check; }
    }
}
