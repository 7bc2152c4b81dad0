/*
 * Stand-in for the ZH ID-card OCR SDK (com.zh.idcard), which no Maven repository serves.
 * Written from this project's callers; only the members they use.
 */
package com.zh.idcard.vo;

/** Fields read from the face of a resident ID card. Status 1 means the card was recognised. */
public class CardInfo {

	public static final int STATUS_RECOGNISED = 1;
	public static final int STATUS_FAILED = 2;

	private int status = STATUS_FAILED;
	private String name;
	private String sex;
	private String ethnicity;
	private String birth;
	private String num;

	public CardInfo(int status, String name, String sex, String ethnicity, String birth, String num) {
		this.status = status;
		this.name = name;
		this.sex = sex;
		this.ethnicity = ethnicity;
		this.birth = birth;
		this.num = num;
	}

	public int getStatus() {
		return status;
	}

	public String getName() {
		return name;
	}

	public String getSex() {
		return sex;
	}

	public String getEthnicity() {
		return ethnicity;
	}

	/** yyyy-MM-dd */
	public String getBirth() {
		return birth;
	}

	public String getNum() {
		return num;
	}
}
