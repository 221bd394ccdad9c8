/*
 * Holds one logistics view: logistic name, number and phone, a product reusing
 * OrderBean.ListBean.ProductsBean, and a TrackBean of events.
 */
package com.brameria.supercommunity.bean;

import java.util.List;

public class LookLogisticBean {
    private String logisticName, logisticNum, phone;
    private OrderBean.ListBean.ProductsBean product;
    private TrackBean track;

    public String getLogisticName() { return logisticName; }
    public String getLogisticNum() { return logisticNum; }
    public String getPhone() { return phone; }
    public OrderBean.ListBean.ProductsBean getProduct() { return product; }
    public TrackBean getTrack() { return track; }

    public static class TrackBean {
        private List<DataListBean> dataList;

        public List<DataListBean> getDataList() { return dataList; }

        /**
         * Each track event is a context text and a time string; entries keep the order they were
         * given in.
         */
        public static class DataListBean {
            private String context, time;

            public String getContext() { return context; }
            public String getTime() { return time; }
        }
    }
}
