/*
 * Stand-in for the TalkingData analytics SDK (com.tendcloud.tenddata), which no Maven repository
 * serves. Written from this project's callers; only the members they use. It sends nothing: page
 * visits and events are written to the log.
 */
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class TCAgent {

	private static final String TAG = "TCAgent";

	/** start time of each page now shown */
	private static final Map<String, Long> pageStart = new HashMap<String, Long>();

	public static synchronized void onResume(Activity activity) {
		String page = activity.getClass().getName();
		pageStart.put(page, SystemClock.elapsedRealtime());
		Log.d(TAG, "page start " + page);
	}

	public static synchronized void onPause(Activity activity) {
		String page = activity.getClass().getName();
		Long start = pageStart.remove(page);
		long ms = start == null ? 0 : SystemClock.elapsedRealtime() - start;
		Log.d(TAG, "page end " + page + " after " + ms + " ms");
	}

	public static void onEvent(Context context, String eventId) {
		Log.d(TAG, "event " + eventId + " in " + context.getClass().getName());
	}
}
