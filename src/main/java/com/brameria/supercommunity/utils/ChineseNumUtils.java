/*
 * Converts a non-negative int into Chinese numerals: section writes each four-digit group, and the
 * groups are joined with 万.
 */
package com.brameria.supercommunity.utils;

/**
 * 阿拉伯数字转中文数字
 */
public class ChineseNumUtils {

    private static final String[] NUMS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    private static final String[] UNITS = {"", "十", "百", "千"};

    public static String int2chineseNum(int num) {
        if (num == 0) {
            return NUMS[0];
        }
        int high = num / 10000, low = num % 10000;
        // A zero is inserted when the low group has no thousands digit, e.g. 10500 → 一万零五百.
        String result = high > 0 ? section(high) + "万" + (low > 0 && low < 1000 ? NUMS[0] : "") + section(low) : section(low);
        // A leading 一十 becomes 十, so 10 reads 十 and 15 reads 十五.
        return result.startsWith("一十") ? result.substring(1) : result;
    }

    private static String section(int num) {
        StringBuilder sb = new StringBuilder();
        boolean zero = false;
        for (int pos = 3; pos >= 0; pos--) {
            int n = num / (int) Math.pow(10, pos) % 10;
            if (n == 0) {
                // A zero is only noted after a nonzero digit and written before the next one, so
                // 105 → 一百零五, while trailing zeros add nothing.
                zero = sb.length() > 0;
            } else {
                if (zero) {
                    sb.append(NUMS[0]);
                    zero = false;
                }
                sb.append(NUMS[n]).append(UNITS[pos]);
            }
        }
        return sb.toString();
    }
}
