/*
 * Converts a decimal amount string into Chinese uppercase money wording. The integer part is
 * turned into numerals digit by digit, unit characters are inserted between the digits, and chains
 * of zeros are collapsed. The first two fraction digits become 角 and 分, or 元整 is appended when
 * there is no fraction or it counts as zero.
 */
package com.brameria.supercommunity.util;

public class MoneyFormat {

	private static final String ZEOR = "零";

	private static final String[] pattern = { ZEOR, "壹", "贰", "叁", "肆", "伍",
			"陆", "柒", "捌", "玖" };
	/** 进位 */
	private static final String[] cPattern = { "", "拾", "佰", "仟", "万", "拾",
			"佰", "仟", "亿" };

	// 填入角.分位符号
	private static final String[] cfPattern = { "", "角", "分" };

	 /**
	 * 小写金额转换大写金额
	 * @param moneyString
	 * @return
	 */
	public static String format(String moneyString){
		//取整数部分
		String moneyStr;
		int dotPoint = moneyString.indexOf(".");
		if (dotPoint != -1) {
			moneyStr = moneyString.substring(0, moneyString.indexOf("."));
		} else {
			moneyStr = moneyString;
		}
		StringBuffer ms = new StringBuffer();
		//替换大写数字
		for (int i = 0; i < moneyStr.length(); i++) {
			// Each character must be a digit; anything else indexes outside pattern and throws.
			ms.append(pattern[moneyStr.charAt(i) - '0']);
		}
		//插入大写单位
		int cpCursor = 1;
		// Units are inserted from right to left so that earlier insert positions stay valid.
		// cpCursor runs from 1 to 8 and wraps, so the ninth digit from the right gets 亿 and the
		// tenth starts again at 拾; for example, "12" becomes 壹贰 and then 壹拾贰.
		for (int j = moneyStr.length() - 1; j > 0; j--) {
			ms.insert(j, cPattern[cpCursor]);
			if (cpCursor == 8)
				cpCursor = 1;
			else
				cpCursor += 1;
		}
		//去除“零”
		while (ms.indexOf("零拾") != -1)
			ms.replace(ms.indexOf("零拾"), ms.indexOf("零拾") + 2, ZEOR);
		while (ms.indexOf("零佰") != -1)
			ms.replace(ms.indexOf("零佰"), ms.indexOf("零佰") + 2, ZEOR);
		while (ms.indexOf("零仟") != -1)
			ms.replace(ms.indexOf("零仟"), ms.indexOf("零仟") + 2, ZEOR);

		// A zero before 万 or 亿 is dropped but the unit is kept: "10000" reduces to 壹万零, and the
		// trailing zero is then stripped, giving 壹万.
		while (ms.indexOf("零万") != -1)
			ms.replace(ms.indexOf("零万"), ms.indexOf("零万") + 2, "万");
		while (ms.indexOf("零亿") != -1)
			ms.replace(ms.indexOf("零亿"), ms.indexOf("零亿") + 2, "亿");

		while (ms.indexOf("零零") != -1)
			ms.replace(ms.indexOf("零零"), ms.indexOf("零零") + 2, "零");

		while (ms.indexOf("亿万") != -1)
			ms.replace(ms.indexOf("亿万"), ms.indexOf("亿万") + 2, "亿");

		// 去除结尾'0'
		while (ms.length() > 0 && ms.lastIndexOf("零") == ms.length() - 1)
			ms.delete(ms.lastIndexOf("零"), ms.lastIndexOf("零") + 1);

		// 处理小数部分

		StringBuffer fraction;
		int end = 2;
		dotPoint = moneyString.indexOf(".");
		if (dotPoint != -1) {
			String fs = moneyString.substring(dotPoint + 1, moneyString.length());
			// The fraction counts as zero when it is "0" or when a "00" starts at its first or
			// second character, as in "3.00", which gives 叁元整.
			if ((fs.indexOf("00")!=-1&&fs.indexOf("00")<2) || fs.equals("0")) {
				fraction = new StringBuffer("元整");
			} else {

				// Only the first two fraction digits are used, without rounding: "12.345" gives
				// 壹拾贰元叁角肆分.
				if (fs.length() <= 2) {
					end = fs.length();
				}
				fraction = new StringBuffer(fs.substring(0, end));
				// 小数
				for (int j = 0; j < fraction.length(); j++)
					fraction.replace(j, j + 1,
							pattern[fraction.charAt(j) - '0']);

				// 插角、分
				for (int i = fraction.length(); i > 0; i--)
					fraction.insert(i, cfPattern[i]);

				fraction.insert(0, "元");

			}

		} else {
			fraction = new StringBuffer("元整");
		}
		ms.append(fraction);

		return ms.toString();
	}
}
