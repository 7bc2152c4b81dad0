package com.pingan.paecss.servic;

import static com.pingan.paecss.Screens.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.pingan.paecss.R;
import com.pingan.paecss.Screens;
import com.pingan.paecss.service.SubmitDeliverService;

import org.robolectric.util.ReflectionHelpers;

/** Steps shared by the tests of the service area. */
class ServiceSteps {

	/** Signs in and opens the service grid (服务). */
	static Activity services() {
		Activity home = login();
		tapRow((GridView) home.findViewById(R.id.gridView), "服务");
		return next(home);
	}

	/** Opens a tile of the service grid. */
	static Activity tile(Activity services, String name) {
		tapRow((GridView) services.findViewById(R.id.gridView), name);
		return next(services);
	}

	static Activity service(String name) {
		return tile(services(), name);
	}

	/** Picks the item with the given label in the list dialog on top. */
	static void choose(String label) {
		java.util.List<CharSequence> items = java.util.Arrays.asList(shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getItems());
		Screens.choose(items.indexOf(label));
	}

	/** Checks a radio button (its group's listener switches the form). */
	static void check(Activity a, int id) {
		((android.widget.CompoundButton) a.findViewById(id)).setChecked(true);
		settle();
	}

	/** Waits for the list row showing the given text, taps it and returns the screen it opens. */
	static Activity open(Activity a, String row) {
		waitFor(() -> rows(a).contains(row));
		tapRow(list(a.getWindow().getDecorView()), row);
		return next(a);
	}

	/** The text of all rows of the screen's list. */
	static String rows(Activity a) {
		AdapterView<?> l = list(a.getWindow().getDecorView());
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < l.getAdapter().getCount(); i++) {
			textOf(l.getAdapter().getView(i, null, (ViewGroup) l), sb);
		}
		return sb.toString();
	}

	private static void textOf(View v, StringBuilder sb) {
		if (v instanceof android.widget.TextView) {
			sb.append(((android.widget.TextView) v).getText()).append(" | ");
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			textOf(((ViewGroup) v).getChildAt(i), sb);
		}
	}

	static AdapterView<?> list(View v) {
		if (v instanceof AdapterView) {
			return (AdapterView<?>) v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			AdapterView<?> l = list(((ViewGroup) v).getChildAt(i));
			if (l != null) {
				return l;
			}
		}
		return null;
	}

	/** Pulls the list of a pull-to-refresh view down and lets go, as a user asks for a refresh. */
	static void pull(View list) {
		long t = android.os.SystemClock.uptimeMillis();
		float x = list.getWidth() / 2f;
		int[] ys = { 10, 40, 200, 400, 600 };
		for (int i = 0; i < ys.length; i++) {
			list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i, i == 0 ? 0 : 2, x, ys[i], 0));
		}
		list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 9, 1, x, 600, 0));
		settle();
	}

	/** Runs the submit service the screen has started, as the system would; returns the 收单号 that shows. */
	static String submitted() {
		android.content.Intent i;
		do {
			i = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedService();
		} while (i != null && !i.getComponent().getClassName().equals(SubmitDeliverService.class.getName()));
		org.robolectric.Robolectric.buildService(SubmitDeliverService.class, i).create();
		waitFor(() -> dialogText().contains("收单号"));
		java.util.regex.Matcher no = java.util.regex.Pattern.compile("S\\d+").matcher(dialogText());
		return no.find() ? no.group() : "";
	}

	/** Holds a printed barcode in front of the scanner's camera: one preview frame (Y plane) showing it. */
	static void scan(Activity capture, String code) {
		Camera camera = ReflectionHelpers.getField(capture, "mCamera");
		Camera.Size size = camera.getParameters().getPreviewSize();
		BitMatrix bars = new Code128Writer().encode(code, BarcodeFormat.CODE_128, size.width, size.height);
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		for (int y = 0; y < size.height; y++) {
			for (int x = 0; x < size.width; x++) {
				frame[y * size.width + x] = (byte) (bars.get(x, y) ? 0 : 255);
			}
		}
		shadowOf(camera).invokePreviewCallback(frame);
		waitFor(() -> capture.findViewById(R.id.result_view).getVisibility() == View.VISIBLE);
	}
}
