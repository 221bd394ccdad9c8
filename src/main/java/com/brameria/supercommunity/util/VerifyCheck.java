/*
 * Regex checks for form input; every method returns false for null.
 */
package com.brameria.supercommunity.util;

public class VerifyCheck {

	/** 11位手机号 */
	public static boolean isMobilePhoneVerify(String mobile) {
		return mobile != null && mobile.matches("1\\d{10}");
	}

	/** 密码：6-16位字母或数字 */
	public static boolean isPasswordVerify(String password) {
		return password != null && password.matches("[A-Za-z0-9]{6,16}");
	}

	/** 手机号或带区号的固定电话 */
	public static boolean isPhoneNumberValid(String phone) {
		// A landline needs a leading 0, two or three more area-code digits, an optional hyphen and
		// 7 to 8 digits, e.g. "010-12345678".
		return phone != null && (isMobilePhoneVerify(phone) || phone.matches("0\\d{2,3}-?\\d{7,8}"));
	}

	public static boolean isPwdEqualsConfirmPwd(String pwd, String confirmPwd) {
		return pwd != null && pwd.equals(confirmPwd);
	}
}
