package com.pingan.paecss.ui;

import static com.pingan.paecss.Screens.*;
import static org.junit.Assert.*;

import android.app.Activity;

import com.pingan.paecss.R;
import com.pingan.paecss.ui.activity.LoadingActivity;
import com.pingan.paecss.ui.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

	@Test
	public void rightPasswordLeadsThroughGestureSetUp() {
		LoginActivity login = next(start(LoadingActivity.class));
		type(login, R.id.et1, "zhangsan");
		type(login, R.id.et2, "pa123456");
		type(login, R.id.valify_code, "1234");
		org.robolectric.shadows.ShadowLog.stream = System.out;
		tap(login, R.id.loginBtn);
		Activity after = waitNext(login);
		System.out.println("[" + after.getClass().getSimpleName() + "] " + text(after));
	}
}
