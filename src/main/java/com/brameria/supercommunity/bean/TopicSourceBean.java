/*
 * Holds a parent name and topic name pair, the same two names TopicBean entries carry, both
 * writable.
 */
package com.brameria.supercommunity.bean;

public class TopicSourceBean {
    private String parentName, topicName;

    public String getParentName() { return parentName; }
    public void setParentName(String parentName) { this.parentName = parentName; }
    public String getTopicName() { return topicName; }
    public void setTopicName(String topicName) { this.topicName = topicName; }
}
