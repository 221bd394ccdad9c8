/*
 * Holds a list of plat codes, each with a display name and an int flag that reads 0 when absent.
 */
package com.brameria.supercommunity.bean;

import java.util.List;

public class PlatListBean {
    private List<PlatCodeListBean> platCodeList;

    public List<PlatCodeListBean> getPlatCodeList() { return platCodeList; }

    public static class PlatCodeListBean {
        private int flag;
        private String platCode, platName;

        public int getFlag() { return flag; }
        public String getPlatCode() { return platCode; }
        public String getPlatName() { return platName; }
    }
}
