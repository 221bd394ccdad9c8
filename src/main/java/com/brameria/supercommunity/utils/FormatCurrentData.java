/*
 * Tells whether a millisecond timestamp lies within the last hour; future times give false.
 */
package com.brameria.supercommunity.utils;

/**
 * 时间判断
 */
public class FormatCurrentData {

    /**
     * 是否在一小时之内
     */
    public static boolean isHour(long time) {
        long diff = System.currentTimeMillis() - time;
        return diff >= 0 && diff < 60 * 60 * 1000;
    }
}
