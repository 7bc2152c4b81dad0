/*
 * Process-wide wrapper over one private preferences file, used to read and write int values.
 */
package com.pingan.paecss.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 
 * 简单的键值保存（SharedPreferences）
 *
 */
public class SharedPreferencesSave {

	private static final String PREFS_NAME = "paecss_save";

	private static SharedPreferencesSave instance;

	private final SharedPreferences mPreferences;

	private SharedPreferencesSave(Context context) {
		// Uses the application context, so the singleton does not keep the first caller's activity
		// alive.
		mPreferences = context.getApplicationContext().getSharedPreferences(
				PREFS_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Synchronized so concurrent first calls share one instance; Context arguments after the first
	 * call are ignored.
	 */
	public static synchronized SharedPreferencesSave getInstance(Context context) {
		if (instance == null) {
			instance = new SharedPreferencesSave(context);
		}
		return instance;
	}

	public int getIntValue(String key, int defValue) {
		return mPreferences.getInt(key, defValue);
	}

	public void saveIntValue(String key, int value) {
		// commit writes synchronously and blocks until the value is stored.
		mPreferences.edit().putInt(key, value).commit();
	}
}
