package com.pingan.paecss;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import stubs.gateway.GatewayServer;

/** Test support: the gateway stand-in, screens started as the app starts them, and waiting on the app's tasks. */
public class Screens {

	/** Starts the gateway stand-in once; BaseAPI reads its address from paecss.serverUrl. */
	public static String gateway() {
		try {
			return GatewayServer.start();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static <T extends Activity> T start(Class<T> type) {
		return start(type, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), type));
	}

	public static <T extends Activity> T start(Class<T> type, Intent intent) {
		gateway();
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		settle();
		return activity;
	}

	/** Starts the activity that the given one has started last, as the system would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null) {
			throw new AssertionError("no activity started by " + from.getClass().getSimpleName());
		}
		try {
			Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
			T activity = Robolectric.buildActivity(type, intent).setup().get();
			settle();
			return activity;
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Runs the main looper (and the app's background tasks) until the condition holds. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Runs the main looper until the app's background tasks are all done. */
	public static void settle() {
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		int quiet = 0;
		long end = System.currentTimeMillis() + 15000;
		while (quiet < 3 && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			quiet = pool.getActiveCount() == 0 && pool.getQueue().isEmpty() ? quiet + 1 : 0;
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Waits for the next activity started by the given one. */
	public static <T extends Activity> T waitNext(Activity from) {
		waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		return next(from);
	}

	public static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	public static void tap(Activity a, int id) {
		View v = a.findViewById(id);
		if (!v.performClick()) {
			throw new AssertionError("nothing happens on tap of " + a.getResources().getResourceEntryName(id));
		}
		settle();
	}

	public static String toast() {
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowToast.getTextOfLatestToast();
	}

	/** The visible text of a screen, as a user reads it. */
	public static String text(Activity a) {
		StringBuilder sb = new StringBuilder();
		text(a.getWindow().getDecorView(), sb);
		return sb.toString();
	}

	private static void text(View v, StringBuilder sb) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			sb.append(((TextView) v).getText()).append(" | ");
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				text(g.getChildAt(i), sb);
			}
		}
	}
}
