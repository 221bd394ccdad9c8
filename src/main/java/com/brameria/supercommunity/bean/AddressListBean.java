/*
 * Holds a list of address entries, each with receiver details, address text in three parts and the
 * numeric ids that locate it.
 */
package com.brameria.supercommunity.bean;

import java.io.Serializable;
import java.util.List;

public class AddressListBean {
    private List<ListBean> list;

    public List<ListBean> getList() { return list; }

    /**
     * Serializable, so a single entry can travel in an Intent or Bundle; defaultAddress is an int,
     * not a boolean, so callers test its value.
     */
    public static class ListBean implements Serializable {
        private String receiver, receiverMobile, addressPrefix, addressSuffix, detailAddress;
        private int defaultAddress, provinceId, cityId, districtId, id;

        public String getReceiver() { return receiver; }
        public String getReceiverMobile() { return receiverMobile; }
        public String getAddressPrefix() { return addressPrefix; }
        public String getAddressSuffix() { return addressSuffix; }
        public String getDetailAddress() { return detailAddress; }
        public int getDefaultAddress() { return defaultAddress; }
        public int getProvinceId() { return provinceId; }
        public int getCityId() { return cityId; }
        public int getDistrictId() { return districtId; }
        public int getId() { return id; }
    }
}
