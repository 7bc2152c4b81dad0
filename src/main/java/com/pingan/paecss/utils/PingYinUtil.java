/*
 * Converts Chinese characters to toneless lower-case pinyin, one character at a time. Characters
 * in U+4E00–U+9FA5 are looked up with pinyin4j and replaced by their first reading. Every other
 * character, and any character the library returns no reading for, is copied unchanged. Leading
 * and trailing whitespace is removed first.
 */
package com.pingan.paecss.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 
 * 汉字转拼音（用于联系人按拼音排序、检索）
 *
 */
public class PingYinUtil {

	/**
	 * 将字符串中的汉字转为拼音（小写、不带声调，多音字取第一个读音），其他字符原样保留
	 * 
	 * @param inputString
	 * @return null时返回空串
	 */
	public static String getPingYin(String inputString) {
		if (inputString == null) {
			return "";
		}
		// ü is written as "v", e.g. 女 gives "nv"; the format is rebuilt on each call.
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		format.setVCharType(HanyuPinyinVCharType.WITH_V);

		StringBuilder output = new StringBuilder();
		// Only the ends are trimmed, so inner spaces are kept, e.g. " 中国 A " gives "zhongguo A".
		for (char c : inputString.trim().toCharArray()) {
			String[] pinyins = null;
			// Checks the character against one basic CJK range; characters outside it, such as
			// letters, digits and punctuation, skip the lookup.
			if (Character.toString(c).matches("[\\u4E00-\\u9FA5]")) {
				try {
					pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
				} catch (BadHanyuPinyinOutputFormatCombination e) {
					// If the format is refused, pinyins stays null and the character is appended
					// as it is.
					e.printStackTrace();
				}
			}
			if (pinyins != null && pinyins.length > 0) {
				output.append(pinyins[0]);
			} else {
				output.append(c);
			}
		}
		return output.toString();
	}
}
