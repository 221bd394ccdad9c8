/*
 * Holds a page of comments with a totalRecord count and a date string.
 */
package com.brameria.supercommunity.bean;

import java.util.List;

public class CommentListBean {
    private List<SoftTextListBean> softTextList;
    private int totalRecord;
    private String date;

    public List<SoftTextListBean> getSoftTextList() { return softTextList; }
    public int getTotalRecord() { return totalRecord; }
    public String getDate() { return date; }

    /**
     * Each comment has commentId and expertId, a logo and a name, the text and a createDate
     * string; the list keeps the order it was given in.
     */
    public static class SoftTextListBean {
        private int commentId, expertId;
        private String logo, name, content, createDate;

        public int getCommentId() { return commentId; }
        public int getExpertId() { return expertId; }
        public String getLogo() { return logo; }
        public String getName() { return name; }
        public String getContent() { return content; }
        public String getCreateDate() { return createDate; }
    }
}
