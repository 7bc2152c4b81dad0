package com.pingan.paecss.customer;

import static com.pingan.paecss.Screens.*;

import android.app.Activity;
import android.app.ActivityGroup;
import android.widget.AdapterView;

import com.pingan.paecss.R;
import com.pingan.paecss.ui.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class P8ExploreTest {

	static Activity tab(Activity main) {
		return ((ActivityGroup) main).getLocalActivityManager().getCurrentActivity();
	}

	@Test
	public void explore() {
		org.robolectric.shadows.ShadowLog.stream = System.out;
		HomeActivity home = login();
		com.android.sdksandbox.flags.FakeFeatureFlagsImpl f = new com.android.sdksandbox.flags.FakeFeatureFlagsImpl(org.robolectric.util.ReflectionHelpers.getStaticField(com.android.sdksandbox.flags.Flags.class, "FEATURE_FLAGS"));
		f.setFlag(com.android.sdksandbox.flags.Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
		org.robolectric.util.ReflectionHelpers.setStaticField(com.android.sdksandbox.flags.Flags.class, "FEATURE_FLAGS", f);
		tapRow((AdapterView<?>) home.findViewById(R.id.gridView), "客户");
		Activity main = next(home);
		Activity list = tab(main);
		settle();
		android.widget.ViewFlipper fl = main.findViewById(R.id.main_view_bodyview);
		System.out.println("flipper n=" + fl.getChildCount() + " which=" + fl.getDisplayedChild());
		android.view.View d = list.getWindow().getDecorView();
		System.out.println("decor vis " + d.getVisibility() + " parent " + d.getParent() + " shown " + d.isShown());
		android.view.View lv = list.findViewById(R.id.customerList);
		System.out.println("list vis " + lv.getVisibility() + " shown " + lv.isShown() + " ll " + list.findViewById(R.id.ll_gloable).getVisibility());
		System.out.println("[" + list.getClass().getSimpleName() + "] " + text(list));
	}
}
