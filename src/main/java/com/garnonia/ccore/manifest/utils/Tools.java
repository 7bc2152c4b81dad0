package com.garnonia.ccore.manifest.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.garnonia.ccore.manifest.ManifestConfig;
import com.garnonia.ccore.manifest.log.AppLog;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 离线缓存的状态(存于偏好文件ManifestConfig.CACHE_FILE)、离线包校验和网页路径替换。
 *
 * 离线包的清单(manifest.json)格式：{"version":"1","files":{"相对路径":"文件MD5",...}}，
 * version.json格式：{"version":"1"}。
 */
public class Tools {
	private static final String TAG = Tools.class.getSimpleName();

	private static final String KEY_FIRST_LUNCH = "first_lunch";
	private static final String KEY_COPY_FILE_DONE = "copy_file_done";
	private static final String KEY_LAST_MD5 = "last_md5";
	private static final String KEY_MANIFEST_FILE = "manifest_file";
	private static final String KEY_VERSION_FILE = "version_file";

	public interface OnReplaceContentListener {
		/** @return 替换后的路径 */
		String onReplaceContent(String content);
	}

	public static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}

	public static SharedPreferences getSysShare(Context context, String name) {
		return context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public static void saveSysMap(Context context, String name, String key, String value) {
		getSysShare(context, name).edit().putString(key, value).commit();
	}

	private static SharedPreferences cacheShare(Context context) {
		return getSysShare(context, ManifestConfig.CACHE_FILE);
	}

	public static boolean isFirstLunch(Context context) {
		return cacheShare(context).getBoolean(KEY_FIRST_LUNCH, true);
	}

	public static void setFirstLunch(Context context, boolean first) {
		cacheShare(context).edit().putBoolean(KEY_FIRST_LUNCH, first).commit();
	}

	public static boolean isCopyFileDone(Context context) {
		return cacheShare(context).getBoolean(KEY_COPY_FILE_DONE, false);
	}

	public static void setCopyFileDone(Context context, boolean done) {
		cacheShare(context).edit().putBoolean(KEY_COPY_FILE_DONE, done).commit();
	}

	/** 记录wwwroot当前内容的MD5(见FileUtil.getWwwrootMD5)，空串表示没有可用的wwwroot */
	public static void setLastMD5(Context context, String md5) {
		cacheShare(context).edit().putString(KEY_LAST_MD5, md5).commit();
	}

	public static void saveCurrentManifestFile(Context context, String fileName) {
		cacheShare(context).edit().putString(KEY_MANIFEST_FILE, fileName).commit();
	}

	public static void saveCurrentVersionFile(Context context, String fileName) {
		cacheShare(context).edit().putString(KEY_VERSION_FILE, fileName).commit();
	}

	/**
	 * 校验assets中的离线包：清单必须存在；IS_CHECK_ASSETS_MD5时清单的MD5须等于ASSETS_CACHE_MD5；
	 * 清单中安全校验类型(SECURE_MD5_FILES)的文件须存在且MD5一致。
	 */
	public static boolean checkAssetsMD5(Context context) {
		String folder = ManifestConfig.ASSETS_CACHE_FOLDER;
		try {
			byte[] manifest = readAsset(context, folder + "/" + ManifestConfig.MANIFEST);
			if (ManifestConfig.IS_CHECK_ASSETS_MD5
					&& !Md5Util.makeMd5Sum(manifest).equalsIgnoreCase(ManifestConfig.ASSETS_CACHE_MD5)) {
				AppLog.e(TAG, "离线包清单MD5不符");
				return false;
			}
			JSONObject files = new JSONObject(new String(manifest, "UTF-8")).getJSONObject("files");
			Iterator<?> it = files.keys();
			while (it.hasNext()) {
				String path = (String) it.next();
				if (isSecureFile(path)
						&& !Md5Util.makeMd5Sum(readAsset(context, folder + "/" + path)).equalsIgnoreCase(files.getString(path))) {
					AppLog.e(TAG, "离线包文件MD5不符：" + path);
					return false;
				}
			}
			return true;
		} catch (IOException e) {
			AppLog.e(TAG, "离线包不完整：" + e);
		} catch (JSONException e) {
			AppLog.e(TAG, "离线包清单格式错误：" + e);
		}
		return false;
	}

	/** 文件是否属于必须校验MD5的类型 */
	public static boolean isSecureFile(String path) {
		String lower = path.toLowerCase();
		for (String suffix : ManifestConfig.SECURE_MD5_FILES) {
			if (lower.endsWith(suffix)) {
				return true;
			}
		}
		return false;
	}

	private static byte[] readAsset(Context context, String path) throws IOException {
		InputStream in = context.getAssets().open(path);
		try {
			return FileUtil.readStream(in);
		} finally {
			in.close();
		}
	}

	/**
	 * 把html中regex第一组匹配到的相对路径交给listener替换。带协议(http:、data:等)或以//开头的地址不替换。
	 */
	public static StringBuffer replaceLocalPath(StringBuffer html, String regex, OnReplaceContentListener listener) {
		Matcher m = Pattern.compile(regex).matcher(html);
		StringBuffer result = new StringBuffer(html.length());
		int last = 0;
		while (m.find()) {
			String path = m.group(1);
			if (path == null || path.startsWith("//") || path.matches("^[a-zA-Z][a-zA-Z0-9+.-]*:.*")) {
				continue;
			}
			result.append(html, last, m.start(1)).append(listener.onReplaceContent(path));
			last = m.end(1);
		}
		result.append(html, last, html.length());
		return result;
	}
}
