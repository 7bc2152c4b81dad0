/*
 * Shows the loading layout, then immediately starts the login screen and finishes. Because finish
 * only schedules the close, onCreate continues and starts the push service and the renewal-follow
 * service when the stored settings call for them. Other methods route to gesture login when a user
 * is stored and has a gesture, or to the home screen. A delayed network check either sends a
 * request through mBaseTask or falls back to the login screen.
 */
package com.pingan.paecss.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.pingan.paecss.R;
import com.pingan.paecss.service.PushService;
import com.pingan.paecss.service.XuBaoFollowService;
import com.pingan.paecss.ui.widget.AutoUpdate;
import com.pingan.paecss.ui.widget.lockscreen.LockHelper;
import com.pingan.paecss.utils.AndroidUtils;
import com.pingan.paecss.utils.BaseTask;
import com.pingan.paecss.utils.StringUtils;
import com.pingan.paecss.utils.SysApplication;

/**
 * 过渡页面.
 */
public class LoadingActivity extends GloabalActivity {

	private ImageView image_cafe;
	private Context mContext;

	private Handler mHandler;

	/**
	 * Request codes passed to mBaseTask.connection: the check-app request is chosen when auto
	 * update is enabled, otherwise the LOV request.
	 */
	private final int CONNECTION_TYPE_GET_LOV = 5;
	private final int CONNECTION_TYPE_CHECK_APP = 6;

	private SharedPreferences mSharedPreferences;
	private BaseTask mBaseTask;
	private ProgressBar mProgress; // 进度条
	private boolean isGetDataError;
	private boolean isGetDataStop;

	private AutoUpdate update;
	private String userName;
	private String userSecret;

	private final Boolean isGetLovVersion = true;
	private boolean isOpened = false;
	private boolean status;
	private String XuBaoFollowPermission;

	private final boolean isLogout = false;
	private final boolean otpValidateEnalbled = false;
	public String upgradeRequired;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loading);
		SysApplication.getInstance().addActivity(this);

		initContentView();

		// Called before the service setup below, which still runs because finish does not end
		// onCreate.
		jumpToLogin();
		// 获取消息推送的状态
		mSharedPreferences = getSharedPreferences("setting",
				Context.MODE_PRIVATE);
		// Defaults to true, so push starts unless the user stored false for messagePushStatus.
		status = mSharedPreferences
				.getBoolean("messagePushStatus", true);
		XuBaoFollowPermission = AndroidUtils.getStringByKey(this,
				"XUBAO_FOLLOW_PERMISSION");
		msgPushService();

	}

	// 消息推送服务
	private void msgPushService() {
		// Each service is started only if AndroidUtils.isServiceAlive does not report it running
		// under its class name, so repeated launches do not start it again.
		if (status) {
			if (!AndroidUtils.isServiceAlive(this,
					PushService.class.getName())) {
				Intent service = new Intent(this, PushService.class);
				startService(service);
			}
		}
		if ("Y".equals(XuBaoFollowPermission)) {
			if (!AndroidUtils.isServiceAlive(this,
					XuBaoFollowService.class.getName())) {
				Intent service = new Intent(this, XuBaoFollowService.class);
				startService(service);
			}
		}
	}

	// 检查登录状态
	private void checkLogin() {
		// A stored LOGIN_NAME that has a gesture registered with LockHelper leads to gesture
		// login; a missing name or a missing gesture leads to the password login screen.
		String user = AndroidUtils.getStringByKey(this, "LOGIN_NAME");
		if (!StringUtils.isNull(user)) {
			if (hasGesture(user)) {
				// userName and userSecret must be set here first, because
				// startGestureLoginActivity forwards these fields rather than rereading them.
				userName = AndroidUtils.getStringByKey(this, "LOGIN_NAME");
				userSecret = AndroidUtils.getStringByKey(this, "USER_PWD");
				startGestureLoginActivity();
				isOpened = true;
			} else {
				jumpToLogin();
			}
		} else {
			jumpToLogin();
		}
	}

	public boolean hasGesture(String username) {

		return LockHelper.hasGesture(this, username);

	}

	/**
	 * 
	 * @Description: 启动手势密码登陆界面
	 */
	public void startGestureLoginActivity() {
		@SuppressWarnings("unused")
		Intent intent = new Intent();

		String loginUser = AndroidUtils.getStringByKey(this, "LOGIN_NAME");
		Intent intent1 = new Intent();
		intent1.setClass(this, GestureLoginActivity.class);
		intent1.putExtra("login_name", userName);
		intent1.putExtra("user_pwd", userSecret);
		intent1.putExtra("otpValidateEnalbled", otpValidateEnalbled);
		// isConnOut is passed through from the intent that opened this screen, defaulting to
		// false, and isBind comes from the stored per-user phone-binding flag.
		intent1.putExtra("isBind", isPhoneBound(loginUser));
		intent1.putExtra("isConnOut",
				getIntent().getBooleanExtra("isConnOut", false));
		startActivity(intent1);
		finish();
	}

	private boolean isPhoneBound(String loginUser) {
		// The key is built from the login name, for example "abc" gives "abc_BIND_PHONE".
		return AndroidUtils.getBooleanByKey(this,
				loginUser + "_BIND_PHONE");
	}

	private void startHomeActivity() {
		Intent intent = new Intent();
		intent.setClass(this, HomeActivity.class);
		startActivity(intent);
		finish();
	}

	private void startDataConnection() {
		// --判断当前网络连接状态
		mHandler = new Handler();
		// Runs on the main thread after 10 ms; without a network it shows a toast and goes to the
		// login screen instead of loading.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (AndroidUtils.isNetworkAvailable(LoadingActivity.this)) {
					loadData();
				} else {
					// 判断当前是否有网络连接 没有则弹窗显示并跳转到登录界面
					AndroidUtils.Toast(LoadingActivity.this, "网络设置异常!");
					Intent intent = new Intent(mContext, LoginActivity.class);
					startActivity(intent);
					LoadingActivity.this.finish();

				}
			}
		}, 10);
	}

	// 加载网络数据
	private void loadData() {
		if (update.isAutoUpdate()) {
			mBaseTask.connection(CONNECTION_TYPE_CHECK_APP);
		} else {
			mBaseTask.connection(CONNECTION_TYPE_GET_LOV);
		}

	}

	// 初始化控件
	public void initContentView() {
		mContext = this;

		mProgress = (ProgressBar) findViewById(R.id.progress);
		image_cafe = (ImageView) findViewById(R.id.image_cafe);
	}

	private void jumpToLogin() {
		Intent intent = new Intent(this, LoginActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key closes the loading screen at once, without going through any dialog.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

}
