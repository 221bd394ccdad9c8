/*
 * Wraps one searchCondition string that can be set and read.
 */
package com.brameria.supercommunity.bean;

public class SearchBean {
    private String searchCondition;

    public String getSearchCondition() { return searchCondition; }
    public void setSearchCondition(String searchCondition) { this.searchCondition = searchCondition; }
}
