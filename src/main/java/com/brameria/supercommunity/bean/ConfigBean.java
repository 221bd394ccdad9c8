/*
 * Holds settings as a list of itemKey and itemVal string pairs; finding a key means scanning the
 * list, and duplicate keys are not prevented.
 */
package com.brameria.supercommunity.bean;

import java.util.List;

public class ConfigBean {
    private List<ConfigListBean> configList;

    public List<ConfigListBean> getConfigList() { return configList; }

    public static class ConfigListBean {
        private String itemKey, itemVal;

        public String getItemKey() { return itemKey; }
        public String getItemVal() { return itemVal; }
    }
}
