/*
 * Holds a page of providers: totalRecord beside a list of entries with logo, name, phone, a
 * sold-product count and a status.
 */
package com.brameria.supercommunity.bean;

import java.util.List;

public class ProviderBean {
    private int totalRecord;
    private List<ListBean> list;

    public int getTotalRecord() { return totalRecord; }
    public List<ListBean> getList() { return list; }

    public static class ListBean {
        private String logoImg, merchantName;
        /**
         * totalSaleProduct and status are ints and read 0 when absent.
         */
        private int totalSaleProduct, status;
        private String phone;

        public String getLogoImg() { return logoImg; }
        public String getMerchantName() { return merchantName; }
        public int getTotalSaleProduct() { return totalSaleProduct; }
        public int getStatus() { return status; }
        public String getPhone() { return phone; }
    }
}
