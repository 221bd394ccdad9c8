/*
 * Holds a single image URL string, which is null until its setter is called.
 */
package com.brameria.supercommunity.bean;

public class ImgUrlBean {
    private String imgsUrl;

    public String getImgsUrl() {
        return imgsUrl;
    }

    public void setImgsUrl(String imgsUrl) {
        this.imgsUrl = imgsUrl;
    }
}
