/*
 * Thin wrappers over Android Log, using the fixed tag "paecss" or a caller's tag. Each method logs
 * only when IS_DEBUG is set, except v(Exception), which always logs.
 */
package com.pingan.paecss.utils;

import android.util.Log;

import com.pingan.paecss.common.Constants;

/**
 * 此类用于输出调试日志信息
 *
 */
public class Logs {

	public static final String LOGTAG = "paecss";

	/**
	 * Copied from Constants.DEBUG when the class loads.
	 */
	public static final boolean IS_DEBUG =  Constants.DEBUG;

	public static void i(final String msg) {
		if (IS_DEBUG) {
			Log.i(LOGTAG, msg);
		}
	}

	public static void v(final String msg) {
		if (IS_DEBUG) {
			Log.v(LOGTAG, msg);
		}
	}

	public static void e(final String msg) {
		if (IS_DEBUG) {
			Log.e(LOGTAG, msg);
		}
	}

	public static void i(String tag, final String msg) {
		if (IS_DEBUG) {
			Log.i(tag, msg);
		}
	}

	public static void v(String tag, final String msg) {
		if (IS_DEBUG) {
			Log.v(tag, msg);
		}
	}

	public static void e(String tag, final String msg) {
		if (IS_DEBUG) {
			Log.e(tag, msg);
		}
	}

	public static void v(Object tag, final Object msg) {
		if (IS_DEBUG) {
			Log.v(String.valueOf(tag), String.valueOf(msg));
		}
	}

	/**
	 * Not gated by IS_DEBUG; logs the exception's text at error level under LOGTAG.
	 */
	public static void v(final Exception msg) {
		Log.e(LOGTAG, msg.toString());
	}

}
