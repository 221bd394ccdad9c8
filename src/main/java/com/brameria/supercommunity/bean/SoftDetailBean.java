/*
 * Holds a single SoftTextBean, which carries counters, int flags, ids, display fields, author
 * fields, a creation date string, and typed lists of TopicListBean and ProductListBean. Every
 * accessor only stores or returns its own field, so no value is derived or validated. Ints default
 * to 0 and object fields to null until set. Many fields are typed Object, so they hold whatever
 * value is assigned, and readers must test the runtime type before casting. None of the four
 * classes here implements Serializable.
 */
package com.brameria.supercommunity.bean;

import java.util.List;

public class SoftDetailBean {

    /**
     * Null until setSoftText runs. getSoftText() then returns null, so chained calls such as
     * getSoftText().getContent() must check it first.
     */
    private SoftTextBean softText;

    public SoftTextBean getSoftText() {
        return softText;
    }

    public void setSoftText(SoftTextBean softText) {
        this.softText = softText;
    }

    /**
     * Static nested, so it can be created on its own. Its getters return stored references without
     * copying.
     */
    public static class SoftTextBean {

        /**
         * The four counters here are Object, whereas SoftListBean.SoftTextListBean declares them
         * int. Code moving a value between the two must convert: (Integer) getLikeCount() works
         * only if an Integer was stored, and throws ClassCastException if, for example, a String
         * "5" was stored.
         */
        private Object browseNum;
        /**
         * An int flag with no range check, so any int is stored.
         */
        private int isPull;
        private Object commentCount;
        private Object enshrineCount;
        private Object likeCount;
        /**
         * reportMsg and refusalMsg are Object here but String in the list bean, so a value copied
         * across needs a type check or a toString() call.
         */
        private Object reportMsg;
        private Object refusalMsg;
        /**
         * Defaults to 0, so an id that was never set cannot be told apart from an id set to 0.
         */
        private int stId;
        private String content;
        /**
         * stType and displayType are plain ints. No set of allowed values is checked here, so
         * readers must handle any int.
         */
        private int stType;
        private int displayType;
        private String displayUrl;
        /**
         * videoImg is Object while displayUrl is String, so only displayUrl can be used as text
         * without a cast.
         */
        private Object videoImg;
        private int uid;
        private int mid;
        private int expertId;
        private Object tranPlatCode;
        private Object platCode;
        private int orgId;
        private int merchantId;
        /**
         * userCode is Object here and String in SoftListBean.SoftTextListBean.
         */
        private Object userCode;
        /**
         * isAttention is int here but Object in the list bean, so the same name has a different
         * type in each class.
         */
        private int isAttention;
        /**
         * status is Object here, while the list bean and ProductListBean below both use int for
         * their status.
         */
        private Object status;
        private Object manageType;
        private Object topImg;
        private Object isShow;
        private Object updateMid;
        private int userType;
        private String logo;
        private String name;
        private int level;
        private int approveType;
        /**
         * approveNote is Object here and String in the list bean, although approveType is int in
         * both.
         */
        private Object approveNote;
        private int realStatus;
        private int isLike;
        private int isEnshrine;
        private int isReport;
        /**
         * Kept as the string given, never parsed, so ordering by date needs parsing elsewhere.
         */
        private String createDate;
        private int isSelfReport;
        /**
         * topicList and productList are typed lists here, while the list bean declares both as
         * Object. They are null until set, and the getters return the same list, so adding to it
         * changes this bean.
         */
        private List<TopicListBean> topicList;
        private List<ProductListBean> productList;

        /**
         * Returns whatever was stored, possibly null, with no conversion to a number.
         */
        public Object getBrowseNum() {
            return browseNum;
        }

        public void setBrowseNum(Object browseNum) {
            this.browseNum = browseNum;
        }

        public int getIsPull() {
            return isPull;
        }

        public void setIsPull(int isPull) {
            this.isPull = isPull;
        }

        public Object getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(Object commentCount) {
            this.commentCount = commentCount;
        }

        public Object getEnshrineCount() {
            return enshrineCount;
        }

        public void setEnshrineCount(Object enshrineCount) {
            this.enshrineCount = enshrineCount;
        }

        public Object getLikeCount() {
            return likeCount;
        }

        public void setLikeCount(Object likeCount) {
            this.likeCount = likeCount;
        }

        public Object getReportMsg() {
            return reportMsg;
        }

        public void setReportMsg(Object reportMsg) {
            this.reportMsg = reportMsg;
        }

        public Object getRefusalMsg() {
            return refusalMsg;
        }

        public void setRefusalMsg(Object refusalMsg) {
            this.refusalMsg = refusalMsg;
        }

        public int getStId() {
            return stId;
        }

        public void setStId(int stId) {
            this.stId = stId;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getStType() {
            return stType;
        }

        public void setStType(int stType) {
            this.stType = stType;
        }

        public int getDisplayType() {
            return displayType;
        }

        public void setDisplayType(int displayType) {
            this.displayType = displayType;
        }

        public String getDisplayUrl() {
            return displayUrl;
        }

        public void setDisplayUrl(String displayUrl) {
            this.displayUrl = displayUrl;
        }

        public Object getVideoImg() {
            return videoImg;
        }

        public void setVideoImg(Object videoImg) {
            this.videoImg = videoImg;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public int getMid() {
            return mid;
        }

        public void setMid(int mid) {
            this.mid = mid;
        }

        public int getExpertId() {
            return expertId;
        }

        public void setExpertId(int expertId) {
            this.expertId = expertId;
        }

        public Object getTranPlatCode() {
            return tranPlatCode;
        }

        public void setTranPlatCode(Object tranPlatCode) {
            this.tranPlatCode = tranPlatCode;
        }

        public Object getPlatCode() {
            return platCode;
        }

        public void setPlatCode(Object platCode) {
            this.platCode = platCode;
        }

        public int getOrgId() {
            return orgId;
        }

        public void setOrgId(int orgId) {
            this.orgId = orgId;
        }

        public int getMerchantId() {
            return merchantId;
        }

        public void setMerchantId(int merchantId) {
            this.merchantId = merchantId;
        }

        public Object getUserCode() {
            return userCode;
        }

        public void setUserCode(Object userCode) {
            this.userCode = userCode;
        }

        public int getIsAttention() {
            return isAttention;
        }

        public void setIsAttention(int isAttention) {
            this.isAttention = isAttention;
        }

        public Object getStatus() {
            return status;
        }

        public void setStatus(Object status) {
            this.status = status;
        }

        public Object getManageType() {
            return manageType;
        }

        public void setManageType(Object manageType) {
            this.manageType = manageType;
        }

        public Object getTopImg() {
            return topImg;
        }

        public void setTopImg(Object topImg) {
            this.topImg = topImg;
        }

        public Object getIsShow() {
            return isShow;
        }

        public void setIsShow(Object isShow) {
            this.isShow = isShow;
        }

        public Object getUpdateMid() {
            return updateMid;
        }

        public void setUpdateMid(Object updateMid) {
            this.updateMid = updateMid;
        }

        public int getUserType() {
            return userType;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int getApproveType() {
            return approveType;
        }

        public void setApproveType(int approveType) {
            this.approveType = approveType;
        }

        public Object getApproveNote() {
            return approveNote;
        }

        public void setApproveNote(Object approveNote) {
            this.approveNote = approveNote;
        }

        public int getRealStatus() {
            return realStatus;
        }

        public void setRealStatus(int realStatus) {
            this.realStatus = realStatus;
        }

        public int getIsLike() {
            return isLike;
        }

        public void setIsLike(int isLike) {
            this.isLike = isLike;
        }

        public int getIsEnshrine() {
            return isEnshrine;
        }

        public void setIsEnshrine(int isEnshrine) {
            this.isEnshrine = isEnshrine;
        }

        public int getIsReport() {
            return isReport;
        }

        public void setIsReport(int isReport) {
            this.isReport = isReport;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public int getIsSelfReport() {
            return isSelfReport;
        }

        public void setIsSelfReport(int isSelfReport) {
            this.isSelfReport = isSelfReport;
        }

        public List<TopicListBean> getTopicList() {
            return topicList;
        }

        public void setTopicList(List<TopicListBean> topicList) {
            this.topicList = topicList;
        }

        public List<ProductListBean> getProductList() {
            return productList;
        }

        public void setProductList(List<ProductListBean> productList) {
            this.productList = productList;
        }

        /**
         * Holds a topic id and name plus a parentId and parentName. Nothing checks that parentId
         * names another entry or that parentName matches it.
         */
        public static class TopicListBean {

            private int topicId;
            private String topicName;
            private int parentId;
            private String parentName;

            public int getTopicId() {
                return topicId;
            }

            public void setTopicId(int topicId) {
                this.topicId = topicId;
            }

            public String getTopicName() {
                return topicName;
            }

            public void setTopicName(String topicName) {
                this.topicName = topicName;
            }

            public int getParentId() {
                return parentId;
            }

            public void setParentId(int parentId) {
                this.parentId = parentId;
            }

            public String getParentName() {
                return parentName;
            }

            public void setParentName(String parentName) {
                this.parentName = parentName;
            }
        }

        /**
         * Has the same simple name as DynamicProjectBean.ProductListBean used by
         * SerializableDynamic, but it is a separate type. An import or qualified name decides
         * which one is meant, and values cannot be assigned across without copying fields.
         */
        public static class ProductListBean {

            private String img;
            private int pid;
            private String title;
            /**
             * price and predictRevenuePrice are strings with no format enforced, so arithmetic
             * needs parsing.
             */
            private String price;
            private int status;
            private String predictRevenuePrice;
            private String productDetailUrl;
            /**
             * An int flag stored as given, with no range check.
             */
            private int quantityFlag;

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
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

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getPredictRevenuePrice() {
                return predictRevenuePrice;
            }

            public void setPredictRevenuePrice(String predictRevenuePrice) {
                this.predictRevenuePrice = predictRevenuePrice;
            }

            public String getProductDetailUrl() {
                return productDetailUrl;
            }

            public void setProductDetailUrl(String productDetailUrl) {
                this.productDetailUrl = productDetailUrl;
            }

            public int getQuantityFlag() {
                return quantityFlag;
            }

            public void setQuantityFlag(int quantityFlag) {
                this.quantityFlag = quantityFlag;
            }
        }
    }
}
