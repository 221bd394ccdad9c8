/*
 * Adapts an image url to the preview library's IThumbViewInfo, returning the url given at
 * construction.
 */
package com.brameria.supercommunity.bean;

import com.previewlibrary.enitity.IThumbViewInfo;

public class UserViewInfo implements IThumbViewInfo {
    private String url;

    public UserViewInfo(String url) { this.url = url; }
    @Override public String getUrl() { return url; }
}
