/*
 * Robolectric tests of sign-in, run against the GatewayServer stub: each starts the app at
 * LoadingActivity, drives the login form, the gesture lock or the home grid, then checks toasts,
 * the activity started next and its intent extras. A successful sign-in saves a user, so a later
 * start of LoadingActivity signs that user in and shows the gesture unlock instead of the form.
 */
package com.pingan.paecss.ui;

import static com.pingan.paecss.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.GridView;
import android.widget.RadioButton;

import com.pingan.paecss.R;
import com.pingan.paecss.common.AppException;
import com.pingan.paecss.domain.http.service.LoginService;
import com.pingan.paecss.ui.activity.GestureLoginActivity;
import com.pingan.paecss.ui.activity.HomeActivity;
import com.pingan.paecss.ui.activity.LoadingActivity;
import com.pingan.paecss.ui.activity.LoginActivity;
import com.pingan.paecss.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.gateway.GatewayServer;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

	private LoginActivity loginForm(String user, String password) {
		LoginActivity login = next(start(LoadingActivity.class));
		type(login, R.id.et1, user);
		type(login, R.id.et2, password);
		// The captcha is read from the stub server so that only the user name and password decide
		// the outcome.
		type(login, R.id.valify_code, GatewayServer.captcha());
		tap(login, R.id.loginBtn);
		return login;
	}

	@Test
	public void wrongPasswordOrCaptchaShowsErrorAndStaysOnLogin() {
		LoginActivity login = loginForm("zhangsan", "wrong");
		assertEquals("用户名或密码错误", toast());
		type(login, R.id.et2, "pa123456");
		// With the password now right, prefixing "x" breaks only the captcha, so the second toast
		// shows the captcha check by itself.
		type(login, R.id.valify_code, "x" + GatewayServer.captcha());
		tap(login, R.id.loginBtn);
		assertEquals("验证码错误", toast());
		// No started activity and a live login screen together mean that the user stays on the
		// form after both errors.
		assertNull(shadowOf(login).getNextStartedActivity());
		assertFalse(login.isFinishing());
	}

	@Test
	public void userWithTwoPositionsChoosesByOrgAndChannel() {
		LoginActivity login = loginForm("lisi", "ls654321");
		// The positions arrive asynchronously, so the test waits for the first org and channel
		// label before checking for the second.
		waitFor(() -> text(login).contains("广州分公司团险渠道"));
		assertTrue(text(login), text(login).contains("佛山支公司个人渠道"));
	}

	@Test
	public void emptyUserNameOrPasswordShowsTheAppsCheck() {
		LoginActivity login = loginForm("", "pa123456");
		// Expected texts come from the app's string resources, so empty fields are refused with
		// the app's own messages.
		assertEquals(login.getString(R.string.login_username_null_msg), toast());
		type(login, R.id.et1, "zhangsan");
		type(login, R.id.et2, "");
		tap(login, R.id.loginBtn);
		assertEquals(login.getString(R.string.login_password_null_msg), toast());
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void rightPasswordLeadsThroughGestureSetUpToHomeGridTabs() {
		HomeActivity home = login();
		// The three arrays run in parallel: tile i must open MainActivity with the extra "p" set
		// to tabs[i], that tab checked, and screens[i] as its embedded activity.
		String[] tiles = { "商机", "活动", "客户", "联系人" };
		int[] tabs = { R.id.tab_opppty, R.id.tab_activity, R.id.tab_customer, R.id.tab_contact };
		String[] screens = { "HomeOpptyActivity", "HomeActivityActivity", "HomeCustomerActivity", "HomeLinkManActivity" };
		for (int i = 0; i < tiles.length; i++) {
			tapRow((GridView) home.findViewById(R.id.gridView), tiles[i]);
			MainActivity main = next(home);
			assertEquals(tabs[i], main.getIntent().getIntExtra("p", -1));
			assertTrue(((RadioButton) main.findViewById(tabs[i])).isChecked());
			assertEquals(screens[i], main.getLocalActivityManager().getCurrentActivity().getClass().getSimpleName());
		}
	}

	/** The gesture unlock that a later start of the app shows. */
	private static Activity gestureOnLaterStart() {
		login();
		Activity gesture = next(start(LoadingActivity.class)); // LoginActivity signs in the saved user
		gesture = waitNext(gesture);
		assertEquals("GestureLoginActivity", gesture.getClass().getSimpleName());
		// Draining the started-activity queue leaves it empty, so later checks see only the
		// activities the test itself causes.
		while (shadowOf(gesture).getNextStartedActivity() != null) {
			// the sign-in that LoginActivity runs in the background opens the gesture screen again
		}
		return gesture;
	}

	@Test
	public void laterStartUnlocksWithTheGesture() {
		Activity gesture = gestureOnLaterStart();
		// The pattern 0, 1, 2 differs from the saved GESTURE, so it must start nothing.
		draw(gesture.findViewById(R.id.gesture_lock_view), 0, 1, 2);
		assertNull(shadowOf(gesture).peekNextStartedActivity());
		draw(gesture.findViewById(R.id.gesture_lock_view), GESTURE);
		assertTrue(waitNext(gesture) instanceof HomeActivity);
	}

	@Test
	public void switchingAccountOnTheGestureScreenLogsOffAtTheServer() throws Exception {
		Activity gesture = gestureOnLaterStart();
		tap(gesture, R.id.btn_switch);
		assertTrue(next(gesture) instanceof LoginActivity);
		try {
			// After the switch, the server-side call must fail with code "99", which shows that
			// the server session has ended.
			new LoginService().sendOtpCode("N");
			fail("still signed in");
		} catch (AppException e) {
			assertEquals("99", e.getMessage());
		}
	}

	@Test
	public void screenOffOpensTheGestureUnlockWhileMainScreensLive() {
		HomeActivity home = login();
		tapRow((GridView) home.findViewById(R.id.gridView), "客户");
		MainActivity main = next(home);
		main.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		// settle lets the screen-off receiver run before the started activity is read.
		settle();
		Intent unlock = shadowOf(main).getNextStartedActivity();
		assertEquals(GestureLoginActivity.class.getName(), unlock.getComponent().getClassName());
		assertTrue(unlock.getBooleanExtra("isConnOut", false));
	}

	@Test
	public void logOutReturnsToLogin() {
		HomeActivity home = login();
		tapRow((GridView) home.findViewById(R.id.gridView), "注销");
		answer(AlertDialog.BUTTON_POSITIVE);
		LoginActivity login = next(home);
		// isLogout marks a deliberate logout, and the empty queue shows that the login screen does
		// not sign the saved user in again.
		assertTrue(login.getIntent().getBooleanExtra("isLogout", false));
		assertNull(shadowOf(login).getNextStartedActivity());
	}
}
