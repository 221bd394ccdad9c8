/*
 * Mutable holder for a post's text content, string and integer codes, a display URL and two
 * fastjson arrays. The fields are package-private, so classes in this package can use them without
 * the accessors. The getters return the stored JSONArray references themselves, so changing a
 * returned array changes the bean.
 */
package com.brameria.supercommunity.bean;

import com.alibaba.fastjson.JSONArray;

public class PostBean {
    String content;
    String tranPlatCode;
    /**
     * These int fields read 0 until they are set, and the object fields read null.
     */
    int stType;
    int displayType;
    String displayUrl;
    /**
     * These stay null unless set and are stored as given, with no copy made.
     */
    JSONArray topicArray;
    JSONArray parseArray;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTranPlatCode() {
        return tranPlatCode;
    }

    public void setTranPlatCode(String tranPlatCode) {
        this.tranPlatCode = tranPlatCode;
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


    public JSONArray getTopicArray() {
        return topicArray;
    }

    public void setTopicArray(JSONArray topicArray) {
        this.topicArray = topicArray;
    }

    public JSONArray getParseArray() {
        return parseArray;
    }

    public void setParseArray(JSONArray parseArray) {
        this.parseArray = parseArray;
    }
}
