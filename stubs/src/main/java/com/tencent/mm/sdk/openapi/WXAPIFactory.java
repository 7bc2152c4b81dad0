/*
 * Stand-in for the WeChat Open SDK (com.tencent.mm.sdk.openapi), which no Maven repository serves.
 * Written from this project's callers; only the members they use.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

/**
 * Makes the IWXAPI of an app id. The stand-in checks for the WeChat package on the device and
 * keeps each accepted request as the last sent one instead of starting WeChat.
 */
public class WXAPIFactory {

	private static final String TAG = "WXAPIFactory";

	/** Package of the WeChat app. */
	public static final String WECHAT_PACKAGE = "com.tencent.mm";

	/** The last request that an IWXAPI of this process accepted, or null. */
	public static volatile SendMessageToWX.Req lastSentReq;

	public static IWXAPI createWXAPI(final Context context, final String appId) {
		return new IWXAPI() {

			@Override
			public boolean isWXAppInstalled() {
				try {
					context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
					return true;
				} catch (PackageManager.NameNotFoundException e) {
					return false;
				}
			}

			@Override
			public boolean sendReq(SendMessageToWX.Req req) {
				if (req == null || req.message == null || req.message.mediaObject == null
						|| req.message.mediaObject.webpageUrl == null || req.message.mediaObject.webpageUrl.length() == 0
						|| (req.scene != SendMessageToWX.Req.WXSceneSession && req.scene != SendMessageToWX.Req.WXSceneTimeline)) {
					Log.w(TAG, "incomplete request, not sent");
					return false;
				}
				Log.i(TAG, "app " + appId + " shares " + req.message.mediaObject.webpageUrl + " to scene " + req.scene
						+ " (" + req.transaction + ")");
				lastSentReq = req;
				return true;
			}
		};
	}
}
