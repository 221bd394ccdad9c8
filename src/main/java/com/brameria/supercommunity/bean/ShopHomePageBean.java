/*
 * Pairs a ShopPageBean of shop counters and money figures with a list of Integer menu entries,
 * each reached through its own getter and setter. Getters return the stored references, so a
 * caller that changes the returned list or ShopPageBean changes this bean. Neither class
 * implements Serializable, unlike SetPriceBean, so Java serialization of an instance would fail
 * with NotSerializableException.
 */
package com.brameria.supercommunity.bean;

import java.util.List;

public class ShopHomePageBean {

    private ShopPageBean shopPage;
    /**
     * Null until setMenuList runs. Being a List, it may hold duplicates and keeps whatever order
     * it was given.
     */
    private List<Integer> menuList;

    public ShopPageBean getShopPage() {
        return shopPage;
    }

    public void setShopPage(ShopPageBean shopPage) {
        this.shopPage = shopPage;
    }

    public List<Integer> getMenuList() {
        return menuList;
    }

    public void setMenuList(List<Integer> menuList) {
        this.menuList = menuList;
    }

    /**
     * Static nested, so it can be built without a ShopHomePageBean. shopPage stays null until
     * setShopPage runs, so callers reading through getShopPage() must check for null first.
     */
    public static class ShopPageBean {

        /**
         * Counts are ints that default to 0, so a count never set reads the same as a real zero.
         */
        private int dropShippingCount;
        private int willAfterSaleCount;
        /**
         * Money figures are strings and are never parsed here, so "0", "0.00" and null are three
         * distinct stored values.
         */
        private String todayIncome;
        private String dueInMoney;
        private String balanceMoney;
        private String payOrderMoney;
        private int payOrderCount;
        private int willCheckOrgCount;
        private String totalRevenue;
        /**
         * Holds the image reference as a string, with no check on its form.
         */
        private String shopCodeImg;

        public String getShopCodeImg() {
            return shopCodeImg;
        }

        public void setShopCodeImg(String shopCodeImg) {
            this.shopCodeImg = shopCodeImg;
        }

        public int getDropShippingCount() {
            return dropShippingCount;
        }

        public void setDropShippingCount(int dropShippingCount) {
            this.dropShippingCount = dropShippingCount;
        }

        public int getWillAfterSaleCount() {
            return willAfterSaleCount;
        }

        public void setWillAfterSaleCount(int willAfterSaleCount) {
            this.willAfterSaleCount = willAfterSaleCount;
        }

        public String getTodayIncome() {
            return todayIncome;
        }

        public void setTodayIncome(String todayIncome) {
            this.todayIncome = todayIncome;
        }

        public String getDueInMoney() {
            return dueInMoney;
        }

        public void setDueInMoney(String dueInMoney) {
            this.dueInMoney = dueInMoney;
        }

        public String getBalanceMoney() {
            return balanceMoney;
        }

        public void setBalanceMoney(String balanceMoney) {
            this.balanceMoney = balanceMoney;
        }

        public String getPayOrderMoney() {
            return payOrderMoney;
        }

        public void setPayOrderMoney(String payOrderMoney) {
            this.payOrderMoney = payOrderMoney;
        }

        public int getPayOrderCount() {
            return payOrderCount;
        }

        public void setPayOrderCount(int payOrderCount) {
            this.payOrderCount = payOrderCount;
        }

        public int getWillCheckOrgCount() {
            return willCheckOrgCount;
        }

        public void setWillCheckOrgCount(int willCheckOrgCount) {
            this.willCheckOrgCount = willCheckOrgCount;
        }

        public String getTotalRevenue() {
            return totalRevenue;
        }

        public void setTotalRevenue(String totalRevenue) {
            this.totalRevenue = totalRevenue;
        }
    }
}
