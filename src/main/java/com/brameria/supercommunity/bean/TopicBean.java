/*
 * Lists topics, each with its own id and name, its parent's id and name, and a check flag. Entries
 * are Serializable and fully writable, so a selected topic can be copied or passed on together
 * with its parent; check starts false on each new entry.
 */
package com.brameria.supercommunity.bean;

import java.io.Serializable;
import java.util.List;

public class TopicBean {
    private List<TopicListBean> topicList;

    public List<TopicListBean> getTopicList() { return topicList; }

    public static class TopicListBean implements Serializable {
        private boolean check;
        private int parentId, topicId;
        private String parentName, topicName;

        public boolean isCheck() { return check; }
        public void setCheck(boolean check) { this.check = check; }
        public int getParentId() { return parentId; }
        public void setParentId(int parentId) { this.parentId = parentId; }
        public int getTopicId() { return topicId; }
        public void setTopicId(int topicId) { this.topicId = topicId; }
        public String getParentName() { return parentName; }
        public void setParentName(String parentName) { this.parentName = parentName; }
        public String getTopicName() { return topicName; }
        public void setTopicName(String topicName) { this.topicName = topicName; }
    }
}
