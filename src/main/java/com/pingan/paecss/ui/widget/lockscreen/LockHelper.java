package com.pingan.paecss.ui.widget.lockscreen;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 按登录账号保存手势密码(SharedPreferences)
 */
public class LockHelper {
	private static final String PREFS_NAME = "gesture_lock";
	private static final String KEY_PREFIX = "gesture_";

	private static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/** 该账号是否已设置手势密码 */
	public static boolean hasGesture(Context context, String loginName) {
		return getPrefs(context).contains(KEY_PREFIX + loginName);
	}

	public static void savePassword(Context context, String loginName, String password) {
		getPrefs(context).edit().putString(KEY_PREFIX + loginName, password).commit();
	}

	/** 与该账号保存的手势密码比对 */
	public static boolean verifyPassword(Context context, String password, String loginName) {
		String saved = getPrefs(context).getString(KEY_PREFIX + loginName, null);
		return saved != null && saved.equals(password);
	}

	public static void deleteGesturePassword(Context context, String loginName) {
		getPrefs(context).edit().remove(KEY_PREFIX + loginName).commit();
	}
}
