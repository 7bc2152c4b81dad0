/*
 * Static string checks and conversions shared by the app. isNull is the base check: null, blank
 * after trimming, or the text "null" in any case all count as empty. The multi-value checks and
 * each validator run isNull first and fail on empty input before any pattern is matched. strLength
 * measures display width, and parseCurrencyCode maps several spellings of three currencies to a
 * symbol.
 */
package com.pingan.paecss.utils;

import java.util.regex.Pattern;

/**
 * 
 * 字符串处理工具类
 *
 */
public class StringUtils {

	/** 手机号码：1开头的11位数字 */
	private static final Pattern PHONE_PATTERN = Pattern.compile("^1\\d{10}$");

	/** 电子邮件 */
	private static final Pattern MAIL_PATTERN = Pattern
			.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

	/** 非负数字，可带小数 */
	private static final Pattern NUMBER_PATTERN = Pattern.compile("^\\d+(\\.\\d+)?$");

	/** 只含数字或字母 */
	private static final Pattern NUM_OR_LETTER_PATTERN = Pattern.compile("^[A-Za-z0-9]+$");

	/**
	 * Private so the class is used only through its static methods.
	 */
	private StringUtils() {
	}

	/**
	 * 判断是否为空：null、文本去掉首尾空白后长度为0，或为文本"null"（服务端空值）时返回true
	 * 
	 * @param str
	 *            字符串、输入框文本或参数值
	 * @return
	 */
	public static boolean isNull(Object str) {
		if (str == null) {
			return true;
		}
		// Accepts any object through toString, so input such as an EditText's text can be passed
		// directly; " NULL " counts as empty because the trimmed text is compared ignoring case.
		String s = str.toString().trim();
		return s.length() == 0 || "null".equalsIgnoreCase(s);
	}

	/**
	 * 所有参数都不为空时返回true
	 * 
	 * @param values
	 * @return
	 */
	public static boolean areNotEmpty(String... values) {
		// Null or no arguments give false, so areNotEmpty() never reports success for nothing.
		if (values == null || values.length == 0) {
			return false;
		}
		for (String value : values) {
			if (isNull(value)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 参数不全为空（至少有一个不为空）时返回true
	 * 
	 * @param values
	 * @return
	 */
	public static boolean areNotAllEmpty(String... values) {
		// With zero arguments the loop does not run and the result is also false.
		if (values == null) {
			return false;
		}
		for (String value : values) {
			if (!isNull(value)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 是否为手机号码
	 */
	public static boolean isPhoneNum(String str) {
		// The value is trimmed before matching, so " 13800000000 " passes while "1380000000" (10
		// digits) fails.
		return !isNull(str) && PHONE_PATTERN.matcher(str.trim()).matches();
	}

	/**
	 * 是否为电子邮件地址
	 */
	public static boolean isMail(String str) {
		return !isNull(str) && MAIL_PATTERN.matcher(str.trim()).matches();
	}

	/**
	 * 是否为数字（整数或小数）
	 */
	public static boolean isNumber(String str) {
		// "12" and "12.5" match; "-1", ".5", "1." and "1e3" do not.
		return !isNull(str) && NUMBER_PATTERN.matcher(str.trim()).matches();
	}

	/**
	 * 是否只由数字或字母组成
	 */
	public static boolean isNumOrLetter(String str) {
		// Unlike the other validators this one does not trim, so " ab1" fails.
		return !isNull(str) && NUM_OR_LETTER_PATTERN.matcher(str).matches();
	}

	/**
	 * 计算字符串长度
	 * 
	 * @param str
	 * @return [0]：显示长度，汉字等全角字符计2，其余计1；[1]：字符个数。null时都为0
	 */
	public static int[] strLength(String str) {
		int[] length = new int[] { 0, 0 };
		if (str == null) {
			return length;
		}
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			// Any char above 0xFF counts as 2, e.g. "ab中" gives [4, 3]; a character outside the
			// BMP is two chars and so counts 4 and 2.
			length[0] += c > 0xFF ? 2 : 1;
			length[1]++;
		}
		return length;
	}

	/**
	 * 币种代码转换为金额前的币种符号：01人民币，02港币，03美元（也接受RMB/CNY/HKD/USD及中文名称）
	 * 
	 * @param currencyCode
	 * @return 未知币种返回空串
	 */
	public static String parseCurrencyCode(String currencyCode) {
		if (isNull(currencyCode)) {
			return "";
		}
		// Upper-casing lets "rmb" or "usd" match, and leaves the Chinese names unchanged.
		String code = currencyCode.trim().toUpperCase();
		if ("01".equals(code) || "RMB".equals(code) || "CNY".equals(code)
				|| "人民币".equals(code)) {
			return "￥";
		} else if ("02".equals(code) || "HKD".equals(code) || "港币".equals(code)) {
			return "HK$";
		} else if ("03".equals(code) || "USD".equals(code) || "美元".equals(code)) {
			return "$";
		}
		return "";
	}
}
