/*
 * Lenient conversions from strings to numbers, where null, blank or unparsable input yields 0
 * instead of an exception, plus a ratio formatter and a comparison built on them.
 */
package com.brameria.supercommunity.util;

import java.text.DecimalFormat;

public class StringConvertUtil {
	/**
	 * 字符串转化成double类型
	 * 
	 * @param number
	 * @return
	 */
	public static double parseStringToDouble(String number) {
		double num = 0;
		if (number != null && !"".equals(number.trim())) {
			try {
				num = Double.parseDouble(number);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return num;
	}

	/**
	 * 字符串转化成int类型
	 * 
	 * @param number
	 * @return
	 */
	public static int parseStringToInteger(String number) {
		int num = 0;
		// The trimmed string is only checked, not parsed, so " 5" fails in parseInt and yields 0,
		// though parseStringToDouble and parseStringToFloat accept it.
		if (number != null && !"".equals(number.trim())) {
			try {
				num = Integer.parseInt(number);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return num;
	}

	/**
	 * 字符串转化成float类型
	 * 
	 * @param number
	 * @return
	 */
	public static float parseStringToFloat(String number) {
		float num = 0;
		if (number != null && !"".equals(number.trim())) {
			try {
				num = Float.parseFloat(number);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return num;
	}

	/**
	 * 字符串转化成long类型
	 * 
	 * @param number
	 * @return
	 */
	public static long parseStringToLong(String number) {
		long num = 0;
		if (number != null && !"".equals(number.trim())) {
			try {
				num = Long.parseLong(number);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return num;
	}

	public static String percent(String p1, String p2) {
		double p3;
		try {
			// Computes p1 * 10 / p2 and shows it with one decimal place: "1" and "3" give
			// 3.333..., formatted as "3.3".
			p3 = parseStringToDouble(p1) * 10 / parseStringToDouble(p2);
		} catch (Exception e) {
			p3 = 10;
		}
		DecimalFormat df1 = new DecimalFormat("#####0.0");
		String str = df1.format(p3);
		return str;
	}

	/**
	 * 比较小数大小函数
	 * 
	 * @param old
	 *            旧值
	 * @param tart
	 *            源
	 * @return true表示old>tart
	 */

	public static boolean biggerthan(String old, String tart) {
		boolean judgment = false;
		try {
			// Unparsable values count as 0, so biggerthan("abc", "-1") is true.
			if (parseStringToDouble(old) > parseStringToDouble(tart))
				judgment = true;
		} catch (Exception e) {
		}
		return judgment;
	}

}
