package com.pingan.paecss.oppty;

import static com.pingan.paecss.Screens.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.ActivityGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.pingan.paecss.R;
import com.pingan.paecss.ui.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OpptyTest {

	static Activity tab(Activity main) {
		return ((ActivityGroup) main).getLocalActivityManager().getCurrentActivity();
	}

	static Activity main;

	static Activity opptyList() {
		HomeActivity home = login();
		com.android.sdksandbox.flags.FakeFeatureFlagsImpl f = new com.android.sdksandbox.flags.FakeFeatureFlagsImpl(
				org.robolectric.util.ReflectionHelpers.getStaticField(com.android.sdksandbox.flags.Flags.class, "FEATURE_FLAGS"));
		f.setFlag(com.android.sdksandbox.flags.Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
		org.robolectric.util.ReflectionHelpers.setStaticField(com.android.sdksandbox.flags.Flags.class, "FEATURE_FLAGS", f);
		tapRow((GridView) home.findViewById(R.id.gridView), "商机");
		main = next(home);
		return tab(main);
	}

	@Test
	public void explore() {
		Activity list = opptyList();
		settle();
		System.out.println("[" + list.getClass().getSimpleName() + "] " + text(list) + " MAIN " + text(main) + " vis " + list.getWindow().getDecorView().getVisibility());
		AdapterView<?> lv = (AdapterView<?>) list.findViewById(android.R.id.list);
		System.out.println("count " + lv.getAdapter().getCount()+ " children " + lv.getChildCount() + " h " + lv.getHeight() + " dh " + list.getWindow().getDecorView().getHeight());
		tapRow(lv, "华南");
		Activity om = next(list);
		Activity det = tab(om);
		waitFor(() -> text(om).contains("华南精密公司"));
		System.out.println("[" + det.getClass().getSimpleName() + "] " + text(om));
	}
}
