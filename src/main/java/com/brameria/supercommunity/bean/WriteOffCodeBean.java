/*
 * Carries one text string, read through getText, with no setter.
 */
package com.brameria.supercommunity.bean;

public class WriteOffCodeBean {
    private String text;

    public String getText() { return text; }
}
