/*
 * Implements the settings screen, which shows the app version, switches message push on and off,
 * opens the feedback and help screens, and checks for a new version on request. The push switch
 * keeps `status`, the icon, the running `PushService` and the `messagePushStatus` entry of the
 * private "setting" preferences in step. A tap on the check-version row sends connection type 6
 * through a new `BaseTask`. Three listener methods handle that request: `doDataConnection` asks
 * `SystemService.checkApp` with the current version name, `doProcessData` turns the returned `App`
 * into an upgrade dialog or an "up to date" toast, and `doProcessError` reports any failure.
 */
package com.pingan.paecss.ui.activity.help;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pingan.paecss.R;
import com.pingan.paecss.domain.http.service.SystemService;
import com.pingan.paecss.domain.model.base.App;
import com.pingan.paecss.service.PushService;
import com.pingan.paecss.ui.activity.GloabalActivity;
import com.pingan.paecss.ui.widget.AutoUpdate;
import com.pingan.paecss.utils.AndroidUtils;
import com.pingan.paecss.utils.BaseTask;
import com.pingan.paecss.utils.Logs;
import com.pingan.paecss.utils.StringUtils;

/**
 * 设置
 * 
 */
public class SettingActivity extends GloabalActivity implements BaseTask.OnDataConnectionListener, View.OnClickListener {

	/**
	 * Connection type for the manual update check. It is the only type handled by
	 * `doDataConnection` and `doProcessData`; any other type gives a null result and no UI change.
	 */
	private final int CONNECTION_TYPE_CHECK_APP = 6;// 手动检查更新

	/**
	 * Both this and `update` stay null until the check-version row is tapped. The upgrade dialog
	 * is only built after that tap, so `update` is set before its button can use it.
	 */
	private BaseTask mBaseTask;
	private AutoUpdate update;// 检查升级
	private ImageView mImageViewPushMessage;// 消息推送
	private TextView mTvVersionNum;// 显示版本号
	private SharedPreferences mSharedPreferences;
	private LinearLayout mLlCheckVersion;// 手动检查更新
	/**
	 * Mirrors the stored preference. It defaults to true when the key is absent, so a first run
	 * shows push as on.
	 */
	private boolean status;// 是否已开启消息推送 true:开启 false:关闭
	private LinearLayout mLinearFeadback;// 意见反馈
	private LinearLayout mLinearHelp;// 使用帮助
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		((TextView) findViewById(R.id.title_bar_text)).setText("设置");
		findViewById(R.id.left_btn).setOnClickListener(this);
		mImageViewPushMessage = (ImageView) findViewById(R.id.setting_iv_message_push);
		mLlCheckVersion = (LinearLayout) findViewById(R.id.setting_lin_check_version);
		mImageViewPushMessage.setOnClickListener(this);
		// The "setting" file holds the single key `messagePushStatus`. It is read here and written
		// back on every toggle in `onClick`.
		mSharedPreferences = getSharedPreferences("setting", Activity.MODE_PRIVATE);
		status = mSharedPreferences.getBoolean("messagePushStatus", true);
		mTvVersionNum = (TextView) findViewById(R.id.setting_tv_version_num);
		mTvVersionNum.setText("版本号:" + AndroidUtils.getAppVersionName(this));
		
		this.mLinearFeadback = (LinearLayout) this.findViewById(R.id.linear_feadback);
		this.mLinearHelp = (LinearLayout) this.findViewById(R.id.linear_help);
		
		//意见反馈界面触摸事件
		this.mLinearFeadback.setOnTouchListener(new View.OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
	            case MotionEvent.ACTION_DOWN:
	            	mLinearFeadback.setBackgroundResource(R.drawable.list_item_center_press_bg);
	                break;
	            case MotionEvent.ACTION_UP:
	            	mLinearFeadback.setBackgroundResource(R.drawable.transparent);
	            	//意见反馈界面
	    			Intent intent = new Intent();
	    			// Tells `FeedbackContentActivity`, through the `PARAM_LAUCHER_TYPE` extra,
	    			// that it was opened as `LAUNCHER_TYPE_ABOUT_FEEDBACK`.
	    			intent.putExtra(FeedbackContentActivity.Param.PARAM_LAUCHER_TYPE, FeedbackContentActivity.LauncherType.LAUNCHER_TYPE_ABOUT_FEEDBACK);//意见反馈界面
	    			intent.setClass(SettingActivity.this, FeedbackContentActivity.class);
	    			startActivity(intent);
	                break;
				}
				return true;
	                
	        }
		});
		
		//使用帮助界面触摸事件
		this.mLinearHelp.setOnTouchListener(new View.OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
	            case MotionEvent.ACTION_DOWN:
	            	mLinearHelp.setBackgroundResource(R.drawable.list_item_center_press_bg);
	                break;
	            case MotionEvent.ACTION_UP:
	            	mLinearHelp.setBackgroundResource(R.drawable.transparent);
	            	//使用帮助界面
	    			Intent intent = new Intent();
	    			intent.setClass(SettingActivity.this, HelpGuideActivity.class);
	    			startActivity(intent);
	                break;
				}
				return true;
	                
	        }
		});
		//开启或关闭推送
		if (status) {
			mImageViewPushMessage.setBackgroundResource(R.drawable.setting_message_open);
		} else {
			mImageViewPushMessage.setBackgroundResource(R.drawable.setting_message_close);
		}
		//检查版本号
		mLlCheckVersion.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each tap builds a fresh `BaseTask` and `AutoUpdate`, replacing those from
				// earlier taps. `AutoUpdate` must exist before the result arrives, because the
				// dialog's upgrade button calls it.
				mBaseTask = new BaseTask();
				mBaseTask.setDataListener(SettingActivity.this);
				update = new AutoUpdate(SettingActivity.this);
				mBaseTask.connection(CONNECTION_TYPE_CHECK_APP);
			}
		});

	}

	@Override
	public Object doDataConnection(int type, Object... values) throws Exception {
		String appVersion = null;
		Object mObject = null;
		switch (type) {
		case CONNECTION_TYPE_CHECK_APP:
			appVersion = AndroidUtils.getAppVersionName(this);
			Logs.v("应用版本号:" + appVersion);
			mObject = new SystemService().checkApp(appVersion);
			break;

		default:
			break;
		}

		return mObject;

	}

	@Override
	public void doProcessData(int type, Object value) {
		boolean hasNew = false;
		switch (type) {
		case CONNECTION_TYPE_CHECK_APP:
			if (value != null) {
				// Declared final so the upgrade button's anonymous listener can read the download
				// URL.
				final App app = (App) value;
				hasNew = false;
				if (StringUtils.isNull(app.getDownloadUrl())) {
					hasNew = false;
				} else {
					hasNew = true;
				}
				if (hasNew) {
					AlertDialog.Builder dialog = new AlertDialog.Builder(this);
					dialog.setTitle("检查更新").setMessage("发现有团E新版本")
							.setPositiveButton("升级", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialogInterface, int i) {
									// Hands the server's URL to the `AutoUpdate` created by the
									// latest check-version tap, then starts the update.
									update.setApkUrl(app.getDownloadUrl());
									update.update();
									dialogInterface.dismiss();
								}
							}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialogInterface, int arg1) {
									dialogInterface.dismiss();

								}
							}).create();
					// Not cancelable, so the back key cannot dismiss the dialog; the user must
					// choose upgrade or cancel.
					dialog.setCancelable(false);
					dialog.show();
				} else {
					AndroidUtils.Toast(this, "您的版本已经是最新！");
				}

			}

			break;
		default:
			break;
		}

	}

	@Override
	public void doProcessError(int type, Exception exception) {
		// The same network message is shown for every type and exception.
		AndroidUtils.Toast(this, "检查更新失败，请检查网络后重试！");

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.setting_iv_message_push:
			if (status) {
				status = false;
				mImageViewPushMessage.setBackgroundResource(R.drawable.setting_message_close);
				stopPushService();
				Toast.makeText(this, "已关闭", Toast.LENGTH_SHORT).show();
			} else {
				status = true;
				mImageViewPushMessage.setBackgroundResource(R.drawable.setting_message_open);
				startPushService();
				Toast.makeText(this, "已开启", Toast.LENGTH_SHORT).show();
			}
			SharedPreferences.Editor edit = mSharedPreferences.edit();

			edit.putBoolean("messagePushStatus", status);
			// `commit` writes synchronously, so the preference is on disk before the handler
			// returns.
			edit.commit();
			System.out.println("demouserstatus" + status);
			break;
		case R.id.left_btn:
			finish();
			break;

		default:
			break;
		}
	}

	private void startPushService() {
		// Starts the service only when `AndroidUtils.isServiceAlive` reports it is not running.
		// `stopPushService` likewise stops it only when it is alive.
		if (!AndroidUtils.isServiceAlive(this, PushService.class.getName())) {
			Intent service = new Intent(this, PushService.class);
			startService(service);
		}
	}

	private void stopPushService() {
		if (AndroidUtils.isServiceAlive(this, PushService.class.getName())) {
			Intent service = new Intent(this, PushService.class);
			stopService(service);
		}
	}

}
