/*
 * Drives the app under Robolectric through the 自助中心 plate change, the 自助验车 web page, the sign-on
 * URLs of the renewal web screens, the call result of a dialled garage, and the renewal reminder
 * service. Each test logs in through the shared screen helpers, walks grid tiles and forms, and
 * polls screen text, toasts or loaded URLs with waitFor instead of sleeping. Expected server
 * addresses come from system properties, and sso rebuilds the sign-on URL with DESCoder, so a
 * match shows the app encoded the same credentials with the same key. The reminder test takes the
 * follow service from those started at login, runs it under a ServiceController, and uses shown to
 * find its notification by text.
 */
package com.pingan.paecss.car;

import static com.pingan.paecss.Screens.*;
import static com.pingan.paecss.car.CarScreens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CallLog;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.pingan.paecss.R;
import com.pingan.paecss.common.BPUtil;
import com.pingan.paecss.service.XuBaoFollowService;
import com.pingan.paecss.ui.activity.LoginActivity;
import com.pingan.paecss.ui.activity.car.BaofeiListActivity;
import com.pingan.paecss.ui.activity.car.PushRepairActivity;
import com.pingan.paecss.ui.activity.car.RollSellActivity;
import com.pingan.paecss.utils.DESCoder;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowContentResolver;

/** Plate change from 自助中心, the renewal web screens' sign-on, and the renewal reminder service. */
@RunWith(RobolectricTestRunner.class)
public class CarServicesTest {

	/** 自助中心 > 车牌批改: the policy found by number, ID number and captcha. */
	static Activity plateSearch(String policyNo, String idNo) {
		// Two grid taps: 自助中心 on the home grid, then 车牌批改 on its grid. The captcha field gets
		// BPUtil's current code, the value the form compares against, so the search passes unless
		// a test overwrites the field, as the captcha test does.
		Activity form = tile(tile(login("wangwu", "ww123456"), "自助中心"), "车牌批改");
		type(form, R.id.et_pro_polno, policyNo);
		type(form, R.id.et_card_no, idNo);
		type(form, R.id.valify_code_et, BPUtil.getInstance().getCode());
		return form;
	}

	@Test
	public void plateChangeRequestedForAFoundPolicy() {
		Activity form = plateSearch("P7001", "440301198501010033");
		tap(form, R.id.right_btn);
		Activity list = waitNext(form);
		// The first search shows the policy with its temporary plate. A second search after the
		// change must show the new plate, which proves the change was stored on the server and not
		// only shown on screen.
		waitFor(() -> text(list).contains("P7001 | 2024-03-01 | 2025-02-28 | 周先生 | 粤B*新车"));
		type(list, R.id.et_car_m_no, "粤B-A1234");
		tap(list, R.id.btn_car_m);
		// The request answers in the background, so the toast is polled rather than read at once.
		waitFor(() -> "自动核保通过".equals(toast()));
		// The search form is still under the list, so tapping its search button repeats the query
		// with the same policy, ID number and captcha.
		tap(form, R.id.right_btn);
		Activity again = waitNext(form);
		waitFor(() -> text(again).contains("周先生 | 粤B-A1234"));
	}

	@Test
	public void plateChangeChecksCaptchaAndPlateFormat() {
		Activity form = plateSearch("P7005", "440301199001010044");
		type(form, R.id.valify_code_et, "wrong");
		tap(form, R.id.right_btn);
		// Read at once with no wait, so the captcha is refused on the tap itself and no request or
		// new screen follows.
		assertEquals("验证码不正确！", toast());
		type(form, R.id.valify_code_et, BPUtil.getInstance().getCode());
		tap(form, R.id.right_btn);
		Activity list = waitNext(form);
		waitFor(() -> text(list).contains("粤B*临牌"));
		// Compared with the accepted plate in the other test, 粤B-A1234 passes and 粤BA1234, which
		// lacks the hyphen after the region letters, is refused.
		type(list, R.id.et_car_m_no, "粤BA1234");
		tap(list, R.id.btn_car_m);
		assertEquals("新车牌格式有误", toast());
	}

	/** 自助中心 > 自助验车: the bundled steps page, then the page that the sign-on query gives for the user. */
	@Test
	public void selfInspectionOpensTheSignedOnPageOfTheUser() throws Exception {
		Activity check = tile(tile(login("wangwu", "ww123456"), "自助中心"), "自助验车");
		// Reads the page bundled in the app's assets to check it ships there and loads cordova.js,
		// before the web view moves on to the server page.
		String steps = new String(check.getAssets().open("www/camera/checkCarStep.html").readAllBytes(), "UTF-8");
		assertTrue(steps.contains("自助验车") && steps.contains("src=\"../cordova.js\""));
		// Once the progress view is hidden, the sign-on query has answered, and the last loaded
		// URL is the server page and no longer the bundled one.
		waitFor(() -> check.findViewById(R.id.progress).getVisibility() == View.GONE);
		// Base from icorepts.serverUrl, then fixed query fields plus the logged-in user as userId.
		assertEquals(System.getProperty("icorepts.serverUrl") + "/ebusiness/auto/mobile/selfCheckCar.html?desCode=U1003&role=apply&systemId=PAECSS&userId=wangwu",
				shadowOf((WebView) check.findViewById(R.id.tutorialView)).getLastLoadedUrl());
	}

	/** The sign-on URL of a web screen: the SSO servlet with the stored user's token and the page. */
	static String sso(String user, String key, String page) {
		// Encodes the plain text loginName=user&passWord=pa123456 with DESede and the given key
		// and sends it as rsaStr. page is appended verbatim, so a non-empty page must begin with
		// &.
		return System.getProperty("paecss.ssoUrl") + "?rsaStr=" + DESCoder.DESedeEncode("loginName=" + user + "&passWord=pa123456", key) + page;
	}

	static String loaded(Activity a) {
		// Null when the web view loaded nothing, which the test for a missing stored user relies
		// on.
		return shadowOf((WebView) a.findViewById(R.id.wv_car_push_repair)).getLastLoadedUrl();
	}

	@Test
	public void webScreensGetTheirSignOnUrlForTheStoredUserAndItsPage() {
		Activity follow = tile(login(), "续保跟踪");
		// The SSO address must lie on the gateway the tests run, or the pages fetched below would
		// come from another server.
		assertTrue(System.getProperty("paecss.ssoUrl").startsWith(gateway()));
		// The two 续保跟踪 tiles and the directly started repair screen each build their URL from the
		// stored login, zhangsan for the default login().
		String sell = loaded(tile(follow, "名单销售")), reveal = loaded(tile(follow, "名单兜底")), repair = loaded(start(PushRepairActivity.class));
		// The repair screen's URL uses its own key string and carries no redirectUrl part, unlike
		// the two list screens.
		assertEquals(sso("zhangsan", "YOUR-3DES-KEY-PLACEHOLDER", "&redirectUrl=renew/renewSellingList.html"), sell);
		assertEquals(sso("zhangsan", "YOUR-3DES-KEY-PLACEHOLDER", "&redirectUrl=renew/listRevealResult.html"), reveal);
		assertEquals(sso("zhangsan", "YOUR_3DES_KEY", ""), repair);
		// fetch requests each URL, so the gateway must decode rsaStr and serve the redirected page
		// for that user. The sell page must hold one customer and leave out another, so the list
		// is filtered and not just served whole.
		String sellPage = fetch(sell), revealPage = fetch(reveal), repairPage = fetch(repair);
		assertTrue(sellPage, sellPage.contains("续保名单销售") && sellPage.contains("P7002 吴女士 粤B12345") && !sellPage.contains("钱先生"));
		assertTrue(revealPage, revealPage.contains("续保名单兜底结果") && revealPage.contains("P7004 冯女士"));
		assertTrue(repairPage, repairPage.contains("推荐修理厂") && repairPage.contains("张三（zhangsan）"));
		// clearProperty returns the old value, and finally puts it back so later tests in the same
		// JVM still see the SSO address.
		String ssoUrl = System.clearProperty("paecss.ssoUrl");
		try {
			assertTrue(loaded(start(PushRepairActivity.class)).startsWith("https://")); // the default address
		} finally {
			System.setProperty("paecss.ssoUrl", ssoUrl);
		}
	}

	/** 推荐修理厂: the page dials a garage, and the last outgoing call of the call log comes back to its callBackInfo. */
	@Test
	public void dialledCallComesBackToThePageAsJson() throws Exception {
		login();
		Activity repair = start(PushRepairActivity.class);
		// The provider registered below answers every call-log query with this single outgoing row
		// of duration 0. The activity reads it as the last call, which gives callStatus 1.
		MatrixCursor calls = new MatrixCursor(new String[] { CallLog.Calls.NUMBER, CallLog.Calls.DURATION, CallLog.Calls.TYPE });
		calls.addRow(new Object[] { "075512345678", 0L, CallLog.Calls.OUTGOING_TYPE });
		ShadowContentResolver.registerProviderInternal(CallLog.AUTHORITY, new ContentProvider() {
			public boolean onCreate() { return true; }
			public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) { return calls; }
			public String getType(Uri uri) { return null; }
			public Uri insert(Uri uri, ContentValues values) { return null; }
			public int delete(Uri uri, String where, String[] args) { return 0; }
			public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
		});
		// Calls the page's JavaScript interface object the way the page would, which makes the
		// activity start a dial intent.
		bridge((WebView) repair.findViewById(R.id.wv_car_push_repair), "androidPhoneObject", "call", "075512345678");
		Intent dial = shadowOf(repair).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// Robolectric runs no dialer, so the result is handed back by hand. This triggers the
		// call-log read and the callback into the page.
		shadowOf(repair).receiveResult(dial, Activity.RESULT_OK, null);
		String url = loaded(repair);
		assertTrue(url, url.startsWith("javascript:callBackInfo('") && url.endsWith("')"));
		// Cuts the prefix javascript:callBackInfo(' from the front and the closing "')" (2
		// characters) from the end, which leaves the JSON argument.
		JSONObject info = new JSONObject(url.substring("javascript:callBackInfo('".length(), url.length() - 2));
		assertEquals("075512345678", info.getString("phoneNum"));
		assertEquals(1, info.getInt("callStatus")); // dialled, not connected
	}

	@Test
	public void webScreenWithoutStoredUserOpensLogin() {
		// No login ran first, so no user is stored. The screen loads no URL, starts LoginActivity
		// and finishes itself.
		Activity sell = start(RollSellActivity.class);
		assertNull(loaded(sell));
		assertEquals(LoginActivity.class.getName(), shadowOf(sell).getNextStartedActivity().getComponent().getClassName());
		assertTrue(sell.isFinishing());
	}

	@Test
	public void renewalReminderFromTheStandInOpensTheRenewalList() {
		login("wangwu", "ww123456");
		Application app = RuntimeEnvironment.getApplication();
		// Login starts several services, and the loop drains the started-service queue until it
		// reaches the follow service. If that service never started, the queue runs out and the
		// test ends in an exception on the null intent.
		Intent started = shadowOf(app).getNextStartedService();
		while (!XuBaoFollowService.class.getName().equals(started.getComponent().getClassName())) {
			started = shadowOf(app).getNextStartedService();
		}
		// Building from the captured intent gives the service the extras the app sent. Only create
		// runs, and the notification it leads to is polled below.
		ServiceController<XuBaoFollowService> service = Robolectric.buildService(XuBaoFollowService.class, started).create();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		waitFor(() -> shown(nm, app) != null);
		Notification reminder = shown(nm, app);
		assertEquals("平安团E:您有最新消息", reminder.tickerText.toString());
		// Starts the list from the intent saved in the notification's PendingIntent, so the test
		// checks where a tap on the reminder leads without tapping it.
		Activity list = start(BaofeiListActivity.class, shadowOf(reminder.contentIntent).getSavedIntent());
		waitFor(() -> text(list).contains("名单认领 | 待认领 | 已认领") && text(list).contains("钱先生"));
		// Ends the service's lifecycle before the test returns.
		service.destroy();
	}

	/** The reminder of the stand-in's roll-claim data among the posted notifications. */
	static Notification shown(NotificationManager nm, Context c) {
		// Inflates each notification's custom view to read its text. It returns the first match,
		// or null while none is posted yet, so waitFor keeps polling.
		for (Notification n : shadowOf(nm).getAllNotifications()) {
			View v = n.contentView.apply(c, null);
			if ("您有1笔滚动理赔待跟进".equals(((TextView) v.findViewById(R.id.tv_noticefy)).getText().toString())) {
				return n;
			}
		}
		return null;
	}
}
