/*
 * Checks the car tile's hybrid screen and the IcorePtsManager plug-in its pages call. call hands
 * an action to the _cordovaNative PluginManager with an id made unique by a static counter, and
 * reply polls the WebView's last loaded URL for the callbackFromNative line with that id. ask
 * chains both for the cordovaWebview. Tests cover version and shared data, location, dialogs, page
 * changes and the ID-card round trip.
 */
package com.pingan.paecss.hybrid;

import static com.pingan.paecss.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.GridView;

import com.pingan.paecss.PhonegapWebViewActivity;
import com.pingan.paecss.R;
import com.pingan.paecss.risksurvey.Device;
import com.pingan.paecss.ui.activity.HomeActivity;
import com.pingan.paecss.ui.activity.orc.RecogActivity;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.cordova.PluginManager;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** The PTS hybrid screen that the home grid's 车险投保 tile opens, and the Cordova plug-in its pages call. */
@RunWith(RobolectricTestRunner.class)
public class HybridTest {

	/** Signs in the car-insurance manager and taps 车险投保. */
	static PhonegapWebViewActivity ptsScreen() {
		HomeActivity home = login("wangwu", "ww123456");
		tapRow((GridView) home.findViewById(R.id.gridView), "车险投保");
		return next(home);
	}

	static String url(Activity a, int web) {
		return shadowOf((WebView) a.findViewById(web)).getLastLoadedUrl();
	}

	/**
	 * Never reset, so each callback id is distinct within a run, e.g. the first call gets
	 * IcorePtsManager1 and reply can't match an earlier answer.
	 */
	private static int calls;

	/** The page calls the IcorePtsManager plug-in as cordova.exec does; returns the callback's id. */
	static String call(Activity a, int web, String action, Object... args) {
		String id = "IcorePtsManager" + ++calls;
		((PluginManager) shadowOf((WebView) a.findViewById(web)).getJavascriptInterface("_cordovaNative"))
				.exec("IcorePtsManager", action, id, new JSONArray(Arrays.asList(args)).toString());
		// Settling runs the plug-in's main-thread work; answers from other threads still need
		// reply's wait.
		settle();
		return id;
	}

	/** Waits for what the page's callback of that call gets: "true value" or "false value" (value as JSON). */
	static String reply(Activity a, int web, String id) {
		// Group 1 is the status word and group 2 everything up to the last closing parenthesis,
		// e.g. callbackFromNative("IcorePtsManager3",true,"1.0") gives true "1.0".
		Pattern p = Pattern.compile("javascript:cordova\\.callbackFromNative\\(\"" + id + "\",(\\w+),(.*)\\)");
		// A one-element array lets the lambda pass its match out, as captured locals must be
		// effectively final.
		String[] got = new String[1];
		waitFor(() -> {
			// String.valueOf turns a null URL into the text null, which fails the match instead of
			// throwing.
			Matcher m = p.matcher(String.valueOf(url(a, web)));
			got[0] = m.matches() ? m.group(1) + " " + m.group(2) : null;
			return got[0] != null;
		});
		return got[0];
	}

	static String ask(Activity a, String action, Object... args) {
		return reply(a, R.id.cordovaWebview, call(a, R.id.cordovaWebview, action, args));
	}

	static void press(int button) {
		// Clicks the button in the latest dialog directly, then settles.
		ShadowDialog.getLatestDialog().findViewById(button).performClick();
		settle();
	}

	@Test
	public void carTileOpensThePtsPageOnThisMachine() {
		PhonegapWebViewActivity pts = ptsScreen();
		String url = url(pts, R.id.cordovaWebview);
		assertEquals(System.getProperty("icorepts.serverUrl") + "/ebusiness/auto/mobile/checkCar.html?accessType=pts", url);
		// The property names a server on the loopback address, so the page comes from this
		// machine.
		assertTrue(url, url.startsWith("http://127.0.0.1:"));
	}

	@Test
	public void pluginAnswersDataActionsThroughTheirCallbacks() {
		PhonegapWebViewActivity pts = ptsScreen();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the phone's SD card, where shared data lives
		assertEquals("true \"1.0\"", ask(pts, "getAppVersion", ""));
		// Shared data is key:value pairs joined by #; getShareData returns the asked keys' values
		// in request order, each followed by #, and the unknown key none adds nothing.
		call(pts, R.id.cordovaWebview, "saveShareData", "plate:粤B12345#owner:张三#visit:2026-12-17 08:30");
		assertEquals("true \"张三#粤B12345#2026-12-17 08:30#\"", ask(pts, "getShareData", "owner#plate#visit#none"));
		// An action the plug-in lacks fails through the error callback with its name.
		assertEquals("false \"Invalid action: getUserInfo\"", ask(pts, "getUserInfo", ""));
		call(pts, R.id.cordovaWebview, "updateAppShare", "{\"token\":\"T1\"}");
		assertEquals("true \"{\\\"token\\\":\\\"T1\\\"}\"", ask(pts, "getAppShare", ""));

		LocationManager lm = (LocationManager) pts.getSystemService(Context.LOCATION_SERVICE);
		// GPS is enabled, and the fix is simulated only after a listener registers, since
		// simulateLocation reaches only registered listeners.
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		String id = call(pts, R.id.cordovaWebview, "getCurrentPosition", "");
		waitFor(() -> !shadowOf(lm).getLocationUpdateListeners().isEmpty());
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(22.54);
		here.setLongitude(114.06);
		shadowOf(lm).simulateLocation(here);
		// The coordinates come back as strings in a JSON object, itself sent as a JSON string.
		assertEquals("true \"{\\\"Latitude\\\":\\\"22.54\\\",\\\"Longitude\\\":\\\"114.06\\\"}\"", reply(pts, R.id.cordovaWebview, id));
	}

	@Test
	public void pluginDialogsAndPagesAnswerThePage() {
		PhonegapWebViewActivity pts = ptsScreen();
		// alert answers with its message while the dialog is still showing.
		assertEquals("true \"请先填写车牌\"", ask(pts, "alert", "请先填写车牌"));
		assertTrue(dialogText(), dialogText().contains("请先填写车牌"));
		press(R.id.btn_left);

		// confirm takes the message and two reply texts; the right button answers false with the
		// third argument.
		String id = call(pts, R.id.cordovaWebview, "confirm", "提交报价？", "ok", "cancel");
		assertTrue(dialogText(), dialogText().contains("提交报价？"));
		press(R.id.btn_right);
		assertEquals("false \"cancel\"", reply(pts, R.id.cordovaWebview, id));

		// href resolves a relative page against the server's /ebusiness/auto/mobile/ path.
		call(pts, R.id.cordovaWebview, "href", "insureStateView.html?accessType=pts");
		assertEquals(System.getProperty("icorepts.serverUrl") + "/ebusiness/auto/mobile/insureStateView.html?accessType=pts",
				url(pts, R.id.cordovaWebview));
		String page = fetch(url(pts, R.id.cordovaWebview));
		assertTrue(page, page.contains("投保查询中心") && page.contains("accessType=pts"));

		// The backToHome argument reaches HomeActivity as the employeeFlag string extra.
		call(pts, R.id.cordovaWebview, "backToHome", "true");
		Activity home = next(pts);
		assertTrue(home instanceof HomeActivity);
		assertEquals("true", home.getIntent().getStringExtra("employeeFlag"));
	}

	@Test
	public void idCardActionAnswersWithTheCardReadByRecogActivity() throws Exception {
		PhonegapWebViewActivity pts = ptsScreen();
		// The answer to this call is read only after RecogActivity has returned to the PTS screen.
		String id = call(pts, R.id.cordovaWebview, "getIdentityCardInfo", "");
		RecogActivity recog = next(pts);

		Device.setUp();
		tap(recog, R.id.bt_pic);
		// The card image is drawn at 856 by 540 pixels with the card text and handed in after
		// bt_pic is tapped.
		Device.gallery(recog, Device.picture(new File(recog.getCacheDir(), "card.jpg"), 856, 540, Color.WHITE,
				"姓名 张三 性别 男 民族 汉 公民身份号码 440305199003071236"));
		waitFor(() -> { // recognition runs on a thread of its own and answers after 100 ms
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return ShadowDialog.getLatestDialog() != null && dialogText().contains("440305199003071236");
		});
		// Confirming the result dialog and going back returns the card to the PTS screen.
		answer(android.app.AlertDialog.BUTTON_POSITIVE);
		back(pts, recog);

		// Birth year 1990 comes from the ID number; the expected age ignores month and day.
		int age = Calendar.getInstance().get(Calendar.YEAR) - 1990;
		// The value is a raw JSON object, not a quoted string, and the sex is reported as M.
		assertEquals("true {\"name\":\"张三\",\"sex\":\"M\",\"age\":\"" + age + "\",\"num\":\"440305199003071236\"}",
				reply(pts, R.id.cordovaWebview, id));
	}
}
