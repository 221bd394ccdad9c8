/*
 * Holds the detail of one post, wrapped in a single softText object that mirrors the JSON sample.
 * It covers post text and media fields, user fields such as logo, name and level, the isLike,
 * isEnshrine and isReport flags, counters, and nested lists of topics and linked products. The
 * getters return stored values untouched, so anything absent stays null for references and 0 for
 * int fields. Many fields are typed Object, and the sample quotes several values that are int
 * here, so the numeric form depends on whatever fills the bean.
 */
package com.brameria.supercommunity.bean;

import java.util.List;

/**
 * 动态详情
 */
public class DynamicDetailBean {


    /**
     * softText : {"stId":"5179","content":"转发动态","stType":4,"displayType":0,"displayUrl":"[]","videoImg":null,"uid":"1884","mid":"2305","expertId":"","tranPlatCode":null,"platCode":"TOURIST","orgId":"10000","merchantId":"10000","userCode":"","isAttention":0,"status":"0","manageType":null,"topImg":null,"isShow":null,"updateMid":"0","userType":3,"logo":"http://img.sample.example/logo.png","name":"示例用户","level":0,"approveType":0,"approveNote":"","realStatus":2,"isLike":0,"isEnshrine":0,"isReport":0,"createDate":"2018-07-23 14:15:44","isSelfReport":0,"topicList":[{"topicId":"2","topicName":"拍宝贝","parentId":"1","parentName":"时尚"}],"productList":[{"pid":"9324","title":"电脑上的酒水地纹时代法师法师法萨OP二二","img":"http://img.sample.example/product.png","price":"3460","status":1,"predictRevenuePrice":null,"productDetailUrl":null,"quantityFlag":0}],"reportMsg":null,"refusalMsg":null,"likeCount":"0","enshrineCount":"0","commentCount":"1","isPull":0,"browseNum":"2"}
     */

    private SoftTextBean softText;

    /**
     * Returns null when softText was never set, so check it before reading nested fields.
     */
    public SoftTextBean getSoftText() {
        return softText;
    }

    public void setSoftText(SoftTextBean softText) {
        this.softText = softText;
    }

    /**
     * The post itself. Every int field reads 0 when never set, and every Object, String or List
     * field reads null.
     */
    public static class SoftTextBean {
        /**
         * stId : 5179
         * content : 转发动态
         * stType : 4
         * displayType : 0
         * displayUrl : []
         * videoImg : null
         * uid : 1884
         * mid : 2305
         * expertId :
         * tranPlatCode : null
         * platCode : TOURIST
         * orgId : 10000
         * merchantId : 10000
         * userCode :
         * isAttention : 0
         * status : 0
         * manageType : null
         * topImg : null
         * isShow : null
         * updateMid : 0
         * userType : 3
         * logo : http://img.sample.example/logo.png
         * name : 示例用户
         * level : 0
         * approveType : 0
         * approveNote :
         * realStatus : 2
         * isLike : 0
         * isEnshrine : 0
         * isReport : 0
         * createDate : 2018-07-23 14:15:44
         * isSelfReport : 0
         * topicList : [{"topicId":"2","topicName":"拍宝贝","parentId":"1","parentName":"时尚"}]
         * productList : [{"pid":"9324","title":"电脑上的酒水地纹时代法师法师法萨OP二二","img":"http://img.sample.example/product.png","price":"3460","status":1,"predictRevenuePrice":null,"productDetailUrl":null,"quantityFlag":0}]
         * reportMsg : null
         * refusalMsg : null
         * likeCount : 0
         * enshrineCount : 0
         * commentCount : 1
         * isPull : 0
         * browseNum : 2
         */

        private int stId;
        /**
         * content holds the post text. The ints stType and displayType have meanings this class
         * does not define; the sample has 4 and 0.
         */
        private String content;
        private int stType;
        private int displayType;
        /**
         * A String, not a list: in the sample it holds the JSON array text [], so a caller must
         * parse it to get the entries.
         */
        private String displayUrl;
        /**
         * Object, and null in the sample; check the runtime type before use.
         */
        private Object videoImg;
        /**
         * The fields uid, mid and expertId are int, so they read 0 when not set; the sample shows
         * their values as quoted text.
         */
        private int uid;
        private int mid;
        private int expertId;
        /**
         * These Object-typed fields hold text or null, as the sample shows; test for null before
         * calling equals on them.
         */
        private Object tranPlatCode;
        private Object platCode;
        /**
         * The ints orgId and merchantId are both 10000 in the sample.
         */
        private int orgId;
        private int merchantId;
        private Object userCode;
        /**
         * isAttention is an int flag, 0 in the sample; nothing here limits it to 0 and 1.
         */
        private int isAttention;
        /**
         * The fields status, manageType, topImg, isShow and updateMid are Object. A value such as
         * the sample's quoted "0" status stays text, and "0".equals(0) is false.
         */
        private Object status;
        private Object manageType;
        private Object topImg;
        private Object isShow;
        private Object updateMid;
        /**
         * userType and level are ints (3 and 0 in the sample) with no meaning defined in this
         * class.
         */
        private int userType;
        /**
         * logo holds an image address as text and name the display name; both read null when
         * missing.
         */
        private String logo;
        private String name;
        private int level;
        private int approveType;
        /**
         * approveNote is text beside the ints approveType and realStatus; realStatus is 2 in the
         * sample.
         */
        private String approveNote;
        private int realStatus;
        /**
         * isLike, isEnshrine, isReport and isSelfReport are separate int flags; changing one
         * through its setter leaves the matching counter below untouched.
         */
        private int isLike;
        private int isEnshrine;
        private int isReport;
        /**
         * Creation time as text in yyyy-MM-dd HH:mm:ss form, as in the sample; nothing here parses
         * it.
         */
        private String createDate;
        private int isSelfReport;
        /**
         * reportMsg and refusalMsg are Object, and null in the sample.
         */
        private Object reportMsg;
        private Object refusalMsg;
        /**
         * Counters are int although the sample quotes them. A setter replaces the value outright;
         * for example, setLikeCount(getLikeCount() + 1) moves 0 to 1. Nothing checks for
         * negatives, and adding past Integer.MAX_VALUE wraps to a negative number.
         */
        private int likeCount;
        private int enshrineCount;
        private int commentCount;
        /**
         * isPull is an int flag and browseNum an int counter, 0 and 2 in the sample.
         */
        private int isPull;
        private int browseNum;
        /**
         * Both lists are null when absent rather than empty; the sample has one topic and one
         * product.
         */
        private List<TopicListBean> topicList;
        private List<ProductListBean> productList;

        /**
         * Accessors are ordered differently from the fields, starting with the counters; each only
         * reads or writes its own field.
         */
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

        /**
         * Stores the raw array text as given; nothing here checks that it parses.
         */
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

        /**
         * Takes an int, so a caller holding the id as text must parse it first.
         */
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

        /**
         * Takes any Object, so status may hold text or a number; readers must handle both.
         */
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

        /**
         * Returns the stored list itself, so changes a caller makes to it show in the bean.
         */
        public List<TopicListBean> getTopicList() {
            return topicList;
        }

        public void setTopicList(List<TopicListBean> topicList) {
            this.topicList = topicList;
        }

        public List<ProductListBean> getProductList() {
            return productList;
        }

        /**
         * Replaces the whole list reference; passing null makes getProductList return null.
         */
        public void setProductList(List<ProductListBean> productList) {
            this.productList = productList;
        }

        /**
         * One topic tag, carrying its own id and name plus its parent's id and name inline; for
         * example, topic 2 sits under parent 1 in the sample.
         */
        public static class TopicListBean {
            /**
             * topicId : 2
             * topicName : 拍宝贝
             * parentId : 1
             * parentName : 时尚
             */

            private int topicId;
            private String topicName;
            /**
             * parentId is int, so a topic with no parent given reads 0.
             */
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

            /**
             * Null when no parent name was set.
             */
            public String getParentName() {
                return parentName;
            }

            public void setParentName(String parentName) {
                this.parentName = parentName;
            }
        }

        /**
         * One product linked to the post, with its title, image, price and flags as in the sample.
         */
        public static class ProductListBean {
            /**
             * pid : 9324
             * title : 电脑上的酒水地纹时代法师法师法萨OP二二
             * img : http://img.sample.example/product.png
             * price : 3460
             * status : 1
             * predictRevenuePrice : null
             * productDetailUrl : null
             * quantityFlag : 0
             */

            private int pid;
            /**
             * title and img are text; in the sample img holds an image address.
             */
            private String title;
            private String img;
            /**
             * price is text (3460 in the sample), so arithmetic needs parsing first, and the unit
             * is not stated here.
             */
            private String price;
            /**
             * status and quantityFlag are ints (1 and 0 in the sample) whose meanings are not
             * defined in this class.
             */
            private int status;
            /**
             * predictRevenuePrice and productDetailUrl are Object and null in the sample, so check
             * for null before use.
             */
            private Object predictRevenuePrice;
            private Object productDetailUrl;
            private int quantityFlag;

            /**
             * Reads 0 for a product whose pid was never set.
             */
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

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            /**
             * Returns the price text unchanged, such as "3460"; Integer.parseInt would throw on a
             * non-numeric value.
             */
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

            public Object getPredictRevenuePrice() {
                return predictRevenuePrice;
            }

            public void setPredictRevenuePrice(Object predictRevenuePrice) {
                this.predictRevenuePrice = predictRevenuePrice;
            }

            public Object getProductDetailUrl() {
                return productDetailUrl;
            }

            public void setProductDetailUrl(Object productDetailUrl) {
                this.productDetailUrl = productDetailUrl;
            }

            public int getQuantityFlag() {
                return quantityFlag;
            }

            /**
             * Any int is kept as given.
             */
            public void setQuantityFlag(int quantityFlag) {
                this.quantityFlag = quantityFlag;
            }
        }
    }
}
