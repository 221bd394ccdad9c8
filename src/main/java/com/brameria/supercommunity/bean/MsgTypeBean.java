/*
 * Holds four int counters, dfh, shxx, ywc and tzxx, each 0 until set.
 */
package com.brameria.supercommunity.bean;

public class MsgTypeBean {
    private int dfh, shxx, ywc, tzxx;

    public int getDfh() { return dfh; }
    public int getShxx() { return shxx; }
    public int getYwc() { return ywc; }
    public int getTzxx() { return tzxx; }
}
