/*
 * Stand-in for the Apache Cordova 3.x Android API (org.apache.cordova), which no Maven repository
 * serves. Written from this project's callers; only the members they use.
 */
package org.apache.cordova;

import org.json.JSONObject;

/**
 * The page-side callbacks of one exec() call. The first result finishes the call; later ones
 * are dropped, as the page has already forgotten the callback id.
 */
public class CallbackContext {

	private final String callbackId;
	private final CordovaWebView webView;
	private boolean finished;

	public CallbackContext(String callbackId, CordovaWebView webView) {
		this.callbackId = callbackId;
		this.webView = webView;
	}

	public void success(String message) {
		send(true, message == null ? "null" : JSONObject.quote(message));
	}

	public void success(JSONObject message) {
		send(true, message == null ? "null" : message.toString());
	}

	public void error(String message) {
		send(false, message == null ? "null" : JSONObject.quote(message));
	}

	private synchronized void send(boolean ok, String jsonValue) {
		if (finished) {
			return;
		}
		finished = true;
		webView.sendPluginResult(callbackId, ok, jsonValue);
	}
}
