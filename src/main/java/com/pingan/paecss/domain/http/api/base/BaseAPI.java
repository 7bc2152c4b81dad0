/*
 * Sends a BaseRequest to the server and turns the text reply into the request's response class.
 * doGet and doPost both delegate to doHttp. doHttp has the request fill a ParameterUtils, builds
 * the URL from serverUrl plus the request's method name, and passes the request to HttpTools with
 * the shared PaecssApp.cookies. For GET the parameters go into the URL query; for POST they are
 * passed as a map. On each failure path the static GestureLoginActivity.progressBar is dismissed,
 * if set, before the error is raised.
 */
package com.pingan.paecss.domain.http.api.base;

import android.util.Log;

import com.pingan.paecss.common.AppException;
import com.pingan.paecss.common.PaecssApp;
import com.pingan.paecss.domain.http.request.base.BaseRequest;
import com.pingan.paecss.domain.http.response.base.BaseResponse;
import com.pingan.paecss.ui.activity.GestureLoginActivity;
import com.pingan.paecss.utils.HttpTools;
import com.pingan.paecss.utils.Logs;
import com.pingan.paecss.utils.ObjectParser;
import com.pingan.paecss.utils.ParameterUtils;
import com.pingan.paecss.utils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;

public class BaseAPI {
	/**
	 * Read once when the class loads, from the system property paecss.serverUrl or the given
	 * default. Every request URL is this base plus the method name, e.g. base + "addAccount.mdo".
	 */
	private static String serverUrl = System.getProperty("paecss.serverUrl", "https://mobile-gateway.example/mobile/");
	private final boolean isCheckSign = false;

	public BaseAPI() {
		super();
	}

	public <T extends BaseResponse> T doGet(BaseRequest req) throws Exception {
		try {
			Log.e("test", "接口：" + req.getApiMethodName());
			Log.e("test", "addr：" + serverUrl);
			return doHttp(req, true);
		} catch (AppException e) {
			// 去掉进度框
			if (GestureLoginActivity.progressBar != null) {
				GestureLoginActivity.progressBar.dismiss();
			}
			// Rewraps AppException as a plain Exception that keeps only the message, so callers
			// cannot catch AppException from doGet or doPost.
			throw new Exception(e.getMessage());
		}
	}

	public <T extends BaseResponse> T doPost(BaseRequest req) throws Exception {
		try {
			return doHttp(req, false);
		} catch (AppException e) {
			// 去掉进度框
			if (GestureLoginActivity.progressBar != null) {
				GestureLoginActivity.progressBar.dismiss();
			}
			throw new Exception(e.getMessage());
		}
	}

	public <T extends BaseResponse> T doHttp(BaseRequest req, boolean isGet)
			throws AppException {
		String rsp;
		HttpTools<String> http;
		ObjectParser<T> objParser;
		T responseT = null;
		ParameterUtils paramUtils = new ParameterUtils();
		try {
			// The request writes its fields into paramUtils. Its return value is ignored, and the
			// map is later read from paramUtils itself. Any exception becomes an AppException with
			// a fixed message.
			req.getTextParams(paramUtils);
		} catch (Exception e) {
			// 去掉进度框
			if (GestureLoginActivity.progressBar != null) {
				GestureLoginActivity.progressBar.dismiss();
			}
			throw AppException.app("网络请求参数错误!");
		}

		String url = new StringBuilder().append(serverUrl)
				.append(req.getApiMethodName()).toString();

		Map<String, Object> params = null;
		if (isGet) {
			// buildQuery returns null for an empty map, in which case buildGetUrl returns the URL
			// unchanged.
			String query = buildQuery(paramUtils.getParamsMap(), "UTF-8");
			url = buildGetUrl(url, query);
			if (Logs.IS_DEBUG)
				Log.e("test", "serverUrl：" + url);
		} else
			params = paramUtils.getParamsMap();
		// For GET, params stays null, so only the URL carries the data.
		http = new HttpTools<String>(PaecssApp.cookies, url, params, null,
				String.class);
		rsp = http.networkWork();
		objParser = new ObjectParser<T>(req.getResponseClass());
		// A null or empty reply skips parsing and makes doHttp return null, which callers must
		// handle.
		if (!StringUtils.isNull(rsp)) {
			if (Logs.IS_DEBUG)
				Log.i("test", "rsp sub : " + rsp);
			responseT = objParser.parse(rsp);
			Logs.v("xml2obj:" + responseT.toString());
		}
		return responseT;
	}

	/**
	 * 生成Get Url
	 * */
	protected static String buildGetUrl(String strUrl, String query)
			throws AppException {
		URL url;
		try {
			// The URL is parsed only to check that it is valid and to read any existing query. The
			// result is built by string concatenation.
			url = new URL(strUrl);
		} catch (MalformedURLException e) {
			// 去掉进度框
			if (GestureLoginActivity.progressBar != null) {
				GestureLoginActivity.progressBar.dismiss();
			}
			throw AppException.app("网络请求参数错误!");
		}
		if (StringUtils.isNull(query)) {
			return strUrl;
		}

		// Picks the separator. For example, "x.mdo" with "a=1" becomes "x.mdo?a=1", while
		// "x.mdo?k=v" becomes "x.mdo?k=v&a=1". A trailing "?" or "&" is reused rather than
		// doubled.
		if (StringUtils.isNull(url.getQuery())) {
			if (strUrl.endsWith("?")) {
				strUrl = strUrl + query;
			} else {
				strUrl = strUrl + "?" + query;
			}
		} else {
			if (strUrl.endsWith("&")) {
				strUrl = strUrl + query;
			} else {
				strUrl = strUrl + "&" + query;
			}
		}
		if (Logs.IS_DEBUG)
			Logs.v("  ------------------> request url : " + strUrl);
		return strUrl;
	}

	/**
	 * 生成http参数
	 * */
	public static String buildQuery(Map<String, Object> params,
			String charset) throws AppException {
		if (params == null || params.isEmpty()) {
			return null;
		}

		StringBuilder query = new StringBuilder();
		Set<Map.Entry<String, Object>> entries = params.entrySet();
		boolean hasParam = false;

		for (Map.Entry<String, Object> entry : entries) {
			String name = entry.getKey();
			// Map values must be Strings. Any other type fails this cast with a
			// ClassCastException, which is not caught here.
			String value = (String) entry.getValue();
			if (Logs.IS_DEBUG)
				Logs.v("name:" + name + " value:" + value);
			// Entries that fail StringUtils.areNotAllEmpty are skipped. A kept entry whose value
			// is flagged by isNull is written as "name=" with nothing after it.
			if (StringUtils.areNotAllEmpty(name, value)) {
				// Places "&" only between pairs, so there is no leading separator. For example,
				// a=1 and b=2 give "a=1&b=2".
				if (hasParam) {
					query.append("&");
				} else {
					hasParam = true;
				}
				try {
					// Only the value is URL-encoded with the given charset; the name is appended
					// as is.
					query.append(name)
							.append("=")
							.append(StringUtils.isNull(value) ? ""
									: URLEncoder.encode(value, charset));
				} catch (UnsupportedEncodingException e) {
					// 去掉进度框
					if (GestureLoginActivity.progressBar != null) {
						GestureLoginActivity.progressBar.dismiss();
					}
					throw AppException.app("网络请求参数错误!");
				}
			}
		}
		if (Logs.IS_DEBUG)
			Logs.v("  ------------------> params list : " + query.toString());
		return query.toString();
	}
}
