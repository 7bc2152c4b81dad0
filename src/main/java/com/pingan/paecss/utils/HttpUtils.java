/*
 * Sends one HTTP request through HttpURLConnection and returns the whole response body, buffered
 * in memory, as an entity. The two execute overloads share one path. buildQuery turns the
 * parameter map into a form-encoded string. For GET that string is appended to the URL; for POST
 * it is written as the request body. Status 400 and above becomes an IOException. On success the
 * body is read into a byte array and wrapped in a ByteArrayEntity that carries the response's
 * Content-Type. The connection is disconnected on every path, including failures.
 */
package com.pingan.paecss.utils;

import com.pingan.icorepts.util.FileUtil;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ByteArrayEntity;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 
 * 简单HTTP请求（如下载分享用的图片），返回响应内容
 *
 */
public class HttpUtils {

	/** 请求方式：1为GET，其他为POST */
	private static final int METHOD_GET = 1;

	/**
	 * Used for the request body encoding, for URLEncoder, and in the Content-Type header, so the
	 * server decodes the body with the same charset it was written in.
	 */
	private static final String CHARSET = "UTF-8";
	/**
	 * 30 * 1000 = 30000 ms, applied separately to connecting and to each read, so a slow response
	 * can take longer than 30 s in total.
	 */
	private static final int TIMEOUT = 30 * 1000;

	/**
	 * 执行请求
	 * 
	 * @param url
	 *            地址
	 * @param params
	 *            参数，可为null；GET时拼在地址后，POST时作为表单提交
	 * @param method
	 *            1为GET，其他为POST
	 * @return 响应内容
	 * @throws IOException
	 *             连接失败或服务器返回错误状态
	 */
	public static HttpEntity execute(String url, Map<String, String> params, int method)
			throws IOException {
		// Same request with no Cookie header.
		return execute(url, params, method, null);
	}

	/**
	 * @param cookie
	 *            不为null时作为Cookie请求头发送
	 */
	public static HttpEntity execute(String url, Map<String, String> params, int method,
			String cookie) throws IOException {
		// Built before the method is checked because both branches use it: GET appends it to the
		// URL and POST writes it as the body; it is "" when params is null or has only null
		// entries.
		String query = buildQuery(params);
		String requestUrl = url;
		if (method == METHOD_GET && query.length() > 0) {
			// Uses '&' when the URL already has a query, e.g. "/p?a=1" with {b=2} gives
			// "/p?a=1&b=2", and "/p" gives "/p?b=2"; an empty query leaves the URL unchanged.
			requestUrl = url + (url.contains("?") ? "&" : "?") + query;
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(requestUrl).openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			if (cookie != null) {
				conn.setRequestProperty("Cookie", cookie);
			}
			if (method == METHOD_GET) {
				conn.setRequestMethod("GET");
			} else {
				conn.setRequestMethod("POST");
				// Output must be enabled before getOutputStream; with an empty query the POST is
				// sent with a zero-length body.
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded; charset=" + CHARSET);
				OutputStream out = conn.getOutputStream();
				try {
					out.write(query.getBytes(CHARSET));
				} finally {
					out.close();
				}
			}
			// getResponseCode sends the request and reads the status, so the POST body has to be
			// written and closed before this.
			int code = conn.getResponseCode();
			// Only 4xx and 5xx are rejected; the URL in the message includes any GET query.
			if (code >= 400) {
				throw new IOException("HTTP " + code + ": " + requestUrl);
			}
			InputStream in = conn.getInputStream();
			byte[] data;
			try {
				// The whole body is held in memory, so this suits small payloads such as images
				// rather than large downloads.
				data = FileUtil.readStream(in);
			} finally {
				in.close();
			}
			ByteArrayEntity entity = new ByteArrayEntity(data);
			// Copies the server's Content-Type header onto the entity; it is null when the
			// response has none.
			entity.setContentType(conn.getContentType());
			return entity;
		} finally {
			// Runs after the body has been copied, and also when setup, writing or the status
			// check throws.
			conn.disconnect();
		}
	}

	/**
	 * Form-encodes each non-null key/value pair as key=value joined by '&', in the map's iteration
	 * order; an entry with a null key or a null value is dropped rather than sent as "null".
	 */
	private static String buildQuery(Map<String, String> params) throws IOException {
		StringBuilder sb = new StringBuilder();
		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (entry.getKey() == null || entry.getValue() == null) {
					continue;
				}
				if (sb.length() > 0) {
					sb.append('&');
				}
				// URLEncoder applies form encoding, so a space becomes '+' and '&' or '=' inside a
				// value is escaped, e.g. {q="a b&c"} gives "q=a+b%26c".
				sb.append(URLEncoder.encode(entry.getKey(), CHARSET)).append('=')
						.append(URLEncoder.encode(entry.getValue(), CHARSET));
			}
		}
		return sb.toString();
	}
}
