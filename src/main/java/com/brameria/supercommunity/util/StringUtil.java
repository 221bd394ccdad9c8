/*
 * Null-or-blank and numeric checks for strings.
 */
package com.brameria.supercommunity.util;

public class StringUtil {

	public static boolean isNullOrEmpty(String str) {
		// Whitespace-only text and the exact text "null" count as empty; " null " with spaces does
		// not.
		return str == null || str.trim().length() == 0 || "null".equals(str);
	}

	public static boolean isNotNull(String str) {
		return !isNullOrEmpty(str);
	}

	/** 是否为数字（整数或小数） */
	public static boolean isNum(String str) {
		// Digits with an optional fraction: "12.5" passes, while "-1", ".5" and "1." fail.
		return str != null && str.matches("\\d+(\\.\\d+)?");
	}
}
