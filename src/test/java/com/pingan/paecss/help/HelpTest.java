/*
 * Drives the settings, feedback, update, push, help-guide and web-shop screens under Robolectric,
 * mostly starting from the HomeActivity that login() returns. Tests assert on toasts, dialogs,
 * started and stopped services, notifications, result intents and rows recorded by GatewayServer.
 * Private helpers hold the shared steps: settings opens the settings screen from the home grid,
 * feedback fills and submits the form, and shop opens a web tile and checks its sign-on URL. Share
 * tests register a package under the WeChat package name and read WXAPIFactory.lastSentReq, which
 * wechat clears first.
 */
package com.pingan.paecss.help;

import static com.pingan.paecss.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.pingan.paecss.R;
import com.pingan.paecss.service.PushService;
import com.pingan.paecss.ui.activity.CaiYiXianActivity;
import com.pingan.paecss.ui.activity.HomeActivity;
import com.pingan.paecss.ui.activity.LoadingActivity;
import com.pingan.paecss.ui.activity.LoginActivity;
import com.pingan.paecss.ui.activity.SmallDoorShopActivity;
import com.pingan.paecss.ui.activity.car.PushRepairActivity;
import com.pingan.paecss.ui.activity.help.AboutActivity;
import com.pingan.paecss.ui.activity.help.FeedbackContentActivity;
import com.pingan.paecss.ui.activity.help.HelpGuideActivity;
import com.pingan.paecss.ui.activity.help.SettingActivity;
import com.pingan.paecss.ui.activity.oppty.NoteActivity;
import com.pingan.paecss.utils.DESCoder;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.FutureTask;

import stubs.gateway.GatewayServer;

@RunWith(RobolectricTestRunner.class)
public class HelpTest {

	/**
	 * The service, package and clipboard shadows used below are all reached through this one
	 * Application.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Taps the grid row with the settings label and returns whatever next() reports the home
	 * screen started, typed as SettingActivity by inference at the call site.
	 */
	private SettingActivity settings(HomeActivity home) {
		tapRow((GridView) home.findViewById(R.id.gridView), "设置");
		return next(home);
	}

	/** A finger put down on a row and lifted (the settings rows react to touches). */
	private static void press(View v) {
		// Down and up share downTime t and are 50 ms apart, so the pair reads as a short tap at
		// (1,1) rather than a long press.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
		settle();
	}

	/** Host quirk: Robolectric lists no running services; tell the ActivityManager which run, as a device would. */
	private void running(Class<?>... services) {
		// Replaces the shadow's whole list, so calling it with no classes empties it and no
		// service shows as running.
		List<ActivityManager.RunningServiceInfo> list = new ArrayList<>();
		for (Class<?> c : services) {
			ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
			info.service = new ComponentName(app, c);
			list.add(info);
		}
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(list);
	}

	/** The services the app has started (or stopped) since last asked. */
	private List<String> services(boolean started) {
		List<String> names = new ArrayList<>();
		// Drains the shadow's queue until it yields null, so each call reports only what happened
		// since the previous call, as full class names.
		for (Intent i; (i = started ? shadowOf(app).getNextStartedService() : shadowOf(app).getNextStoppedService()) != null;) {
			names.add(i.getComponent().getClassName());
		}
		return names;
	}

	/**
	 * Full class name, because it is compared against component class names.
	 */
	private static final String PUSH = PushService.class.getName();

	@Test
	public void pushMessagesOffAndOnInSettingsStopAndStartPushService() {
		SettingActivity settings = settings(login());
		// The queue is drained right after login and opening settings, so this proves PushService
		// was started on the way in.
		assertTrue(services(true).contains(PUSH)); // on from the start
		running(PushService.class);
		tap(settings, R.id.setting_iv_message_push);
		assertEquals("已关闭", toast());
		// List.of demands exactly one stop, so a second stop of the same service would fail the
		// check.
		assertEquals(List.of(PUSH), services(false));
		start(LoadingActivity.class); // the next start of the app leaves it off
		assertFalse(services(true).contains(PUSH));

		// Emptying the running list before the second tap is part of this sequence; the tap then
		// switches push back on and starts the service again.
		running();
		tap(settings, R.id.setting_iv_message_push);
		assertEquals("已开启", toast());
		assertEquals(List.of(PUSH), services(true));
	}

	/**
	 * Opens feedback from the settings row with a touch pair rather than a click, fills both
	 * fields and taps submit, leaving the outcome for callers to check.
	 */
	private FeedbackContentActivity feedback(String title, String content) {
		SettingActivity settings = settings(login());
		press(settings.findViewById(R.id.linear_feadback));
		FeedbackContentActivity f = next(settings);
		type(f, R.id.et_title, title);
		type(f, R.id.et_feedback, content);
		tap(f, R.id.right_btn);
		return f;
	}

	/**
	 * Returns the first GatewayServer feedback row whose title matches, or null when none does;
	 * callers add System.nanoTime() to titles so other tests' rows never match.
	 */
	private static Map<String, String> sentFeedback(String title) {
		for (Map<String, String> r : GatewayServer.rows("feedback")) {
			if (title.equals(r.get("title"))) {
				return r;
			}
		}
		return null;
	}

	@Test
	public void feedbackIsSentAndTheStandInHoldsIt() {
		String title = "反馈" + System.nanoTime();
		FeedbackContentActivity f = feedback(title, "客户列表加载慢");
		assertEquals("您的意见反馈成功!", toast());
		assertTrue(f.isFinishing());
		assertEquals("客户列表加载慢", sentFeedback(title).get("content"));
	}

	@Test
	public void feedbackWithoutTitleOrContentShowsTheAppsCheckAndSendsNothing() {
		// A two-space title fails first, so the title message is the toast even though content is
		// present.
		FeedbackContentActivity f = feedback("  ", "内容");
		assertEquals(f.getString(R.string.feedback_title_null_msg), toast());
		String title = "反馈" + System.nanoTime();
		// With the title fixed and the content emptied, the second check is reached and reported
		// as an EditText error, not a toast.
		type(f, R.id.et_title, title);
		type(f, R.id.et_feedback, "");
		tap(f, R.id.right_btn);
		assertEquals("请输入反馈内容!", ((EditText) f.findViewById(R.id.et_feedback)).getError().toString());
		assertFalse(f.isFinishing());
		// The unique title shows nothing reached GatewayServer for this submission.
		assertNull(sentFeedback(title));
	}

	@Test
	public void feedbackAsPickerReturnsTheTextWithoutTitle() {
		// launcher_type 1 with preset text puts the screen in picker mode: the title field is
		// hidden and submit returns RESULT_OK with the edited text under the same feedbackContent
		// key.
		Intent i = new Intent(app, FeedbackContentActivity.class).putExtra("launcher_type", 1).putExtra("feedbackContent", "已拜访");
		FeedbackContentActivity f = start(FeedbackContentActivity.class, i);
		assertFalse(f.findViewById(R.id.et_title).isShown());
		assertTrue(f.findViewById(R.id.et_feedback).isShown());
		type(f, R.id.et_feedback, "已拜访，客户同意续保");
		tap(f, R.id.right_btn);
		assertEquals(Activity.RESULT_OK, shadowOf(f).getResultCode());
		assertEquals("已拜访，客户同意续保", shadowOf(f).getResultIntent().getStringExtra("feedbackContent"));
	}

	@Test
	public void newerVersionOnTheStandInIsOfferedDownloadedAndChecked() {
		HomeActivity home = login();
		// Lowering the installed versionName below the offered version makes the check find an
		// update; the settings screen then shows 0.9.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9"; // stand-in has 1.0
		// Mounted external storage gives the download somewhere to write.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		SettingActivity settings = settings(home);
		assertTrue(text(settings).contains("版本号:0.9"));
		tap(settings, R.id.setting_lin_check_version);
		assertTrue(dialogText().contains("发现有团E新版本"));
		// Accepting the offer starts the download, shown as a ProgressDialog.
		answer(AlertDialog.BUTTON_POSITIVE);
		waitFor(() -> "安装包校验失败".equals(toast())); // the stand-in's package is no signed APK of this app
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		// After the package check fails, no paecss/paecss.apk remains on external storage.
		assertFalse(new File(Environment.getExternalStorageDirectory(), "paecss/paecss.apk").exists());
	}

	@Test
	public void updateCheckWithCurrentVersionSaysSo() {
		AboutActivity about = start(AboutActivity.class);
		tap(about, R.id.tv_check_new_version);
		// With the version current, only a toast appears and no dialog is ever shown.
		waitFor(() -> "您的版本已经是最新！".equals(toast()));
		assertNull(ShadowDialog.getLatestDialog());
	}

	/**
	 * Inflates the notification's RemoteViews against the context and reads tv_noticefy, the text
	 * used below to tell the notifications apart.
	 */
	private static String shown(Notification n, Context c) {
		View v = n.contentView.apply(c, null);
		return ((TextView) v.findViewById(R.id.tv_noticefy)).getText().toString();
	}

	@Test
	public void pushNoticeFromTheStandInAppearsAndOpensItsScreen() {
		login();
		// Only create() runs, so the two notifications come from the service's creation alone; it
		// is destroyed at the end.
		ServiceController<PushService> service = Robolectric.buildService(PushService.class).create();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		waitFor(() -> shadowOf(nm).getAllNotifications().size() == 2);
		Notification note = null, report = null;
		// Notifications are matched by shown text, not list order; a missing text leaves note or
		// report null and the asserts below fail.
		for (Notification n : shadowOf(nm).getAllNotifications()) {
			if ("华南精密企财险续保有新留言".equals(shown(n, app))) {
				note = n;
			} else if ("保单P3001出险报案".equals(shown(n, app))) {
				report = n;
			}
		}
		assertEquals("平安团E:您有最新商机留言", note.tickerText.toString());
		assertEquals(PushRepairActivity.class.getName(), shadowOf(report.contentIntent).getSavedIntent().getComponent().getClassName());
		// Besides notifying, the service must broadcast updateOpptyListShow; |= keeps the flag
		// once any broadcast matches.
		boolean told = false;
		for (Intent b : shadowOf(app).getBroadcastIntents()) {
			told |= "updateOpptyListShow".equals(b.getAction());
		}
		assertTrue(told);
		// Starting NoteActivity with the notification's saved intent acts like tapping it; its
		// opptyId extra selects the opportunity.
		Intent open = shadowOf(note.contentIntent).getSavedIntent();
		NoteActivity screen = start(NoteActivity.class, open);
		assertEquals("O001", screen.getIntent().getStringExtra("opptyId"));
		assertTrue(text(screen).contains("客户希望六月前出方案"));
		service.destroy();
	}

	@Test
	public void guidePagesThroughAndItsLastPageEntersTheAppThenCloses() {
		HomeActivity home = login();
		// Two passes open the guide from settings: the first ends by starting LoadingActivity, the
		// second starts nothing.
		for (int pass = 0; pass < 2; pass++) {
			SettingActivity settings = settings(home);
			press(settings.findViewById(R.id.linear_help));
			HelpGuideActivity guide = next(settings);
			ViewPager pager = guide.findViewById(R.id.view_pager);
			ViewGroup marks = guide.findViewById(R.id.guid_indector);
			// Pages move 1 to 5; at page p, mark p shows p+1 and mark p-1 is blank, e.g. at page 2
			// the third mark shows 3, while the enter button stays hidden until after the last
			// move.
			for (int page = 1; page < 6; page++) {
				assertEquals(View.GONE, guide.findViewById(R.id.tv_goto_main).getVisibility());
				pager.setCurrentItem(page); // the user swipes on
				settle();
				assertEquals(String.valueOf(page + 1), ((TextView) marks.getChildAt(page)).getText().toString());
				assertEquals("", ((TextView) marks.getChildAt(page - 1)).getText().toString());
			}
			tap(guide, R.id.tv_goto_main);
			assertTrue(guide.isFinishing());
			if (pass == 0) {
				assertTrue(next(guide) instanceof LoadingActivity); // first use: enters the app
				// Drains the started activities so the next pass's next() sees only what starts
				// after this point.
				while (shadowOf(app).getNextStartedActivity() != null) {
					// LoadingActivity goes on to the login form
				}
			} else {
				assertNull(shadowOf(guide).peekNextStartedActivity());
			}
		}
	}

	/** What the shop page's script does, on the main thread, then lets the app settle. */
	private static void page(WebView web, String object, String method, String arg) throws Exception {
		bridge(web, object, method, arg);
		settle();
	}

	/**
	 * Opens a web tile, checks the activity type, and checks the WebView loaded the property's URL
	 * with a DESCoder token and the redirect; fetching that URL confirms the page names the
	 * signed-in user.
	 */
	private WebView shop(String tile, Class<? extends Activity> type, String property, String redirect) {
		HomeActivity home = login();
		tapRow((GridView) home.findViewById(R.id.gridView), tile);
		Activity shop = next(home);
		assertTrue(type.isInstance(shop));
		WebView web = shop.findViewById(R.id.wv_car_push_repair);
		String token = DESCoder.DESedeEncode("loginName=zhangsan&passWord=pa123456", "YOUR_3DES_KEY");
		// At least 32 uppercase hex characters, so the token can go straight into the query
		// without escaping.
		assertTrue(token.matches("[0-9A-F]{32,}"));
		assertEquals(System.getProperty(property) + "?rsaStr=" + token + "&redirectUrl=" + redirect, shadowOf(web).getLastLoadedUrl());
		// The loaded URL must point at the local gateway.
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(gateway()));
		String page = fetch(shadowOf(web).getLastLoadedUrl());
		assertTrue(page, page.contains("张三（zhangsan）") && page.contains("张三的保险微门店"));
		return web;
	}

	private void wechat() {
		// A minimal PackageInfo under the WeChat package name makes the app see WeChat as
		// installed; clearing lastSentReq means any later request comes from this test.
		PackageInfo wx = new PackageInfo();
		wx.packageName = WXAPIFactory.WECHAT_PACKAGE;
		wx.applicationInfo = new ApplicationInfo();
		wx.applicationInfo.packageName = wx.packageName;
		shadowOf(app.getPackageManager()).installPackage(wx);
		WXAPIFactory.lastSentReq = null;
	}

	private static String share(String url) {
		// JSON the page passes to share; imgurl points at a gateway image used for the thumbnail.
		return "{\"title\":\"企财险方案\",\"content\":\"三分钟投保\",\"url\":\"" + url + "\",\"imgurl\":\"" + gateway() + "questionImage.mdo?fileId=7\"}";
	}

	private static void pick(String item) {
		// Taps a labelled item in the grid of the latest dialog, the share menu.
		tapRow((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gv_alert_dialog_menu_layout), item);
	}

	@Test
	public void caiYiXianSignsOnAndSharesThePageToWeChatFriends() throws Exception {
		WebView web = shop("财意投保", CaiYiXianActivity.class, "paecss.ssoUrl", "qrcode/QRCList.html");
		wechat();
		page(web, "androidPhoneObject", "share", share("http://127.0.0.1/qrcode/p1.html"));
		// The share call returns before the menu shows, so the test waits for a showing dialog.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		pick("微信好友");
		SendMessageToWX.Req req = WXAPIFactory.lastSentReq;
		assertEquals("http://127.0.0.1/qrcode/p1.html", req.message.mediaObject.webpageUrl);
		assertEquals("企财险方案", req.message.title);
		assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
		// A non-empty thumbnail shows the imgurl image was loaded.
		assertTrue(req.message.thumbData.length > 0);
	}

	@Test
	public void smallDoorShopSignsOnAndSharesThePageToTheTimeline() throws Exception {
		WebView web = shop("微门店", SmallDoorShopActivity.class, "paecss.shopUrl", "qrcode/QRCSmallDoorShop.html");
		wechat();
		page(web, "androidPhoneObject", "share", share("http://127.0.0.1/qrcode/shop.html"));
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		pick("微信朋友圈");
		SendMessageToWX.Req req = WXAPIFactory.lastSentReq;
		assertEquals("http://127.0.0.1/qrcode/shop.html", req.message.mediaObject.webpageUrl);
		assertEquals("三分钟投保", req.message.description);
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
		Dialog first = ShadowDialog.getLatestDialog();
		// The second share runs bridge on a separate thread, off the main thread; get() blocks
		// until it returns and rethrows any failure.
		FutureTask<Void> again = new FutureTask<>(() -> { // on the page's bridge thread
			bridge(web, "androidPhoneObject", "share", share("http://127.0.0.1/qrcode/shop.html"));
			return null;
		});
		new Thread(again).start();
		again.get(); // the thumbnail is cached now
		// A new dialog, not the first, must be showing before the pick.
		waitFor(() -> ShadowDialog.getLatestDialog() != first && ShadowDialog.getLatestDialog().isShowing());
		pick("微信好友");
		assertEquals(SendMessageToWX.Req.WXSceneSession, WXAPIFactory.lastSentReq.scene);
	}

	@Test
	public void shareWithoutWeChatInstalledShowsTheHintAndSendsNothing() throws Exception {
		WebView web = shop("财意投保", CaiYiXianActivity.class, "paecss.ssoUrl", "qrcode/QRCList.html");
		// WeChat is not registered here, so clearing lastSentReq is all that is needed to show no
		// request is sent.
		WXAPIFactory.lastSentReq = null;
		page(web, "androidPhoneObject", "share", share("http://127.0.0.1/qrcode/p2.html"));
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		pick("微信好友");
		assertEquals("您未安装微信,请安装后再分享", toast());
		assertNull(WXAPIFactory.lastSentReq);
	}

	@Test
	public void longPressMenuSavesTheImageAndCopiesText() throws Exception {
		WebView web = shop("财意投保", CaiYiXianActivity.class, "paecss.ssoUrl", "qrcode/QRCList.html");
		File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		page(web, "androidPhoneObject", "saveImage", gateway() + "questionImage.mdo?fileId=42");
		waitFor(() -> "图片保存成功".equals(toast()));
		// The first file listed in DCIM must be a .jpg.
		assertTrue(dcim.listFiles()[0].getName().endsWith(".jpg"));
		// A path the gateway does not serve makes the image load fail with its own toast.
		page(web, "androidPhoneObject", "saveImage", gateway() + "noSuchImage.mdo");
		waitFor(() -> "图片加载失败".equals(toast()));
		// copy puts its argument on the clipboard and confirms with a toast.
		page(web, "androidPhoneObject", "copy", "QRC-0001");
		assertEquals("复制成功", toast());
		assertEquals("QRC-0001", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
	}

	@Test
	public void shopScreenWithoutSignedInUserGoesToLogin() {
		// Started without login, the shop screen finishes itself and starts LoginActivity.
		CaiYiXianActivity shop = start(CaiYiXianActivity.class);
		assertTrue(shop.isFinishing());
		assertTrue(next(shop) instanceof LoginActivity);
	}
}
