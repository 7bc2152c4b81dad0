/*
 * Static helpers kept in shared static fields: one loading dialog and one message dialog reused
 * across screens, one-shot button and cancel callbacks for the message dialog, and the current
 * city. Other helpers read app version info, build absolute or time-stamped URLs, compose escaped
 * JavaScript call strings, check a login cookie and clear cookies. Dialog helpers skip showing for
 * a finishing Activity.
 */
package com.pingan.icorepts.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.pingan.icorepts.common.Constants;
import com.pingan.icorepts.widget.dialog.LoadingDialog;
import com.pingan.icorepts.widget.dialog.LoadingDialog.OnTigerCancleListener;
import com.pingan.icorepts.widget.dialog.MessageDialog;
import com.pingan.paecss.R;

public class CommonUtils {
	private static final String TAG = CommonUtils.class.getSimpleName();

	public interface OnLeftListener {
		void onClick();
	}

	public interface OnRightListener {
		void onClick();
	}

	/**
	 * showTiger replaces this dialog when called from a different context; dismissTiger clears it.
	 */
	private static LoadingDialog tigerDialog;
	/**
	 * Reassigned each time showMessgeDialog builds a dialog.
	 */
	private static MessageDialog mMessageDialog;

	public static void disDialog() {
		// Requires a prior showMessgeDialog call, since the field is null until then.
		mMessageDialog.dismiss();
	}

	public static void showTiger(Context context) {
		showTiger(context, null, null);
	}

	public static void showTiger(Context context, String message) {
		showTiger(context, message, null);
	}

	public static void showTiger(Context context,
			OnTigerCancleListener lisetener) {
		showTiger(context, null, lisetener);
	}

	private static void showTiger(Context context, String message,
			OnTigerCancleListener lisetener) {
		// Non-Activity contexts skip this finishing check.
		if (context instanceof Activity) {
			Activity activity = (Activity) context;
			if (activity.isFinishing()) {
				return;
			}
		}

		NLog.i(TAG, "showTiger:=========");
		boolean canNotCancel = false;

		// With a dialog already showing, a non-null message updates it in place and makes it
		// non-cancellable; for the same context nothing more happens.
		if (tigerDialog != null && tigerDialog.isShowing()) {
			if (message != null) {
				canNotCancel = true;
				tigerDialog.setCanNotCancel(canNotCancel);
				tigerDialog.setTipMsg(message);
			}

			// From another context, the old dialog is dismissed and rebuilt there, keeping the
			// cancel setting chosen above.
			if (tigerDialog.getCtx() != context) {
				NLog.d(TAG, "showTiger:另外的页面1:" + tigerDialog.getCtx());
				NLog.d(TAG, "showTiger:另外的页面2:" + context);

				tigerDialog.dismiss();
				tigerDialog = new LoadingDialog(context, canNotCancel, message);
				tigerDialog.setOnTigerCancleListener(lisetener);

				// getCtx() is cast to Activity, so it must return an Activity.
				Activity activity = (Activity) tigerDialog.getCtx();
				if (activity.isFinishing()) {
					NLog.d(TAG, "showTiger:XXXXXXXXXXXXXXXisFinishing1");
				} else {
					tigerDialog.show();
				}
			}
		} else {

			// A dialog created in this branch is always cancellable, whatever the message.
			tigerDialog = new LoadingDialog(context, canNotCancel, message);
			tigerDialog.setOnTigerCancleListener(lisetener);
			Activity activity = (Activity) tigerDialog.getCtx();
			if (activity.isFinishing()) {
				NLog.d(TAG, "showTiger:XXXXXXXXXXXXXXXisFinishing2");
			} else {
				tigerDialog.show();
			}
		}
	}

	public static void dismissTiger() {
		NLog.i(TAG, "dismissTiger:=========");
		if (tigerDialog != null) {
			Activity activity = (Activity) tigerDialog.getCtx();
			if (activity.isFinishing()) {
				NLog.d(TAG, "activity 已经关闭：" + tigerDialog.getCtx());
			} else {
				tigerDialog.dismiss();
			}

			// Cleared even when dismiss was skipped, so the next showTiger builds a fresh dialog.
			tigerDialog = null;
		}
	}

	/**
	 * 获取应用程序版本名称信息
	 * 
	 * @param context
	 * @return 当前应用的版本名称
	 */
	public static String getAppVersionName(Context context) {
		String versionName = "";
		try {
			// ---get the package info---
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			versionName = pi.versionName;
			// Both a missing name and a failed package lookup give an empty string.
			if (versionName == null || versionName.length() <= 0) {
				versionName = "";
			}
		} catch (Exception e) {
			NLog.e("VersionInfo", "Exception");
		}
		return versionName;
	}

	/**
	 * One-shot callbacks: set them before showMessgeDialog; a button click clears the left and
	 * right listeners, a cancel clears all three.
	 */
	private static OnLeftListener leftListener = null;
	private static OnRightListener rightListener = null;
	private static OnCancelListener cancelListener = null;

	public static OnLeftListener getLeftListener() {
		return leftListener;
	}

	public static void setLeftListener(OnLeftListener leftListener) {
		CommonUtils.leftListener = leftListener;
	}

	public static OnRightListener getRightListener() {
		return rightListener;
	}

	public static void setRightListener(OnRightListener rightListener) {
		CommonUtils.rightListener = rightListener;
	}

	public static OnCancelListener getCancelListener() {
		return cancelListener;
	}

	public static void setCancelListener(OnCancelListener cancelListener) {
		CommonUtils.cancelListener = cancelListener;
	}

	public static void showMessgeDialog(Context ctx, String tipMsg) {
		// The shorter overloads all pass no title, a plain-text message and Gravity.CENTER; only
		// button labels and the cancel flag vary.
		showMessgeDialog(ctx, null, null, null, tipMsg, false, Gravity.CENTER,
				false);
	}

	public static void showMessgeDialog(Context ctx, String tipMsg,
			boolean isCanNotCancel) {
		showMessgeDialog(ctx, null, null, null, tipMsg, false, Gravity.CENTER,
				isCanNotCancel);
	}

	public static void showMessgeDialog(Context ctx, String btnMsg1,
			String tipMsg) {
		showMessgeDialog(ctx, null, btnMsg1, null, tipMsg, false,
				Gravity.CENTER, false);
	}

	public static void showMessgeDialog(Context ctx, String btnMsg1,
			String tipMsg, boolean isCanNotCancel) {
		showMessgeDialog(ctx, null, btnMsg1, null, tipMsg, false,
				Gravity.CENTER, isCanNotCancel);
	}

	public static void showMessgeDialog(Context ctx, String btnMsg1,
			String btnMsg2, String tipMsg) {
		showMessgeDialog(ctx, null, btnMsg1, btnMsg2, tipMsg, false,
				Gravity.CENTER, false);
	}

	public static void showMessgeDialog(Context ctx, String btnMsg1,
			String btnMsg2, String tipMsg, boolean isCanNotCancel) {
		showMessgeDialog(ctx, null, btnMsg1, btnMsg2, tipMsg, false,
				Gravity.CENTER, isCanNotCancel);
	}

	public static void showMessgeDialog(Context ctx, String titleMsg,
			String btnMsg1, String btnMsg2, String str, boolean isHtml,
			int alignment, boolean isCanNotCancel) {

		// 检查当前窗口是否在显示,并且是否同一个activiity
		if (mMessageDialog != null) {
			// A dialog already showing for the same context makes this call return without showing
			// anything; for another context the field is reassigned to a new dialog.
			if (mMessageDialog.isShowing() && ctx != null) {
				if (mMessageDialog.getContext() == ctx) {
					NLog.e(TAG, "alertDialog.isShowing()");
					return;
				} else {
					NLog.e(TAG, "alertDialog.isShowing() but is not current context!");
				}
			}
		}

		if (ctx instanceof Activity) {
			Activity activity = (Activity) ctx;
			if (activity.isFinishing()) {
				return;
			}
		}

		mMessageDialog = new MessageDialog(ctx);
		// The default title is set first and replaced only when titleMsg is not empty.
		mMessageDialog.setTitle(R.string.dialog_defalut_title);
		mMessageDialog.setCanNotCancel(isCanNotCancel);
		
		if (!Tools.isEmpty(titleMsg)) {
			mMessageDialog.setTitle(titleMsg);
		}

		mMessageDialog.setMessage(str, isHtml);
		
		if (!Tools.isEmpty(btnMsg1)) {
			mMessageDialog.setBtn1Text(btnMsg1);
		}
		
		mMessageDialog.setBtn1ClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (leftListener != null) {
					leftListener.onClick();
				}
				leftListener = null;
				rightListener = null;
			}
		});
		
		// An empty second label hides that button, leaving a one-button dialog.
		if (Tools.isEmpty(btnMsg2)) {
			mMessageDialog.setBtn2Visible(false);
		} else {
			mMessageDialog.setBtn2Visible(true);
			mMessageDialog.setBtn2Text(btnMsg2);
			mMessageDialog.setBtn2ClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (rightListener != null) {
						rightListener.onClick();
					}
					rightListener = null;
					leftListener = null;
				}
			});
		}
		
		mMessageDialog.setOnCancelListener(new OnCancelListener() {
			@Override
			public void onCancel(DialogInterface arg0) {
				if (cancelListener != null) {
					cancelListener.onCancel(arg0);
				}
				cancelListener = null;
				leftListener = null;
				rightListener = null;
			}
		});
		
		mMessageDialog.show();
	}

	/***
	 * 检查SD卡是否可用
	 * 
	 * @return false/true
	 */
	public static boolean avaiableSDCard() {

		String status = Environment.getExternalStorageState();
		return Environment.MEDIA_MOUNTED.equals(status);
	}

	public static String getHostWithUrl(String url) {
		// Null or blank gives null; http, https, ftp and file addresses pass unchanged; anything
		// else is prefixed with a fixed base address, so "login.do" becomes that base plus
		// "login.do".
		if (url == null || url.trim().equals("")) {
			url = null;
		} else if (url.startsWith("http://")
				|| url.startsWith("https://")
				|| url.startsWith("ftp://")
				|| url.startsWith("file://")) {

		} else {
			url = "http://host.example/ebusiness/auto/mobile/" + url;
		}

		return url;
	}

	public static String getRandomURL(String url) {

		String result = null;
		// Chooses & or ? so the time becomes another query parameter: "a.do?x=1" gives
		// "a.do?x=1&randomcode=" plus the yyyyMMddHHmmss time, while "a.do" gives
		// "a.do?randomcode=" plus that time.
		if (url.indexOf("?") != -1) {
			result = url + "&randomcode=" + Tools.getToday("yyyyMMddHHmmss");
		} else {
			result = url + "?randomcode=" + Tools.getToday("yyyyMMddHHmmss");
		}
		return result;
	}

	public static String getFormatJscipt(String callback, String... params) {
		return getFormatJscipt(callback, false, params);
	}

	public static String getFormatJscipt(String callback, boolean isData,
			String... params) {

		NLog.e("---------getFormatJscipt--------", "callback: " + callback);
		String sesult = "";
		try {
			StringBuffer res = new StringBuffer();

			// Without a callback the prefix and name are left out, giving only the parenthesised
			// arguments. Example: cb with ("a", null, "b") gives javascript:cb('a',null,'b'); a
			// null before the last place becomes null, while a null in the last place writes
			// nothing.
			if (!Tools.isEmpty(callback)) {
				res.append("javascript:").append(callback);
			}

			res.append("(");

			if (params != null) {
				if (isData) {
					// Only params[0] is written, raw and unquoted; an empty array throws here, the
					// exception is caught, and an empty string is returned.
					res.append("" + params[0]);
				} else {
					for (int i = 0; i < params.length; i++) {
						if (i == params.length - 1) {

							if (params[i] != null) {
								res.append("'" + escapeJs(params[i]) + "'");
							}
						} else {
							res.append(params[i] == null ? "null" : "'" + escapeJs(params[i]) + "'");
							res.append(",");
						}
					}
				}
			}

			res.append(")");

			sesult = res.toString();

			NLog.e("---------getFormatJscipt--------", "getFormatJscipt: "
					+ sesult);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return sesult;
	}

	private static String escapeJs(String s) {
		// Backslashes are doubled before quotes are escaped, so the added backslashes are not
		// doubled again: a'b\c becomes a\'b\\c.
		return s.replace("\\", "\\\\").replace("'", "\\'");
	}

	public static boolean isNeedHelper(Context context) {
		int helperVersion = Preferences.getInstance(context)
				.getVersionForHelper();
		int curVersion = getAppVersionCode(context);
		// True when the version saved by recordVersionForHelper differs from the current version
		// code.
		return curVersion != helperVersion;
	}

	/**
	 * 获取应用程序版本号整数信息
	 * 
	 * @param context
	 * @return 当前应用的号整数
	 */
	public static int getAppVersionCode(Context context) {
		int versioncode = 0;
		try {
			// ---get the package info---
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			versioncode = pi.versionCode;
		} catch (Exception e) {
			NLog.e("VersionInfo", "Exception");
		}
		return versioncode;
	}

	/***
	 * 记录新帮助新手版本
	 * 
	 * @param version
	 * @param context
	 */
	public static void recordVersionForHelper(int version, Context context) {
		Preferences.getInstance(context).setVersionForHelper(version);
	}

	private static String currentCity = "";

	public static String getCurrentCity() {
		return currentCity;
	}

	public static void setCurrentCity(String currentCity) {
		CommonUtils.currentCity = currentCity;
	}

	public final static int ALERT_FOR_TIME_ALARM = 0;
	public final static int ALERT_FOR_INSURE_ALARM = 1;

	/***
	 * 判断用户是否存在有效的登陆账户
	 * 
	 * @param ctx
	 * @return
	 */
	public static boolean isLogin(Context ctx) {
		boolean result = true;
		// 读取是否有登录标签标识
		CookieSyncManager sync = CookieSyncManager.createInstance(ctx);
		sync.sync();
		// .匹配cookie
		CookieManager cookieManager = CookieManager.getInstance();
		String cookie = cookieManager.getCookie(getHostWithUrl(Constants.CHEACK_LOGIN));
		NLog.e(TAG, "hasCookie cookie=" + cookie);

		// Logged in only when a cookie for the login-check address is exactly rumUserLogin=Y after
		// trimming: "a=1; rumUserLogin=Y" is true, while "rumUserLogin=N" or "rumUserLogin=Y=1"
		// (three parts) is false.
		if (cookie != null) {
			String[] cs = cookie.split(";");
			for (int i = 0; i < cs.length; i++) {
				String keyValuse = cs[i].trim();
				NLog.d(TAG, "cookie keyValuse:" + keyValuse);
				if (keyValuse != null) {
					String[] kv = keyValuse.split("=");
					if (kv.length == 2 && "rumUserLogin".equals(kv[0])
							&& "Y".equals(kv[1])) {
						return result;
					}
				}
			}
		}

		return false;
	}

	public static void clearCookie(Activity ctx) {
		// CookieSyncManager.createInstance runs before CookieManager is used, as older platform
		// releases require.
		CookieSyncManager.createInstance(ctx);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeAllCookie();
	}

	/**
	 * 得到设备的IMEI号
	 * 
	 * @param context
	 * @return
	 */
	public static String getDeviceIMEI(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Needs the phone-state permission and can return null on devices without telephony.
		return tm.getDeviceId();
	}
}
