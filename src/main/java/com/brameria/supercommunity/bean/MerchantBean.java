/*
 * Wraps one merchant check record: an integer check id and check status, identity fields, a
 * merchant type, a business date range, business image, credit code, company name and a validity
 * date range, plus a list of extended certificate parameters. Fields named as dates or images are
 * plain strings, so no parsing or checking happens here. Fields typed Object are stored and
 * returned as given. The nested CheckExtendListBean holds one extra parameter: its name, an int
 * value type, an Object value, and the ints imgSize, dateSize and isNull.
 */
package com.brameria.supercommunity.bean;

import java.util.List;

public class MerchantBean {
    /**
     * Null until setMerchantCheck is called, so callers must check it before reading nested
     * fields.
     */
    private MerchantCheckBean merchantCheck;

    public MerchantCheckBean getMerchantCheck() {
        return merchantCheck;
    }

    public void setMerchantCheck(MerchantCheckBean merchantCheck) {
        this.merchantCheck = merchantCheck;
    }

    /**
     * One check record. All fields are independent, and nothing links checkStatus to the other
     * values or validates the dates.
     */
    public static class MerchantCheckBean {
        /**
         * checkId, checkStatus and merchantType are ints that read 0 when unset, so an unset value
         * cannot be told from 0.
         */
        private int checkId;
        private String name;
        private int checkStatus;
        private String identityCode;
        private String identityImgUrl;
        /**
         * identityStatus is typed Object while checkStatus is an int, so callers read the two
         * statuses differently.
         */
        private Object identityStatus;
        private int merchantType;
        /**
         * type, platCode, merchantId, orgId and createMid are typed Object and come back exactly
         * as assigned; merchantId here is not an int as it is in the other classes.
         */
        private Object type;
        private Object platCode;
        private Object merchantId;
        private Object orgId;
        private Object createMid;
        /**
         * The business start and end dates are plain strings; nothing checks their format or that
         * the start comes before the end.
         */
        private String businessDateStart;
        private String businessDateEnd;
        /**
         * isLongTerm is an int, not a boolean, and setting it neither checks nor clears the end
         * date.
         */
        private int isLongTerm;
        private String businessImg;
        private String creditCode;
        private String companyName;
        private String restsQualificationsImg;
        /**
         * The validity dates are likewise unchecked strings.
         */
        private String validityDateStart;
        private String validityDateEnd;
        /**
         * Null until set; the getter returns the stored list, so changes made to it show through
         * the bean.
         */
        private List<CheckExtendListBean> checkExtendList;

        public Object getType() {
            return type;
        }

        public void setType(Object type) {
            this.type = type;
        }

        public Object getPlatCode() {
            return platCode;
        }

        public void setPlatCode(Object platCode) {
            this.platCode = platCode;
        }

        public Object getMerchantId() {
            return merchantId;
        }

        public void setMerchantId(Object merchantId) {
            this.merchantId = merchantId;
        }

        public Object getOrgId() {
            return orgId;
        }

        public void setOrgId(Object orgId) {
            this.orgId = orgId;
        }

        public Object getCreateMid() {
            return createMid;
        }

        public void setCreateMid(Object createMid) {
            this.createMid = createMid;
        }

        public int getCheckId() {
            return checkId;
        }

        public void setCheckId(int checkId) {
            this.checkId = checkId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getCheckStatus() {
            return checkStatus;
        }

        public void setCheckStatus(int checkStatus) {
            this.checkStatus = checkStatus;
        }

        public String getIdentityCode() {
            return identityCode;
        }

        public void setIdentityCode(String identityCode) {
            this.identityCode = identityCode;
        }

        public String getIdentityImgUrl() {
            return identityImgUrl;
        }

        public void setIdentityImgUrl(String identityImgUrl) {
            this.identityImgUrl = identityImgUrl;
        }

        public Object getIdentityStatus() {
            return identityStatus;
        }

        public void setIdentityStatus(Object identityStatus) {
            this.identityStatus = identityStatus;
        }

        public int getMerchantType() {
            return merchantType;
        }

        public void setMerchantType(int merchantType) {
            this.merchantType = merchantType;
        }

        public String getBusinessDateStart() {
            return businessDateStart;
        }

        public void setBusinessDateStart(String businessDateStart) {
            this.businessDateStart = businessDateStart;
        }

        public String getBusinessDateEnd() {
            return businessDateEnd;
        }

        public void setBusinessDateEnd(String businessDateEnd) {
            this.businessDateEnd = businessDateEnd;
        }

        public int getIsLongTerm() {
            return isLongTerm;
        }

        public void setIsLongTerm(int isLongTerm) {
            this.isLongTerm = isLongTerm;
        }

        public String getBusinessImg() {
            return businessImg;
        }

        public void setBusinessImg(String businessImg) {
            this.businessImg = businessImg;
        }

        public String getCreditCode() {
            return creditCode;
        }

        public void setCreditCode(String creditCode) {
            this.creditCode = creditCode;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getRestsQualificationsImg() {
            return restsQualificationsImg;
        }

        public void setRestsQualificationsImg(String restsQualificationsImg) {
            this.restsQualificationsImg = restsQualificationsImg;
        }

        public String getValidityDateStart() {
            return validityDateStart;
        }

        public void setValidityDateStart(String validityDateStart) {
            this.validityDateStart = validityDateStart;
        }

        public String getValidityDateEnd() {
            return validityDateEnd;
        }

        public void setValidityDateEnd(String validityDateEnd) {
            this.validityDateEnd = validityDateEnd;
        }

        public List<CheckExtendListBean> getCheckExtendList() {
            return checkExtendList;
        }

        public void setCheckExtendList(List<CheckExtendListBean> checkExtendList) {
            this.checkExtendList = checkExtendList;
        }

        /**
         * One extended certificate parameter. valueType is an int code and paramValue is an
         * Object, and nothing here ties the kind of value stored to the code.
         */
        public static class CheckExtendListBean {
            private int certificateParamId;
            private String param;
            private int valueType;
            /**
             * Returned exactly as assigned; callers must check its runtime type before casting.
             */
            private Object paramValue;
            /**
             * imgSize, dateSize and isNull are ints kept as given; isNull is a number, not a
             * boolean, and reads 0 when unset.
             */
            private int imgSize;
            private int dateSize;
            private int isNull;

            public int getCertificateParamId() {
                return certificateParamId;
            }

            public void setCertificateParamId(int certificateParamId) {
                this.certificateParamId = certificateParamId;
            }

            public String getParam() {
                return param;
            }

            public void setParam(String param) {
                this.param = param;
            }

            public int getValueType() {
                return valueType;
            }

            public void setValueType(int valueType) {
                this.valueType = valueType;
            }

            public Object getParamValue() {
                return paramValue;
            }

            public void setParamValue(Object paramValue) {
                this.paramValue = paramValue;
            }

            public int getImgSize() {
                return imgSize;
            }

            public void setImgSize(int imgSize) {
                this.imgSize = imgSize;
            }

            public int getDateSize() {
                return dateSize;
            }

            public void setDateSize(int dateSize) {
                this.dateSize = dateSize;
            }

            public int getIsNull() {
                return isNull;
            }

            public void setIsNull(int isNull) {
                this.isNull = isNull;
            }
        }
    }
}
