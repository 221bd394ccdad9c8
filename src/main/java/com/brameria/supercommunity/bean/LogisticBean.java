/*
 * Lists logistics options, each with a name, phone, image, an int logisticId and a separate string
 * logisticCode; the id and code are distinct fields read through different getters.
 */
package com.brameria.supercommunity.bean;

import java.util.List;

public class LogisticBean {
    private List<ListBean> list;

    public List<ListBean> getList() { return list; }

    public static class ListBean {
        private String logisticName, phone, img;
        private int logisticId;
        private String logisticCode;

        public String getLogisticName() { return logisticName; }
        public String getPhone() { return phone; }
        public String getImg() { return img; }
        public int getLogisticId() { return logisticId; }
        public String getLogisticCode() { return logisticCode; }
    }
}
