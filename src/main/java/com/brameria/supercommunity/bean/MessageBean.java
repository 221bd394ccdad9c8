/*
 * Holds chat entry data as four strings, chatid, name, img and other, each with a getter and a
 * setter, so entries can be built in code.
 */
package com.brameria.supercommunity.bean;

public class MessageBean {
    private String chatid, name, img, other;

    public String getChatid() { return chatid; }
    public void setChatid(String chatid) { this.chatid = chatid; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getImg() { return img; }
    public void setImg(String img) { this.img = img; }
    public String getOther() { return other; }
    public void setOther(String other) { this.other = other; }
}
