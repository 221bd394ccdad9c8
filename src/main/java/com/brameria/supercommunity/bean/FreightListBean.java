/*
 * Holds a list of selectable freight template entries. Each entry carries the same id, name and
 * five Object-typed values as the entries in FreightBean, plus a boolean selection flag. Entries
 * can only be built through the two-argument constructor, so each starts with a chosen id and
 * name, a cleared flag and null Object fields.
 */
package com.brameria.supercommunity.bean;

import java.util.List;

public class FreightListBean {
    /**
     * Null until setList is called; the getter returns this reference rather than a copy.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        /**
         * Starts false for every new entry; the accessors are named isCheck and setCheck, so the
         * property appears as check rather than isCheck.
         */
        private boolean isCheck;
        private int id;
        private String freightModelName;
        private Object isDefault;
        private Object updateDate;
        private Object usingCount;
        private Object priceList;
        private Object valuationType;

        /**
         * This is the only constructor, so there is no no-argument way to create an entry; the
         * remaining fields stay null and the flag false.
         */
        public ListBean(int id, String freightModelName) {
            this.id = id;
            this.freightModelName = freightModelName;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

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
