/*
 * Hosts a Cordova web view that fills the activity and acts as its CordovaInterface, giving
 * plugins this activity, a shared thread pool and the routing of activity results. The start
 * address comes from getStartUrl, which subclasses override. The lifecycle callbacks pass pause,
 * resume, new intents and destroy on to the web view. keepRunning and activityResultKeepRunning
 * work as a pair: startActivityForResult saves the current flag and clears it, and onResume
 * restores it once the launched activity returns.
 */
package com.pingan.paecss;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.pingan.icorepts.activity.PABaseActivity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.cordova.Config;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;

/**
 * 全屏显示一个Cordova网页(如服务菜单的问题件管理)，网页可调用config.xml中的插件。
 * 打开的地址由extra "url"给出；返回键先在网页历史中后退。
 */
public class CordovaWebViewActivity extends PABaseActivity implements CordovaInterface {
	private static final String TAG = CordovaWebViewActivity.class.getSimpleName();

	public static final String EXTRA_URL = "url";

	/**
	 * Created with the activity and shut down in onDestroy; the cached pool adds a thread whenever
	 * every existing one is busy.
	 */
	private final ExecutorService threadPool = Executors.newCachedThreadPool();
	protected CordovaWebView appView;
	protected CordovaPlugin activityResultCallback;
	/** 等待插件结果时暂停JS定时器 */
	protected boolean keepRunning = true;
	/**
	 * Value keepRunning had before a plugin launched another activity; onResume restores
	 * keepRunning from it.
	 */
	protected boolean activityResultKeepRunning;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Config.init(this);
		setContentView(R.layout.layout_phonegap_webview);
		appView = (CordovaWebView) findViewById(R.id.cordovaWebview);
		String url = getStartUrl();
		Log.d(TAG, "load url:" + url);
		// Without a url extra nothing is loaded and the web view stays empty.
		if (url != null) {
			appView.loadUrl(url);
		}
	}

	/** 要打开的网页地址 */
	protected String getStartUrl() {
		return getIntent().getStringExtra(EXTRA_URL);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through page history first; the default handling runs only when there is no
		// history left.
		if (keyCode == KeyEvent.KEYCODE_BACK && appView.canGoBack()) {
			appView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	public ExecutorService getThreadPool() {
		return threadPool;
	}

	@Override
	public Object onMessage(String id, Object data) {
		Log.d(TAG, "onMessage(" + id + "," + data + ")");
		return null;
	}

	@Override
	public void setActivityResultCallback(CordovaPlugin plugin) {
		activityResultCallback = plugin;
	}

	@Override
	public void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode) {
		// Records who gets the result and saves the flag before clearing it. For example, with
		// keepRunning true a plugin launch stores true here and sets keepRunning to false. onPause
		// then calls handlePause(false), and onResume calls handleResume(false, true) and sets
		// keepRunning back to true.
		activityResultCallback = command;
		activityResultKeepRunning = keepRunning;
		// A null command still replaces the callback and saves the flag, but leaves keepRunning
		// unchanged.
		if (command != null) {
			keepRunning = false;
		}
		super.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// The last registered plugin receives every result, whatever its request code.
		if (activityResultCallback != null) {
			activityResultCallback.onActivityResult(requestCode, resultCode, intent);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		appView.handlePause(keepRunning);
	}

	@Override
	protected void onResume() {
		super.onResume();
		appView.handleResume(keepRunning, activityResultKeepRunning);
		// The pair is reset only after a plugin-launched activity, so the restore happens once per
		// launch.
		if (activityResultKeepRunning) {
			keepRunning = true;
			activityResultKeepRunning = false;
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		appView.onNewIntent(intent);
	}

	@Override
	protected void onDestroy() {
		// The web view is torn down first, then the pool stops accepting tasks, and the platform
		// destroy runs last.
		appView.handleDestroy();
		threadPool.shutdown();
		super.onDestroy();
	}
}
