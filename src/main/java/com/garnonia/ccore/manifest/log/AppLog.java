package com.garnonia.ccore.manifest.log;

import android.util.Log;

/**
 * 离线缓存模块的日志。IS_DEBUG打开时输出级别不低于DEBUG_LEVEL的日志
 * (v=1, d=2, i=3, w=4, e=5)；错误日志总是输出。
 */
public class AppLog {

	public static boolean IS_DEBUG = false;

	public static int DEBUG_LEVEL = 1;

	public static String LOG_TAG = "manifest";

	private static boolean isLoggable(int level) {
		return IS_DEBUG && level >= DEBUG_LEVEL;
	}

	public static void d(String tag, String msg) {
		if (isLoggable(2)) {
			Log.d(LOG_TAG, tag + ": " + msg);
		}
	}

	public static void i(String tag, String msg) {
		if (isLoggable(3)) {
			Log.i(LOG_TAG, tag + ": " + msg);
		}
	}

	public static void w(String tag, String msg) {
		if (isLoggable(4)) {
			Log.w(LOG_TAG, tag + ": " + msg);
		}
	}

	public static void e(String tag, String msg) {
		Log.e(LOG_TAG, tag + ": " + msg);
	}
}
