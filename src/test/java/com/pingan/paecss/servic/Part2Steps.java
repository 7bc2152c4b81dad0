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

import org.robolectric.util.ReflectionHelpers;

/** Steps shared by the tests of the service area, part 2. */
class Part2Steps {

	/** Signs in and opens the given tile of the service grid. */
	static Activity service(String tile) {
		Activity home = login();
		tapRow((GridView) home.findViewById(R.id.gridView), "服务");
		Activity serv = next(home);
		tapRow((GridView) serv.findViewById(R.id.gridView), tile);
		return next(serv);
	}

	/** Checks a radio button (its group's listener switches the form). */
	static void check(Activity a, int id) {
		((android.widget.CompoundButton) a.findViewById(id)).setChecked(true);
		settle();
	}

	/** Taps the list row showing the given text and returns the screen it opens. */
	static Activity open(Activity a, String row) {
		tapRow(list(a.getWindow().getDecorView()), row);
		return next(a);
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
