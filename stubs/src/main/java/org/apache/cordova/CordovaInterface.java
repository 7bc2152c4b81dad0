/*
 * Stand-in for the Apache Cordova 3.x Android API (org.apache.cordova), which no Maven repository
 * serves. Written from this project's callers; only the members they use.
 */
package org.apache.cordova;

import android.app.Activity;
import android.content.Intent;

import java.util.concurrent.ExecutorService;

/**
 * What a Cordova host activity offers its plug-ins: the activity, a thread pool, and
 * activity results routed back to the plug-in that asked for them.
 */
public interface CordovaInterface {

	void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode);

	void setActivityResultCallback(CordovaPlugin plugin);

	Activity getActivity();

	Object onMessage(String id, Object data);

	ExecutorService getThreadPool();
}
