/*
 * Stand-in for the WeChat Open SDK (com.tencent.mm.sdk.openapi), which no Maven repository serves.
 * Written from this project's callers; only the members they use.
 */
package com.tencent.mm.sdk.openapi;

/** A web page to share. */
public class WXWebpageObject {

	public String webpageUrl;
}
