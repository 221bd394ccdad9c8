/*
 * Holds stock options, each extending CheckStockBean, so it carries a settable stock id and count
 * plus a spec name, an isJoin int and a mutable check flag.
 */
package com.brameria.supercommunity.bean;

import java.util.List;

public class ChangeParameBean {
    private List<StockListBean> stockList;

    public List<StockListBean> getStockList() { return stockList; }

    public static class StockListBean extends CheckStockBean {
        private String specName;
        private int isJoin;
        private boolean check;

        public String getSpecName() { return specName; }
        public int getIsJoin() { return isJoin; }
        public boolean isCheck() { return check; }
        public void setCheck(boolean check) { this.check = check; }
    }
}
