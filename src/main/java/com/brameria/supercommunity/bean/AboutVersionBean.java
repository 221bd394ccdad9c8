/*
 * Holds one nested VersionBean of four strings; flag is a string rather than a boolean, so callers
 * compare its text.
 */
package com.brameria.supercommunity.bean;

public class AboutVersionBean {
    private VersionBean version;

    public VersionBean getVersion() { return version; }

    public static class VersionBean {
        private String num, content, url, flag;

        public String getNum() { return num; }
        public String getContent() { return content; }
        public String getUrl() { return url; }
        public String getFlag() { return flag; }
    }
}
