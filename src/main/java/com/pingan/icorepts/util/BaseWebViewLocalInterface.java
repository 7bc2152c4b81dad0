/*
 * Declares, without bodies, native operations an implementing class must provide, all taking only
 * String arguments and returning nothing: dialogs, navigation and reloads, loading indicators,
 * event tracking, logins, sharing and data lookups.
 */
package com.pingan.icorepts.util;

public interface BaseWebViewLocalInterface {
	/**
	 * No method returns a value, so a result for a callback name can only come back through what
	 * the implementation does with that name, such as running a string built by
	 * CommonUtils.getFormatJscipt.
	 */
	public void getAppVersion(String callback);
	
	/**
	 * alert and confirm are overloaded by argument count, and an implementation must supply every
	 * variant.
	 */
	public void alert(String message);

	public void alert(String title, String message);

	public void confirm(String message);

	public void confirm(String title, String message);

	public void confirm(String title, String message, String btnText);

	public void href(String url);
	
	public void onload();
	
	public void showLoginPage(String callback);

	public void loadingBegin(String msg);

	public void loadingFinish();

	public void loadAll();
	
	public void backToPage(String pagename, String params);
	
	public void trackEvent(String category, String action);

	public void trackPage(String category, String action);

	public void loadApp(String url, String params);

	public void beginDateModified(String callback, String begin_date);

	public void returnValueToNative(String result);

	public void open(String method);

	public void changeTitle(String title);

	public void getPics(String callback);

	public void backToHome();

	public void reload();

	public void toTencentLogin(String callback);

	public void toSinaLogin(String callback);

	public void updateAppShare(String message);

	public void getAppShare(String callback);

	public void getIdentityCardInfo(String callback);

	public void getCurrentSkinID(String callback);
}
