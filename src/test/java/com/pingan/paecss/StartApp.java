package com.pingan.paecss;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The README's start: the gateway stand-in up, the manifest's launcher started, the screens it reaches shown. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		System.out.println("gateway: " + Screens.gateway());
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
		@SuppressWarnings("unchecked")
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
		Activity screen = Screens.start(type, launch.setClassName(info.activityInfo.packageName, info.activityInfo.name));
		for (int i = 0; i < 5 && screen != null; i++) {
			System.out.println("[" + screen.getClass().getSimpleName() + "] " + Screens.text(screen));
			screen = org.robolectric.Shadows.shadowOf(screen).peekNextStartedActivity() == null ? null : Screens.next(screen);
		}
	}
}
