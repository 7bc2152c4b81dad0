/*
 * Robolectric tests that drive the PTS-side screens: member login over the offline web package,
 * the captcha login, the home menu, settings and help. Each test reaches its screen through the
 * shared Screens and HybridTest helpers, acts on real views or calls the page's JavaScript bridge
 * directly, and then asserts on what the web view loaded, dialogs, saved preferences, files or
 * drawable resource ids. The @Before step clears two static flags so each test starts like a new
 * app process. One test calls that step again mid-test to simulate a restart. The static helpers
 * here return the activity that the driven screen starts next.
 */
package com.pingan.paecss.hybrid;

import static com.pingan.paecss.Screens.*;
import static com.pingan.paecss.hybrid.HybridTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnonia.ccore.manifest.ManifestConfig;
import com.garnonia.ccore.manifest.ManifestWebView;
import com.garnonia.ccore.manifest.utils.FileUtil;
import com.pingan.icorepts.LoginActivity;
import com.pingan.icorepts.activity.BaseWebViewActivity;
import com.pingan.icorepts.activity.SettingActivity;
import com.pingan.icorepts.activity.member.MemberLoginActivity;
import com.pingan.icorepts.activity.more.HelperActivity;
import com.pingan.icorepts.widget.MyWorkspace;
import com.pingan.paecss.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The screens behind the PTS page: member login with the offline web package, the PTS captcha login. */
@RunWith(RobolectricTestRunner.class)
public class PtsTest {

	/** Each test is a fresh start of the app process; Robolectric keeps the static state of a class between tests. */
	@Before
	public void newProcess() {
		// Robolectric reuses loaded classes between tests, so both flags would otherwise stay set
		// from an earlier test: IS_INIT is cleared here, and sUpdateChecked on the next line.
		ReflectionHelpers.setStaticField(ManifestConfig.class, "IS_INIT", false);
		((AtomicBoolean) ReflectionHelpers.getStaticField(ManifestWebView.class, "sUpdateChecked")).set(false);
	}

	/** From the 车险投保 page, the page's 会员登录 button (plug-in backToLogin). */
	static MemberLoginActivity memberLogin() {
		Activity pts = ptsScreen();
		// Invokes the page's plug-in action on the cordova web view as the page's script would;
		// next then picks up the activity this started.
		call(pts, R.id.cordovaWebview, "backToLogin");
		return next(pts);
	}

	/**
	 * Returns the object the activity registered on its web view under the JavaScript name
	 * "android", so tests can call the bridge methods (href, saveShareData, getShareData,
	 * backToLogin) without running any script.
	 */
	static BaseWebViewActivity page(Activity a) {
		return (BaseWebViewActivity) shadowOf((WebView) a.findViewById(R.id.webview)).getJavascriptInterface("android");
	}

	/**
	 * Reads the whole file as UTF-8 text, for checks on unpacked web-package files.
	 */
	static String read(File f) throws Exception {
		return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
	}

	@Test
	public void webPackageIsUnpackedWithItsMd5UpdatedFromTheStandInAndNotCopiedAgain() throws Exception {
		MemberLoginActivity member = memberLogin();
		File root = FileUtil.getWwwrootDir();
		SharedPreferences cache = member.getSharedPreferences(ManifestConfig.CACHE_FILE, 0);
		String md5 = cache.getString("last_md5", "");
		// The package's MD5 is stored in the cache preferences under last_md5 once unpacking is
		// done; the restart check at the end compares against this value.
		assertEquals(FileUtil.getWwwrootMD5(), md5);
		assertTrue(read(new File(root, "css/main.css")).contains("#E07000")); // from the bundled package
		assertTrue(read(new File(root, "version.json")).contains("\"2\"")); // the stand-in's newer package
		page(member).href("index.html");
		settle();
		// Pairs are separated by '#' and split at ':'; memberTel is saved with an empty value.
		page(member).saveShareData("memberTel:#memberCity:杭州#visitTime:09:30");
		// Requested keys come back joined by '#' in request order: memberTel "", memberCity "杭州",
		// visitTime "09:30" gives "#杭州#09:30".
		assertEquals("#杭州#09:30", page(member).getShareData("memberTel#memberCity#visitTime", null));
		page(member).saveShareData("memberName:O'Neil");
		// With a callback name, the value is delivered by loading a javascript: URL. The single
		// quote is escaped as \' so O'Neil stays one JavaScript string.
		page(member).getShareData("memberName", "showName");
		settle();
		assertEquals("javascript:showName('O\\'Neil')", shadowOf((WebView) member.findViewById(R.id.webview)).getLastLoadedUrl());
		String shown = shadowOf((WebView) member.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
		// href loads the page as data with a base URL, and the stylesheet link in it points at the
		// absolute wwwroot path on disk.
		assertTrue(shown, shown.contains("团单建档") && shown.contains("href=\"file://" + root.getAbsolutePath() + "/css/main.css\""));

		// A marker file detects a second copy: if wwwroot were unpacked again on the next start,
		// the marker would not survive, and last_md5 would be rewritten.
		File mark = new File(root, "mark");
		assertTrue(mark.createNewFile());
		newProcess();
		start(MemberLoginActivity.class);
		assertTrue("wwwroot copied again", mark.exists());
		assertEquals(md5, cache.getString("last_md5", ""));
	}

	@Test
	public void ptsLoginPageGetsTheEnteredUserAndCaptcha() {
		MemberLoginActivity member = memberLogin();
		// Leaving the member page through the bridge opens the captcha login; its first URL asks
		// for a captcha (astype=2).
		page(member).backToLogin();
		LoginActivity login = next(member);
		assertTrue(url(login, R.id.webview), url(login, R.id.webview).startsWith("file:///android_asset/testHammer/checkCar.html?astype=2&randomcode="));

		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// A 120x40 PNG, Base64-encoded without line breaks, is handed to getRandCode together with
		// the flow id, as the page would.
		Bitmap.createBitmap(120, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		call(login, R.id.webview, "getRandCode", Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP), "F1001");
		Bitmap shown = ((BitmapDrawable) ((ImageView) login.findViewById(R.id.randcode)).getDrawable()).getBitmap();
		// The captcha image is scaled to a third of the display width, whatever size it arrived
		// at.
		assertEquals(login.getWindowManager().getDefaultDisplay().getWidth() / 3, shown.getWidth());

		// The padded, lower-case user name checks trimming and upper-casing; the password's '&'
		// and '=' check URL encoding (%26, %3D).
		type(login, R.id.username, " wangwu ");
		type(login, R.id.password, "pw&1=2");
		type(login, R.id.randcode_edit, "K7P2");
		tap(login, R.id.submit);
		// The submit URL carries the upper-cased user, the encoded password, the typed captcha,
		// the flow id from getRandCode, and astype=1.
		assertTrue(url(login, R.id.webview), url(login, R.id.webview).startsWith("file:///android_asset/testHammer/checkCar.html"
				+ "?accessType=pts&username=WANGWU&password=pw%261%3D2&randCode=K7P2&flowid=F1001&astype=1&randomcode="));
		// A freshly started login screen pre-fills the last user name in its upper-case form.
		assertEquals("WANGWU", ((EditText) start(LoginActivity.class).findViewById(R.id.username)).getText().toString());
	}

	@Test
	public void ptsLoginWithoutCaptchaAsksForItAndSendsNothing() {
		LoginActivity login = start(LoginActivity.class);
		String captchaPage = url(login, R.id.webview);
		type(login, R.id.username, "wangwu");
		type(login, R.id.password, "pw");
		tap(login, R.id.submit);
		assertTrue(dialogText(), ShadowDialog.getLatestDialog().isShowing() && dialogText().contains("请输入验证码"));
		// An unchanged URL shows that no login request was loaded.
		assertEquals(captchaPage, url(login, R.id.webview));
	}

	/** The PTS home menu's 设置 button. */
	static SettingActivity settings() {
		// This is the home-menu LoginActivity in the activity package, not the captcha
		// LoginActivity imported above.
		Activity menu = start(com.pingan.icorepts.activity.LoginActivity.class);
		tap(menu, R.id.settingBtn);
		return next(menu);
	}

	@Test
	public void logoutFromTheMenuOpensTheLoginScreen() {
		Activity menu = start(com.pingan.icorepts.activity.LoginActivity.class);
		tap(menu, R.id.btn_loginout);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_left).performClick(); // 继续
		// Logging out leads to the captcha LoginActivity, not back to the menu class.
		assertEquals(LoginActivity.class, next(menu).getClass());
	}

	static int resOf(Drawable d) {
		// Compares drawables by the resource id that Robolectric's shadow recorded at creation.
		return shadowOf(d).getCreatedFromResId();
	}

	@Test
	public void settingsSwitchTheSkin() {
		SettingActivity settings = settings();
		TextView title = settings.getHeadView().findViewById(R.id.textview_title);
		assertEquals(settings.getString(R.string.module_title_setting), title.getText().toString());
		// The default skin draws the back button's text in white.
		assertEquals(settings.getResources().getColor(R.color.white), settings.getHeadView().getBtnLeft().getCurrentTextColor());
		Gallery skins = settings.findViewById(R.id.setting_icon_gallery);
		ViewGroup dots = settings.findViewById(R.id.circle_image_panel);
		// Selecting item 1 moves the highlighted dot from index 0 to index 1 once the selection
		// has settled.
		skins.setSelection(1);
		settle();
		assertEquals(R.drawable.dot_selected, resOf(dots.getChildAt(1).getBackground()));
		assertEquals(R.drawable.dot_none, resOf(dots.getChildAt(0).getBackground()));
		// Clicking the selected item applies that skin; a new settings screen then shows it, so
		// the choice outlives the activity.
		skins.performItemClick(skins.getSelectedView(), 1, 1);
		settings.finish();
		SettingActivity again = settings();
		assertEquals(again.getResources().getColor(R.color.black), again.getHeadView().getBtnLeft().getCurrentTextColor());
		assertEquals(R.drawable.white_selector_btn_back_orange, resOf(again.getHeadView().getBtnLeft().getBackground()));
	}

	@Test
	public void settingsClearTheCache() throws Exception {
		SettingActivity settings = settings();
		File cached = new File(settings.getCacheDir(), "page.html");
		assertTrue(cached.createNewFile());
		tap(settings, R.id.relativelayout_clean_cache);
		// The clearing finishes later, so the test waits for the success dialog before checking
		// the file.
		waitFor(() -> dialogText().contains(settings.getString(R.string.cache_clear_succeed)));
		assertFalse(cached.exists());
	}

	@Test
	public void helpPagerPagesThroughItsPictures() {
		SettingActivity settings = settings();
		tap(settings, R.id.relativelayout_help);
		HelperActivity help = next(settings);
		MyWorkspace pages = help.findViewById(R.id.myworksapce_helper);
		ViewGroup dots = help.findViewById(R.id.linearlayoutPointList);
		int[] pictures = { R.drawable.help_1, R.drawable.help_2, R.drawable.help_3, R.drawable.help_4 };
		assertEquals(pictures.length, pages.getChildCount());
		for (int i = 0; i < pictures.length; i++) {
			// Page 0 is checked as first shown; each later page is reached by one swipe.
			if (i > 0) {
				swipeLeft(pages);
			}
			assertEquals(i, pages.getCurrentScreen());
			// The dot at the current index shows point_black.
			assertEquals(R.drawable.point_black, resOf(((ImageView) dots.getChildAt(i)).getDrawable()));
			assertEquals(pictures[i], resOf(((ImageView) pages.getChildAt(i).findViewById(R.id.imageview_help_photo)).getDrawable()));
		}
		View go = pages.getChildAt(pictures.length - 1).findViewById(R.id.btnGo);
		// The go button is only checked on the last page.
		assertTrue(go.isShown());
		go.performClick();
		assertTrue(help.isFinishing());
	}

	/** Drags a finger from right to left across the view. */
	static void swipeLeft(View v) {
		// One gesture in a single time base: DOWN at 90% of the width, eight MOVEs 20 ms apart
		// each 10% further left (i=8 gives 0.9-0.8=0.1), then UP at 10% at t+180, all at
		// mid-height.
		long t = android.os.SystemClock.uptimeMillis();
		float y = v.getHeight() / 2f;
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, v.getWidth() * 0.9f, y, 0));
		for (int i = 1; i <= 8; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, v.getWidth() * (0.9f - i * 0.1f), y, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 180, MotionEvent.ACTION_UP, v.getWidth() * 0.1f, y, 0));
		// Lets the workspace finish its scroll before the caller checks the current screen.
		settle();
	}
}
