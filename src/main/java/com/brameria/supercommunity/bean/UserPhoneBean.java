/*
 * Carries one phone string with a getter and no setter.
 */
package com.brameria.supercommunity.bean;

public class UserPhoneBean {
    private String phone;

    public String getPhone() { return phone; }
}
