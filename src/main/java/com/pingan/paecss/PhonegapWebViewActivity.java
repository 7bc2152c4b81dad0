/*
 * Chooses which car-insurance page the Cordova host opens from an integer extra. It passes that
 * address through toServer, which can point it at another server through a system property.
 */
package com.pingan.paecss;

import com.pingan.icorepts.common.Constants;

/**
 * 车险(PTS)网页：车险首页菜单按WEBVIEW_TYPE打开各中心，
 * 首页"车险投保"和过渡页不带类型时打开盘车报价。
 * 车险服务器地址可由设置"icorepts.serverUrl"(System property)替换。
 */
public class PhonegapWebViewActivity extends CordovaWebViewActivity {

	public static final String EXTRA_WEBVIEW_TYPE = "WEBVIEW_TYPE";

	/** 车险服务器地址的设置名 */
	public static final String SERVER_URL_SETTING = "icorepts.serverUrl";

	@Override
	protected String getStartUrl() {
		String url;
		// A missing extra reads as 0 and, like 1 or any unknown number, opens INSURE_CHECKCAR.
		switch (getIntent().getIntExtra(EXTRA_WEBVIEW_TYPE, 0)) {
		case 2: // 查询中心
			url = Constants.SEARCH_CENTER;
			break;
		case 3: // 推送消息：最新报价
			url = Constants.INSURE_SCHEMESELECTION;
			break;
		case 4: // 员工车险中心：团单建档
			url = Constants.INSURE_TUANE;
			break;
		case 5: // 员工查询中心
			url = Constants.SEARCH_CENTER_TUANE;
			break;
		case 1: // 车险中心
		default:
			url = Constants.INSURE_CHECKCAR;
			break;
		}
		return toServer(url);
	}

	/** 车险服务器(http或https的Constants.ICOREPTS_URI)上的地址换到设置指向的服务器；未设置或别的地址不变 */
	public static String toServer(String url) {
		String server = System.getProperty(SERVER_URL_SETTING);
		// Matching uses the http form so that both schemes of ICOREPTS_URI qualify. Only the path
		// after the prefix is kept, so the setting decides the scheme.
		String http = url.replaceFirst("^https:", "http:");
		if (server == null || server.length() == 0 || !http.startsWith(Constants.ICOREPTS_URI + "/")) {
			return url;
		}
		if (server.endsWith("/")) {
			server = server.substring(0, server.length() - 1);
		}
		return server + http.substring(Constants.ICOREPTS_URI.length());
	}
}
