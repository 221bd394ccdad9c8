/*
 * Wraps one expert info record. The record holds integer ids (expertId, uid, mid, merchantId,
 * orgId), int codes for user type, level, approval, shutup and status, the strings name, logo,
 * intro, tranPlatCode and userCode, and several Object-typed values. The outer class holds a
 * single record, and the nested class is a mutable holder with plain accessors and no checks, so
 * int fields read 0 and reference fields null until set.
 */
package com.brameria.supercommunity.bean;

public class NowExpertBean {
    /**
     * Null until setExpertInfo is called, so callers must check it before reading any nested
     * field.
     */
    private ExpertInfoBean expertInfo;

    public ExpertInfoBean getExpertInfo() {
        return expertInfo;
    }

    public void setExpertInfo(ExpertInfoBean expertInfo) {
        this.expertInfo = expertInfo;
    }

    public static class ExpertInfoBean {
        /**
         * expertId, uid and mid are separate ints and nothing here links them; each reads 0 when
         * unset, so an unset id and an id of 0 look the same.
         */
        private int expertId;
        private int userType;
        private int uid;
        private int mid;
        /**
         * applyReason, approveNote and refuseReason are typed Object, so any value, null included,
         * is returned unchanged and must be type-checked before a cast to text.
         */
        private Object applyReason;
        private int level;
        private int approveType;
        private Object approveNote;
        private int merchantId;
        private int orgId;
        /**
         * isShutup and status are ints, not booleans; this class accepts any integer and gives no
         * meaning to particular codes.
         */
        private int isShutup;
        private int status;
        private Object refuseReason;
        /**
         * channelType and isCheckFlag are typed Object and stay null until set.
         */
        private Object channelType;
        private Object isCheckFlag;
        /**
         * tranPlatCode and userCode are Strings here, whereas MarketBankBean's entries type the
         * same-named values as Object.
         */
        private String tranPlatCode;
        private String userCode;
        private String name;
        private String logo;
        private String intro;
        /**
         * fansCount is typed Object, not int, so a missing count stays null rather than 0 and
         * callers must cast it.
         */
        private Object fansCount;

        public int getExpertId() {
            return expertId;
        }

        public void setExpertId(int expertId) {
            this.expertId = expertId;
        }

        public int getUserType() {
            return userType;
        }

        public void setUserType(int userType) {
            this.userType = userType;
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

        public Object getApplyReason() {
            return applyReason;
        }

        public void setApplyReason(Object applyReason) {
            this.applyReason = applyReason;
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

        public int getMerchantId() {
            return merchantId;
        }

        public void setMerchantId(int merchantId) {
            this.merchantId = merchantId;
        }

        public int getOrgId() {
            return orgId;
        }

        public void setOrgId(int orgId) {
            this.orgId = orgId;
        }

        public int getIsShutup() {
            return isShutup;
        }

        public void setIsShutup(int isShutup) {
            this.isShutup = isShutup;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public Object getRefuseReason() {
            return refuseReason;
        }

        public void setRefuseReason(Object refuseReason) {
            this.refuseReason = refuseReason;
        }

        public Object getChannelType() {
            return channelType;
        }

        public void setChannelType(Object channelType) {
            this.channelType = channelType;
        }

        public Object getIsCheckFlag() {
            return isCheckFlag;
        }

        public void setIsCheckFlag(Object isCheckFlag) {
            this.isCheckFlag = isCheckFlag;
        }

        public String getTranPlatCode() {
            return tranPlatCode;
        }

        public void setTranPlatCode(String tranPlatCode) {
            this.tranPlatCode = tranPlatCode;
        }

        public String getUserCode() {
            return userCode;
        }

        public void setUserCode(String userCode) {
            this.userCode = userCode;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public Object getFansCount() {
            return fansCount;
        }

        public void setFansCount(Object fansCount) {
            this.fansCount = fansCount;
        }
    }
}
