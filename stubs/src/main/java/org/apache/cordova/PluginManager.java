/*
 * Stand-in for the Apache Cordova 3.x Android API (org.apache.cordova), which no Maven repository
 * serves. Written from this project's callers; only the members they use.
 */
package org.apache.cordova;

import android.content.Intent;
import android.util.Log;
import android.webkit.JavascriptInterface;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Plug-ins of one CordovaWebView. The page reaches it as the JavaScript object
 * "_cordovaNative": cordova.exec(ok, fail, service, action, args) calls exec here, which runs the
 * plug-in's execute; its CallbackContext sends the result back into the page.
 */
public class PluginManager {

	private static final String TAG = "PluginManager";

	private final CordovaWebView app;
	private final CordovaInterface ctx;
	/** services added in code, beside those of config.xml */
	private final Map<String, String> services = new HashMap<String, String>();
	private final Map<String, CordovaPlugin> plugins = new HashMap<String, CordovaPlugin>();

	public PluginManager(CordovaWebView app, CordovaInterface ctx) {
		this.app = app;
		this.ctx = ctx;
	}

	public void addService(String service, String className) {
		synchronized (plugins) {
			services.put(service, className);
			plugins.remove(service);
		}
	}

	/**
	 * The plug-in of a service, created on first use. A plug-in class name is accepted too, as a
	 * host that saved getClass().getName() asks with it after a restart.
	 */
	public CordovaPlugin getPlugin(String service) {
		synchronized (plugins) {
			String className = classOf(service);
			if (className == null) {
				String byClass = serviceOf(service);
				if (byClass == null) {
					return null;
				}
				service = byClass;
				className = classOf(service);
			}
			CordovaPlugin plugin = plugins.get(service);
			if (plugin == null) {
				try {
					plugin = (CordovaPlugin) Class.forName(className).newInstance();
				} catch (Exception e) {
					Log.e(TAG, "cannot create plug-in " + className, e);
					return null;
				}
				plugin.initialize(ctx, app);
				plugins.put(service, plugin);
			}
			return plugin;
		}
	}

	private String classOf(String service) {
		String className = services.get(service);
		return className != null ? className : Config.getPluginClass(service);
	}

	private String serviceOf(String className) {
		for (Map.Entry<String, String> e : services.entrySet()) {
			if (e.getValue().equals(className)) {
				return e.getKey();
			}
		}
		return Config.getServiceOf(className);
	}

	/**
	 * Called by the page. Unknown services and actions, and unreadable arguments, end in the
	 * page's error callback.
	 */
	@JavascriptInterface
	public String exec(String service, String action, String callbackId, String arguments) {
		CallbackContext callbackContext = new CallbackContext(callbackId, app);
		CordovaPlugin plugin = getPlugin(service);
		if (plugin == null) {
			callbackContext.error("Class not found: " + service);
			return "";
		}
		try {
			JSONArray args = new JSONArray(arguments == null || arguments.length() == 0 ? "[]" : arguments);
			if (!plugin.execute(action, args, callbackContext)) {
				callbackContext.error("Invalid action: " + action);
			}
		} catch (JSONException e) {
			Log.e(TAG, "exec " + service + "." + action, e);
			callbackContext.error("JSON error: " + e.getMessage());
		}
		return "";
	}

	void onNewIntent(Intent intent) {
		synchronized (plugins) {
			for (CordovaPlugin plugin : plugins.values()) {
				plugin.onNewIntent(intent);
			}
		}
	}
}
