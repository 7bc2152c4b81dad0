package com.garnonia.ccore.manifest;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garnonia.ccore.manifest.log.AppLog;

/**
 * 离线缓存WebView的WebViewClient：页面在本WebView中打开(经ManifestWebView的本地缓存)，
 * tel:等地址交给系统；LOAD_TIMEOUT(毫秒)大于0时，超时未完成的加载按错误ERROR_TIMEOUT处理。
 */
public class ManifestWebViewClient extends WebViewClient {
	private static final String TAG = ManifestWebViewClient.class.getSimpleName();

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private Runnable mTimeoutRunnable;

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith("tel:") || url.startsWith("sms:") || url.startsWith("mailto:")) {
			try {
				Intent intent = new Intent(url.startsWith("tel:") ? Intent.ACTION_DIAL : Intent.ACTION_VIEW, Uri.parse(url));
				view.getContext().startActivity(intent);
			} catch (ActivityNotFoundException e) {
				AppLog.e(TAG, "没有应用处理：" + url);
			}
			return true;
		}
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageStarted(final WebView view, final String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		cancelTimeout();
		if (ManifestConfig.LOAD_TIMEOUT > 0) {
			mTimeoutRunnable = new Runnable() {
				@Override
				public void run() {
					mTimeoutRunnable = null;
					view.stopLoading();
					onReceivedError(view, ERROR_TIMEOUT, "timeout", url);
				}
			};
			mHandler.postDelayed(mTimeoutRunnable, ManifestConfig.LOAD_TIMEOUT);
		}
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		cancelTimeout();
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		cancelTimeout();
		AppLog.w(TAG, "加载失败 " + errorCode + " " + description + "：" + failingUrl);
	}

	private void cancelTimeout() {
		if (mTimeoutRunnable != null) {
			mHandler.removeCallbacks(mTimeoutRunnable);
			mTimeoutRunnable = null;
		}
	}
}
