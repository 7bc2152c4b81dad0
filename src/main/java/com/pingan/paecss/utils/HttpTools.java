/*
 * Performs one blocking HTTP request per networkWork call over HttpURLConnection. The caller's
 * cookie map is shared state: its entries are joined into the Cookie header before sending, and
 * each Set-Cookie name and value in the response is written back under a lock on the map. A null
 * params map means GET; otherwise writeBody sends a URL-encoded form, or multipart when any value
 * is a File. The response bytes become a String in the Content-Type charset or a decoded Bitmap,
 * per resultType.
 */
package com.pingan.paecss.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.pingan.icorepts.util.FileUtil;
import com.pingan.paecss.common.AppException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

/**
 * 
 * HTTP请求工具：params为null时发GET请求，否则POST（含File参数时用multipart/form-data上传）。
 * 请求带上cookies中保存的会话，响应的Set-Cookie写回cookies。
 * 结果按resultType转换：String为响应文本，Bitmap为解码后的图片。
 *
 * @param <T> 结果类型
 */
public class HttpTools<T> {

	private static final String CHARSET = "UTF-8";
	private static final int CONNECT_TIMEOUT = 30 * 1000;
	private static final int READ_TIMEOUT = 60 * 1000;
	private static final String BOUNDARY = "----PaecssFormBoundary7MA4YWxkTrZu0gW";

	/**
	 * Mutated across requests; this class synchronizes on the map itself, so other code sharing it
	 * should lock the same object.
	 */
	private final Map<String, String> cookies;
	private final String url;
	private final Map<String, Object> params;
	private final Map<String, String> headers;
	private final Class<T> resultType;

	/**
	 * @param cookies
	 *            会话cookie（名称-值），可为null
	 * @param url
	 *            请求地址
	 * @param params
	 *            POST参数，null时发GET请求
	 * @param headers
	 *            附加请求头，可为null
	 * @param resultType
	 *            结果类型：String或Bitmap
	 */
	public HttpTools(Map<String, String> cookies, String url, Map<String, Object> params,
			Map<String, String> headers, Class<T> resultType) {
		this.cookies = cookies;
		this.url = url;
		this.params = params;
		this.headers = headers;
		this.resultType = resultType;
	}

	/**
	 * 执行请求（在后台线程中调用）
	 * 
	 * @return 转换后的结果；图片无法解码时为null
	 * @throws AppException
	 *             网络连接失败或服务器返回错误状态时
	 */
	public T networkWork() throws AppException {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(READ_TIMEOUT);
			conn.setUseCaches(false);
			conn.setInstanceFollowRedirects(true);
			if (headers != null) {
				for (Map.Entry<String, String> header : headers.entrySet()) {
					conn.setRequestProperty(header.getKey(), header.getValue());
				}
			}
			String cookieHeader = buildCookieHeader();
			if (cookieHeader.length() > 0) {
				conn.setRequestProperty("Cookie", cookieHeader);
			}

			// A non-null but empty params map still sends a POST, with an empty body.
			if (params == null) {
				conn.setRequestMethod("GET");
			} else {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				writeBody(conn);
			}

			int code = conn.getResponseCode();
			// Cookies are saved before the status check, so a cookie set on an error response is
			// still kept.
			saveCookies(conn.getHeaderFields());
			if (code >= 400) {
				Logs.e("HttpTools", "url:" + url + " response code:" + code);
				throw AppException.app("服务器繁忙,请稍后再试!(" + code + ")");
			}
			byte[] body = FileUtil.readStream(conn.getInputStream());
			return convert(body, conn.getContentType());
		} catch (IOException e) {
			// Any I/O failure, including timeouts and malformed URLs, becomes a generic connection
			// AppException; the cause is only logged.
			Logs.e("HttpTools", "url:" + url + " " + e);
			throw AppException.app("网络连接失败,请检查网络设置!");
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private T convert(byte[] body, String contentType) throws AppException,
			UnsupportedEncodingException {
		if (resultType == String.class) {
			return resultType.cast(new String(body, charsetOf(contentType)));
		} else if (resultType == Bitmap.class) {
			// decodeByteArray returns null for undecodable data and cast(null) succeeds, so the
			// caller gets null instead of an exception.
			return resultType.cast(BitmapFactory.decodeByteArray(body, 0, body.length));
		}
		throw AppException.app("不支持的返回类型:" + resultType);
	}

	private static String charsetOf(String contentType) {
		if (contentType != null) {
			for (String part : contentType.split(";")) {
				part = part.trim();
				// A header of text/html; charset="GBK" yields GBK. An unknown name makes new
				// String throw UnsupportedEncodingException, an IOException, which is reported as
				// a connection failure.
				if (part.toLowerCase().startsWith("charset=")) {
					return part.substring("charset=".length()).replace("\"", "").trim();
				}
			}
		}
		return CHARSET;
	}

	private void writeBody(HttpURLConnection conn) throws IOException {
		boolean multipart = false;
		// A single File value switches the whole body to multipart.
		for (Object value : params.values()) {
			if (value instanceof File) {
				multipart = true;
				break;
			}
		}
		byte[] body;
		if (multipart) {
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
			body = buildMultipartBody();
		} else {
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded; charset=" + CHARSET);
			body = buildFormBody().getBytes(CHARSET);
		}
		// The body is built fully in memory first so its exact length can be declared up front
		// instead of streaming it in chunks.
		conn.setFixedLengthStreamingMode(body.length);
		OutputStream out = conn.getOutputStream();
		try {
			out.write(body);
			out.flush();
		} finally {
			out.close();
		}
	}

	private String buildFormBody() throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, Object> entry : params.entrySet()) {
			// Entries with a null key or value are left out; in iteration order, {a=1, b=null, c=x
			// y} gives a=1&c=x+y.
			if (entry.getKey() == null || entry.getValue() == null) {
				continue;
			}
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(URLEncoder.encode(entry.getKey(), CHARSET)).append('=')
					.append(URLEncoder.encode(String.valueOf(entry.getValue()), CHARSET));
		}
		return sb.toString();
	}

	private byte[] buildMultipartBody() throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (Map.Entry<String, Object> entry : params.entrySet()) {
			Object value = entry.getValue();
			if (entry.getKey() == null || value == null) {
				continue;
			}
			out.write(("--" + BOUNDARY + "\r\n").getBytes(CHARSET));
			if (value instanceof File) {
				File file = (File) value;
				out.write(("Content-Disposition: form-data; name=\"" + entry.getKey()
						+ "\"; filename=\"" + file.getName() + "\"\r\n").getBytes(CHARSET));
				out.write("Content-Type: application/octet-stream\r\n\r\n".getBytes(CHARSET));
				// The whole file is read into memory, so an upload costs its full size in heap.
				InputStream in = new FileInputStream(file);
				try {
					out.write(FileUtil.readStream(in));
				} finally {
					in.close();
				}
			} else {
				out.write(("Content-Disposition: form-data; name=\"" + entry.getKey()
						+ "\"\r\n").getBytes(CHARSET));
				out.write(("Content-Type: text/plain; charset=" + CHARSET + "\r\n\r\n")
						.getBytes(CHARSET));
				out.write(String.valueOf(value).getBytes(CHARSET));
			}
			out.write("\r\n".getBytes(CHARSET));
		}
		out.write(("--" + BOUNDARY + "--\r\n").getBytes(CHARSET));
		return out.toByteArray();
	}

	private String buildCookieHeader() {
		StringBuilder sb = new StringBuilder();
		if (cookies != null) {
			synchronized (cookies) {
				for (Map.Entry<String, String> cookie : cookies.entrySet()) {
					if (sb.length() > 0) {
						sb.append("; ");
					}
					sb.append(cookie.getKey()).append('=').append(cookie.getValue());
				}
			}
		}
		return sb.toString();
	}

	private void saveCookies(Map<String, List<String>> headerFields) {
		if (cookies == null || headerFields == null) {
			return;
		}
		synchronized (cookies) {
			for (Map.Entry<String, List<String>> header : headerFields.entrySet()) {
				// 响应头名称不区分大小写
				if (!"Set-Cookie".equalsIgnoreCase(header.getKey())) {
					continue;
				}
				for (String setCookie : header.getValue()) {
					// 只取第一段"名称=值"，忽略Path、Expires等属性
					String pair = setCookie.split(";", 2)[0];
					int index = pair.indexOf('=');
					// index > 0 skips pairs with an empty name or no '='; a repeated name
					// overwrites the earlier value, so the last Set-Cookie wins.
					if (index > 0) {
						cookies.put(pair.substring(0, index).trim(), pair.substring(index + 1).trim());
					}
				}
			}
		}
	}
}
