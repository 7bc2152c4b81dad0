package com.garnonia.ccore.manifest;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.garnonia.ccore.manifest.http.HttpHelper;
import com.garnonia.ccore.manifest.log.AppLog;
import com.garnonia.ccore.manifest.utils.FileUtil;
import com.garnonia.ccore.manifest.utils.Tools;
import com.garnonia.ccore.manifest.utils.UnZipFile2WwwrooListener;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 带离线缓存的WebView。第一次创建时读取config_manifest.xml并把assets中的离线包解压到wwwroot；
 * 以host_webroot开头的页面在wwwroot中有时从本地加载(资源路径经onReplaceLocalPath换成本地路径)，
 * 其余的从更新服务器加载。离线包可用后，每次进程启动检查一次服务器上的version.json，
 * 版本不同时按manifest.json下载有变化的文件，校验后换入wwwroot。
 */
public class ManifestWebView extends WebView {
	private static final String TAG = ManifestWebView.class.getSimpleName();

	private static final AtomicBoolean sUpdateChecked = new AtomicBoolean(false);

	public ManifestWebView(Context context, AttributeSet attrs, int defStyle, boolean privateBrowsing) {
		super(context, attrs, defStyle, privateBrowsing);
		initCache(context);
	}

	public ManifestWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initCache(context);
	}

	public ManifestWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initCache(context);
	}

	public ManifestWebView(Context context) {
		super(context);
		initCache(context);
	}

	private void initCache(Context context) {
		final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		ManifestConfig.init(appContext, new UnZipFile2WwwrooListener() {

			@Override
			public void unZipFinish(boolean success) {
				if (success) {
					checkUpdate(appContext);
				}
			}

			@Override
			public void checkAssetsMD5Fail() {
				AppLog.e(TAG, "离线包校验失败，页面从服务器加载");
			}
		});
		if (ManifestConfig.IS_OPEN_CACHE && Tools.isCopyFileDone(appContext)) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					checkUpdate(appContext);
				}
			}).start();
		}
	}

	/**
	 * 替换html中的本地资源路径，子类实现
	 * @param html 页面内容
	 * @param pathPre 页面所在的本地目录(file://...，以/结尾)
	 */
	protected String onReplaceLocalPath(String html, String pathPre) {
		return html;
	}

	@Override
	public void loadUrl(String url) {
		File page = getLocalPage(getContext(), url);
		if (page != null) {
			try {
				String html = new String(FileUtil.readFile(page), "UTF-8");
				html = onReplaceLocalPath(html, "file://" + page.getParentFile().getAbsolutePath() + "/");
				AppLog.d(TAG, "本地加载：" + url);
				loadDataWithBaseURL(url, html, "text/html", "utf-8", url);
				return;
			} catch (IOException e) {
				AppLog.e(TAG, "本地页面读取失败：" + e);
			}
		}
		super.loadUrl(HttpHelper.toFetchUrl(url));
	}

	/** url对应的wwwroot中的页面文件，没有时为null */
	static File getLocalPage(Context context, String url) {
		String host = HttpHelper.getHostUrl();
		if (url == null || !ManifestConfig.IS_OPEN_CACHE || host.length() == 0 || !url.startsWith(host)
				|| !Tools.isCopyFileDone(context)) {
			return null;
		}
		String path = url.substring(host.length());
		int end = path.length();
		for (char c : new char[] { '?', '#' }) {
			int i = path.indexOf(c);
			if (i != -1 && i < end) {
				end = i;
			}
		}
		path = path.substring(0, end);
		if (!path.endsWith(".html") && !path.endsWith(".htm")) {
			return null;
		}
		File file = new File(FileUtil.getWwwrootDir(), path);
		return file.isFile() ? file : null;
	}

	/** 每个进程检查一次更新 */
	private static void checkUpdate(Context context) {
		if (!sUpdateChecked.compareAndSet(false, true)) {
			return;
		}
		try {
			update(context);
		} catch (Exception e) {
			AppLog.w(TAG, "检查更新失败：" + e);
		}
	}

	private static void update(Context context) throws IOException, JSONException {
		File root = FileUtil.getWwwrootDir();
		byte[] remoteVersion = HttpHelper.get(ManifestConfig.VERSION);
		String version = new JSONObject(new String(remoteVersion, "UTF-8")).optString("version");
		File localVersionFile = new File(root, ManifestConfig.VERSION);
		String localVersion = localVersionFile.isFile()
				? new JSONObject(new String(FileUtil.readFile(localVersionFile), "UTF-8")).optString("version") : "";
		if (Tools.isEmpty(version) || version.equals(localVersion)) {
			AppLog.i(TAG, "离线包已是最新：" + localVersion);
			return;
		}
		byte[] remoteManifest = HttpHelper.get(ManifestConfig.MANIFEST);
		JSONObject files = new JSONObject(new String(remoteManifest, "UTF-8")).getJSONObject("files");
		File localManifestFile = new File(root, ManifestConfig.MANIFEST);
		JSONObject localFiles = localManifestFile.isFile()
				? new JSONObject(new String(FileUtil.readFile(localManifestFile), "UTF-8")).optJSONObject("files") : null;
		if (localFiles == null) {
			localFiles = new JSONObject();
		}

		// 有变化的文件先下载到temp目录，全部通过校验后再换入wwwroot
		File temp = FileUtil.getWwwrootTempDir();
		FileUtil.deleteFile(temp);
		try {
			Iterator<?> it = files.keys();
			while (it.hasNext()) {
				String path = (String) it.next();
				String md5 = files.getString(path);
				if (!isInside(root, path) || !isInside(temp, path)) {
					throw new IOException("路径不在目录内：" + path);
				}
				if (md5.equalsIgnoreCase(localFiles.optString(path)) && new File(root, path).isFile()) {
					continue;
				}
				byte[] data = HttpHelper.get(path);
				if (Tools.isSecureFile(path) && !md5.equalsIgnoreCase(com.garnonia.ccore.manifest.utils.Md5Util.makeMd5Sum(data))) {
					throw new IOException("MD5不符：" + path);
				}
				FileUtil.writeFile(new File(temp, path), data);
			}
			it = files.keys();
			while (it.hasNext()) {
				String path = (String) it.next();
				File downloaded = new File(temp, path);
				if (downloaded.isFile()) {
					FileUtil.writeFile(new File(root, path), FileUtil.readFile(downloaded));
				}
			}
			it = localFiles.keys();
			while (it.hasNext()) {
				String path = (String) it.next();
				if (!files.has(path) && isInside(root, path)) {
					FileUtil.deleteFile(new File(root, path));
				}
			}
			FileUtil.writeFile(localManifestFile, remoteManifest);
			FileUtil.writeFile(localVersionFile, remoteVersion);
			Tools.setLastMD5(context, FileUtil.getWwwrootMD5());
			AppLog.i(TAG, "离线包更新到：" + version);
		} finally {
			FileUtil.deleteFile(temp);
		}
	}

	/** path是否位于dir目录内 */
	private static boolean isInside(File dir, String path) throws IOException {
		String base = dir.getCanonicalPath() + File.separator;
		return new File(dir, path).getCanonicalPath().startsWith(base);
	}
}
