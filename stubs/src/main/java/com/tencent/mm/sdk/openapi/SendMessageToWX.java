/*
 * Stand-in for the WeChat Open SDK (com.tencent.mm.sdk.openapi), which no Maven repository serves.
 * Written from this project's callers; only the members they use.
 */
package com.tencent.mm.sdk.openapi;

/** Share of a message to a WeChat chat or to the moments timeline. */
public class SendMessageToWX {

	public static class Req {
		/** to a chat */
		public static final int WXSceneSession = 0;
		/** to the moments timeline */
		public static final int WXSceneTimeline = 1;

		public String transaction;
		public WXMediaMessage message;
		public int scene = WXSceneSession;
	}
}
