/*
 * Reacts to screen on and off broadcasts: turning the screen on is only logged, while turning it
 * off looks up the stored login name and, if LockHelper reports a gesture for it, opens
 * GestureLoginActivity in a new task carrying the login name, user name and isConnOut set to true.
 */
package com.pingan.paecss.ui.widget.lockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.pingan.paecss.ui.activity.GestureLoginActivity;
import com.pingan.paecss.utils.AndroidUtils;

public class ScreenStateReceiver extends BroadcastReceiver {
	private static final String TAG = "ScreenStateReceiver";
	/**
	 * Overwritten by each broadcast, so it only ever holds the latest action.
	 */
	private String action = null;

	@Override
	public void onReceive(Context context, Intent intent) {
		action = intent.getAction();
		if (Intent.ACTION_SCREEN_ON.equals(action)) { // 开屏
			Log.i(TAG, action);

		} else if (Intent.ACTION_SCREEN_OFF.equals(action)) { // 锁屏
			Log.i(TAG, action);
			String loginName = AndroidUtils.getStringByKey(context, "LOGIN_NAME");
			boolean hasChoiceGesture = LockHelper.hasGesture(context, loginName);
			// Without a gesture for this login name, locking the screen starts nothing.
			if (hasChoiceGesture) {
				
				String userName = AndroidUtils.getStringByKey(context, "USER_NAME");
				Intent intent_gesture = new Intent(context, GestureLoginActivity.class);
				intent_gesture.putExtra("login_name", loginName);
				intent_gesture.putExtra("user_name", userName);
				intent_gesture.putExtra("isConnOut", true);
				intent_gesture.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // a receiver's context is no activity
				context.startActivity(intent_gesture);
			}
		}
	}
}
