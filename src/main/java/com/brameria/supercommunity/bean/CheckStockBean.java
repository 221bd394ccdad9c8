/*
 * Adds a stock id and a stock count, both with setters, on top of the fields of ReSellStockBean.
 */
package com.brameria.supercommunity.bean;

public class CheckStockBean extends ReSellStockBean {
    private int stockId, stockCount;

    public int getStockId() { return stockId; }
    public void setStockId(int stockId) { this.stockId = stockId; }
    public int getStockCount() { return stockCount; }
    public void setStockCount(int stockCount) { this.stockCount = stockCount; }
}
