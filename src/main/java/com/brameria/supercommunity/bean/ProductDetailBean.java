/*
 * Holds one product-detail payload as plain data. An outer wrapper carries a single ProductBean.
 * That bean holds scalar product fields plus three lists of nested beans: stock rows, spec
 * attributes with their values, and product attributes with their extended values. Every method
 * reads or writes exactly one field, so there is no validation and no default beyond Java's own,
 * and nested objects are never linked to one another. Each setter stores the given reference as it
 * is, and nothing is synchronized, so an instance shared between threads needs outside
 * coordination.
 */
package com.brameria.supercommunity.bean;

import com.alibaba.fastjson.JSONArray;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Top-level wrapper whose only state is one product. No constructor is declared, so Java's
 * implicit no-argument constructor is the only way to create it, and the product stays null until
 * something assigns it.
 */
public class ProductDetailBean {

    /**
     * Null in a fresh wrapper and after any input that lacks a product, so callers must null-check
     * getProduct() before reading nested fields or lists.
     */
    private ProductBean product;

    public ProductBean getProduct() {
        return product;
    }

    /**
     * Replaces the whole product reference. The lists of any earlier product are dropped, not
     * merged, and passing null clears the product.
     */
    public void setProduct(ProductBean product) {
        this.product = product;
    }

    /**
     * One product record whose fields follow three empty-value rules. An int field reads as 0 when
     * unset, so a missing value and an explicit 0 look the same: a record without
     * stockCalculationType gives getStockCalculationType() == 0. A String, Object, JSONArray or
     * List field reads as null when unset. An Object field accepts whatever value it is given, so
     * check its runtime class before casting.
     */
    public static class ProductBean {

        /**
         * A primitive int, unlike the pid of SpecStockListBean, which is typed Object. Matching
         * the two needs a numeric conversion of the Object side; reference equality does not work.
         */
        private int pid;
        private String title;
        private String productIntro;
        /**
         * The three levels are independent ints. Nothing here checks that a second or third level
         * is set only when the first one is, and unset levels read as 0.
         */
        private int firstType;
        private int secondType;
        private int thirdType;
        private int labelId;
        /**
         * Typed Object while labelId is int, so the id and its name can disagree or be missing
         * independently. Use toString or an instanceof check before treating the value as text.
         */
        private Object labelName;
        private int brandId;
        private Object brandName;
        private String topImg;
        private String videoUrl;
        /**
         * One String for all images. This bean exposes no parsed form, so any splitting into
         * separate entries happens in callers.
         */
        private String imgs;
        private Object vrImg;
        private Object vrUrl;
        private int specType;
        /**
         * Stored as text, unlike the int type codes around it. Compare it with equals, not ==; a
         * null value fails an equals call made on it.
         */
        private String deliveryType;
        private int freightId;
        private int stockCalculationType;
        private int putawayType;
        /**
         * The time and date values here are untyped: putawayFixedTime is a String, while
         * putawayDate and changeDate are Object. This class applies no format, parsing or time
         * zone.
         */
        private String putawayFixedTime;
        private Object putawayDate;
        private Object changeDate;
        private int putawayStatus;
        private Object outReason;
        /**
         * The type is an int code and the value is text. The class never checks that the value
         * fits the type or that both are set together.
         */
        private int profitShareType;
        /**
         * Kept as a String, so no rounding happens when data is stored. Parse it with BigDecimal
         * rather than double when exact decimals matter, because a double cannot hold a value such
         * as 0.1 exactly.
         */
        private String profitShareValue;
        private Object sortNum;
        /**
         * Typed Object and null when unset. Its runtime class depends on whatever populated it, so
         * convert it before comparing it with the String prices in the stock rows.
         */
        private Object minPrice;
        private int productDetailType;
        private Object productTemplateId;
        /**
         * The detail body is held as one String of any length; productDetailType is a separate int
         * that is never checked against it.
         */
        private String productDetail;
        private Object previewUrl;
        private int status;
        private Object refusalReason;
        /**
         * The flag-like ints isDel and isDraft have no mapping to a meaning here, so any int
         * value, not only 0 or 1, is stored and returned unchanged.
         */
        private int isDel;
        private int isDraft;
        private int merchantId;
        private Object merchantStatus;
        private String merchantName;
        private int orgId;
        private String orgName;
        private String platCode;
        private Object platName;
        private Object createMid;
        private Object createDate;
        private Object updateDate;
        private Object updateMid;
        /**
         * salesCount and stockSumCount are Object, not numbers. They are not computed from the
         * stockCount values in specStockList, so the two can differ.
         */
        private Object salesCount;
        private Object stockSumCount;
        private Object productGroupIds;
        private int orderDeal;
        private Object freightModelName;
        private Object isBindingAuth;
        private Object isSync;
        private Object oldPid;
        private Object copyPid;
        private int authPid;
        private Object isCheck;
        private Object commissionSection;
        private Object orgStatus;
        private Object otherMerchantSortNum;
        private Object isGroupFlag;
        /**
         * type and sellType are plain int codes. The class maps no value to a meaning, and both
         * read as 0 when unset.
         */
        private int type;
        private int sellType;
        private int deliverFrequency;
        /**
         * An int and 0 when unset. It is not checked against the periodsNumber values of the spec
         * attribute values, so any agreement between them is kept by callers.
         */
        private int periods;
        /**
         * startSendTime and endSendTime are plain Strings. They are not checked against this flag
         * or against each other, so an end earlier than the start is stored unchanged.
         */
        private int isAstrictSendTime;
        private String startSendTime;
        private String endSendTime;
        /**
         * aheadNumday, isPostpone and postponeDay are separate ints. A nonzero postponeDay is kept
         * even when isPostpone is 0.
         */
        private int aheadNumday;
        private int isPostpone;
        private int postponeDay;
        /**
         * A fastjson JSONArray is a List of Object, so its elements have no fixed type here. Read
         * them with the array's typed getters or cast each one after checking its class.
         */
        private JSONArray checkDayList;
        private JSONArray checkWeekOrMonthList;
        /**
         * Held at product level and separate from the unitPrice of each stock row; neither value
         * is derived from the other.
         */
        private Object unitPrice;
        /**
         * Null rather than empty when unset, so iterate only after a null check. Each element is a
         * SpecStockListBean.
         */
        private List<SpecStockListBean> specStockList;
        /**
         * The spec attributes that describe the stock rows. Nothing here ties an attribute to a
         * row; match them by ids in calling code.
         */
        private List<SpecAttributeListBean> specAttributeList;
        /**
         * Descriptive attributes, kept separate from the spec attributes above. Each element
         * carries one attributeValue string plus its own list of extended values.
         */
        private List<ProductAttributeListBean> productAttributeList;
        /**
         * A second set of day and time fields, alongside serviceStartTime and serviceEndTime. The
         * class ties them to neither the send-time fields nor the check lists above.
         */
        private JSONArray serviceCheckWeekDayList;
        private String serviceStartTime;
        private String serviceEndTime;
        private Object productActivity;
        private Object productTypeName;
        /**
         * Holds boxed Integers, so elements may be null. Unboxing a null element into an int
         * throws NullPointerException.
         */
        private List<Integer> assuranceIds;
        /**
         * Nested lists of ids. For JSON [[1,5],[1,7]], get(1).get(1) is 7. The class does not
         * derive it from productGroupIds, which is an untyped Object.
         */
        private List<List<Integer>> productGroupIdPaths;

        /**
         * Returns the stored array itself, so changes made through the returned object also change
         * this bean.
         */
        public JSONArray getServiceCheckWeekDayList() {
            return serviceCheckWeekDayList;
        }

        public void setServiceCheckWeekDayList(JSONArray serviceCheckWeekDayList) {
            this.serviceCheckWeekDayList = serviceCheckWeekDayList;
        }

        public String getServiceStartTime() {
            return serviceStartTime;
        }

        public void setServiceStartTime(String serviceStartTime) {
            this.serviceStartTime = serviceStartTime;
        }

        public String getServiceEndTime() {
            return serviceEndTime;
        }

        public void setServiceEndTime(String serviceEndTime) {
            this.serviceEndTime = serviceEndTime;
        }

        public Object getProductActivity() {
            return productActivity;
        }

        public void setProductActivity(Object productActivity) {
            this.productActivity = productActivity;
        }

        public Object getProductTypeName() {
            return productTypeName;
        }

        public void setProductTypeName(Object productTypeName) {
            this.productTypeName = productTypeName;
        }

        public int getPid() {
            return pid;
        }

        public void setPid(int pid) {
            this.pid = pid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getProductIntro() {
            return productIntro;
        }

        public void setProductIntro(String productIntro) {
            this.productIntro = productIntro;
        }

        public int getFirstType() {
            return firstType;
        }

        public void setFirstType(int firstType) {
            this.firstType = firstType;
        }

        public int getSecondType() {
            return secondType;
        }

        public void setSecondType(int secondType) {
            this.secondType = secondType;
        }

        public int getThirdType() {
            return thirdType;
        }

        public void setThirdType(int thirdType) {
            this.thirdType = thirdType;
        }

        public int getLabelId() {
            return labelId;
        }

        public void setLabelId(int labelId) {
            this.labelId = labelId;
        }

        public Object getLabelName() {
            return labelName;
        }

        public void setLabelName(Object labelName) {
            this.labelName = labelName;
        }

        public int getBrandId() {
            return brandId;
        }

        public void setBrandId(int brandId) {
            this.brandId = brandId;
        }

        public Object getBrandName() {
            return brandName;
        }

        public void setBrandName(Object brandName) {
            this.brandName = brandName;
        }

        public String getTopImg() {
            return topImg;
        }

        public void setTopImg(String topImg) {
            this.topImg = topImg;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public String getImgs() {
            return imgs;
        }

        public void setImgs(String imgs) {
            this.imgs = imgs;
        }

        public Object getVrImg() {
            return vrImg;
        }

        public void setVrImg(Object vrImg) {
            this.vrImg = vrImg;
        }

        public Object getVrUrl() {
            return vrUrl;
        }

        public void setVrUrl(Object vrUrl) {
            this.vrUrl = vrUrl;
        }

        public int getSpecType() {
            return specType;
        }

        public void setSpecType(int specType) {
            this.specType = specType;
        }

        public String getDeliveryType() {
            return deliveryType;
        }

        public void setDeliveryType(String deliveryType) {
            this.deliveryType = deliveryType;
        }

        public int getFreightId() {
            return freightId;
        }

        public void setFreightId(int freightId) {
            this.freightId = freightId;
        }

        public int getStockCalculationType() {
            return stockCalculationType;
        }

        public void setStockCalculationType(int stockCalculationType) {
            this.stockCalculationType = stockCalculationType;
        }

        public int getPutawayType() {
            return putawayType;
        }

        public void setPutawayType(int putawayType) {
            this.putawayType = putawayType;
        }

        public String getPutawayFixedTime() {
            return putawayFixedTime;
        }

        public void setPutawayFixedTime(String putawayFixedTime) {
            this.putawayFixedTime = putawayFixedTime;
        }

        public Object getPutawayDate() {
            return putawayDate;
        }

        public void setPutawayDate(Object putawayDate) {
            this.putawayDate = putawayDate;
        }

        public Object getChangeDate() {
            return changeDate;
        }

        public void setChangeDate(Object changeDate) {
            this.changeDate = changeDate;
        }

        public int getPutawayStatus() {
            return putawayStatus;
        }

        public void setPutawayStatus(int putawayStatus) {
            this.putawayStatus = putawayStatus;
        }

        public Object getOutReason() {
            return outReason;
        }

        public void setOutReason(Object outReason) {
            this.outReason = outReason;
        }

        public int getProfitShareType() {
            return profitShareType;
        }

        public void setProfitShareType(int profitShareType) {
            this.profitShareType = profitShareType;
        }

        public String getProfitShareValue() {
            return profitShareValue;
        }

        public void setProfitShareValue(String profitShareValue) {
            this.profitShareValue = profitShareValue;
        }

        public Object getSortNum() {
            return sortNum;
        }

        public void setSortNum(Object sortNum) {
            this.sortNum = sortNum;
        }

        public Object getMinPrice() {
            return minPrice;
        }

        public void setMinPrice(Object minPrice) {
            this.minPrice = minPrice;
        }

        public int getProductDetailType() {
            return productDetailType;
        }

        public void setProductDetailType(int productDetailType) {
            this.productDetailType = productDetailType;
        }

        public Object getProductTemplateId() {
            return productTemplateId;
        }

        public void setProductTemplateId(Object productTemplateId) {
            this.productTemplateId = productTemplateId;
        }

        public String getProductDetail() {
            return productDetail;
        }

        public void setProductDetail(String productDetail) {
            this.productDetail = productDetail;
        }

        public Object getPreviewUrl() {
            return previewUrl;
        }

        public void setPreviewUrl(Object previewUrl) {
            this.previewUrl = previewUrl;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public Object getRefusalReason() {
            return refusalReason;
        }

        public void setRefusalReason(Object refusalReason) {
            this.refusalReason = refusalReason;
        }

        public int getIsDel() {
            return isDel;
        }

        public void setIsDel(int isDel) {
            this.isDel = isDel;
        }

        public int getIsDraft() {
            return isDraft;
        }

        public void setIsDraft(int isDraft) {
            this.isDraft = isDraft;
        }

        public int getMerchantId() {
            return merchantId;
        }

        public void setMerchantId(int merchantId) {
            this.merchantId = merchantId;
        }

        public Object getMerchantStatus() {
            return merchantStatus;
        }

        public void setMerchantStatus(Object merchantStatus) {
            this.merchantStatus = merchantStatus;
        }

        public String getMerchantName() {
            return merchantName;
        }

        public void setMerchantName(String merchantName) {
            this.merchantName = merchantName;
        }

        public int getOrgId() {
            return orgId;
        }

        public void setOrgId(int orgId) {
            this.orgId = orgId;
        }

        public String getOrgName() {
            return orgName;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public String getPlatCode() {
            return platCode;
        }

        public void setPlatCode(String platCode) {
            this.platCode = platCode;
        }

        public Object getPlatName() {
            return platName;
        }

        public void setPlatName(Object platName) {
            this.platName = platName;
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

        public Object getUpdateDate() {
            return updateDate;
        }

        public void setUpdateDate(Object updateDate) {
            this.updateDate = updateDate;
        }

        public Object getUpdateMid() {
            return updateMid;
        }

        public void setUpdateMid(Object updateMid) {
            this.updateMid = updateMid;
        }

        public Object getSalesCount() {
            return salesCount;
        }

        public void setSalesCount(Object salesCount) {
            this.salesCount = salesCount;
        }

        public Object getStockSumCount() {
            return stockSumCount;
        }

        public void setStockSumCount(Object stockSumCount) {
            this.stockSumCount = stockSumCount;
        }

        public Object getProductGroupIds() {
            return productGroupIds;
        }

        public void setProductGroupIds(Object productGroupIds) {
            this.productGroupIds = productGroupIds;
        }

        public List<Integer> getAssuranceIds() {
            return assuranceIds;
        }

        public void setAssuranceIds(List<Integer> assuranceIds) {
            this.assuranceIds = assuranceIds;
        }

        public List<List<Integer>> getProductGroupIdPaths() {
            return productGroupIdPaths;
        }

        public void setProductGroupIdPaths(List<List<Integer>> productGroupIdPaths) {
            this.productGroupIdPaths = productGroupIdPaths;
        }

        public int getOrderDeal() {
            return orderDeal;
        }

        public void setOrderDeal(int orderDeal) {
            this.orderDeal = orderDeal;
        }

        public Object getFreightModelName() {
            return freightModelName;
        }

        public void setFreightModelName(Object freightModelName) {
            this.freightModelName = freightModelName;
        }

        public Object getIsBindingAuth() {
            return isBindingAuth;
        }

        public void setIsBindingAuth(Object isBindingAuth) {
            this.isBindingAuth = isBindingAuth;
        }

        public Object getIsSync() {
            return isSync;
        }

        public void setIsSync(Object isSync) {
            this.isSync = isSync;
        }

        public Object getOldPid() {
            return oldPid;
        }

        public void setOldPid(Object oldPid) {
            this.oldPid = oldPid;
        }

        public Object getCopyPid() {
            return copyPid;
        }

        public void setCopyPid(Object copyPid) {
            this.copyPid = copyPid;
        }

        public int getAuthPid() {
            return authPid;
        }

        public void setAuthPid(int authPid) {
            this.authPid = authPid;
        }

        public Object getIsCheck() {
            return isCheck;
        }

        public void setIsCheck(Object isCheck) {
            this.isCheck = isCheck;
        }

        public Object getCommissionSection() {
            return commissionSection;
        }

        public void setCommissionSection(Object commissionSection) {
            this.commissionSection = commissionSection;
        }

        public Object getOrgStatus() {
            return orgStatus;
        }

        public void setOrgStatus(Object orgStatus) {
            this.orgStatus = orgStatus;
        }

        public Object getOtherMerchantSortNum() {
            return otherMerchantSortNum;
        }

        public void setOtherMerchantSortNum(Object otherMerchantSortNum) {
            this.otherMerchantSortNum = otherMerchantSortNum;
        }

        public Object getIsGroupFlag() {
            return isGroupFlag;
        }

        public void setIsGroupFlag(Object isGroupFlag) {
            this.isGroupFlag = isGroupFlag;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getSellType() {
            return sellType;
        }

        public void setSellType(int sellType) {
            this.sellType = sellType;
        }

        public int getDeliverFrequency() {
            return deliverFrequency;
        }

        public void setDeliverFrequency(int deliverFrequency) {
            this.deliverFrequency = deliverFrequency;
        }

        public int getPeriods() {
            return periods;
        }

        public void setPeriods(int periods) {
            this.periods = periods;
        }

        public int getIsAstrictSendTime() {
            return isAstrictSendTime;
        }

        public void setIsAstrictSendTime(int isAstrictSendTime) {
            this.isAstrictSendTime = isAstrictSendTime;
        }

        public String getStartSendTime() {
            return startSendTime;
        }

        public void setStartSendTime(String startSendTime) {
            this.startSendTime = startSendTime;
        }

        public String getEndSendTime() {
            return endSendTime;
        }

        public void setEndSendTime(String endSendTime) {
            this.endSendTime = endSendTime;
        }

        public int getAheadNumday() {
            return aheadNumday;
        }

        public void setAheadNumday(int aheadNumday) {
            this.aheadNumday = aheadNumday;
        }

        public int getIsPostpone() {
            return isPostpone;
        }

        public void setIsPostpone(int isPostpone) {
            this.isPostpone = isPostpone;
        }

        public int getPostponeDay() {
            return postponeDay;
        }

        public void setPostponeDay(int postponeDay) {
            this.postponeDay = postponeDay;
        }

        public JSONArray getCheckDayList() {
            return checkDayList;
        }

        public void setCheckDayList(JSONArray checkDayList) {
            this.checkDayList = checkDayList;
        }

        public JSONArray getCheckWeekOrMonthList() {
            return checkWeekOrMonthList;
        }

        public void setCheckWeekOrMonthList(JSONArray checkWeekOrMonthList) {
            this.checkWeekOrMonthList = checkWeekOrMonthList;
        }

        public Object getUnitPrice() {
            return unitPrice;
        }

        public void setUnitPrice(Object unitPrice) {
            this.unitPrice = unitPrice;
        }

        /**
         * Returns the live list, not a copy. Adding or removing rows through it changes this
         * product for every holder of the same bean.
         */
        public List<SpecStockListBean> getSpecStockList() {
            return specStockList;
        }

        /**
         * Keeps the caller's list itself, so later changes the caller makes to that list show
         * through this bean.
         */
        public void setSpecStockList(List<SpecStockListBean> specStockList) {
            this.specStockList = specStockList;
        }

        public List<SpecAttributeListBean> getSpecAttributeList() {
            return specAttributeList;
        }

        public void setSpecAttributeList(List<SpecAttributeListBean> specAttributeList) {
            this.specAttributeList = specAttributeList;
        }

        public List<ProductAttributeListBean> getProductAttributeList() {
            return productAttributeList;
        }

        public void setProductAttributeList(List<ProductAttributeListBean> productAttributeList) {
            this.productAttributeList = productAttributeList;
        }

        /**
         * One stock row. It has up to four attribute slots, named first, second, third and four,
         * each pairing a PgaId int with an attribute value String. Unset slots read as 0 and null:
         * a row with only the first two slots filled has thirdPgaId 0 and thirdAttributeValue
         * null.
         */
        public static class SpecStockListBean {

            /**
             * id is Object and may be null, while specStockId is int and is 0 when unset. Nothing
             * keeps the two in step.
             */
            private Object id;
            private int specStockId;
            private Object pid;
            private int specId;
            /**
             * price, costPrice, weight and profitSharePrice are text and null when absent. Parse
             * each one before doing arithmetic, and handle a value that fails to parse.
             */
            private String price;
            /**
             * Reads as 0 when absent, so an omitted count cannot be told apart from a stock of
             * zero.
             */
            private int stockCount;
            private String costPrice;
            private String weight;
            private String img;
            /**
             * Each PgaId is an int that reads as 0 when the slot is unused, so 0 cannot also serve
             * as a real id if callers rely on it to detect empty slots.
             */
            private int firstPgaId;
            private String firstAttributeValue;
            private int secondPgaId;
            private String secondAttributeValue;
            private int thirdPgaId;
            private String thirdAttributeValue;
            private int fourPgaId;
            private String fourAttributeValue;
            private String merchantCode;
            /**
             * An int flag stored as given. A value other than 0 or 1 is neither rejected nor
             * normalized.
             */
            private int isDisable;
            private String profitSharePrice;
            /**
             * Separate from the product-level unitPrice. A row holds its own value, or null when
             * unset.
             */
            private Object unitPrice;

            public Object getId() {
                return id;
            }

            public void setId(Object id) {
                this.id = id;
            }

            public int getSpecStockId() {
                return specStockId;
            }

            public void setSpecStockId(int specStockId) {
                this.specStockId = specStockId;
            }

            public Object getPid() {
                return pid;
            }

            public void setPid(Object pid) {
                this.pid = pid;
            }

            public int getSpecId() {
                return specId;
            }

            public void setSpecId(int specId) {
                this.specId = specId;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public int getStockCount() {
                return stockCount;
            }

            public void setStockCount(int stockCount) {
                this.stockCount = stockCount;
            }

            public String getCostPrice() {
                return costPrice;
            }

            public void setCostPrice(String costPrice) {
                this.costPrice = costPrice;
            }

            public String getWeight() {
                return weight;
            }

            public void setWeight(String weight) {
                this.weight = weight;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public int getFirstPgaId() {
                return firstPgaId;
            }

            public void setFirstPgaId(int firstPgaId) {
                this.firstPgaId = firstPgaId;
            }

            public String getFirstAttributeValue() {
                return firstAttributeValue;
            }

            public void setFirstAttributeValue(String firstAttributeValue) {
                this.firstAttributeValue = firstAttributeValue;
            }

            public int getSecondPgaId() {
                return secondPgaId;
            }

            public void setSecondPgaId(int secondPgaId) {
                this.secondPgaId = secondPgaId;
            }

            public String getSecondAttributeValue() {
                return secondAttributeValue;
            }

            public void setSecondAttributeValue(String secondAttributeValue) {
                this.secondAttributeValue = secondAttributeValue;
            }

            public int getThirdPgaId() {
                return thirdPgaId;
            }

            public void setThirdPgaId(int thirdPgaId) {
                this.thirdPgaId = thirdPgaId;
            }

            public String getThirdAttributeValue() {
                return thirdAttributeValue;
            }

            public void setThirdAttributeValue(String thirdAttributeValue) {
                this.thirdAttributeValue = thirdAttributeValue;
            }

            public int getFourPgaId() {
                return fourPgaId;
            }

            public void setFourPgaId(int fourPgaId) {
                this.fourPgaId = fourPgaId;
            }

            public String getFourAttributeValue() {
                return fourAttributeValue;
            }

            public void setFourAttributeValue(String fourAttributeValue) {
                this.fourAttributeValue = fourAttributeValue;
            }

            public String getMerchantCode() {
                return merchantCode;
            }

            public void setMerchantCode(String merchantCode) {
                this.merchantCode = merchantCode;
            }

            public int getIsDisable() {
                return isDisable;
            }

            public void setIsDisable(int isDisable) {
                this.isDisable = isDisable;
            }

            public String getProfitSharePrice() {
                return profitSharePrice;
            }

            public void setProfitSharePrice(String profitSharePrice) {
                this.profitSharePrice = profitSharePrice;
            }

            public Object getUnitPrice() {
                return unitPrice;
            }

            public void setUnitPrice(Object unitPrice) {
                this.unitPrice = unitPrice;
            }
        }

        /**
         * One spec attribute with its list of values. The list is null rather than empty when
         * unset.
         */
        public static class SpecAttributeListBean {

            private int specAttributeId;
            /**
             * An int and 0 when unset. Nothing checks it against the pid of the product that holds
             * this attribute.
             */
            private int pid;
            private String specAttributeName;
            private List<SpecAttributeValueListBean> specAttributeValueList;

            public int getSpecAttributeId() {
                return specAttributeId;
            }

            public void setSpecAttributeId(int specAttributeId) {
                this.specAttributeId = specAttributeId;
            }

            public int getPid() {
                return pid;
            }

            public void setPid(int pid) {
                this.pid = pid;
            }

            public String getSpecAttributeName() {
                return specAttributeName;
            }

            public void setSpecAttributeName(String specAttributeName) {
                this.specAttributeName = specAttributeName;
            }

            public List<SpecAttributeValueListBean> getSpecAttributeValueList() {
                return specAttributeValueList;
            }

            public void setSpecAttributeValueList(List<SpecAttributeValueListBean> specAttributeValueList) {
                this.specAttributeValueList = specAttributeValueList;
            }

            /**
             * One value of a spec attribute. Its specAttributeId is Object while the parent's is
             * int, so linking a value to its parent needs a numeric conversion of the Object, not
             * reference equality.
             */
            public static class SpecAttributeValueListBean {

                private int specAttributeValueId;
                private Object specAttributeId;
                private String specAttributeValue;
                /**
                 * An int and 0 when unset. It is never compared with the product's periods field
                 * here.
                 */
                private int periodsNumber;

                public int getSpecAttributeValueId() {
                    return specAttributeValueId;
                }

                public void setSpecAttributeValueId(int specAttributeValueId) {
                    this.specAttributeValueId = specAttributeValueId;
                }

                public Object getSpecAttributeId() {
                    return specAttributeId;
                }

                public void setSpecAttributeId(Object specAttributeId) {
                    this.specAttributeId = specAttributeId;
                }

                public String getSpecAttributeValue() {
                    return specAttributeValue;
                }

                public void setSpecAttributeValue(String specAttributeValue) {
                    this.specAttributeValue = specAttributeValue;
                }

                public int getPeriodsNumber() {
                    return periodsNumber;
                }

                public void setPeriodsNumber(int periodsNumber) {
                    this.periodsNumber = periodsNumber;
                }
            }
        }

        /**
         * One product attribute: a single attributeValue string plus a list of extended values.
         * style, isRequired and isFilter are ints kept exactly as given.
         */
        public static class ProductAttributeListBean {

            private int attributeId;
            private String attributeName;
            private int style;
            private int isRequired;
            private int isFilter;
            /**
             * Typed Object and null when unset. Its runtime class depends on the data source, so
             * test it before use.
             */
            private Object editAndDel;
            private String attributeValue;
            /**
             * Null rather than empty when unset. Its entries each repeat an attributeId, and
             * nothing here checks that it matches this bean's attributeId.
             */
            private List<ProductAttributeExtendListBean> productAttributeExtendList;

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
             * One extended value of a product attribute. Two of its fields carry Gson names that
             * differ from the Java field names.
             */
            public static class ProductAttributeExtendListBean {

                private int id;
                private int attributeId;
                private String attributeValueName;
                /**
                 * Gson reads and writes the JSON key createMid into createMidX through this
                 * annotation, so renaming the field leaves the JSON key unchanged. A mapper that
                 * ignores Gson annotations matches by field or accessor name instead and would
                 * look for createMidX.
                 */
                @SerializedName("createMid")
                private Object createMidX;
                /**
                 * Same mapping for createDate. Callers still use getCreateDateX() and
                 * setCreateDateX(), because the accessors follow the Java field name rather than
                 * the JSON key.
                 */
                @SerializedName("createDate")
                private Object createDateX;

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

                public Object getCreateMidX() {
                    return createMidX;
                }

                public void setCreateMidX(Object createMidX) {
                    this.createMidX = createMidX;
                }

                public Object getCreateDateX() {
                    return createDateX;
                }

                public void setCreateDateX(Object createDateX) {
                    this.createDateX = createDateX;
                }
            }
        }
    }
}
