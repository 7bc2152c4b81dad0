/*
 * Static helpers for the app: toasts and dialogs, share and email intents, network, storage and
 * device checks, key/value storage in SharedPreferences, calendar events, and unit and size
 * formatting. The preference getters and setters each reopen the private "com.pingan.paecss" file
 * through the shared mShareConfig field, so a value saved by one helper is read back by another
 * under the same key. addCalendarEvent calls deleteExistedEvent with the same PushContent before
 * it inserts. deleteExistedEvent finds an earlier event by the "(id)" suffix that addCalendarEvent
 * writes into each event title, so only one event per push id is kept. The other methods work
 * independently of each other.
 */
package com.pingan.paecss.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.pingan.paecss.R;
import com.pingan.paecss.domain.model.base.PushContent;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

public class AndroidUtils {
    /**
     * Holds the last Context passed to showMessageAlert; the reference stays here until the next
     * call replaces it.
     */
    static Context contxt;
    static AlertDialog pwdDialog;

    /**
     * 无预警提示
     *
     * @param
     * @param message
     */
    public static void Toast(Context context, String message) {
        // Short toast centred at the bottom and raised 70 pixels. The other string toast helpers
        // use the same placement; only the resource-ID variant keeps the default position.
        Toast toast = null;
        toast = Toast
                .makeText(context, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.BOTTOM, 0, 70);
        toast.show();
    }

    /**
     * 无预警提示
     *
     * @param
     * @param message
     */
    public static void ToastDuration(Context context, String message,int duration) {
        Toast toast = null;
        toast = Toast
                .makeText(context, message, duration);
        toast.setGravity(Gravity.BOTTOM, 0, 70);
        toast.show();
    }

    /**
     * 短时提示
     *
     * @param context
     * @param msg
     */
    public static void ToastMsg(Context context, String msg) {
        Toast toast = Toast.makeText(context,
                msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.BOTTOM, 0, 70);
        toast.show();
    }

    /**
     * 短时提示
     *
     * @param msg
     * @param context
     */
    public static void ToastMsg(Context context, String msg, int duration) {
        Toast toast = Toast.makeText(context,
                msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.BOTTOM, 0, 70);
        toast.show();
    }

    public static void Toast(Context context, String msg, int duration) {
        Toast toast = Toast.makeText(context,
                msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.BOTTOM, 0, 70);
        toast.show();
    }

    /**
     * 短时提示
     *
     * @param context
     * @param resID
     */
    public static void ToastMsg(Context context, int resID) {
        // Resource-ID variant: makeText resolves the string itself, and no gravity is set, so the
        // toast shows at the system default position.
        Toast toast = Toast.makeText(context,
                resID, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static ProgressDialog showDialog(Context context) {
        // Shows an indeterminate spinner with an empty title at once. The back key can cancel it;
        // otherwise the caller must dismiss the returned dialog.
        ProgressDialog dialog = ProgressDialog.show(context, "",
                context.getString(R.string.common_doing), true);
        dialog.setCancelable(true);
        return dialog;
    }

    /**
     * 弹出提醒
     *
     * @param context
     * @param title
     * @param message
     */
    public static void showMessageAlert(Context context, String title,
                                        String message, AlertDialog dialog) {
        // The alert has a single button, and that button only closes the alert.
        contxt = context;
        AlertDialog.Builder build = new AlertDialog.Builder(contxt);
        build.setTitle(title);
        build.setMessage(message);
        build.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        build.create().show();
    }

    public static void share(String txt, Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The subject comes from a string resource, and the chooser uses the activity's title as
        // its caption.
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.common_share));
        intent.putExtra(Intent.EXTRA_TEXT, txt);
        activity.startActivity(Intent.createChooser(intent, activity.getTitle()));
    }


    /**
     * 获取系统列表sharedpre
     * <p/>
     * getSystemShare
     *
     * @return SharedPreferences
     */
    public static SharedPreferences getSysShare(Context context) {
        // A separate private file, "cache_sys_map", that is distinct from the "com.pingan.paecss"
        // file used by the config getters and setters below.
        return context.getSharedPreferences("cache_sys_map",
                android.content.Context.MODE_PRIVATE);
    }

    /**
     * 系统被动态回收情况下，保存列表数据
     * <p/>
     * addSysMap
     *
     * @param key
     */
    @SuppressWarnings("unused")
    public static void addSysMap(Context context, String key, String value) {
        // commit writes synchronously, and its boolean result is not checked.
        SharedPreferences.Editor sysEdit = getSysShare(context).edit();
        sysEdit.putString(key, value);
        sysEdit.commit();
    }


    /**
     * 调用邮件客户端发送邮件
     *
     * @param context
     * @param feedEmail
     * @param message
     */
    public static void sendEmail(Context context, String feedEmail,
                                 String message) {
        Intent email = new Intent(android.content.Intent.ACTION_SEND);
        // 收件人邮箱
        email.setType("plain/text");// 设置邮件格式
        // EXTRA_EMAIL expects an array of addresses, even for a single recipient.
        String[] emailReciver = new String[]{feedEmail};

        email.putExtra(android.content.Intent.EXTRA_EMAIL, emailReciver);
        // 设置邮件标题
        email.putExtra(android.content.Intent.EXTRA_SUBJECT, context.getString(R.string.common_email_subject));
        // 设置发送的内容
        email.putExtra(android.content.Intent.EXTRA_TEXT, message);
        // 调用系统的邮件系统
        context.startActivity(Intent.createChooser(email, context.getString(R.string.common_email_tips)));
    }

    /**
     * 判断是否是wap手机上网是后面通过设置代理上网的
     * <p/>
     * isWap
     *
     * @return
     */
    public static boolean isWap() {
        // 只有设置了pxoxy才会变是非null
        String proxyHost = Proxy.getDefaultHost();
        // Returns true as soon as any system default proxy host is configured; whether that proxy
        // can be reached is not checked.
        return (proxyHost != null);
    }


    /**
     * 判断手机是否联网
     *
     * @param context
     * @return boolean
     */
    @SuppressWarnings("deprecation")
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager mgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mgr != null) {
            // Walks every network the manager reports and returns true at the first one in the
            // CONNECTED state. It returns false when the service or the array is missing, or when
            // no network is connected.
            NetworkInfo[] info = mgr.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 判断手机的网络是否开启
     *
     * @param context
     * @return
     */
    public static boolean isWifiEnable(Context context) {
        WifiManager aWiFiManager = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        // Reports only whether the Wi-Fi radio is switched on, not whether it is connected to a
        // network.
        return aWiFiManager.isWifiEnabled();
    }

    /**
     * Check if the SD card is mounted
     *
     * @return boolean
     */
    public static boolean avaiableSDCard() {
        // Only the MEDIA_MOUNTED state counts; any other state, including a read-only mount,
        // returns false.
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * 获取内网IP
     *
     * @return
     */
    public static String getLocalIpAddress() {
        try {
            // Returns the first non-loopback address found in interface enumeration order, which
            // can be an IPv6 literal. It returns null when no such address exists or when the
            // enumeration throws SocketException.
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {
            if (Logs.IS_DEBUG) {
                Log.i(" AndroidUtils getLocalIpAddress : ", ex.toString());
            }
        }
        return null;
    }

    /**
     * Every preference helper below reassigns this field to the "com.pingan.paecss" file before
     * using it, so it only holds the most recently opened instance.
     */
    private static SharedPreferences mShareConfig;

    /**
     * 添加APP相关的信息
     * <p/>
     * addLoginData
     *
     * @param context
     * @param key
     * @param value
     */
    public static void addConfigInfo(Context context, String key, String value) {
        // Nothing is written when StringUtils.isNull flags either the key or the value.
        if (StringUtils.isNull(key) || StringUtils.isNull(value)) return;
        mShareConfig = context.getSharedPreferences(
                "com.pingan.paecss", Context.MODE_PRIVATE);
        SharedPreferences.Editor conEdit = mShareConfig.edit();
        conEdit.putString(key, value);
        conEdit.commit();
    }

    public static void addConfigInfo(Context context, String key, boolean value) {
        // Only the key is checked here, because a boolean value cannot be null.
        if (StringUtils.isNull(key)) return;
        mShareConfig = context.getSharedPreferences(
                "com.pingan.paecss", Context.MODE_PRIVATE);
        SharedPreferences.Editor conEdit = mShareConfig.edit();
        conEdit.putBoolean(key, value);
        conEdit.commit();
    }

    /**
     * Returns null when the key is rejected and "" when the key is absent, so callers must handle
     * both results.
     */
    public static String getStringByKey(Context context, String key) {
        String value = null;
        if (StringUtils.isNull(key)) {
            return value;
        }
        mShareConfig = context.getSharedPreferences(
                "com.pingan.paecss", Context.MODE_PRIVATE);
        if (mShareConfig != null) {
            value = mShareConfig.getString(key, "");
        }
        return value;

    }

    /**
     * A rejected key and a missing key both give -1, so a stored -1 cannot be told apart from no
     * value.
     */
    public static int getIntByKey(Context context, String key) {
        int value = -1;
        if (StringUtils.isNull(key)) {
            return value;
        }
        mShareConfig = context.getSharedPreferences(
                "com.pingan.paecss", Context.MODE_PRIVATE);
        if (mShareConfig != null) {
            value = mShareConfig.getInt(key, -1);
        }
        return value;

    }

    /**
     * Gives false both for a rejected key and for a key that was never stored.
     */
    public static boolean getBooleanByKey(Context context, String key) {
        boolean value = false;
        if (StringUtils.isNull(key)) return value;
        mShareConfig = context.getSharedPreferences(
                "com.pingan.paecss", Context.MODE_PRIVATE);
        if (mShareConfig != null) {
            value = mShareConfig.getBoolean(key, false);
        }
        return value;

    }

    /**
     * Gives 0 both for a rejected key and for an absent key.
     */
    public static long getLongByKey(Context context, String key) {
        long value = 0;
        if (StringUtils.isNull(key)) {
            return value;
        }
        mShareConfig = context.getSharedPreferences(
                "com.pingan.paecss", Context.MODE_PRIVATE);
        if (mShareConfig != null) {
            value = mShareConfig.getLong(key, 0);
        }
        return value;
    }

    /**
     * Returns the value it was given, whether or not anything was written, so the caller can use
     * the result inline.
     */
    public static boolean saveBooleanByKey(Context context, String key,
                                           boolean value) {
        if (StringUtils.isNull(key)) {
            return value;
        }
        mShareConfig = context.getSharedPreferences(
                "com.pingan.paecss", Context.MODE_PRIVATE);
        if (mShareConfig != null) {
            SharedPreferences.Editor edit = mShareConfig.edit();
            edit.putBoolean(key, value);
            edit.commit();
        }
        return value;
    }

    /**
     * saveStringByKey
     *
     * @param context
     * @param key
     * @param value   void
     */
    public static void saveStringByKey(Context context, String key,
                                       String value) {
        // The value is checked as well as the key, so an empty value is never stored; use
        // removeObjectByKey to clear an entry.
        if (StringUtils.isNull(key) || StringUtils.isNull(value)) {
            return;
        }
        mShareConfig = context.getSharedPreferences(
                "com.pingan.paecss", Context.MODE_PRIVATE);
        if (mShareConfig != null) {
            SharedPreferences.Editor edit = mShareConfig.edit();
            edit.putString(key, value);
            edit.commit();
        }
    }

    /**
     * 把int值保存
     *
     * @param context
     * @param key
     * @param value   void
     */
    public static void saveIntByKey(Context context, String key, int value) {
        if (StringUtils.isNull(key)) {
            return;
        }
        mShareConfig = context.getSharedPreferences(
                "com.pingan.paecss", Context.MODE_PRIVATE);
        if (mShareConfig != null) {
            SharedPreferences.Editor edit = mShareConfig.edit();
            edit.putInt(key, value);
            edit.commit();
        }
    }

    /**
     * 把long值保存
     * <p/>
     * saveLongByKey
     *
     * @param context
     * @param key
     * @param value
     * @return long
     */
    public static long saveLongByKey(Context context, String key, long value) {
        if (StringUtils.isNull(key)) {
            return value;
        }
        mShareConfig = context.getSharedPreferences(
                "com.pingan.paecss", Context.MODE_PRIVATE);
        if (mShareConfig != null) {
            SharedPreferences.Editor edit = mShareConfig.edit();
            edit.putLong(key, value);
            edit.commit();
        }
        return value;
    }

    /**
     * Deletes the entry entirely, so the getters above fall back to their defaults for this key
     * afterwards.
     */
    public static void removeObjectByKey(Context context, String key) {
        if (StringUtils.isNull(key)) {
            return;
        }
        mShareConfig = context.getSharedPreferences(
                "com.pingan.paecss", Context.MODE_PRIVATE);
        if (mShareConfig != null) {
            SharedPreferences.Editor edit = mShareConfig.edit();
            edit.remove(key);
            edit.commit();
        }
    }

    /**
     * 分享功能
     *
     * @param context
     */
    public static void share(Context context, String shareMsg,
                             String activityTitle) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, activityTitle);
        intent.putExtra(Intent.EXTRA_TEXT, shareMsg);
        // activityTitle serves as both the share subject and the chooser caption.
        context.startActivity(Intent.createChooser(intent, activityTitle));
    }

    /**
     * 获取手机的Imei号码
     *
     * @param contenxt
     * @return 获取当前手机id
     */
    public static String getImeiId(Context contenxt) {
        TelephonyManager telephonyManager = (TelephonyManager) contenxt
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Returns the telephony device id, which the platform only provides when the app holds the
        // phone-state permission.
        return telephonyManager.getDeviceId();
    }

    /**
     * 判断service是否在运行
     *
     * @param context
     * @param serviceClassName className
     * @return boolean
     */
    public static boolean isServiceAlive(Context context,
                                         String serviceClassName) {
        // Only the first 30 running services the system returns are checked, by exact match on the
        // fully qualified class name.
        java.util.List<ActivityManager.RunningServiceInfo> runningService = ((ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE))
                .getRunningServices(30);
        boolean result = false;
        for (int i = 0; i < runningService.size(); i++) {
            if (runningService.get(i).service.getClassName().toString()
                    .equals(serviceClassName)) {
                result = true;
                break;
            }
        }
        return result;
    }

    /*
     * 获取本地版本号
     */
    public static String getAppVersionName(Context context) {
        // Stays "" when the package lookup throws, and that exception is swallowed.
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (Exception e) {

        }
        return versionName;
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context _context, float dpValue) {
        final float scale = _context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: at density 1.5, 3dp gives 4.5
        // + 0.5 = 5.0, so 5px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dip(Context _context, float pxValue) {
        final float scale = _context.getResources().getDisplayMetrics().density;
        // Same rounding in reverse: at density 2.0, 45px gives 22.5 + 0.5 = 23.0, so 23dp.
        return (int) (pxValue / scale + 0.5f);
    }
    
    
    /**
     * 获取日历
     * 
     * @param context
     * @return
     */
    public static Map<String, String> getActiveCalendarEvent(Context context) {
    	// Maps each calendar's _id to its name for rows with selected=1. It returns an empty map
    	// when the query gives no cursor or no rows, and it closes the cursor in both cases.
    	String[] proj = new String[] { "_id", "name" };// 返回的列

		// 获得所有的有效Calendar表
    	Uri calendars = Uri.parse(AndroidUtils.getCalendarBaseURI() + "calendars"); 
    	@SuppressWarnings("deprecation")
		Cursor managedCursor = managedQuery(context,calendars, proj, "selected=1",null, null);

		Map<String, String> idNameMap = new HashMap<String, String>();
		if (managedCursor != null && managedCursor.moveToFirst()) {
			int nameColumn = managedCursor.getColumnIndex("name");
			int idColumn = managedCursor.getColumnIndex("_id");
			do {
				idNameMap.put(managedCursor.getString(idColumn),managedCursor.getString(nameColumn));
			} while (managedCursor.moveToNext());
		}
		if (managedCursor != null) {
			managedCursor.close();
		}
		return idNameMap;
	}
    
    /**
     * Runs the query directly on the ContentResolver; the caller receives the Cursor, which may be
     * null, and must close it.
     */
    private static Cursor managedQuery(Context context ,Uri uri, String[] proj,String selection,String[] selectionArgs, String sortOrder) { 
		return context.getContentResolver().query(uri, proj, selection, selectionArgs, sortOrder); 
	}
	
    
    /**
     * 添加日历事件
     * 
     * @param context
     * @param pc
     */
    public static void addCalendarEvent(Context context, PushContent pc) {

		// Calendar, event and reminder URIs switch authority at FROYO, the same threshold that
		// deleteExistedEvent uses.
		String calanderURL;
		String calanderEventURL;
		String calanderRemiderURL;

		// 安卓系统的版本为2.2以上为用一个URL,2.2以下为用一个URL
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			calanderURL = "content://com.android.calendar/calendars";
			calanderEventURL = "content://com.android.calendar/events";
			calanderRemiderURL = "content://com.android.calendar/reminders";

		} else {

			calanderURL = "content://calendar/calendars";
			calanderEventURL = "content://calendar/events";
			calanderRemiderURL = "content://calendar/reminders";
		}

		// 在添加日历事件前，先删除要添加事件
		deleteExistedEvent(context, pc);

		// The event is attached to the _id of the first calendar row. calId stays "" when there is
		// no calendar or no rows, and that leads to the toast branch instead of an insert.
		String calId = "";
		Cursor userCursor = context.getContentResolver().query(
				Uri.parse(calanderURL), null, null, null, null);
		if (userCursor != null && userCursor.getCount() > 0) {
			userCursor.moveToFirst();
			calId = userCursor.getString(userCursor
					.getColumnIndex("_id"));
		}
		if (userCursor != null) {
			userCursor.close();
		}
		if (!StringUtils.isNull(calId)) {
			Logs.v("evnentId:" + calId);

			// The title ends with "(id)" so that deleteExistedEvent can later find this event with
			// a LIKE match on that suffix.
			ContentValues event = new ContentValues();
			// 插入账户的id
			event.put("title", pc.getActivityTitle() + "("
					+ pc.getId() + ")");
			event.put("calendar_id", calId);

			// 设置事件的开始时间
			Date startDate = DateUtil.string2DateYMDHMS(pc.getRemindTime());

			// The end time is the start plus 7200000 ms, which is two hours; for example, a
			// reminder at 09:00 gives an event from 09:00 to 11:00.
			Calendar mCalendar = Calendar.getInstance();
			mCalendar.setTime(startDate);
			long start = mCalendar.getTime().getTime();
			mCalendar.setTimeInMillis(mCalendar.getTimeInMillis() + 7200000);
			long end = mCalendar.getTime().getTime();

			event.put("dtstart", start);
			event.put("dtend", end);
			event.put("hasAlarm", 1);

			// A daily rule with COUNT=1 produces a single occurrence.
			event.put("rrule", "FREQ=DAILY;COUNT=1;WKST=SU");

			// 这个是时区，必须有，
			event.put("eventStatus", 1);
			// The time zone is fixed at GMT+08:00, whatever the device's own time zone is.
			event.put("eventTimezone", "GMT+08:00");

			Logs.v("timezone:" + event.get("eventTimezone"));

			// The returned URI ends in the new row's id, which is parsed so the reminder can be
			// linked to the event.
			Uri newEvent = context.getContentResolver().insert(
					Uri.parse(calanderEventURL), event);

			// 事件提醒的设定
			long id = Long.parseLong(newEvent.getLastPathSegment());
			ContentValues values = new ContentValues();
			values.put("event_id", id);
			// 设置事件提前提醒60分钟
			values.put("minutes", 60);

			context.getContentResolver().insert(Uri.parse(calanderRemiderURL),
					values);

		} else {

			// Reached when no calendar row was found, so no event or reminder is written.
			Toast(context, "不能添加活动提醒,请设置一个系统账号!");

		}

	}
    
    
    
    /**
	 * 根据标题删除已经存在的事件
	 * @param context
	 * @param pc
	 */
	public static void deleteExistedEvent(Context context,PushContent pc){		
		String calanderEventURL;
		String calanderRemiderURL;
		// The SDK level is read by parsing the Build.VERSION.SDK string; it is compared against
		// the same FROYO threshold as in addCalendarEvent.
		int versionNum = Integer.parseInt(Build.VERSION.SDK);

		// 安卓系统的版本为2.2以上为用一个URL,2.2以下为用一个URL
		if (versionNum >= Build.VERSION_CODES.FROYO) {
			calanderEventURL = "content://com.android.calendar/events";
			calanderRemiderURL = "content://com.android.calendar/reminders";

		} else {

			calanderEventURL = "content://calendar/events";
			calanderRemiderURL = "content://calendar/reminders";

		}
		
		
		
		// eventId stays "" when no title matches, and in that case nothing is deleted.
		String eventId = "";
		// Matches any title that ends with the push id in parentheses. When several rows match, only the last one
		// is deleted.
		Cursor eventCursor = context.getContentResolver().query(Uri.parse(calanderEventURL), 
				new String[]{"_id"},
				"title like ?", 
				new String[]{"%(" + pc.getId() + ")"}, null);
				
				if (eventCursor != null && eventCursor.getCount() > 0){
					eventCursor.moveToLast();
					eventId = eventCursor.getString(eventCursor.getColumnIndex("_id"));
				}
				if (eventCursor != null) {
					eventCursor.close();
				}
		
		// The event's reminders are removed before the event itself, both selected by the same
		// _id; the delete counts are only logged.
		if (!StringUtils.isNull(eventId)){
		Logs.v("evnentId:"+eventId);

		// 删除和事件关联的日历提醒
		int i = context.getContentResolver().delete(Uri.parse(calanderRemiderURL), "event_id=" + eventId, null);
		Logs.v("删除日历事件提醒:",(i > 0 ? "成功":"失败"));
		// 删除指定ID事件
		int j = context.getContentResolver().delete(Uri.parse(calanderEventURL), "_id=" + eventId, null);
		Logs.v("删除日历事件:",(j>0 ? "成功":"失败"));
		}
	}
    
    private static String getCalendarBaseURI(){
    	String calendarUriBase = null;
    	if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ECLAIR_MR1) {
    		calendarUriBase = "content://calendar/";
    	}
    	else {
    		calendarUriBase = "content://com.android.calendar/";
    	}
    	return calendarUriBase;
    }

	/**
	 * @param fileSize 待转化的字节
	 * @return 转换过后的易识别的字符串
	 */
	public static String getFileSize(String fileSize) {
		// Integer.valueOf throws NumberFormatException for text that is not an integer or is
		// beyond int range, so the largest size accepted is just under 2 GB.
		int number = Integer.valueOf(fileSize);
		Log.d("Debug", number + "");
		String sizeText = null;
		int dotIndex;
		// dotIndex comes from the quotient before "000" is appended, so the substring keeps
		// exactly two decimals, truncated rather than rounded. For example, 1536 gives 1.5,
		// "1.5000", then "1.50KB".
		if (number >= 1024 * 1024 * 1024) {
			dotIndex = String.valueOf((float) number / (1024 * 1024 * 1024)).indexOf(".");
			sizeText = (float) number / (1024 * 1024 * 1024) + "000";
			sizeText = sizeText.substring(0, dotIndex + 3) + "GB";
		}
		else if (number >= 1024 * 1024) {
			dotIndex = String.valueOf((float) number / (1024 * 1024)).indexOf(".");
			sizeText = (float) number / (1024 * 1024) + "000";
			sizeText = sizeText.substring(0, dotIndex + 3) + "MB";
		}
		else if (number >= 1024) {
			dotIndex = String.valueOf((float) number / 1024).indexOf(".");
			sizeText = (float) number / 1024 + "000";
			sizeText = sizeText.substring(0, dotIndex + 3) + "KB";
		}
		else if (number < 1024) {
			// Values below 1024, including negative ones, are shown as whole bytes.
			sizeText = Long.toString(number) + "B";
		}
		return sizeText;
	}
}
