/*
 * Wraps one searchValue string, settable and readable; it starts null.
 */
package com.brameria.supercommunity.bean;

public class SearchProduceBean {
    private String searchValue;

    public String getSearchValue() { return searchValue; }
    public void setSearchValue(String searchValue) { this.searchValue = searchValue; }
}
