/*
 * Wraps a list of brand entries in the shape of the JSON sample: one list field whose elements are
 * ListBean. The getters hand back the stored list and values as they are, so an absent list comes
 * back as null. Neither class implements Serializable.
 */
package com.brameria.supercommunity.bean;

import java.util.List;

public class BrandBean {
    /**
     * list : [{"productBrandId":11,"createMid":0,"createDate":"2018-07-12 22:16:38","updateMid":0,"updateDate":"2018-07-12 22:16:38","brandName":"百事可乐1","brandDescribe":null,"brandImg":null,"platNum":0,"orgId":0,"merchantId":0,"type":0}]
     */

    private List<ListBean> list;

    /**
     * Returns null, not an empty list, when nothing was set.
     */
    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One brand. Only productBrandId (int) and brandName (String) are typed; the other twelve
     * fields are Object. They take any value, including the nulls in the sample, so callers must
     * check and cast what they read.
     */
    public static class ListBean {
        /**
         * productBrandId : 11
         * createMid : 0
         * createDate : 2018-07-12 22:16:38
         * updateMid : 0
         * updateDate : 2018-07-12 22:16:38
         * brandName : 百事可乐1
         * brandDescribe : null
         * brandImg : null
         * platNum : 0
         * orgId : 0
         * merchantId : 0
         * type : 0
         */


        private int productBrandId;
        /**
         * Audit fields. In the sample they hold numbers and date text, but as Object they carry no
         * type guarantee.
         */
        private Object createMid;
        private Object createDate;
        private Object updateMid;
        private Object updateDate;
        private String brandName;
        private Object brandDescribe;
        private Object brandImg;
        /**
         * Neither brandIntroduce nor relevanceCount is in the sample; both stay null unless their
         * setters are called.
         */
        private Object brandIntroduce;
        private Object relevanceCount;

        /**
         * The fields platNum, orgId, merchantId and type are numeric 0 in the sample but typed
         * Object, so a numeric comparison needs a cast first.
         */
        private Object platNum;
        private Object orgId;
        private Object merchantId;
        private Object type;

        /**
         * productBrandId is a primitive, so a bean never given an id reads 0, not null.
         */
        public int getProductBrandId() {
            return productBrandId;
        }

        public void setProductBrandId(int productBrandId) {
            this.productBrandId = productBrandId;
        }

        public String getBrandName() {
            return brandName;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public Object getBrandDescribe() {
            return brandDescribe;
        }

        public void setBrandDescribe(Object brandDescribe) {
            this.brandDescribe = brandDescribe;
        }

        public Object getBrandImg() {
            return brandImg;
        }

        public void setBrandImg(Object brandImg) {
            this.brandImg = brandImg;
        }

        public Object getBrandIntroduce() {
            return brandIntroduce;
        }

        public void setBrandIntroduce(Object brandIntroduce) {
            this.brandIntroduce = brandIntroduce;
        }

        /**
         * Returns Object, so compare with equals or after casting; == on a boxed value compares
         * references.
         */
        public Object getType() {
            return type;
        }

        public void setType(Object type) {
            this.type = type;
        }

        public Object getPlatNum() {
            return platNum;
        }

        public void setPlatNum(Object platNum) {
            this.platNum = platNum;
        }

        public Object getOrgId() {
            return orgId;
        }

        public void setOrgId(Object orgId) {
            this.orgId = orgId;
        }

        public Object getMerchantId() {
            return merchantId;
        }

        public void setMerchantId(Object merchantId) {
            this.merchantId = merchantId;
        }

        public Object getCreateMid() {
            return createMid;
        }

        public void setCreateMid(Object createMid) {
            this.createMid = createMid;
        }

        public Object getCreateDate() {
            return createDate;
        }

        public void setCreateDate(Object createDate) {
            this.createDate = createDate;
        }

        public Object getUpdateMid() {
            return updateMid;
        }

        public void setUpdateMid(Object updateMid) {
            this.updateMid = updateMid;
        }

        public Object getUpdateDate() {
            return updateDate;
        }

        public void setUpdateDate(Object updateDate) {
            this.updateDate = updateDate;
        }

        public Object getRelevanceCount() {
            return relevanceCount;
        }

        public void setRelevanceCount(Object relevanceCount) {
            this.relevanceCount = relevanceCount;
        }
    }
}
