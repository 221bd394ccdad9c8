/*
 * Static date helpers built on shared SimpleDateFormat patterns. They turn a "yyyy-MM-dd HH:mm:ss"
 * timestamp into relative display labels, add minutes, subtract two timestamps, round to two
 * decimals and read parts of the current clock. Both relative-label methods parse through
 * strToDate and return the input unchanged when parsing fails or the gap falls outside their
 * ranges. Formatting uses the default locale and time zone.
 */
package com.brameria.supercommunity.utils;

import android.text.TextUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期相关处理类
 */
public final class DateUtil {

    /**
     * The shared formatters keep internal mutable state, and every caller of a given pattern uses
     * the same instance.
     */
    public static SimpleDateFormat HHmmss = new SimpleDateFormat("HH:mm:ss");

    public static SimpleDateFormat HHmmssNoColon = new SimpleDateFormat("HHmmss");

    public static SimpleDateFormat yyyyMMddHHmmss = new SimpleDateFormat("yyyyMMddHHmmss");

    public static SimpleDateFormat MMddYYYYHHmmss = new SimpleDateFormat("MMddyyyyHHmmss");

    public static SimpleDateFormat MMddHHmmss = new SimpleDateFormat("MMddHHmmss");

    public static SimpleDateFormat yyyyMMdd = new SimpleDateFormat("yyyy-MM-dd");
    public static SimpleDateFormat shortyyyyMMdd = new SimpleDateFormat("yyyyMMdd");

    /**
     * "E" adds the short day-of-week name in the default locale.
     */
    public static SimpleDateFormat yyyy_MM_dde = new SimpleDateFormat("yyyy-MM-dd E");

    public static SimpleDateFormat yyyyMMddHHmm = new SimpleDateFormat(
            "yyyyMMddHHmm");
    public static SimpleDateFormat yyyy_MM_ddHHmm = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm");
    public static SimpleDateFormat MM_dd_HHmm = new SimpleDateFormat(
            "MM-dd HH:mm");
    public static SimpleDateFormat yyyy_MM_dd_HHmmss = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss");
    public static SimpleDateFormat yyyyMMdd_HHmmss = new SimpleDateFormat(
            "yyyyMMdd_HHmmss");

    /**
     * 获取当前日期时间：年月日时分秒
     *
     * @return
     */
    public static String getCurrentDateTimeyyyyMMddHHmmss() {
        return yyyyMMddHHmmss.format(new Date());
    }

    /**
     * 获取当前日期时间：年月日时分
     *
     * @return
     */
    public static String getCurrentDateTimeyyyyMMddHHmm() {
        return yyyyMMddHHmm.format(new Date());
    }

    /**
     * 获取当前日期时间
     *
     * @return
     */
    public static String getCurrentDateNearBy() {
        return yyyy_MM_dd_HHmmss.format(new Date());
    }

    /**
     * 与当前时间差 逻辑处理
     *
     * @param createDate
     * @return
     */
    public static String timeLogic(String createDate) {
        Calendar calendar = Calendar.getInstance();
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // The current time is captured before setTime reuses the same calendar for the parsed
        // date.
        long timeInMillis = calendar.getTimeInMillis();
        Date date = strToDate(createDate, yyyy_MM_dd_HHmmss);
        if (date == null) {
            return createDate;
        }
        calendar.setTime(date);
        long timeInMillis2 = calendar.getTimeInMillis();
        // Elapsed whole seconds, truncated. The value is negative when createDate is in the
        // future.
        long diffTime = (timeInMillis - timeInMillis2) / 1000;
        StringBuffer sb = new StringBuffer();
        // 1–59 s gives seconds ago, under an hour gives minutes, and under a day gives hours. 1–2
        // days gives yesterday and 2–3 days gives the day before. Zero, negative or 3+ days return
        // the input. For example, 7500 s becomes 7500/3600 = 2 hours ago. "Yesterday" means
        // elapsed time, not the calendar day.
        if (diffTime > 0 && diffTime < 60) {
            return sb.append(diffTime + "秒前").toString();
        } else if (diffTime >= 60 && diffTime < 60 * 60) {
            return sb.append(diffTime / 60 + "分钟前").toString();
        } else if (diffTime >= 60 * 60 && diffTime < 3600 * 24) {
            return sb.append(diffTime / 3600 + "小时前").toString();
        } else if (diffTime >= 3600 * 24 && diffTime < 3600 * 24 * 2) {
            return sb.append("昨天").toString();
        } else if (diffTime >= 3600 * 24 * 2 && diffTime < 3600 * 24 * 3) {
            return sb.append("前天").toString();
        }
        return createDate;
    }

    /**
     * Static and shared across calls. Only circleTimeLogic writes it.
     */
    private static int dateYear;

    /**
     * 圈子 app发送时间处理逻辑
     *
     * @param createDate
     * @return
     */
    public static String circleTimeLogic(String createDate) {
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        Date date = strToDate(createDate, yyyy_MM_dd_HHmmss);
        if (date == null) {
            return createDate;
        }
        try {
            // The year is read from the first four characters of the input string, not from the
            // parsed date. A non-numeric prefix returns the input.
            dateYear = Integer.parseInt(createDate.substring(0, 4));
        } catch (NumberFormatException e) {
            return createDate;
        }
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        long timeInMillis = calendar.getTimeInMillis();
        calendar.setTime(date);
        long timeInMillis2 = calendar.getTimeInMillis();
        long diffTime = (timeInMillis - timeInMillis2) / 1000;
        // Any earlier calendar year gets the full "yyyy-MM-dd HH:mm" form, whatever the gap.
        if (currentYear > dateYear) {
            String format = yyyy_MM_ddHHmm.format(date);
            return format;
        }
        StringBuffer sb = new StringBuffer();
        // Same year: 0–59 s (0 included) shows "just now", then minutes, hours, and 24–48 h as
        // yesterday. Two or more days shows "MM-dd HH:mm". A future time leaves every branch false
        // and returns the input. For example, 90000 s is at least 86400 and under 172800, so it
        // shows yesterday.
        if (diffTime >= 0 && diffTime < 60) {
            return sb.append("刚刚").toString();
        } else if (diffTime >= 60 && diffTime < 60 * 60) {
            return sb.append(diffTime / 60 + "分钟前").toString();
        } else if (diffTime >= 60 * 60 && diffTime < 3600 * 24) {
            return sb.append(diffTime / 3600 + "小时前").toString();
        } else if (diffTime >= 3600 * 24 && diffTime < 3600 * 24 * 2) {
            return sb.append("昨天").toString();
        } else if (diffTime >= 3600 * 24 * 2) {
            return MM_dd_HHmm.format(date);
        }
        return createDate;
    }

    /**
     * Null or empty input returns null. An unparsable string prints the trace and also returns
     * null. Parsing is lenient by default, so out-of-range fields roll over.
     */
    public static Date strToDate(String time, SimpleDateFormat dateFormat) {
        if (!TextUtils.isEmpty(time)) {
            Date date = null;
            try {
                date = dateFormat.parse(time);

            } catch (ParseException e) {
                e.printStackTrace();
            }
            return date;
        }
        return null;
    }

    /**
     * 在传入时间上加上给定的分钟数后返回
     *
     * @param time
     * @param second
     * @return
     */
    public static String getEndTime(String time, String second) {
        if (!TextUtils.isEmpty(time) && !TextUtils.isEmpty(second)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = null;
            try {
                // The value named second is added as minutes. For example, "… 10:50:00" with "15"
                // gives "… 11:05:00".
                int second1 = Integer.valueOf(second);
                date = sdf.parse(time);
                Calendar cld = Calendar.getInstance();
                cld.setTime(date);
                cld.add(Calendar.MINUTE, second1);
                return sdf.format(cld.getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // Returned when either input is empty or when parsing the time or number fails.
        return "";
    }

    /**
     * 比较两个时间，返回 time1 - time2 的毫秒数
     *
     * @param time1  yyyy-MM-dd HH:mm:ss 格式
     * @param time2
     * @return
     */
    public static long getbetween(String time1, String time2) {
        // Stays 0 on any failure, which reads the same as two equal times.
        long l = 0;
        try {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date2 = df.parse(time2);
            Date date1 = df.parse(time1);
            // Example: time1 one minute after time2 gives 60000.
            l = date1.getTime() - date2.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return l;
    }

    public static double getTwoDecimal(double d) {
        // The ROOT symbols keep '.' as the separator, which Double.valueOf needs. "#.00" rounds
        // half-even, so 3.14159 becomes "3.14" and then 3.14. A value of 0.5 formats as ".50" and
        // parses back to 0.5.
        DecimalFormat decimalFormat = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.ROOT));
        String str = decimalFormat.format(d);
        double dByString = Double.valueOf(str).doubleValue();
        return dByString;
    }

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static String getMonth() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the +1. Months below 10 are padded, so index 2 gives
        // "03".
        if (calendar.get(Calendar.MONTH) + 1 < 10) {
            return "0" + (calendar.get(Calendar.MONTH) + 1);
        } else {
            return "" + (calendar.get(Calendar.MONTH) + 1);
        }
    }

    public static int getDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    //小时
    public static int getHour() {
        // Calendar.HOUR is the 12-hour field, 0–11, so 15:00 returns 3.
        return Calendar.getInstance().get(Calendar.HOUR);
    }

    //分钟
    public static int getMinute() {
        return Calendar.getInstance().get(Calendar.MINUTE);
    }


    public static long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static String getCurrentTime() {//用来获取当前时间
        // The pattern uses the Chinese year, month and day characters with the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        long currentTimeMillis = System.currentTimeMillis();
        Date date = new Date(currentTimeMillis);
        String dateData = sdf.format(date);
        return dateData;
    }

}
