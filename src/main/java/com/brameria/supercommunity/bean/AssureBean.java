/*
 * Groups two lists in the shape of the sample comments: service assurance entries, and product
 * attributes that each may hold a list of extended values. All four types implement Serializable,
 * so an AssureBean can be written out with its nested beans, as long as the lists and any values
 * in the Object-typed fields are serializable too. Two fields, isNewAdd on an attribute and choice
 * on a service entry, are not in the samples. They start as false and change only through their
 * setters.
 */
package com.brameria.supercommunity.bean;

import java.io.Serializable;
import java.util.List;

public class AssureBean implements Serializable {

    /**
     * May be null when no service list was set; nothing here creates an empty list.
     */
    private List<ServiceAssureListBean> serviceAssureList;
    private List<ProductAttributeListBean> productAttributeList;

    public List<ServiceAssureListBean> getServiceAssureList() {
        return serviceAssureList;
    }

    public void setServiceAssureList(List<ServiceAssureListBean> serviceAssureList) {
        this.serviceAssureList = serviceAssureList;
    }

    public List<ProductAttributeListBean> getProductAttributeList() {
        return productAttributeList;
    }

    public void setProductAttributeList(List<ProductAttributeListBean> productAttributeList) {
        this.productAttributeList = productAttributeList;
    }

    /**
     * One product attribute with its audit fields. The int flags isRequired, isFilter and isDel
     * keep whatever numbers they are given (0 in the sample), and nothing here limits them to 0 or
     * 1.
     */
    public static class ProductAttributeListBean implements Serializable{
        /**
         * attributeId : 18
         * attributeName : 属性2
         * style : 2
         * isRequired : 0
         * isFilter : 0
         * isDel : 0
         * merchantId : 0
         * createrName : null
         * createMid : 0
         * createDate : 2018-07-20 14:18:58
         * updateMid : 0
         * updateDate : null
         * editAndDel : null
         * attributeValue : null
         * productAttributeExtendList : null
         */

        private int attributeId;
        private String attributeName;
        private int style;
        private int isRequired;
        private int isFilter;
        private int isDel;
        private int merchantId;
        private String createrName;
        private int createMid;
        /**
         * Dates stay as text in the sample's yyyy-MM-dd HH:mm:ss form; nothing here parses them.
         */
        private String createDate;
        private int updateMid;
        private String updateDate;
        /**
         * Typed Object, so it can hold whatever value is assigned (null in the sample); callers
         * must check the runtime type before casting.
         */
        private Object editAndDel;
        /**
         * Null in the sample, so callers reading it should expect null as well as text.
         */
        private String attributeValue;
        /**
         * Also null in the sample rather than an empty list, so iterate only after a null check.
         */
        private List<ProductAttributeExtendListBean> productAttributeExtendList;

        /**
         * Defaults to false, since the class has only the implicit no-argument constructor; only
         * setNewAdd changes it.
         */
        private boolean isNewAdd;//是否是新添加的

        /**
         * Under JavaBeans naming, isNewAdd() and setNewAdd() describe a property named newAdd,
         * while the field is named isNewAdd. Tools that read accessors and tools that read fields
         * therefore see different names.
         */
        public boolean isNewAdd() {
            return isNewAdd;
        }

        public void setNewAdd(boolean newAdd) {
            isNewAdd = newAdd;
        }

        public int getAttributeId() {
            return attributeId;
        }

        public void setAttributeId(int attributeId) {
            this.attributeId = attributeId;
        }

        public String getAttributeName() {
            return attributeName;
        }

        public void setAttributeName(String attributeName) {
            this.attributeName = attributeName;
        }

        public int getStyle() {
            return style;
        }

        public void setStyle(int style) {
            this.style = style;
        }

        public int getIsRequired() {
            return isRequired;
        }

        public void setIsRequired(int isRequired) {
            this.isRequired = isRequired;
        }

        public int getIsFilter() {
            return isFilter;
        }

        public void setIsFilter(int isFilter) {
            this.isFilter = isFilter;
        }

        public int getIsDel() {
            return isDel;
        }

        public void setIsDel(int isDel) {
            this.isDel = isDel;
        }

        public int getMerchantId() {
            return merchantId;
        }

        public void setMerchantId(int merchantId) {
            this.merchantId = merchantId;
        }

        public String getCreaterName() {
            return createrName;
        }

        public void setCreaterName(String createrName) {
            this.createrName = createrName;
        }

        public int getCreateMid() {
            return createMid;
        }

        public void setCreateMid(int createMid) {
            this.createMid = createMid;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public int getUpdateMid() {
            return updateMid;
        }

        public void setUpdateMid(int updateMid) {
            this.updateMid = updateMid;
        }

        public String getUpdateDate() {
            return updateDate;
        }

        public void setUpdateDate(String updateDate) {
            this.updateDate = updateDate;
        }

        public Object getEditAndDel() {
            return editAndDel;
        }

        public void setEditAndDel(Object editAndDel) {
            this.editAndDel = editAndDel;
        }

        public String getAttributeValue() {
            return attributeValue;
        }

        public void setAttributeValue(String attributeValue) {
            this.attributeValue = attributeValue;
        }

        public List<ProductAttributeExtendListBean> getProductAttributeExtendList() {
            return productAttributeExtendList;
        }

        public void setProductAttributeExtendList(List<ProductAttributeExtendListBean> productAttributeExtendList) {
            this.productAttributeExtendList = productAttributeExtendList;
        }

        /**
         * One extended value of an attribute, such as 100ml in the sample; it carries its own
         * attributeId.
         */
        public static class ProductAttributeExtendListBean  implements Serializable{
            /**
             * id : 448
             * attributeId : 28
             * attributeValueName : 100ml
             * createMid : null
             * createDate : null
             */

            private int id;
            private int attributeId;
            private String attributeValueName;
            /**
             * Here createMid and createDate are Object, unlike the int and String of the enclosing
             * attribute, so they can hold the null the sample shows. Cast only after checking the
             * type.
             */
            private Object createMid;
            private Object createDate;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getAttributeId() {
                return attributeId;
            }

            public void setAttributeId(int attributeId) {
                this.attributeId = attributeId;
            }

            public String getAttributeValueName() {
                return attributeValueName;
            }

            public void setAttributeValueName(String attributeValueName) {
                this.attributeValueName = attributeValueName;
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
        }
    }

    /**
     * The sample carries only serviceId and serviceName. The extra boolean choice starts as false
     * and changes only through setChoice.
     */
    public static class ServiceAssureListBean implements  Serializable{
        /**
         * serviceId : 21
         * serviceName : 金刚认证
         */

        private int serviceId;
        private String serviceName;

        private boolean choice;

        public int getServiceId() {
            return serviceId;
        }

        public void setServiceId(int serviceId) {
            this.serviceId = serviceId;
        }

        public String getServiceName() {
            return serviceName;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }


        public boolean isChoice() {
            return choice;
        }

        public void setChoice(boolean choice) {
            this.choice = choice;
        }
    }
}
