// Stand-in for Baidu Map SDK's SuggestionSearch (an outside search service): requests are accepted and never answered.
package com.baidu.mapapi.search.sug;

public class SuggestionSearch {
    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
    }

    public boolean requestSuggestion(SuggestionSearchOption option) {
        return false;
    }

    public void destroy() {
    }
}
