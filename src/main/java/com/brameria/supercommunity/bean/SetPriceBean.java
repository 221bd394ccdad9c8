/*
 * Mutable Serializable holder for a set of ids, four attribute value strings, a stock count, an
 * int disable flag, and price, cost, profit share, weight, merchant code and image strings. Each
 * field has its own getter and setter, and no method reads or changes any other field, so nothing
 * ties the values together or checks them. Ints start at 0 and strings at null until set. Prices
 * and weight are kept as strings, so any sum or comparison must parse them first and deal with
 * text that does not parse.
 */
package com.brameria.supercommunity.bean;

import java.io.Serializable;

public class SetPriceBean implements Serializable {

    /**
     * These fields have no access modifier, so any class in this package can read or write them
     * directly and skip the setters.
     */
    String profitSharePrice;
    int specId;
    String groupspec;
    int specStockId;
    /**
     * Plain int rather than boolean, with no range check, so any value passed to the setter is
     * stored as given.
     */
    int isDisable;
    String fourAttributeValue;
    int stockCount;
    String merchantCode;
    String img;
    /**
     * Kept apart from img: setting one never changes the other, so callers that need both must set
     * both.
     */
    String localImg;
    /**
     * No format is enforced on price or costPrice. A value such as "12.50" or an empty string is
     * stored unchanged.
     */
    String price;
    String costPrice;
    int firstPgaId;
    int secondPgaId;
    int thirdPgaId;
    String secondAttributeValue;
    String thirdAttributeValue;
    String weight;

    public String getLocalImg() {
        return localImg;
    }

    public void setLocalImg(String localImg) {
        this.localImg = localImg;
    }

    public String getFirstAttributeValue() {
        return firstAttributeValue;
    }

    public void setFirstAttributeValue(String firstAttributeValue) {
        this.firstAttributeValue = firstAttributeValue;
    }

    /**
     * Declared after its accessors, which Java allows. It is an ordinary package-private instance
     * field like the others and is null until setFirstAttributeValue runs.
     */
    String firstAttributeValue;

    public int getSpecStockId() {
        return specStockId;
    }

    public void setSpecStockId(int specStockId) {
        this.specStockId = specStockId;
    }

    public int getSpecId() {
        return specId;
    }

    public void setSpecId(int specId) {
        this.specId = specId;
    }

    public int getFirstPgaId() {
        return firstPgaId;
    }

    public void setFirstPgaId(int firstPgaId) {
        this.firstPgaId = firstPgaId;
    }

    public int getSecondPgaId() {
        return secondPgaId;
    }

    public void setSecondPgaId(int secondPgaId) {
        this.secondPgaId = secondPgaId;
    }

    public int getThirdPgaId() {
        return thirdPgaId;
    }

    public void setThirdPgaId(int thirdPgaId) {
        this.thirdPgaId = thirdPgaId;
    }

    public String getSecondAttributeValue() {
        return secondAttributeValue;
    }

    public void setSecondAttributeValue(String secondAttributeValue) {
        this.secondAttributeValue = secondAttributeValue;
    }

    public String getThirdAttributeValue() {
        return thirdAttributeValue;
    }

    public void setThirdAttributeValue(String thirdAttributeValue) {
        this.thirdAttributeValue = thirdAttributeValue;
    }

    public String getFourAttributeValue() {
        return fourAttributeValue;
    }

    public void setFourAttributeValue(String fourAttributeValue) {
        this.fourAttributeValue = fourAttributeValue;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getStockCount() {
        return stockCount;
    }

    public void setStockCount(int stockCount) {
        this.stockCount = stockCount;
    }

    public String getCostPrice() {
        return costPrice;
    }

    public void setCostPrice(String costPrice) {
        this.costPrice = costPrice;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getMerchantCode() {
        return merchantCode;
    }

    public void setMerchantCode(String merchantCode) {
        this.merchantCode = merchantCode;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getProfitSharePrice() {
        return profitSharePrice;
    }

    public void setProfitSharePrice(String profitSharePrice) {
        this.profitSharePrice = profitSharePrice;
    }

    public int getIsDisable() {
        return isDisable;
    }

    public void setIsDisable(int isDisable) {
        this.isDisable = isDisable;
    }

    public String getGroupspec() {
        return groupspec;
    }

    public void setGroupspec(String groupspec) {
        this.groupspec = groupspec;
    }
}
