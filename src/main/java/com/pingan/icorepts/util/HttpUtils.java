/*
 * Forwards HTTP GET and POST requests to WebUtils, using the Context passed to the constructor,
 * and returns the response text; executeStream is a static variant that returns the response as a
 * stream.
 */
package com.pingan.icorepts.util;

import android.content.Context;

import java.io.InputStream;
import java.util.Map;

public class HttpUtils {
	private static final String tag = HttpUtils.class.getSimpleName();
    private Context mContext;
	
	public HttpUtils(Context context){
		mContext = context;
	}
	
	public String execute(String url) throws Exception {
		return WebUtils.doGet(mContext, url);
	}

	public String executeGet(String url, Map<String, String> params)
			throws Exception {
		String rsp = WebUtils.doGet(mContext, url, params);
		// The full response body is logged only when NLog's debug flag is on.
		NLog.e(tag, "===========rsp==============" + rsp);
		return rsp;
	}

	public String executePost(String url, Map<String, String> params)
			throws Exception {
		String rsp = WebUtils.doPost(mContext, url, params);

		return rsp;
	}

	public String executePost(String url, Map<String, String> params,
			boolean flag) throws Exception {
		String rsp = WebUtils.doPost(mContext, url, params, flag);

		return rsp;
	}

	public static InputStream executeStream(Context mContext, String url) throws Exception {
		return WebUtils.doGetStream(mContext, url);
	}
}
