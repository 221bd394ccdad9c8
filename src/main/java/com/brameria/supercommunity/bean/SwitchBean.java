/*
 * Wraps one user, reusing every UserInfo.UserBean field through an empty subclass.
 */
package com.brameria.supercommunity.bean;

public class SwitchBean {
    private UserBean user;

    public UserBean getUser() { return user; }

    public static class UserBean extends UserInfo.UserBean {}
}
