/*
 * Static helpers for date formatting and parsing, blank-string checks, pixel and aspect-ratio
 * math, cache file names hashed from URLs, network and keyboard handling, and reminder scheduling.
 * Scheduling runs through getNextNotificationTime, which takes its start date either from
 * getInsureExpire or from the first-launch date in Preferences. It then probes day by day with
 * isNotificationToday, which shifts a Calendar by the offsets and compares month and day through
 * isBirthday. Dates pass between Preferences and this class as yyyy-MM-dd strings.
 */
package com.pingan.icorepts.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Tools {
    private static final String TAG = "Tools";
    public static final String YYYY_MM_DD_HH_MM = "yyyy-MM-dd HH:mm";
    public static final String YYYY_MM_DD_HH_MM_SS = "yyyy-MM-dd HH:mm:ss";
    public static final String YYYY_MM_DD = "yyyy-MM-dd";
    public static final String YYYY_MM = "yyyy-MM";
    public static final String HH_MM = "HH:mm";

    public static final String YYYYMMDD = "yyyyMMdd";
    public static final String YYYYMMDDHHMMSS = "yyyyMMddHHmmss";
    public static final String YYYYMM = "yyyyMM";

    public static String getToday(String style) {
        return getStringByDate(new Date(), style);
    }

    public static String getStringByDate(Date data, String style) {
        // A new SimpleDateFormat is built on each call, so formatting uses the default locale and
        // time zone.
        SimpleDateFormat sdf = new SimpleDateFormat(style);
        return sdf.format(data);
    }

    /**
     * Returns null when parsing fails, after printing the stack trace, so callers must check for
     * null.
     */
    public static Date getDataByString(String date, String formart) {
        Date date1 = null;
        SimpleDateFormat sdf = new SimpleDateFormat(formart);
        try {
            date1 = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date1;
    }

    public static boolean isEmpty(String temp) {
        // A string of only whitespace counts as empty, so "  " gives true.
        return null == temp || temp.trim().length() == 0;
    }

    /**
     * True only when at least one string is given and every one is non-blank. No arguments or a
     * null array gives false, and ("a", " ") also gives false.
     */
    public static boolean areNotEmpty(String... pairs) {
        boolean result = true;
        if (null == pairs || pairs.length == 0) {
            result = false;
        } else {
            for (String pair : pairs) {
                result &= !isEmpty(pair);
            }
        }
        return result;
    }

    /**
     * Converts a size in density-independent units to pixels by multiplying by the display density
     * and truncating. For example, 3 at density 1.5 gives 4.5, which is returned as 4.
     */
    public static int getActualSize(Context ctx, int orgSize) {
        WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        float density = dm.density; // 获取当前分辨率下的缩放比例
        return (int) (orgSize * density);
    }

    /**
     * @Description 保持比例不变，根据新的宽度来获得对应比例的高度
     */
    public static float getHeightByNewWidth(float newWidth, float oldWidth,
            float oldHeight) {
        // Example: a 600 by 400 image resized to width 300 gets a height of 300 × (400 / 600) =
        // 200.
        float propotion = oldHeight / oldWidth;
        return newWidth * propotion;
    }

    /**
     * @Description 保持比例不变，根据新的高度来获得对应比例的宽度
     */
    public static float getWidthByNewHeight(float newHeight, float oldWidth,
            float oldHeight) {

        // Example: a 600 by 400 image resized to height 200 gets a width of 200 × (600 / 400) =
        // 300.
        float propotion = oldWidth / oldHeight;
        return newHeight * propotion;
    }

    public static InputStream StringToStream(String inputString) {
        try {
            // Null or blank input gives null rather than an empty stream. The bytes use the
            // platform default charset.
            if (inputString != null && !inputString.trim().equals("")) {
                return new ByteArrayInputStream(inputString.getBytes());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Joins the parts with File.separator and adds no trailing separator, so ("img", "a") gives
     * "img/a" on Android. A null array gives "", and so does an empty one.
     */
    public static String getKey(String... url) {
        if (null != url) {
            StringBuffer sbKey = new StringBuffer();
            for (int i = 0; i < url.length; i++) {
                sbKey.append(url[i]);
                if (i == url.length - 1) {
                    break;
                }
                sbKey.append(File.separator);
            }
            return sbKey.toString();
        }

        return "";
    }

    public static String getFileName(String imgUrl) {
        return getFileName(imgUrl, null);
    }

    /**
     * Names a file by Md5Util.makeMd5Sum of the URL bytes plus a suffix, so the same URL always
     * maps to the same name. A blank suf falls back to ".png", and a blank url gives "".
     */
    public static String getFileName(String imgUrl, String suf) {
        String fileName = "";
        if (isEmpty(imgUrl)) {
            return fileName;
        }

        suf = isEmpty(suf) ? ".png" : suf;
        StringBuilder sbName = new StringBuilder();
        sbName.append(Md5Util.makeMd5Sum(imgUrl.getBytes())).append(suf);
        return sbName.toString();
    }

    public static String getFileNameNoSuffix(String imgUrl) {
        String fileName = "";
        if (isEmpty(imgUrl)) {
            return fileName;
        }
        // Gives the same hash name as getFileName, but with no suffix.
        return fileName + Md5Util.makeMd5Sum(imgUrl.getBytes());
    }

    public static boolean isNetworkAvailable(Context context) {
        boolean result = false;

        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return result;
        }

        // Returns true as soon as any reported network is CONNECTED. The result is false when the
        // service or its network list is missing.
        NetworkInfo[] info = cm.getAllNetworkInfo();
        if (info != null) {
            for (int i = 0; i < info.length; i++) {
                if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    public static void hideKeyboard(Context context, View v) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 根据所给日期以及偏移量判断偏移后日期是否生日
     * @param issueDate 日期
     * @param isEveryYear 是否每年都过的日期
     * @param now 推算时间
     * @param dayOffset 偏移量
     */
    @SuppressWarnings("deprecation")
    private static boolean isNotificationToday(Date issueDate, boolean isEveryYear, Calendar now,
            int... dayOffset) {
        boolean isNotifiToday = false;
        if (issueDate == null || now == null) {
            return isNotifiToday;
        }
        // The caller's Calendar is moved in place by the steps below.
        Date today = now.getTime();
        // For yearly events, now is moved back by the year gap so that only month and day can
        // decide the match. For one-off events, a start date in an earlier year than the candidate
        // day never matches.
        if (isEveryYear) {
            int differentYear = today.getYear() - issueDate.getYear();
            now.add(Calendar.YEAR, -differentYear);
        } else if (issueDate.getYear() < today.getYear()) {
            return false;
        }

        // With no offsets, the candidate day itself is compared.
        if (dayOffset == null || dayOffset.length == 0) {
            today = now.getTime();
            isNotifiToday = isBirthday(issueDate, today);
            return isNotifiToday;
        } else {
            // Offsets are applied one after another to the same Calendar, so each step subtracts
            // only the difference from the previous offset. Tracing {-30, -10, -3}: moves of +30,
            // then -20, then -7 days place now at candidate+30, +10 and +3. With {7, 30}, moves of
            // -7 and then -23 check candidate-7 and candidate-30.
            for (int i = 0; i < dayOffset.length; i++) {
                int tmpOffset = dayOffset[i];
                if (i >= 1) {
                    tmpOffset -= dayOffset[i - 1];
                }
                now.add(Calendar.DAY_OF_YEAR, -tmpOffset);
                if (isBirthday(issueDate, now.getTime())) {
                    isNotifiToday = true;
                    break;
                }
            }
        }
        return isNotifiToday;
    }

    /**
     * 判断两个日期是否生日
     */
    @SuppressWarnings("deprecation")
    public static boolean isBirthday(Date birth, Date today) {
        // Compares only the month and the day of the month, ignoring year and time of day.
        return birth.getMonth() == today.getMonth()
                && birth.getDate() == today.getDate();
    }

    /**
     * 从当日时间计算下一个提示时间
     */
    @SuppressWarnings("deprecation")
    public static long getNextNotificationTime(Context ctx,
            boolean isSeverTime) {
        // Returns 0 when no start date is stored.
        long nextTime = 0;
        Date nextDate = null;
        int[] dayOffset = null;
        boolean isEveryYear = false;
        Date issueDate = null;
        String logTag = "";
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        if (isSeverTime) {
            // Negative offsets look forward: a day matches when the expiry is 30, 10 or 3 days
            // after it.
            dayOffset = new int[] { -30, -10, -3 };// 服务器时间，提前30、10、3通知
            issueDate = Tools.getInsureExpire(ctx);
            if (issueDate == null) {
                return nextTime;
            }
            isEveryYear = false;
            logTag = "商业或交强险日期：";
            NLog.d(TAG, logTag + dateFormat.format(issueDate));
        } else {
            // Positive offsets look back: a day matches when it is 7 or 30 days after the install
            // month and day, in any year.
            dayOffset = new int[] { 7, 30 };// 软件安装日期，安装后7、30天通知
            String strIssueDate = Preferences.getInstance(ctx)
                    .getFirstLaunchDate();
            if (isEmpty(strIssueDate)) {
                return nextTime;
            }
            isEveryYear = true;
            issueDate = Tools.getDataByString(strIssueDate, YYYY_MM_DD);
            logTag = "软件安装日期：";
            NLog.d(TAG, logTag + dateFormat.format(issueDate));
        }

        // Probes each day from tomorrow up to 399 days ahead and stops at the first match. If
        // nothing matches, nextDate stays as the last probed day at the current time of day.
        for (int i = 1; i < 400; i++) {
            Calendar now = Calendar.getInstance();
            now.add(Calendar.DAY_OF_YEAR, i);
            // nextDate is captured before isNotificationToday shifts the Calendar, so it keeps the
            // candidate day.
            nextDate = now.getTime();
            if (isNotificationToday(issueDate, isEveryYear, now, dayOffset)) {
                // A matching day is reported at 12:00:00 local time.
                nextDate.setHours(12);
                nextDate.setMinutes(0);
                nextDate.setSeconds(0);
                NLog.d(TAG, i + "天后提醒时间：" + dateFormat.format(nextDate));
                break;
            }
        }

        nextTime = nextDate.getTime();
        return nextTime;
    }

    /**
     * Returns the earlier of the two stored quote dates. If only one is set and parses, that one
     * is returned, and if neither is usable the result is null. When the two dates are equal, the
     * force-quote date is returned.
     */
    public static Date getInsureExpire(Context ctx) {
        Date nextDate = null;
        String strBizQuote = Preferences.getInstance(ctx).getBizQuoteDate();
        String strForceQuote = Preferences.getInstance(ctx)
                .getForceQuoteDate();
        if (isEmpty(strBizQuote) && isEmpty(strForceQuote)) {
            return nextDate;
        }
        // A string that fails to parse also becomes null here, so the null checks below treat it
        // the same as an unset date.
        Date bizQuoteDate = isEmpty(strBizQuote) ? null : getDataByString(strBizQuote, YYYY_MM_DD);
        Date forceQuoteDate = isEmpty(strForceQuote) ? null : getDataByString(strForceQuote, YYYY_MM_DD);
        if (bizQuoteDate != null || forceQuoteDate != null) {
            if (bizQuoteDate == null && forceQuoteDate != null) {
                nextDate = forceQuoteDate;
            } else if (bizQuoteDate != null && forceQuoteDate == null) {
                nextDate = bizQuoteDate;
            } else if (bizQuoteDate.before(forceQuoteDate)) {
                nextDate = bizQuoteDate;
            } else {
                nextDate = forceQuoteDate;
            }
        }
        return nextDate;
    }
}
