/*
 * Checks that ID-card recognition on a gallery picture with no card ends in a toast and leaves
 * RecogActivity open. Device.setUp must run before the activity starts.
 */
package com.pingan.paecss.risksurvey;

import static com.pingan.paecss.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;

import com.pingan.paecss.R;
import com.pingan.paecss.ui.activity.orc.RecogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/** ID-card recognition (RecogActivity) on a gallery picture that shows no card; a card read through the web page's call is in HybridTest. */
@RunWith(RobolectricTestRunner.class)
public class IdCardTest {

	@Test
	public void pictureWithoutACardIsNotRecognised() throws Exception {
		Device.setUp();
		Activity recog = start(RecogActivity.class);
		tap(recog, R.id.bt_pic);
		Device.gallery(recog, Device.picture(new File(recog.getCacheDir(), "card.jpg"), 856, 540, Color.WHITE, null));
		waitFor(() -> {
			// Each poll advances the main looper by 100 ms, so work the recognition posts with a
			// delay still runs before the toast is looked for.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return ShadowToast.getTextOfLatestToast() != null;
		});
		assertEquals("图像无法识别！", toast());
		// The failed read must not finish the activity.
		assertFalse(recog.isFinishing());
	}
}
