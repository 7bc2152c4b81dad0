/*
 * Status codes that DownloadFactory's worker publishes as the first progress value.
 */
package com.pingan.icorepts.download;

public class DownStatus {
	
	public final static int STATE_ERR = -1;
	public final static int STATE_WAIT = 0;
	public final static int STATE_SUC = 1;
	public final static int STATE_NULL = 2;
}
