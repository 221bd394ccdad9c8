/*
 * Holds account money figures: the four amounts named in the comment below plus payOrderMoney, all
 * as strings, and an int payOrderCount. Nothing here computes or checks any figure.
 */
package com.brameria.supercommunity.bean;

public class MyMoneyBean {
    /**
     * balanceMoney : 我的结余
     * dueInMoney : 待入账
     * todayIncome : 今日收入
     * totalRevenue : 总营收
     */

    private String  balanceMoney;
    /**
     * payOrderMoney has no entry in the comment above and is a separate string from totalRevenue
     * and todayIncome.
     */
    private String  payOrderMoney;
    private String totalRevenue;
    private String todayIncome;
    private String dueInMoney;
    /**
     * The only numeric field; it reads 0 until set, while the string amounts read null.
     */
    private int payOrderCount;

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

    public String getTotalRevenue() {
        return totalRevenue;
    }

    public void setTotalRevenue(String totalRevenue) {
        this.totalRevenue = totalRevenue;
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

    public int getPayOrderCount() {
        return payOrderCount;
    }

    public void setPayOrderCount(int payOrderCount) {
        this.payOrderCount = payOrderCount;
    }
}
