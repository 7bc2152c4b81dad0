/*
 * Stores app settings in one private SharedPreferences file named by STORE_NAME, reached through a
 * single instance that is created on first use. Every setter writes through the one shared editor
 * and commits at once, and every getter reads the same file with a fixed default. Viewed-page
 * history sits beside the settings as separate entries: each key is the LOOK_HISTORY prefix plus a
 * page URL, and each value is a title. Clearing the history therefore means scanning every stored
 * key for that prefix.
 */
package com.pingan.icorepts.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class Preferences {
    public static final String STORE_NAME = "Settings";
    private SharedPreferences mSettings;
    /**
     * One editor is shared by all writers. Each write path calls commit right after its put or
     * remove, so no change is left pending between calls.
     */
    private SharedPreferences.Editor mEditor;
    /**
     * The cached instance built by getInstance. Only the context from the first call is ever used
     * to open the file.
     */
    private static Preferences mPreferences;
    private String TAG = "Preferences";

    private Preferences(Context context) {
        mSettings = context.getSharedPreferences(STORE_NAME,
                Context.MODE_PRIVATE);
        mEditor = mSettings.edit();
    }

    /**
     * Collects every stored key that begins with the history prefix, so a url stored by
     * setLookHistory comes back as prefix plus url. Each match is passed to NLog.e as it is found.
     * The result is an empty list, not null, when nothing matches.
     */
    private List<String> getLookHistoryKeyList() {
        Set<String> sets = mSettings.getAll().keySet();
        List<String> keyList = new ArrayList<String>();
        for (String key : sets) {
            if (key.startsWith(Constants.LOOK_HISTORY)) {
                NLog.e(TAG, key);
                keyList.add(key);
            }
        }
        return keyList;
    }

    public void clearLookHistory() {
        List<String> keyList = getLookHistoryKeyList();
        // An empty list means there is nothing to remove, so the commit is skipped.
        if (keyList == null || keyList.size() <= 0) {
            return;
        }
        for (int i = 0; i < keyList.size(); i++) {
            mEditor.remove(keyList.get(i));
        }
        // One commit applies all the removals together.
        mEditor.commit();
    }

    /**
     * Builds the instance on the first call and returns that same object on every later call.
     */
    public static Preferences getInstance(Context context) {
        if (mPreferences == null) {
            mPreferences = new Preferences(context);
        }
        return mPreferences;
    }

    public boolean isMessageWarn() {
        // The default is true, so message warnings are on until they are explicitly turned off.
        return mSettings.getBoolean(Constants.IS_MSG_WARN, true);
    }

    public void setMessageWarn(boolean isMessageWarn) {
        mEditor.putBoolean(Constants.IS_MSG_WARN, isMessageWarn);
        mEditor.commit();
    }

    public boolean isShowHDPicture() {
        return mSettings.getBoolean(Constants.IS_SHOW_HDPICTURE, false);
    }

    public void setLookHistory(String url, String title) {
        // A null url would produce a key of the prefix plus "null", so it is ignored and nothing
        // is written.
        if (url != null) {
            mEditor.putString(Constants.LOOK_HISTORY + url, title);
            mEditor.commit();
        }
    }

    public String getLookHistory(String url) {
        if (url != null) {
            // Returns the stored title, or "" when the url is null or has no entry.
            return mSettings.getString(Constants.LOOK_HISTORY + url, "");
        }
        return "";
    }

    public void setShowHDPicture(boolean isShow) {
        mEditor.putBoolean(Constants.IS_SHOW_HDPICTURE, isShow);
        mEditor.commit();
    }

    public int getVersionForHelper() {
        // Returns 0 when no version has been stored.
        return mSettings.getInt(Constants.VERSION_FOR_HELPER, 0);
    }

    public void setVersionForHelper(int version) {
        mEditor.putInt(Constants.VERSION_FOR_HELPER, version);
        mEditor.commit();
    }

    public String getBizQuoteDate() {
        // Tools parses this date and the force-quote date as yyyy-MM-dd and uses the earlier one
        // as the insurance expiry. A value of "" means the date is not set.
        return mSettings.getString(Constants.BIZQUOTE_DATE, "");
    }

    public void setBizQuoteDate(String bizQuoteDate) {
        mEditor.putString(Constants.BIZQUOTE_DATE, bizQuoteDate);
        mEditor.commit();
    }

    public String getForceQuoteDate() {
        return mSettings.getString(Constants.FORCEQUOTE_DATE, "");
    }

    public void setForceQuoteDate(String forceQuoteDate) {
        mEditor.putString(Constants.FORCEQUOTE_DATE, forceQuoteDate);
        mEditor.commit();
    }

    public String getFirstLaunchDate() {
        // Tools parses this as yyyy-MM-dd to schedule yearly reminders after install. When it
        // returns "", no reminder time is computed.
        return mSettings.getString(Constants.FIRST_LAUNCH_DATE, "");
    }

    public void setFirstLaunchDate(String firstLaunch) {
        mEditor.putString(Constants.FIRST_LAUNCH_DATE, firstLaunch);
        mEditor.commit();
    }

    public int getCurrentSkinId() {
        return mSettings.getInt(Constants.CURRENT_SKIN_ID, 0);
    }

    public void setCurrentSkinId(int currentSkinId) {
        mEditor.putInt(Constants.CURRENT_SKIN_ID, currentSkinId);
        mEditor.commit();
    }

    /**
     * Key names for the stored entries. LOOK_HISTORY is only a key prefix, not a full key.
     */
    public interface Constants {
        public static final String IS_FIRST_LAUNCH = "isFirstLaunch";
        public static final String IS_MSG_WARN = "isMsgWarn";
        public static final String LOOK_HISTORY = "webview_";
        public static final String BIZQUOTE_DATE = "bizQuote";
        public static final String FORCEQUOTE_DATE = "forceQuote";
        public static final String FIRST_LAUNCH_DATE = "firstLaunch";
        public static final String IS_LOGIN = "isLogin";
        public static final String IS_SHOW_HDPICTURE = "isShowHDPicture";
        public static final String CURRENT_SKIN_ID = "cuurentSkinId";
        public static final String VERSION_FOR_HELPER = "versionForHelper";
    }
}
