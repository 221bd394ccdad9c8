/*
 * Holds a list of freight template entries, each with an integer id, a name string and five
 * further values typed as Object that are stored and returned without conversion. The outer class
 * only wraps the list, and each entry is a plain mutable holder with no validation or derived
 * values.
 */
package com.brameria.supercommunity.bean;

import java.util.List;

public class FreightBean {
    /**
     * Null until setList is called; getList hands back this same reference, so a caller that
     * changes the returned list changes the bean's contents.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private int id;
        private String freightModelName;
        /**
         * isDefault and the four fields after it are typed Object, so any value or null is kept as
         * given and must be checked and cast before use.
         */
        private Object isDefault;
        private Object updateDate;
        private Object usingCount;
        private Object priceList;
        private Object valuationType;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getFreightModelName() {
            return freightModelName;
        }

        public void setFreightModelName(String freightModelName) {
            this.freightModelName = freightModelName;
        }

        public Object getIsDefault() {
            return isDefault;
        }

        public void setIsDefault(Object isDefault) {
            this.isDefault = isDefault;
        }

        public Object getUpdateDate() {
            return updateDate;
        }

        public void setUpdateDate(Object updateDate) {
            this.updateDate = updateDate;
        }

        public Object getUsingCount() {
            return usingCount;
        }

        public void setUsingCount(Object usingCount) {
            this.usingCount = usingCount;
        }

        public Object getPriceList() {
            return priceList;
        }

        public void setPriceList(Object priceList) {
            this.priceList = priceList;
        }

        public Object getValuationType() {
            return valuationType;
        }

        public void setValuationType(Object valuationType) {
            this.valuationType = valuationType;
        }
    }
}
