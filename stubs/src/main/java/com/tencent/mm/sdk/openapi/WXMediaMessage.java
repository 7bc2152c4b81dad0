/*
 * Stand-in for the WeChat Open SDK (com.tencent.mm.sdk.openapi), which no Maven repository serves.
 * Written from this project's callers; only the members they use.
 */
package com.tencent.mm.sdk.openapi;

/** A shared message: title, description, thumbnail and the shared web page. */
public class WXMediaMessage {

	public String title;
	public String description;
	public byte[] thumbData;
	public WXWebpageObject mediaObject;

	public WXMediaMessage(WXWebpageObject object) {
		this.mediaObject = object;
	}
}
