/*
 * Holds a single isBlock value, stored as a String, not a boolean.
 */
package com.brameria.supercommunity.bean;

public class BlockBean {
    private String isBlock;

    public String getIsBlock() {
        return isBlock;
    }

    public void setIsBlock(String isBlock) {
        this.isBlock = isBlock;
    }
}
