/*
 * Holds a login result: access and refresh tokens plus a UserBean profile. The tokens have no
 * setters while the user can be replaced, and SwitchBean.UserBean extends UserBean, so it carries
 * the same fields.
 */
package com.brameria.supercommunity.bean;

import java.util.List;

public class UserInfo {
    /**
     * Both tokens are plain strings here; nothing in this class refreshes or expires them.
     */
    private String accessToken, refreshToken;
    private UserBean user;

    public String getAccessToken() { return accessToken; }
    public String getRefreshToken() { return refreshToken; }
    public UserBean getUser() { return user; }
    public void setUser(UserBean user) { this.user = user; }

    public static class UserBean {
        /**
         * All int fields read 0 when absent, so a uid of 0 cannot be told apart from a missing id.
         */
        private int uid, mid, type, isMerge, realNameFlag;
        private String userName, logo, account, msgAccount, phone;
        /**
         * menuList holds Integer values and is null unless set; check it before calling contains,
         * e.g. contains(3) on the list [1, 3] is true.
         */
        private List<Integer> menuList;

        public int getUid() { return uid; }
        public void setUid(int uid) { this.uid = uid; }
        public int getMid() { return mid; }
        public void setMid(int mid) { this.mid = mid; }
        public int getType() { return type; }
        public void setType(int type) { this.type = type; }
        public int getIsMerge() { return isMerge; }
        public void setIsMerge(int isMerge) { this.isMerge = isMerge; }
        public int getRealNameFlag() { return realNameFlag; }
        public void setRealNameFlag(int realNameFlag) { this.realNameFlag = realNameFlag; }
        public String getUserName() { return userName; }
        public void setUserName(String userName) { this.userName = userName; }
        public String getLogo() { return logo; }
        public void setLogo(String logo) { this.logo = logo; }
        public String getAccount() { return account; }
        public void setAccount(String account) { this.account = account; }
        public String getMsgAccount() { return msgAccount; }
        public void setMsgAccount(String msgAccount) { this.msgAccount = msgAccount; }
        public String getPhone() { return phone; }
        public void setPhone(String phone) { this.phone = phone; }
        public List<Integer> getMenuList() { return menuList; }
        public void setMenuList(List<Integer> menuList) { this.menuList = menuList; }
    }
}
