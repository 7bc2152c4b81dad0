/*
 * Opens the renewal selling list web page in a WebView through single sign-on. The stored login
 * name and password are encrypted into the rsaStr parameter, with a redirect to
 * renew/renewSellingList.html. If either value is missing, the user is sent to LoginActivity and
 * this screen finishes. Page scripts can close the activity through the "androidFinishObject"
 * bridge. The back key walks web history until the list page is reached, as tracked by isHomePage.
 */
package com.pingan.paecss.ui.activity.car;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.pingan.paecss.R;
import com.pingan.paecss.ui.activity.GloabalActivity;
import com.pingan.paecss.ui.activity.LoginActivity;
import com.pingan.paecss.utils.AndroidUtils;
import com.pingan.paecss.utils.DESCoder;
import com.pingan.paecss.utils.Tools;

@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
public class RollSellActivity extends GloabalActivity {

	private WebView webView;
	private ProgressBar loadPagePB;

	// Read by onKeyDown: true means the back key closes the activity.
	private boolean isHomePage = true;

	private String loginName;
	private String userPwd;

	private void setupView() {
		webView = (WebView) findViewById(R.id.wv_car_push_repair);
		loadPagePB = (ProgressBar) findViewById(R.id.pb_car_push_repair);
	}

	private void load() {

		loginName = AndroidUtils.getStringByKey(this, "LOGIN_NAME");
		userPwd = AndroidUtils.getStringByKey(this, "USER_PWD");

		// Either credential missing skips the page load and opens the login screen.
		if (Tools.isNull(loginName) || Tools.isNull(userPwd)) {

			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			finish();

		} else {

			// The plain query string is encrypted whole before being placed in the URL.
			String loginParams = "loginName=" + loginName + "&passWord=" + userPwd;
			String result = DESCoder.DESedeEncode(loginParams, "YOUR-3DES-KEY-PLACEHOLDER");
			// The base address is read from the "paecss.ssoUrl" system property, with a built-in
			// fallback.
			webView.loadUrl(System.getProperty("paecss.ssoUrl", "https://pcs.example/pss_pcs/servlet/ssoServlert.do") + "?rsaStr=" + result
					+ "&redirectUrl=renew/renewSellingList.html");
		}
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new MyWebViewClient());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_push_repair);
		setupView();
		load();
		FinishPage finishPage = new FinishPage();
		// Exposes FinishPage so page scripts can close this activity.
		webView.addJavascriptInterface(finishPage, "androidFinishObject");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean result;

		// Repeated key events and presses on the list page fall through to default handling, which
		// closes the activity.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0 && !isHomePage) {
			webView.goBack();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}

	final class FinishPage {

		@JavascriptInterface
		public void finish() {
			RollSellActivity.this.finish();
		}
	}

	class MyWebViewClient extends WebViewClient {

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {

			// The limit of 2 stops splitting at the first "?", so only the path before the query
			// is logged.
			Log.i("MyWebViewClient.url------------->", url.split("\\?", 2)[0]);

			// A URL with a query or fragment after ".html" does not count as the home page.
			if (url.endsWith("renewSellingList.html")) {
				isHomePage = true;
			} else {
				isHomePage = false;
			}
			loadPagePB.setVisibility(View.VISIBLE);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			loadPagePB.setVisibility(View.GONE);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			loadPagePB.setVisibility(View.GONE);
			// A failed load lets the back key close the activity.
			isHomePage = true;
		}
	}
}
