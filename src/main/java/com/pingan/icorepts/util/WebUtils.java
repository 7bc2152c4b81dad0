package com.pingan.icorepts.util;

import android.content.Context;
import android.webkit.CookieManager;

import org.apache.http.util.EntityUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * HTTP的GET/POST（经com.pingan.paecss.utils.HttpUtils），UTF-8编码。服务器返回错误状态时抛出IOException。
 */
public class WebUtils {
	private static final String TAG = WebUtils.class.getSimpleName();

	private static final String CHARSET = "UTF-8";

	private static final int METHOD_GET = 1;

	private static final int METHOD_POST = 2;

	public static String doGet(Context context, String url) throws Exception {
		return doGet(context, url, null);
	}

	public static String doGet(Context context, String url, Map<String, String> params) throws Exception {
		return new String(request(url, params, METHOD_GET, false), CHARSET);
	}

	public static String doPost(Context context, String url, Map<String, String> params) throws Exception {
		return doPost(context, url, params, false);
	}

	/**
	 * @param withCookie 是否带上WebView中该地址的Cookie，使本地请求和网页共用登录状态
	 */
	public static String doPost(Context context, String url, Map<String, String> params, boolean withCookie)
			throws Exception {
		return new String(request(url, params, METHOD_POST, withCookie), CHARSET);
	}

	/** 整个响应读入内存后返回，调用者负责关闭 */
	public static InputStream doGetStream(Context context, String url) throws Exception {
		return new ByteArrayInputStream(request(url, null, METHOD_GET, false));
	}

	private static byte[] request(String url, Map<String, String> params, int method, boolean withCookie)
			throws IOException {
		NLog.d(TAG, (method == METHOD_GET ? "GET " : "POST ") + url);
		String cookie = withCookie ? CookieManager.getInstance().getCookie(url) : null;
		return EntityUtils.toByteArray(com.pingan.paecss.utils.HttpUtils.execute(url, params, method, cookie));
	}
}
