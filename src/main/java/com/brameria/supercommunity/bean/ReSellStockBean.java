/*
 * Pairs a spec id with a price text; both are writable, so entries can be built in code.
 */
package com.brameria.supercommunity.bean;

public class ReSellStockBean {
    private String price;
    private int specId;

    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }
    public int getSpecId() { return specId; }
    public void setSpecId(int specId) { this.specId = specId; }
}
