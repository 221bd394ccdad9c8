/*
 * Keeps older call names working by delegating to utils.DateUtil; only the HH:mm variant formats
 * here.
 */
package com.brameria.supercommunity.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Old name of {@link com.brameria.supercommunity.utils.DateUtil}, with what the older screens call.
 */
public final class DateUtil {
    private DateUtil() {
    }

    public static String getCurrentDateTimeyyyyMMddHHmmss() {
        return com.brameria.supercommunity.utils.DateUtil.getCurrentDateTimeyyyyMMddHHmmss();
    }

    public static String getCurrentDateTimeyyyyMMddHHmm() {
        return com.brameria.supercommunity.utils.DateUtil.getCurrentDateTimeyyyyMMddHHmm();
    }

    public static String getCurrentDateTimeHHmm() {
        // A new formatter is made on each call and uses the default locale and time zone.
        return new SimpleDateFormat("HH:mm").format(new Date());
    }

    public static String getCurrentDateTimeyyyy_MM_dd_HHmmss() {
        return com.brameria.supercommunity.utils.DateUtil.yyyy_MM_dd_HHmmss.format(new Date());
    }

    public static String friendly_time(String time) {
        // The relative time text comes entirely from circleTimeLogic applied to the given string.
        return com.brameria.supercommunity.utils.DateUtil.circleTimeLogic(time);
    }
}
