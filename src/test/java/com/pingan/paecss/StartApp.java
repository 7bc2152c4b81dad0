package com.pingan.paecss;

import static com.pingan.paecss.Screens.*;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start: the gateway stand-in up, the manifest's launcher started, and the screens it reaches shown
 * (their visible text), through the sign-in of the stand-in's user to the home grid.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	private static Activity show(Activity screen) {
		System.out.println("[" + screen.getClass().getSimpleName() + "] " + text(screen));
		return screen;
	}

	@Test
	public void launch() throws Exception {
		System.out.println("gateway stand-in: " + gateway());
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
		@SuppressWarnings("unchecked")
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
		Activity login = show(next(show(start(type, launch.setClassName(info.activityInfo.packageName, info.activityInfo.name)))));
		type(login, R.id.et1, "zhangsan");
		type(login, R.id.et2, "pa123456");
		type(login, R.id.valify_code, stubs.gateway.GatewayServer.captcha()); // read off the captcha image
		tap(login, R.id.loginBtn);
		Activity gesture = show(next(show(waitNext(login))));
		draw(gesture.findViewById(R.id.gesture_lock_view), GESTURE);
		draw(gesture.findViewById(R.id.gesture_lock_view), GESTURE);
		show(waitNext(gesture));
	}
}
