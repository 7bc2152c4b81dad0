/*
 * Stand-in for the Apache Cordova 3.x Android API (org.apache.cordova), which no Maven repository
 * serves. Written from this project's callers; only the members they use.
 */
package org.apache.cordova;

import android.content.Intent;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Base of a plug-in. PluginManager creates it by class name, hands it the host and the web view,
 * and calls execute for each exec() call of the page.
 */
public class CordovaPlugin {

	public CordovaInterface cordova;

	public CordovaWebView webView;

	public void initialize(CordovaInterface cordova, CordovaWebView webView) {
		this.cordova = cordova;
		this.webView = webView;
	}

	/**
	 * @return false when the action is unknown; the page's error callback then gets "Invalid action"
	 */
	public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
		return false;
	}

	/** Result of an activity started through CordovaInterface.startActivityForResult. */
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
	}

	/** The host activity received a new intent. */
	public void onNewIntent(Intent intent) {
	}
}
