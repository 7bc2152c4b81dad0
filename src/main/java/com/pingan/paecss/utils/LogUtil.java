/*
 * Tagged debug, info and error logging through android.util.Log, written only while Logs.IS_DEBUG
 * is true; a null message is logged as the text "null".
 */
package com.pingan.paecss.utils;

import android.util.Log;

/**
 * 
 * 带标签的调试日志，与Logs一样只在调试模式下输出
 *
 */
public class LogUtil {

	public static void d(String tag, String msg) {
		if (Logs.IS_DEBUG) {
			Log.d(tag, String.valueOf(msg));
		}
	}

	public static void i(String tag, String msg) {
		if (Logs.IS_DEBUG) {
			Log.i(tag, String.valueOf(msg));
		}
	}

	public static void e(String tag, String msg) {
		if (Logs.IS_DEBUG) {
			Log.e(tag, String.valueOf(msg));
		}
	}
}
