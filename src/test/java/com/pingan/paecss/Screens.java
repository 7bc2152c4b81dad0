package com.pingan.paecss;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.pingan.paecss.ui.activity.HomeActivity;
import com.pingan.paecss.ui.activity.HomeLinkManActivity;
import com.pingan.paecss.ui.activity.LoadingActivity;
import com.pingan.paecss.ui.activity.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;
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
		long end = System.currentTimeMillis() + 30000;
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

	/** What a page's script does: calls the app's object by name, on the calling thread. */
	public static void bridge(WebView web, String object, String method, String arg) throws Exception {
		Object o = shadowOf(web).getJavascriptInterface(object);
		Method m = o.getClass().getMethod(method, String.class);
		m.setAccessible(true);
		m.invoke(o, arg);
	}

	/**
	 * Runs the main looper until neither it nor the app's background tasks had anything to do for several rounds in a
	 * row: a chain of quick requests, each started from the last one's result, looks quiet between its steps.
	 */
	public static void settle() {
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		int quiet = 0;
		long end = System.currentTimeMillis() + 30000;
		while (quiet < 5 && System.currentTimeMillis() < end) {
			boolean busy = !shadowOf(Looper.getMainLooper()).isIdle() || pool.getActiveCount() > 0 || !pool.getQueue().isEmpty();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the app's clock runs as the user waits
			quiet = busy ? 0 : quiet + 1;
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

	/** Draws a gesture over the 3x3 points of the lock view (points numbered 0-8, row by row). */
	public static void draw(View lock, int... points) {
		float cell = Math.min(lock.getWidth(), lock.getHeight()) / 3f;
		float left = (lock.getWidth() - cell * 3) / 2, top = (lock.getHeight() - cell * 3) / 2;
		long t = android.os.SystemClock.uptimeMillis();
		for (int i = 0; i < points.length; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
			float x = left + cell * (points[i] % 3 + 0.5f), y = top + cell * (points[i] / 3 + 0.5f);
			lock.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, x, y, 0));
			if (i == points.length - 1) {
				lock.dispatchTouchEvent(MotionEvent.obtain(t, t + i + 1, MotionEvent.ACTION_UP, x, y, 0));
			}
		}
		settle();
	}

	public static final int[] GESTURE = { 0, 1, 2, 5, 8 };

	/**
	 * Signs in from the start as a user does: the launcher, the login form, then the gesture, set up by drawing it
	 * twice the first time, or drawn once on a later sign-in. Returns the home grid.
	 */
	public static HomeActivity login(String user, String password) {
		gateway();
		try {
			GatewayServer.reset(); // each test is a new install: the stand-in's records start over
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		// and so do the app's process-wide counters, which Robolectric keeps from test to test
		ReflectionHelpers.setStaticField(HomeLinkManActivity.class, "queryNullCount", 0);
		LoginActivity login = next(start(LoadingActivity.class));
		type(login, R.id.et1, user);
		type(login, R.id.et2, password);
		type(login, R.id.valify_code, GatewayServer.captcha()); // as the user reads it off the image
		tap(login, R.id.loginBtn);
		Activity gesture = waitNext(login);
		if (shadowOf(gesture).peekNextStartedActivity() != null) {
			gesture = next(gesture); // GestureLockActivity: no gesture stored yet
			draw(gesture.findViewById(R.id.gesture_lock_view), GESTURE);
		}
		draw(gesture.findViewById(R.id.gesture_lock_view), GESTURE);
		HomeActivity home = waitNext(gesture);
		while (shadowOf(home).getNextStartedActivity() != null) {
			// screens that the sign-in's background calls opened again behind the home grid
		}
		return home;
	}

	/** The page that the stand-in answers for a URL that a web screen loaded (an error status fails). */
	public static String fetch(String url) {
		try (java.io.InputStream in = new java.net.URL(url).openStream()) {
			return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
		} catch (java.io.IOException e) {
			throw new AssertionError(url, e);
		}
	}

	public static HomeActivity login() {
		return login("zhangsan", "pa123456");
	}

	/** Taps the row (or grid cell) of a list that shows the given text. */
	public static void tapRow(AdapterView<?> list, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			StringBuilder sb = new StringBuilder();
			text(list.getAdapter().getView(i, null, list), sb);
			if (sb.toString().contains(text)) {
				list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
				settle();
				return;
			}
		}
		throw new AssertionError("no row shows " + text);
	}

	/** Presses the given button of the dialog on top (AlertDialog.BUTTON_POSITIVE ...). */
	public static void answer(int which) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		settle();
	}

	/** Hands the result of a finished screen back to the screen that started it for a result. */
	public static void back(Activity parent, Activity child) {
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		settle();
	}

	/** Sets the date (month 1-12) in the date picker on top and presses its OK button. */
	public static void date(int y, int m, int d) {
		android.app.DatePickerDialog dialog = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
		dialog.updateDate(y, m - 1, d);
		dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
	}

	/** Picks an item of the list dialog on top. */
	public static void choose(int item) {
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		settle();
	}

	/** The visible text of the dialog on top ("" when none has shown). */
	public static String dialogText() {
		StringBuilder sb = new StringBuilder();
		android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		if (d != null) {
			text(d.getWindow().getDecorView(), sb);
		}
		return sb.toString();
	}

	/**
	 * Taps a home-grid tile that opens the tab host (MainActivity) and returns the tab's screen. Robolectric's
	 * ViewAnimator shadow does not wrap the displayed index when the first tab view is added, so the tab's view is
	 * shown here.
	 */
	public static Activity tab(Activity home, String tile) {
		tapRow((AdapterView<?>) home.findViewById(R.id.gridView), tile);
		Activity main = next(home);
		Activity child = ((android.app.ActivityGroup) main).getLocalActivityManager().getCurrentActivity();
		android.widget.ViewFlipper body = main.findViewById(R.id.main_view_bodyview);
		body.setDisplayedChild(body.indexOfChild(child.getWindow().getDecorView()));
		settle();
		return child;
	}

	/** Taps the item that shows the given text in the pop-up menu (QuickAction) shown last. */
	public static void menu(String item) {
		View v = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		java.util.ArrayList<View> found = new java.util.ArrayList<>();
		v.findViewsWithText(found, item, View.FIND_VIEWS_WITH_TEXT);
		for (v = found.get(0); !v.isClickable(); v = (View) v.getParent()) {
		}
		v.performClick();
		settle();
	}

	/** The user comes back to a screen from one it started: the system pauses and resumes it. */
	public static void resume(Activity a) {
		android.app.Instrumentation in = android.app.ActivityThread.currentActivityThread().getInstrumentation();
		in.callActivityOnPause(a);
		in.callActivityOnResume(a);
		settle();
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
