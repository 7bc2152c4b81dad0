/*
 * Stand-in for the WeChat Open SDK (com.tencent.mm.sdk.openapi), which no Maven repository serves.
 * Written from this project's callers; only the members they use.
 */
package com.tencent.mm.sdk.openapi;

/** Link to the WeChat app, made by WXAPIFactory. */
public interface IWXAPI {

	/** Whether the WeChat app is installed on this device. */
	boolean isWXAppInstalled();

	/** Hands a share request to WeChat; false when the request is incomplete. */
	boolean sendReq(SendMessageToWX.Req req);
}
