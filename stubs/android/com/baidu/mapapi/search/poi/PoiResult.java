// Stand-in for Baidu Map SDK's PoiResult.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiResult extends SearchResult {
    private List<PoiInfo> allPoi;

    /**
     * Always null here; never set.
     */
    public List<PoiInfo> getAllPoi() {
        return allPoi;
    }
}
