/*
 * Two genders; the static valueOf(Gender) returns Chinese labels, and a null argument throws
 * NullPointerException.
 */
package com.pingan.paecss.domain.model.enums;

public enum Gender {
	MALE, FEMALE;
	
	public static String valueOf(Gender gender) {
		switch(gender) {
		case MALE:
			return "男";
		case FEMALE:
			return "女";
		}
		return "";
	}
}
