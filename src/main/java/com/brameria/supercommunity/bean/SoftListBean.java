/*
 * Holds a listing made of a date string, a totalRecord count and a list of SoftTextListBean
 * entries, each reached through its own getter and setter. SoftTextListBean repeats the fields of
 * SoftDetailBean.SoftTextBean but swaps several types. Its counters, status, reportMsg,
 * refusalMsg, userCode and approveNote are concrete types, while isAttention, topicList and
 * productList are plain Object. No method here parses, counts or cross-checks anything, so the
 * count and the list can disagree. Neither class implements Serializable.
 */
package com.brameria.supercommunity.bean;

import java.util.List;

public class SoftListBean {

    /**
     * Stored as given and never parsed, so its format is whatever the caller set.
     */
    private String date;
    /**
     * Kept apart from softTextList and never compared with its size. A totalRecord of 40 alongside
     * a list of 10 entries is accepted unchanged, so paging logic must not assume they match.
     */
    private int totalRecord;
    /**
     * Null until setSoftTextList runs. The getter returns the same list reference, so callers that
     * add or remove entries change this bean.
     */
    private List<SoftTextListBean> softTextList;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getTotalRecord() {
        return totalRecord;
    }

    public void setTotalRecord(int totalRecord) {
        this.totalRecord = totalRecord;
    }

    public List<SoftTextListBean> getSoftTextList() {
        return softTextList;
    }

    public void setSoftTextList(List<SoftTextListBean> softTextList) {
        this.softTextList = softTextList;
    }

    /**
     * Static nested, so entries can be created without a SoftListBean. Ints default to 0 and
     * objects to null.
     */
    public static class SoftTextListBean {

        /**
         * String here but Object in SoftDetailBean.SoftTextBean. approveNote and approveType sit
         * first here but have no accessor order dependency.
         */
        private String approveNote;
        private int approveType;
        /**
         * These counters are ints, whereas the detail bean keeps them as Object. A count that was
         * never set reads as 0, the same as a real zero.
         */
        private int browseNum;
        private int isPull;
        private int commentCount;
        private int enshrineCount;
        private int likeCount;
        /**
         * reportMsg and refusalMsg are String here and Object in the detail bean.
         */
        private String reportMsg;
        private String refusalMsg;
        private int stId;
        private String content;
        private int stType;
        private int displayType;
        private String displayUrl;
        /**
         * videoImg stays Object in both classes, so readers must check its type before using it as
         * text.
         */
        private Object videoImg;
        /**
         * topicList and productList are Object here, unlike the typed lists in the detail bean.
         * Any value is accepted, so readers must test instanceof List before casting, and even
         * then the element type is unknown.
         */
        private Object topicList;
        private Object productList;
        private int uid;
        private int mid;
        private int expertId;
        private Object tranPlatCode;
        private Object platCode;
        private int orgId;
        private int merchantId;
        /**
         * userCode is String here but Object in the detail bean.
         */
        private String userCode;
        /**
         * isAttention is Object here and int in the detail bean, the opposite of most fields that
         * differ between the two.
         */
        private Object isAttention;
        /**
         * An int here, while the detail bean keeps status as Object.
         */
        private int status;
        private Object manageType;
        private Object topImg;
        private Object isShow;
        private Object updateMid;
        private int userType;
        private String logo;
        private String name;
        private int level;
        private int realStatus;
        private int isLike;
        private int isEnshrine;
        private int isReport;
        /**
         * Held as the given string, with no parsing or ordering support.
         */
        private String createDate;
        private int isSelfReport;

        public int getBrowseNum() {
            return browseNum;
        }

        public void setBrowseNum(int browseNum) {
            this.browseNum = browseNum;
        }

        public int getIsPull() {
            return isPull;
        }

        public void setIsPull(int isPull) {
            this.isPull = isPull;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public int getEnshrineCount() {
            return enshrineCount;
        }

        public void setEnshrineCount(int enshrineCount) {
            this.enshrineCount = enshrineCount;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public String getReportMsg() {
            return reportMsg;
        }

        public void setReportMsg(String reportMsg) {
            this.reportMsg = reportMsg;
        }

        public String getRefusalMsg() {
            return refusalMsg;
        }

        public void setRefusalMsg(String refusalMsg) {
            this.refusalMsg = refusalMsg;
        }

        public String getApproveNote() {
            return approveNote;
        }

        public void setApproveNote(String approveNote) {
            this.approveNote = approveNote;
        }

        public int getApproveType() {
            return approveType;
        }

        public void setApproveType(int approveType) {
            this.approveType = approveType;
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

        /**
         * Returns the raw stored Object, possibly null. See the field note above for how to use it
         * as a list.
         */
        public Object getTopicList() {
            return topicList;
        }

        public void setTopicList(Object topicList) {
            this.topicList = topicList;
        }

        public Object getProductList() {
            return productList;
        }

        public void setProductList(Object productList) {
            this.productList = productList;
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

        public String getUserCode() {
            return userCode;
        }

        public void setUserCode(String userCode) {
            this.userCode = userCode;
        }

        public Object getIsAttention() {
            return isAttention;
        }

        public void setIsAttention(Object isAttention) {
            this.isAttention = isAttention;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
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
    }
}
