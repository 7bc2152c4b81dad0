/*
 * Stand-in for the Apache Cordova 3.x Android API (org.apache.cordova), which no Maven repository
 * serves. Written from this project's callers; only the members they use.
 */
package org.apache.cordova;

import android.app.Activity;
import android.content.res.XmlResourceParser;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reads the app's res/xml/config.xml: each
 * {@code <feature name="Service"><param name="android-package" value="a.b.Plugin"/></feature>}
 * maps a service name that pages pass to cordova.exec onto a plug-in class.
 */
public class Config {

	private static final String TAG = "Config";

	private static final Map<String, String> features = new HashMap<String, String>();

	private static boolean loaded = false;

	public static synchronized void init(Activity activity) {
		int id = activity.getResources().getIdentifier("config", "xml", activity.getPackageName());
		if (id == 0) {
			Log.w(TAG, "res/xml/config.xml missing, no plug-ins");
			loaded = true;
			return;
		}
		Map<String, String> read = new HashMap<String, String>();
		XmlResourceParser xml = activity.getResources().getXml(id);
		try {
			String feature = null;
			int eventType = xml.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG) {
					String name = xml.getName();
					if ("feature".equals(name)) {
						feature = xml.getAttributeValue(null, "name");
					} else if ("param".equals(name) && feature != null
							&& "android-package".equals(xml.getAttributeValue(null, "name"))) {
						read.put(feature, xml.getAttributeValue(null, "value"));
					}
				} else if (eventType == XmlPullParser.END_TAG && "feature".equals(xml.getName())) {
					feature = null;
				}
				eventType = xml.next();
			}
		} catch (Exception e) {
			Log.e(TAG, "config.xml unreadable", e);
		} finally {
			xml.close();
		}
		features.clear();
		features.putAll(read);
		loaded = true;
	}

	static synchronized boolean isLoaded() {
		return loaded;
	}

	/** Plug-in class of a service, or null when config.xml names no such feature. */
	static synchronized String getPluginClass(String service) {
		return features.get(service);
	}

	/** Service name under which config.xml registers a plug-in class, or null. */
	static synchronized String getServiceOf(String className) {
		for (Map.Entry<String, String> e : features.entrySet()) {
			if (e.getValue().equals(className)) {
				return e.getKey();
			}
		}
		return null;
	}
}
