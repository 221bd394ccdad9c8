/*
 * Holds one page of soft-text entries: a date string, a record count and a list of entries. Each
 * entry bundles its id, content, type codes and display URL, a set of ids, a name, logo, level and
 * approval fields, int flags such as isLike and isEnshrine, counters for browses, comments,
 * enshrines and likes, and a boolean isAdd flag. All values pass through plain getters and setters
 * with no checks, so int fields read 0 and reference fields null until set. Several values are
 * typed Object and come back exactly as assigned, so they need a type check before a cast.
 */
package com.brameria.supercommunity.bean;

import java.util.List;

public class MarketBankBean {
    private String date;
    /**
     * Stored independently of softTextList; nothing here checks that it matches the list size, so
     * it can count more records than the list holds.
     */
    private int totalRecord;
    /**
     * Null until setSoftTextList is called; the getter returns the stored reference, not a copy.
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
     * One entry of the list. Every field is set independently, so a partly filled entry is valid
     * as far as this class goes.
     */
    public static class SoftTextListBean {
        /**
         * Like every int field here, stId reads 0 when unset, so an unset id and an id of 0 look
         * the same.
         */
        private int stId;
        private String content;
        private int stType;
        private int displayType;
        private String displayUrl;
        /**
         * videoImg, topicList and productList are typed Object, so whatever value is assigned,
         * null included, comes back unchanged; callers must test its type before casting.
         */
        private Object videoImg;
        private Object topicList;
        private Object productList;
        /**
         * mid, expertId, orgId and merchantId are ints and read 0 when unset.
         */
        private int mid;
        private int expertId;
        /**
         * tranPlatCode, platCode and userCode are typed Object here, although NowExpertBean types
         * tranPlatCode and userCode as String.
         */
        private Object tranPlatCode;
        private Object platCode;
        private int orgId;
        private int merchantId;
        private Object userCode;
        private Object isAttention;
        private Object status;
        private Object manageType;
        private Object topImg;
        private Object isShow;
        private Object updateMid;
        /**
         * userType through realStatus are plain ints whose codes this class does not interpret.
         */
        private int userType;
        private String logo;
        private String name;
        private int level;
        private int approveType;
        private String approveNote;
        private int realStatus;
        /**
         * isLike, isEnshrine and isSelfReport are ints rather than booleans, so any integer is
         * accepted and no value is given a meaning here.
         */
        private int isLike;
        private int isEnshrine;
        /**
         * isReport is typed Object while isSelfReport is an int, so callers read the two flags
         * differently.
         */
        private Object isReport;
        /**
         * createDate is kept as a String, so no date parsing or validation happens.
         */
        private String createDate;
        private int isSelfReport;

        /**
         * uid's getter and setter sit further down, next to mid's.
         */
        private int uid;

        /**
         * These accessors come before the browseNum field they use; Java lets a method refer to a
         * field declared later in the class body, so the order has no effect.
         */
        public int getBrowseNum() {
            return browseNum;
        }

        public void setBrowseNum(int browseNum) {
            this.browseNum = browseNum;
        }

        private int browseNum;
        private Object isPull;
        /**
         * commentCount, enshrineCount and likeCount are only stored and returned; nothing here
         * increments them or keeps them in step with the isLike and isEnshrine flags.
         */
        private int commentCount;
        private int enshrineCount;
        private int likeCount;
        /**
         * reportMsg and refusalMsg are typed Object and stay null until set.
         */
        private Object reportMsg;
        private Object refusalMsg;

        public Object getIsPull() {
            return isPull;
        }

        public void setIsPull(Object isPull) {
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

        public Object getUserCode() {
            return userCode;
        }

        public void setUserCode(Object userCode) {
            this.userCode = userCode;
        }

        public Object getIsAttention() {
            return isAttention;
        }

        public void setIsAttention(Object isAttention) {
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

        public String getApproveNote() {
            return approveNote;
        }

        public void setApproveNote(String approveNote) {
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

        public Object getIsReport() {
            return isReport;
        }

        public void setIsReport(Object isReport) {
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

        /**
         * Declared after the accessors, it starts false for each entry; the accessors isAdd and
         * setAdd expose it as a property named add.
         */
        private boolean isAdd;

        public boolean isAdd() {
            return isAdd;
        }

        public void setAdd(boolean add) {
            isAdd = add;
        }
    }
}
