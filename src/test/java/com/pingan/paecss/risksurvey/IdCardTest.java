package com.pingan.paecss.risksurvey;

import static com.pingan.paecss.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Looper;

import com.pingan.paecss.R;
import com.pingan.paecss.ui.activity.orc.RecogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/** ID-card recognition (RecogActivity, started for a result by the web pages' getIdentityCardInfo) on gallery pictures. */
@RunWith(RobolectricTestRunner.class)
public class IdCardTest {

	/** Picks the picture in the gallery and waits for the recognition to answer. */
	private static Activity recognise(String printed) throws Exception {
		Device.setUp();
		Activity recog = start(RecogActivity.class);
		tap(recog, R.id.bt_pic);
		Device.gallery(recog, Device.picture(new File(recog.getCacheDir(), "card.jpg"), 856, 540, Color.WHITE, printed));
		waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return ShadowAlertDialog.getLatestAlertDialog() != null || ShadowToast.getTextOfLatestToast() != null;
		});
		return recog;
	}

	@Test
	public void cardPictureGivesItsFields() throws Exception {
		Activity recog = recognise("居民身份证 姓名 张三 性别 男 民族 汉 出生 1980年1月2日 住址 北京市东城区 公民身份号码 110101198001020016");
		assertTrue(dialogText().replace('\n', ' ').contains("身份证识别 | 姓名:张三 身份证号:110101198001020016 性别:男 民族:汉 出生日期:1980-01-02 | 确认"));
		answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(recog.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(recog).getResultCode());
		String info = shadowOf(recog).getResultIntent().getStringExtra("cardinfo");
		assertTrue(info, info.matches("\\{\"name\":\"张三\",\"sex\":\"M\",\"age\":\"\\d+\",\"num\":\"110101198001020016\"\\}"));
	}

	@Test
	public void pictureWithoutACardIsNotRecognised() throws Exception {
		Activity recog = recognise(null);
		assertEquals("图像无法识别！", toast());
		assertFalse(recog.isFinishing());
	}
}
