package com.garnonia.ccore.manifest.http;

import com.garnonia.ccore.manifest.log.AppLog;
import com.garnonia.ccore.manifest.utils.FileUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 离线包服务器的访问。host_webroot(config_manifest.xml)是网页地址的前缀，
 * 以它开头的页面和资源对应wwwroot下的文件；更新(version.json、manifest.json和各文件)
 * 从设置"manifest.hostUrl"(System property)指向的服务器取，未设置时从host_webroot取。
 */
public class HttpHelper {
	private static final String TAG = HttpHelper.class.getSimpleName();

	/** 指向更新服务器的设置名 */
	public static final String HOST_SETTING = "manifest.hostUrl";

	private static String sHostUrl = "";

	public static void setHostUrl(String hostUrl) {
		sHostUrl = hostUrl == null ? "" : hostUrl;
	}

	/** 网页地址前缀(以/结尾)，未配置时为空串 */
	public static String getHostUrl() {
		return sHostUrl;
	}

	/** 取文件的服务器地址(以/结尾) */
	public static String getFetchHostUrl() {
		String host = System.getProperty(HOST_SETTING, sHostUrl);
		if (host.length() > 0 && !host.endsWith("/")) {
			host += "/";
		}
		return host;
	}

	/** 以host_webroot开头的地址换到更新服务器上，其他地址不变 */
	public static String toFetchUrl(String url) {
		if (url != null && sHostUrl.length() > 0 && url.startsWith(sHostUrl)) {
			return getFetchHostUrl() + url.substring(sHostUrl.length());
		}
		return url;
	}

	/**
	 * GET更新服务器上的文件
	 * @param path 相对wwwroot的路径
	 */
	public static byte[] get(String path) throws IOException {
		String host = getFetchHostUrl();
		if (host.length() == 0) {
			throw new IOException("no host_webroot");
		}
		String url = host + path;
		AppLog.d(TAG, "GET " + url);
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(30000);
		try {
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + code + " " + url);
			}
			InputStream in = conn.getInputStream();
			try {
				return FileUtil.readStream(in);
			} finally {
				in.close();
			}
		} finally {
			conn.disconnect();
		}
	}
}
