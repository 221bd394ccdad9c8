/*
 * Holds a product as five strings: image, pid, price, title and detail link. All fields have
 * setters, so it can be built in code; pid and price are text, so numbers must be turned into
 * strings first.
 */
package com.brameria.supercommunity.bean;

public class SendGoodsBean {
    private String img, pid, price, title, productdetailLinkUrl;

    public String getImg() { return img; }
    public void setImg(String img) { this.img = img; }
    public String getPid() { return pid; }
    public void setPid(String pid) { this.pid = pid; }
    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getProductdetailLinkUrl() { return productdetailLinkUrl; }
    public void setProductdetailLinkUrl(String productdetailLinkUrl) { this.productdetailLinkUrl = productdetailLinkUrl; }
}
