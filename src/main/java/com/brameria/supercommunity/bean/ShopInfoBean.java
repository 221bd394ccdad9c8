/*
 * Nests a real-name record holding one identity code string; realNameInfo is null if never set.
 */
package com.brameria.supercommunity.bean;

public class ShopInfoBean {
    private RealNameInfoBean realNameInfo;

    public RealNameInfoBean getRealNameInfo() { return realNameInfo; }

    public static class RealNameInfoBean {
        private String identityCode;

        public String getIdentityCode() { return identityCode; }
    }
}
