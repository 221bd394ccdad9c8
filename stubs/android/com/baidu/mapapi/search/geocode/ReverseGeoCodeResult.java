// Stand-in for Baidu Map SDK's ReverseGeoCodeResult.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class ReverseGeoCodeResult extends SearchResult {
    private List<PoiInfo> poiList;

    /**
     * Always null here; never set.
     */
    public List<PoiInfo> getPoiList() {
        return poiList;
    }
}
