/*
 * Holds process-wide static settings for the offline web cache and fills them in once from the
 * app's config_manifest XML resource. init resolves a storage directory, parses the XML tags into
 * these fields and into AppLog's logging settings, then, if caching is open, records folder names
 * on first launch and starts AsyncDataTask when the copy is not yet marked done. AsyncDataTask
 * reads ASSETS_CACHE_FOLDER and the shared listener from here, so init or initCacheFile must run
 * before the task does. init is guarded only by the plain static IS_INIT flag.
 */
package com.garnonia.ccore.manifest;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import com.garnonia.ccore.manifest.http.HttpHelper;
import com.garnonia.ccore.manifest.log.AppLog;
import com.garnonia.ccore.manifest.utils.FileUtil;
import com.garnonia.ccore.manifest.utils.Md5Util;
import com.garnonia.ccore.manifest.utils.Tools;
import com.garnonia.ccore.manifest.utils.UnZipFile2WwwrooListener;

import java.io.File;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Manifest配置初始化参数
 * 
 *  请在启动页先执行 init，资源文件通过 initCacheFile 异步解压
 */
public class ManifestConfig {
	protected final static String TAG = ManifestConfig.class.getSimpleName();

	/** 是否打开离线缓存功能开关  */
	public static boolean IS_OPEN_CACHE = false;
	/** 定制功能 */
	public static boolean IS_SDCARD_CACHE = true; // 是否存入sdcard， 默认是
	
	/** App包名 */
	public static String APP_PACKAGE_NAME = "";

	/** 偏好设定文件名 */
	public static String CACHE_FILE = "_manifest_cache";

	/** sdcard根目录 */
	public static String SDCARD_ROOT = "manifest_root"; // 存在sdcard根目录

	/** wwwroot文件夹名称 */
	public static String PATH_WWWROOT = "wwwroot"; // data存放的主要目录

	/** wwwroot的temp名称 */
	public static String PATH_WWWROOT_TEMP = "wwwroot_temp"; // wwwroot的temp目录，做覆盖更新用

	/** 是否做过实质初始化 */
	private static boolean IS_INIT = false;

	/**
	 * Shared with AsyncDataTask, which calls it on the worker thread; each init or public
	 * initCacheFile call replaces it.
	 */
	protected static UnZipFile2WwwrooListener mUnZipFile2WwwrooListener;

	public static String VERSION = "version.json"; // 接口和本地的文件名称一致
	public static String MANIFEST = "manifest.json"; // 接口和本地的文件名称一致
	
	/** Assets目录下离线包文件名 */
	public static String ASSETS_CACHE_FOLDER = "manifest_cache"; // 资源目录下的CACHE名

	/**
	 * Only changed by a host_webroot tag, which also hands the value to HttpHelper; otherwise this
	 * default is never passed on.
	 */
	private static String HOST_WEBROOT = "http://www.demo.com/wwwroot/"; // DEMO服务器
	
	/**
	 * Stays 0 unless a load_timeout tag holds a parsable integer.
	 */
	public static int LOAD_TIMEOUT = 0;
	
	/**
	 * H5和JS交互的javascript交互名(H5接收)
	 */
	public static String JAVASCRIPT_INTERFACE_NAME = "manifestAndroid"; 
	
	
	/** Assets目录下离线包的MD5验证 */
	public static String ASSETS_CACHE_MD5 = "";
	
	/** Assets目录下离线包是否开始MD5验证 */
	public static boolean IS_CHECK_ASSETS_MD5 = false;
	
	/** 离线功能是否开启。 */
	public static boolean IS_OFFLINE_ENABLE = false;
	
	/** sdcard目录 */
	public static String STORAGE_DIRECTORY = ""; //sdcard存储路径

	/**  确保安全校验的文件列表 */
	public static String[] SECURE_MD5_FILES = {".js",".html",".htm",".json"};

	/**
	 * 读取静态初始化配置文件
	 * @param context
	 * @param listener
	 */
	@SuppressLint("NewApi")
	protected static void init(Context context, UnZipFile2WwwrooListener listener) {

		AppLog.w(TAG, "ManifestConfig.init() IS_INIT="+IS_INIT+": "+context + "  listener="+listener);
		// Set before the checks below, so even a repeated or context-less call still replaces the
		// listener.
		mUnZipFile2WwwrooListener = listener;

		if (context == null) {
			AppLog.i(TAG, "There is no Context. Is this on the lock screen?");
			// Returns before IS_INIT is set, so a later call with a Context can still initialize.
			return;
		} 
		
		if (!IS_INIT) {
			// Set before storage and config are resolved, so if any later step returns early,
			// further init calls do not retry.
			IS_INIT = true;
		} else {
			return;
		}
		
		APP_PACKAGE_NAME = context.getPackageName();
		
		// Prefers the app's external files dir; falls back to the external storage root, and if
		// that is not writable, to the writable sibling volume with the most free space.
		File f = context.getExternalFilesDir(null);
		if (f==null) {
			STORAGE_DIRECTORY = Environment.getExternalStorageDirectory().toString();
			File fDir = new File(STORAGE_DIRECTORY);
			if (!fDir.canWrite()) {
				STORAGE_DIRECTORY = getSDCardDir();
				if (STORAGE_DIRECTORY == null) {
					IS_OPEN_CACHE = false;
					AppLog.e(TAG, "没有可写入的sdcard控件，关闭离线缓存");
					return;
				}
				AppLog.w(TAG, "通过非正常渠道获取sdcard存储路径： "+STORAGE_DIRECTORY);
			}
		} else {
			STORAGE_DIRECTORY = f.getAbsolutePath();
		}
		AppLog.d(TAG, "STORAGE_DIRECTORY="+STORAGE_DIRECTORY);


		// Load config_manifest.xml.
		int id = context.getResources().getIdentifier("config_manifest", "xml", context.getPackageName());
		// getIdentifier returns 0 when no such resource exists; the cache is then turned off and
		// the defaults above stay in force.
		if (id == 0) {
			IS_OPEN_CACHE = false;
			AppLog.w(TAG, "manifestconfig.xml missing. Ignoring...");
			AppLog.w(TAG, "IS_DEBUG = " + AppLog.IS_DEBUG + " level=" + AppLog.DEBUG_LEVEL);
			AppLog.w(TAG, "SDCARD_ROOT = " + SDCARD_ROOT);
			AppLog.w(TAG, "PATH_WWWROOT = " + PATH_WWWROOT);
			AppLog.w(TAG, "PATH_WWWROOT_TEMP = " + PATH_WWWROOT_TEMP);
			AppLog.w(TAG, "CACHE_FILE = " + CACHE_FILE);
		
			return;
		}
		
		// 下面使用xml来配置
		Log.i(TAG, "init ManifestConfig begin =======================");
		XmlResourceParser xml = context.getResources().getXml(id);
		// Starting at -1 makes the first pass skip the tag check and just advance the parser.
		int eventType = -1;
		while (eventType != XmlResourceParser.END_DOCUMENT) {
			if (eventType == XmlResourceParser.START_TAG) {
				String strNode = xml.getName();
				
				if (strNode.equalsIgnoreCase("log")) {
					
					String debug = xml.getAttributeValue(null, "debug");
					String level = xml.getAttributeValue(null, "level");
					String tag = xml.getAttributeValue(null, "tag");
					
					if ("true".equals(debug)) {
						AppLog.IS_DEBUG = true;
					} else {
						AppLog.d(TAG, "The AppLog debug has closed ~! ");
						AppLog.IS_DEBUG = false;
					}
					
					if (tag != null && !"".equals(tag.trim())) {
						AppLog.LOG_TAG = tag;
					}
					// 日志级别：v=1, d=2, i=3, w=4, e=5
					if ("v".equals(level)) {
						AppLog.DEBUG_LEVEL = 1;
					} else if ("d".equals(level)) {
						AppLog.DEBUG_LEVEL = 2;
					} else if ("i".equals(level)) {
						AppLog.DEBUG_LEVEL = 3;
					} else if ("w".equals(level)) {
						AppLog.DEBUG_LEVEL = 4;
					} else if ("e".equals(level)) {
						AppLog.DEBUG_LEVEL = 5;
					}
					AppLog.i(TAG, "IS_DEBUG = " + AppLog.IS_DEBUG + " level=" + level);
				} else if (strNode.equalsIgnoreCase("sdcard_root")) {
					// Every value tag below reads its setting from an attribute spelled "valuse";
					// an empty or absent attribute keeps the current value.
					String sdcard_root = xml.getAttributeValue(null, "valuse");
					if (sdcard_root != null && !"".equals(sdcard_root)) {
						SDCARD_ROOT = sdcard_root;
					}
					AppLog.i(TAG, "SDCARD_ROOT = " + SDCARD_ROOT);
				} else if (strNode.equalsIgnoreCase("cache_file")) {
					String cache_file = xml.getAttributeValue(null, "valuse");
					if (cache_file != null && !"".equals(cache_file)) {
						CACHE_FILE = cache_file;
					}
					AppLog.i(TAG, "CACHE_FILE = " + CACHE_FILE);
				} else if (strNode.equalsIgnoreCase("version")) {
					String valuse = xml.getAttributeValue(null, "valuse");
					if (valuse != null && !"".equals(valuse)) {
						VERSION = valuse;
					}
					AppLog.i(TAG, "VERSION = " + VERSION);
				} else if (strNode.equalsIgnoreCase("manifest")) {
					String valuse = xml.getAttributeValue(null, "valuse");
					if (valuse != null && !"".equals(valuse)) {
						MANIFEST = valuse;
					}
					AppLog.i(TAG, "MANIFEST = " + MANIFEST);

				} else if (strNode.equalsIgnoreCase("cache_position")) {
					String valuse = xml.getAttributeValue(null, "valuse");
					// This tag can only turn sdcard caching on; any other value leaves the current
					// setting unchanged.
					if (valuse != null && "sdcard".equals(valuse)) {
						IS_SDCARD_CACHE = true;
					}
					AppLog.i(TAG, "IS_SDCARD_CACHE = " + IS_SDCARD_CACHE);
				} else if (strNode.equalsIgnoreCase("is_open_cache")) {
					String valuse = xml.getAttributeValue(null, "valuse");
					// Unlike cache_position, any value other than exactly "true" turns caching
					// off.
					if (valuse != null && "true".equals(valuse)) {
						IS_OPEN_CACHE = true;
					} else {
						IS_OPEN_CACHE = false;
					}
					AppLog.i(TAG, "IS_OPEN_CACHE = " + IS_OPEN_CACHE);
										
				} else if (strNode.equalsIgnoreCase("assets_cache_folder")) {
					String valuse = xml.getAttributeValue(null, "valuse");
					if (valuse != null && !"".equals(valuse)) {
						ASSETS_CACHE_FOLDER = valuse;
					}
					AppLog.i(TAG, "ASSETS_CACHE_FOLDER = " + ASSETS_CACHE_FOLDER);
					
				} else if (strNode.equalsIgnoreCase("host_webroot")) {
					
					String valuse = xml.getAttributeValue(null, "valuse");
					if (valuse != null && !"".equals(valuse)) {
						HOST_WEBROOT = valuse;
						if (!HOST_WEBROOT.endsWith("/")) {
							HOST_WEBROOT += "/";
						}
						HttpHelper.setHostUrl(HOST_WEBROOT);
					}
					AppLog.i(TAG, "HOST_WEBROOT = " + HOST_WEBROOT);
					
				} else if (strNode.equalsIgnoreCase("load_timeout")) {
					
					String valuse = xml.getAttributeValue(null, "valuse");
					if (valuse != null && !"".equals(valuse)) {
						
						try {
							// A non-numeric value is silently ignored and the previous timeout
							// stays.
							LOAD_TIMEOUT = Integer.parseInt(valuse);
						} catch (Exception e) {}
					}
					AppLog.i(TAG, "LOAD_TIMEOUT = " + LOAD_TIMEOUT);
					
				}  else if (strNode.equalsIgnoreCase("javascript_interface_name")) {
					
					String valuse = xml.getAttributeValue(null, "valuse");
					if (valuse != null && !"".equals(valuse)) {
						JAVASCRIPT_INTERFACE_NAME = valuse;
					}
					AppLog.i(TAG, "JAVASCRIPT_INTERFACE_NAME = " + JAVASCRIPT_INTERFACE_NAME);
					
				} else if (strNode.equalsIgnoreCase("is_offline_enable")) {
					
					String valuse = xml.getAttributeValue(null, "valuse");
					// Like cache_position, this tag can only switch offline mode on.
					if (valuse != null && "true".equals(valuse)) {
						IS_OFFLINE_ENABLE = true;
					}
					AppLog.i(TAG, "IS_OFFLINE_ENABLE = " + IS_OFFLINE_ENABLE);
				}
			}
			try {
				eventType = xml.next();//可能会有异常的
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		xml.close();
		//如果不开启缓存后面也不做
		if(!IS_OPEN_CACHE) return;
		
		if (Tools.isFirstLunch(context)) {
			AppLog.i(TAG, "应用第一次启动初始化");	
			Tools.saveCurrentManifestFile(context, MANIFEST);
			Tools.saveCurrentVersionFile(context, VERSION);
			
			// Outside debug mode, each first launch replaces the folder names with an MD5 of the
			// base name plus the current time, so the folder names differ between installs; in
			// debug the plain "wwwroot" and "wwwroot_temp" remain.
			if (!AppLog.IS_DEBUG) {
				PATH_WWWROOT = Md5Util.makeMd5Sum("wwwroot"
						+ System.currentTimeMillis());
				PATH_WWWROOT_TEMP = Md5Util.makeMd5Sum("wwwroot_temp"
						+ System.currentTimeMillis());
			}
			
			// Persisted under the fixed keys "wwwroot" and "wwwroot_temp", which the reads at the
			// end of init use.
			Tools.saveSysMap(context, CACHE_FILE, "wwwroot", PATH_WWWROOT);
			Tools.saveSysMap(context, CACHE_FILE, "wwwroot_temp", PATH_WWWROOT_TEMP);
			
			Tools.setFirstLunch(context, false);
		}
		
		// The copy runs asynchronously, so init returns before wwwroot is filled; callers learn
		// the result through the listener.
		if (!Tools.isCopyFileDone(context)) {
			//异步进行解压工作
			initCacheFile(context);
		}

		SharedPreferences sp = Tools.getSysShare(context, CACHE_FILE);
		// Always reloaded from preferences, so later launches use the names chosen on first
		// launch; with no stored entry, e.g. before any first launch, the defaults "wwwroot" and
		// "wwwroot_temp" apply.
		PATH_WWWROOT = sp.getString("wwwroot", "wwwroot");
		PATH_WWWROOT_TEMP = sp.getString("wwwroot_temp", "wwwroot_temp");
		AppLog.i(TAG, "PATH_WWWROOT=" + PATH_WWWROOT);
		AppLog.i(TAG, "PATH_WWWROOT_TEMP=" + PATH_WWWROOT_TEMP);

		Log.i(TAG, "init ManifestConfig end =======================");
	}
	
	
	/**
	 * 初始化缓存文件
	 * @param context
	 */
	private static boolean initCacheFile(Context context) {
	
		// Uses whatever listener init has just stored.
		AsyncDataTask task = new AsyncDataTask(context);
		task.execute();//多线程操作
		
		return true;
	}
	
	/**
	 * 初始化Cache文件操作，先解压
	 * 
	 * @param context
	 * @param listener 回调
	 * @return 总是返回true，解压为异步操作
	 */
	public static boolean initCacheFile(Context context, UnZipFile2WwwrooListener listener) {
		
		return initCacheFile(context, listener, null);
	}
	
	/**
	 * 初始化Cache文件操作，先解压
	 * 
	 * @param context
	 * @param listener 回调
	 * @param handler 不为null时通过该handler启动任务
	 * @return 总是返回true，解压为异步操作
	 */
	public static boolean initCacheFile(final Context context, final UnZipFile2WwwrooListener listener,Handler handler) {
		
		// Replaces the listener that AsyncDataTask will notify.
		mUnZipFile2WwwrooListener = listener;
		
		if(handler != null){
			// With a handler, the task is created and started on that handler's thread rather than
			// the caller's.
			handler.post(new Runnable() {
				
				@Override
				public void run() {
					AsyncDataTask task = new AsyncDataTask(context);
					task.execute();// 多线程操作
				}
			});
		}else
		{
			AsyncDataTask task = new AsyncDataTask(context);
			task.execute();// 多线程操作
		}
		return true;
	}
	
	/** 遍历获取可用空间最大的可写sdcard路径 */
	private static String getSDCardDir() {
		// Scans the siblings of the external storage root and keeps the writable one with the
		// largest free size; a tie keeps the first seen, a volume with zero free size is never
		// chosen, and null means none qualified.
		String pathDir = null;
		File sdfile = Environment.getExternalStorageDirectory();
		File parentFile = sdfile.getParentFile();
		
		File[] listFiles = parentFile.listFiles();
		if (listFiles == null) {
			return null;
		}
		long freeSizeMax = 0;
		for (int i = 0; i < listFiles.length; i++) {
			if (!listFiles[i].canWrite()) {
				continue;
			}
			String tempPathDir = listFiles[i].getAbsolutePath();
			long tempSize = FileUtil.getSDFreeSize(tempPathDir);
			AppLog.w(TAG, "目录："+tempPathDir + "可用大小："+tempSize);
			if (tempSize>freeSizeMax) {
				freeSizeMax = tempSize;
				pathDir = tempPathDir;
			}
		}
		return pathDir;
	}

}
