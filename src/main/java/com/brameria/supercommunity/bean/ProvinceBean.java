/*
 * Models a three-level region tree: each province holds its cities and each city its districts,
 * every level carrying a string id and name. All levels have setters, so a tree can be built in
 * code as well as read. Each level's toString returns only its name, so anything that shows these
 * objects through toString shows the plain name, e.g. a district named East shows as East.
 */
package com.brameria.supercommunity.bean;

import java.util.List;

public class ProvinceBean {
    private List<ProvincesBean> provinces;

    public List<ProvincesBean> getProvinces() { return provinces; }
    public void setProvinces(List<ProvincesBean> provinces) { this.provinces = provinces; }

    public static class ProvincesBean {
        private String provinceId, provinceName;
        /**
         * citys stays null for a province whose cities were never set; check before iterating.
         */
        private List<CitysBean> citys;

        @Override public String toString() { return provinceName; }
        public String getProvinceId() { return provinceId; }
        public void setProvinceId(String provinceId) { this.provinceId = provinceId; }
        public String getProvinceName() { return provinceName; }
        public void setProvinceName(String provinceName) { this.provinceName = provinceName; }
        public List<CitysBean> getCitys() { return citys; }
        public void setCitys(List<CitysBean> citys) { this.citys = citys; }

        public static class CitysBean {
            private String cityId, cityName;
            /**
             * Finding a district by ids walks down the levels: province, then its citys, then that
             * city's districts.
             */
            private List<DistrictsBean> districts;

            @Override public String toString() { return cityName; }
            public String getCityId() { return cityId; }
            public void setCityId(String cityId) { this.cityId = cityId; }
            public String getCityName() { return cityName; }
            public void setCityName(String cityName) { this.cityName = cityName; }
            public List<DistrictsBean> getDistricts() { return districts; }
            public void setDistricts(List<DistrictsBean> districts) { this.districts = districts; }

            public static class DistrictsBean {
                private String districtId, districtName;

                @Override public String toString() { return districtName; }
                public String getDistrictId() { return districtId; }
                public void setDistrictId(String districtId) { this.districtId = districtId; }
                public String getDistrictName() { return districtName; }
                public void setDistrictName(String districtName) { this.districtName = districtName; }
            }
        }
    }
}
