/*
 * Serializable holder for one shipping price rule: a first range and cost, an added range and
 * cost, a money amount, area and product-count data, and several integer type codes. Its only
 * constructor takes the shipping type, and setters fill every other field afterwards.
 */
package com.brameria.supercommunity.bean;

import com.alibaba.fastjson.JSONArray;

import java.io.Serializable;

public class PriceListBean implements Serializable {
     /**
      * The cost and money amounts are kept as strings, so any arithmetic must parse them first.
      * They stay null until set.
      */
     String addCost;
     int addRange;
     /**
      * Holds raw fastjson area data that is not converted into typed objects.
      */
     JSONArray areaList;
     String firstCost;
     int firstRange;
     int isDefault;
     String money;
     int pinkageConditionType;
     int productCount;
     int sendType;
     int shippingType;

   /**
    * The class has no no-argument constructor, so every instance starts with a shipping type.
    * Until the setters run, the string and array fields are null and the other ints are 0.
    */
   public PriceListBean(int shippingType){
        this.shippingType=shippingType;
    }
    public int getShippingType() {
        return shippingType;
    }

    public void setShippingType(int shippingType) {
        this.shippingType = shippingType;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public int getFirstRange() {
        return firstRange;
    }

    public void setFirstRange(int firstRange) {
        this.firstRange = firstRange;
    }

    public  String getFirstCost() {
        return firstCost;
    }

    public void setFirstCost( String firstCost) {
        this.firstCost = firstCost;
    }

    public int getAddRange() {
        return addRange;
    }

    public void setAddRange(int addRange) {
        this.addRange = addRange;
    }

    public  String getAddCost() {
        return addCost;
    }

    public void setAddCost( String addCost) {
        this.addCost = addCost;
    }

    public int getSendType() {
        return sendType;
    }

    public void setSendType(int sendType) {
        this.sendType = sendType;
    }

    public int getPinkageConditionType() {
        return pinkageConditionType;
    }

    public void setPinkageConditionType(int pinkageConditionType) {
        this.pinkageConditionType = pinkageConditionType;
    }

    public int getProductCount() {
        return productCount;
    }

    public void setProductCount(int productCount) {
        this.productCount = productCount;
    }

    public  String getMoney() {
        return money;
    }

    public void setMoney( String money) {
        this.money = money;
    }

    public JSONArray getAreaList() {
        return areaList;
    }

    public void setAreaList(JSONArray areaList) {
        this.areaList = areaList;
    }



}
