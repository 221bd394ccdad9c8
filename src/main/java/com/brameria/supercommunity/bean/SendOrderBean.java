/*
 * Holds an order as eight strings: image, order id and number, price, status, time, title and
 * detail link. Every field is text with a setter, so the object is filled in code one field at a
 * time, and anything numeric, such as the order id or price, must be turned into a string first.
 * Unset fields stay null.
 */
package com.brameria.supercommunity.bean;

public class SendOrderBean {
    private String img, orderid, ordernum, price, status, time, title, orderdetailLinkUrl;

    public String getImg() { return img; }
    public void setImg(String img) { this.img = img; }
    public String getOrderid() { return orderid; }
    public void setOrderid(String orderid) { this.orderid = orderid; }
    public String getOrdernum() { return ordernum; }
    public void setOrdernum(String ordernum) { this.ordernum = ordernum; }
    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getOrderdetailLinkUrl() { return orderdetailLinkUrl; }
    public void setOrderdetailLinkUrl(String orderdetailLinkUrl) { this.orderdetailLinkUrl = orderdetailLinkUrl; }
}
