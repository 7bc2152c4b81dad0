/*
 * Stand-in for the ZH ID-card OCR SDK (com.zh.idcard), which no Maven repository serves.
 * Written from this project's callers; only the members they use. It has no image recognition:
 * it reads the card's printed lines where the picture file carries them as UTF-8 text
 * (for example a PNG text chunk or a JPEG comment: "姓名 张三 性别 男 民族 汉 ...
 * 公民身份号码 110101198001020016"), checks the number's check digit and takes birth date and sex
 * from the number where the text leaves them out.
 */
package com.zh.idcard.ocr;

import android.content.Context;

import com.zh.idcard.vo.CardInfo;

import java.nio.charset.Charset;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ZHOcr {

	private static final Pattern NUM = Pattern.compile("(?<![0-9])([0-9]{17}[0-9Xx])(?![0-9])");
	private static final Pattern NAME = Pattern.compile("姓名[\\s:：]*([\\u4e00-\\u9fa5]{2,7}|[a-zA-Z]{3,10})");
	private static final Pattern SEX = Pattern.compile("性别[\\s:：]*([男女])");
	private static final Pattern ETHNICITY = Pattern.compile("民族[\\s:：]*([\\u4e00-\\u9fa5]{1,5}?)(?=\\s|出生|$)");
	private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	private static final String CHECK_CODES = "10X98765432";

	/**
	 * @param options engine options; none are read
	 */
	public CardInfo getIdCardInfo(Context context, byte[] image, String options) {
		if (image == null || image.length == 0) {
			return new CardInfo(CardInfo.STATUS_FAILED, null, null, null, null, null);
		}
		String text = new String(image, Charset.forName("UTF-8"));
		String num = null;
		Matcher m = NUM.matcher(text);
		while (m.find()) {
			if (isValidNumber(m.group(1))) {
				num = m.group(1).toUpperCase();
				break;
			}
		}
		String name = find(NAME, text);
		if (num == null || name == null) {
			return new CardInfo(CardInfo.STATUS_FAILED, name, null, null, null, num);
		}
		String sex = find(SEX, text);
		if (sex == null) {
			sex = (num.charAt(16) - '0') % 2 == 1 ? "男" : "女";
		}
		String birth = num.substring(6, 10) + "-" + num.substring(10, 12) + "-" + num.substring(12, 14);
		String ethnicity = find(ETHNICITY, text);
		return new CardInfo(CardInfo.STATUS_RECOGNISED, name, sex, ethnicity == null ? "" : ethnicity, birth, num);
	}

	private static String find(Pattern p, String text) {
		Matcher m = p.matcher(text);
		return m.find() ? m.group(1) : null;
	}

	/** GB 11643 check digit */
	private static boolean isValidNumber(String num) {
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (num.charAt(i) - '0') * WEIGHTS[i];
		}
		return CHECK_CODES.charAt(sum % 11) == Character.toUpperCase(num.charAt(17));
	}
}
