/*
 * Stand-in for the Apache Cordova 3.x Android API (org.apache.cordova), which no Maven repository
 * serves. Written from this project's callers; only the members they use.
 */
package org.apache.cordova;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.util.AttributeSet;
import android.webkit.WebView;

import org.json.JSONObject;

/**
 * A WebView whose page talks to native plug-ins. The page's cordova.exec calls reach
 * {@link PluginManager#exec} through the JavaScript object "_cordovaNative"; results go back by
 * loading javascript:cordova.callbackFromNative(id, ok, value). Pause, resume and destroy reach
 * the page as document events. The hosting activity must implement CordovaInterface.
 */
@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
public class CordovaWebView extends WebView {

	public static final String JS_BRIDGE_NAME = "_cordovaNative";

	public PluginManager pluginManager;

	private CordovaInterface cordova;

	private boolean paused;

	public CordovaWebView(Context context) {
		super(context);
		setup(context);
	}

	public CordovaWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setup(context);
	}

	public CordovaWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setup(context);
	}

	private void setup(Context context) {
		Context c = context;
		while (!(c instanceof CordovaInterface) && c instanceof ContextWrapper) {
			c = ((ContextWrapper) c).getBaseContext();
		}
		if (!(c instanceof CordovaInterface)) {
			throw new IllegalStateException("The activity hosting a CordovaWebView must implement CordovaInterface");
		}
		cordova = (CordovaInterface) c;
		if (!Config.isLoaded()) {
			Config.init(cordova.getActivity());
		}
		pluginManager = new PluginManager(this, cordova);
		getSettings().setJavaScriptEnabled(true);
		addJavascriptInterface(pluginManager, JS_BRIDGE_NAME);
		setWebViewClient(new CordovaWebViewClient(cordova, this));
	}

	public void loadUrlIntoView(String url) {
		loadUrl(url);
	}

	/** Hands a plug-in result to the page's callback, on the UI thread. */
	void sendPluginResult(String callbackId, boolean ok, String jsonValue) {
		sendJavascript("cordova.callbackFromNative(" + JSONObject.quote(callbackId) + "," + ok + "," + jsonValue + ")");
	}

	private void sendJavascript(final String statement) {
		Activity activity = cordova.getActivity();
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				loadUrl("javascript:" + statement);
			}
		});
	}

	public void handlePause(boolean keepRunning) {
		paused = true;
		sendJavascript("cordova.fireDocumentEvent('pause')");
		if (!keepRunning) {
			pauseTimers();
		}
	}

	/** Resumes a paused page; the first resume of the activity does nothing. */
	public void handleResume(boolean keepRunning, boolean activityResultKeepRunning) {
		if (!paused) {
			return;
		}
		paused = false;
		resumeTimers();
		sendJavascript("cordova.fireDocumentEvent('resume')");
	}

	public void handleDestroy() {
		loadUrl("about:blank");
	}

	public void onNewIntent(Intent intent) {
		pluginManager.onNewIntent(intent);
	}
}
