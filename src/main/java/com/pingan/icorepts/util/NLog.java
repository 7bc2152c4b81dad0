/*
 * Wraps android.util.Log so that every level writes only while Constants.ISDEBUG is true. Each
 * method passes its message through String.valueOf, so a null message is logged as the text
 * "null", and the int overload of e logs the number as text.
 */
package com.pingan.icorepts.util;

import android.util.Log;

import com.pingan.icorepts.common.Constants;

/**
 * 正式包log不会打印
 */
public class NLog {

    public static void i(String tag, String msg) {
        if (Constants.ISDEBUG) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void v(String tag, String msg) {
        if (Constants.ISDEBUG) {
            Log.v(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        if (Constants.ISDEBUG) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        if (Constants.ISDEBUG) {
            Log.d(tag, String.valueOf(msg));
        }
    }
    
    public static void e(String tag, int msg) {
    	if (Constants.ISDEBUG) {
            Log.e(tag, String.valueOf(msg));
        }
    }


    public static void e(String tag, String msg) {
        if (Constants.ISDEBUG) {
            Log.e(tag, String.valueOf(msg));
        }
    }

}
