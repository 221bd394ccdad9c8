/*
 * Carries one money amount as text, with a getter and no setter.
 */
package com.brameria.supercommunity.bean;

public class MoneyBean {
    private String money;

    public String getMoney() { return money; }
}
