/*
 * Pairs an attribute id with its text value; both are writable, so callers can fill one in code.
 */
package com.brameria.supercommunity.bean;

public class ProductAttributeBean {
    private int attributeId;
    private String attributeValue;

    public int getAttributeId() { return attributeId; }
    public void setAttributeId(int attributeId) { this.attributeId = attributeId; }
    public String getAttributeValue() { return attributeValue; }
    public void setAttributeValue(String attributeValue) { this.attributeValue = attributeValue; }
}
