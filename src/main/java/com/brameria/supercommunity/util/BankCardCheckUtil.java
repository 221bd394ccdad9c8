/*
 * Accepts a 15 to 19 digit card number only when its Luhn sum is a multiple of 10.
 */
package com.brameria.supercommunity.util;

/**
 * 银行卡号校验（Luhn算法）
 */
public class BankCardCheckUtil {

	public static boolean checkBankCard(String cardId) {
		if (cardId == null || !cardId.matches("\\d{15,19}")) {
			return false;
		}
		int sum = 0;
		for (int i = cardId.length() - 1, j = 0; i >= 0; i--, j++) {
			int k = cardId.charAt(i) - '0';
			// Every second digit from the right is doubled, and 9 is taken off results above 9,
			// e.g. 7 → 14 → 5.
			if (j % 2 == 1) {
				k *= 2;
				k = k > 9 ? k - 9 : k;
			}
			sum += k;
		}
		return sum % 10 == 0;
	}
}
