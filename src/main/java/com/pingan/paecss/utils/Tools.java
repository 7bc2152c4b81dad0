package com.pingan.paecss.utils;

/**
 * 
 * 通用工具
 *
 */
public class Tools {

	/**
	 * 字符串为null或去掉首尾空白后为空时返回true
	 * 
	 * @param str
	 * @return
	 */
	public static boolean isNull(String str) {
		return str == null || str.trim().length() == 0;
	}
}
