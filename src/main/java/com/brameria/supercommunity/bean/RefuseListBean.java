/*
 * Lists refusal reasons as id and text pairs; the ids are ints, so a reason chosen by its text
 * maps back to its id.
 */
package com.brameria.supercommunity.bean;

import java.util.List;

public class RefuseListBean {
    private List<RefuseReasonListBean> refuseReasonList;

    public List<RefuseReasonListBean> getRefuseReasonList() { return refuseReasonList; }

    public static class RefuseReasonListBean {
        private int refuseReasonId;
        private String refuseReason;

        public int getRefuseReasonId() { return refuseReasonId; }
        public String getRefuseReason() { return refuseReason; }
    }
}
