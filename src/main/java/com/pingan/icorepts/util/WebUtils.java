package com.pingan.icorepts.util;

import android.content.Context;
import android.webkit.CookieManager;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * HTTP的GET/POST，UTF-8编码。响应码不是2xx时抛出IOException。
 */
public class WebUtils {
	private static final String TAG = WebUtils.class.getSimpleName();

	private static final String CHARSET = "UTF-8";

	private static final int CONNECT_TIMEOUT = 15000;

	private static final int READ_TIMEOUT = 30000;

	public static String doGet(Context context, String url) throws Exception {
		return doGet(context, url, null);
	}

	public static String doGet(Context context, String url, Map<String, String> params) throws Exception {
		String query = buildQuery(params);
		if (query.length() > 0) {
			url = url + (url.indexOf('?') == -1 ? "?" : "&") + query;
		}
		return new String(readAll(open(url, null, false)), CHARSET);
	}

	public static String doPost(Context context, String url, Map<String, String> params) throws Exception {
		return doPost(context, url, params, false);
	}

	/**
	 * @param withCookie 是否带上WebView中该地址的Cookie，使本地请求和网页共用登录状态
	 */
	public static String doPost(Context context, String url, Map<String, String> params, boolean withCookie)
			throws Exception {
		return new String(readAll(open(url, buildQuery(params), withCookie)), CHARSET);
	}

	/** 整个响应读入内存后返回，调用者负责关闭 */
	public static InputStream doGetStream(Context context, String url) throws Exception {
		return new ByteArrayInputStream(readAll(open(url, null, false)));
	}

	private static byte[] readAll(InputStream in) throws IOException {
		try {
			return FileUtil.readStream(in);
		} finally {
			in.close();
		}
	}

	private static InputStream open(String url, String postBody, boolean withCookie) throws IOException {
		NLog.d(TAG, (postBody == null ? "GET " : "POST ") + url);
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(CONNECT_TIMEOUT);
		conn.setReadTimeout(READ_TIMEOUT);
		if (withCookie) {
			String cookie = CookieManager.getInstance().getCookie(url);
			if (cookie != null) {
				conn.setRequestProperty("Cookie", cookie);
			}
		}
		if (postBody != null) {
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=" + CHARSET);
			OutputStream out = conn.getOutputStream();
			out.write(postBody.getBytes(CHARSET));
			out.close();
		}
		int code = conn.getResponseCode();
		if (code < 200 || code >= 300) {
			conn.disconnect();
			throw new IOException("HTTP " + code + " " + url);
		}
		return conn.getInputStream();
	}

	private static String buildQuery(Map<String, String> params) throws IOException {
		StringBuilder sb = new StringBuilder();
		if (params != null) {
			for (Map.Entry<String, String> e : params.entrySet()) {
				if (e.getKey() == null || e.getValue() == null) {
					continue;
				}
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(e.getKey(), CHARSET)).append('=').append(URLEncoder.encode(e.getValue(), CHARSET));
			}
		}
		return sb.toString();
	}
}
