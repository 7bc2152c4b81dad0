/*
 * Stand-in for the Apache Cordova 3.x Android API (org.apache.cordova), which no Maven repository
 * serves. Written from this project's callers; only the members they use.
 */
package org.apache.cordova;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Default client of a CordovaWebView: pages stay in the view, while tel:, sms:, mailto: and geo:
 * links go to the apps that handle them.
 */
public class CordovaWebViewClient extends WebViewClient {

	private final CordovaInterface cordova;

	public CordovaWebViewClient(CordovaInterface cordova, CordovaWebView view) {
		this.cordova = cordova;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith("tel:") || url.startsWith("sms:") || url.startsWith("mailto:") || url.startsWith("geo:")) {
			try {
				Intent intent = new Intent(url.startsWith("tel:") ? Intent.ACTION_DIAL : Intent.ACTION_VIEW, Uri.parse(url));
				cordova.getActivity().startActivity(intent);
			} catch (ActivityNotFoundException e) {
				return false;
			}
			return true;
		}
		return false;
	}
}
