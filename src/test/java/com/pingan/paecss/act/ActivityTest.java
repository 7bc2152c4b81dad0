package com.pingan.paecss.act;

import static com.pingan.paecss.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.GridView;

import com.pingan.paecss.R;
import com.pingan.paecss.ui.activity.HomeActivity;
import com.pingan.paecss.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityTest {

	@Test
	public void explore() {
		HomeActivity home = login();
		System.out.println("[" + home.getClass().getSimpleName() + "] " + text(home));
		GridView grid = (GridView) home.findViewById(R.id.gridView);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			android.view.View v = grid.getAdapter().getView(i, null, grid);
			if (((android.widget.TextView) v.findViewById(R.id.tv_icon_name)).getText().toString().equals("活动")) {
				grid.performItemClick(v, i, i);
			}
		}
		settle();
		org.robolectric.util.ReflectionHelpers.setStaticField(com.android.sdksandbox.flags.Flags.class, "FEATURE_FLAGS",
				new com.android.sdksandbox.flags.CustomFeatureFlags((n, f) -> false));
		android.content.Intent in = shadowOf(home).getNextStartedActivity();
		org.robolectric.android.controller.ActivityController<MainActivity> c = org.robolectric.Robolectric.buildActivity(MainActivity.class, in);
		c.create(); vis(c.get(), "create");
		c.start(); vis(c.get(), "start");
		c.postCreate(null); vis(c.get(), "postCreate");
		c.resume(); vis(c.get(), "resume");
		c.visible(); vis(c.get(), "visible");
		settle(); vis(c.get(), "settle");
	}

	static void vis(MainActivity m, String at) {
		android.view.ViewGroup f = (android.view.ViewGroup) m.findViewById(R.id.main_view_bodyview);
		System.out.println(at + ": " + f.getChildCount() + " " + (f.getChildCount() > 0 ? f.getChildAt(0).getVisibility() : -1));
	}
}
