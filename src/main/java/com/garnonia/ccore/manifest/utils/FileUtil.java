package com.garnonia.ccore.manifest.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.StatFs;

import com.garnonia.ccore.manifest.ManifestConfig;
import com.garnonia.ccore.manifest.log.AppLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * wwwroot的文件操作。wwwroot位于 STORAGE_DIRECTORY/SDCARD_ROOT/PATH_WWWROOT，
 * 覆盖时先写到同级的PATH_WWWROOT_TEMP，完整后再换入。
 */
public class FileUtil {
	private static final String TAG = FileUtil.class.getSimpleName();

	public static File getWwwrootDir() {
		return new File(new File(ManifestConfig.STORAGE_DIRECTORY, ManifestConfig.SDCARD_ROOT), ManifestConfig.PATH_WWWROOT);
	}

	public static File getWwwrootTempDir() {
		return new File(new File(ManifestConfig.STORAGE_DIRECTORY, ManifestConfig.SDCARD_ROOT),
				ManifestConfig.PATH_WWWROOT_TEMP);
	}

	/**
	 * 把assets下的离线包目录整个复制为wwwroot
	 * @param assetsFolder assets下离线包目录名
	 * @return 是否全部复制成功；失败时原wwwroot不变
	 */
	public static boolean copyFile2Wwwroot(String assetsFolder, Context context) {
		if (Tools.isEmpty(ManifestConfig.STORAGE_DIRECTORY)) {
			AppLog.e(TAG, "没有存储目录");
			return false;
		}
		File temp = getWwwrootTempDir();
		deleteFile(temp);
		try {
			copyAssets(context.getAssets(), assetsFolder, temp);
		} catch (IOException e) {
			AppLog.e(TAG, "复制离线包失败：" + e);
			deleteFile(temp);
			return false;
		}
		File root = getWwwrootDir();
		deleteFile(root);
		if (!temp.renameTo(root)) {
			AppLog.e(TAG, "wwwroot替换失败");
			deleteFile(temp);
			return false;
		}
		return true;
	}

	private static void copyAssets(AssetManager am, String path, File target) throws IOException {
		String[] children = am.list(path);
		if (children != null && children.length > 0) {
			if (!target.isDirectory() && !target.mkdirs()) {
				throw new IOException("mkdirs " + target);
			}
			for (String child : children) {
				copyAssets(am, path + "/" + child, new File(target, child));
			}
		} else {
			InputStream in = am.open(path);
			try {
				writeFile(target, readStream(in));
			} finally {
				in.close();
			}
		}
	}

	/**
	 * wwwroot内容的MD5：按相对路径排序，依次计入路径和文件内容。wwwroot不存在时为空串。
	 */
	public static String getWwwrootMD5() {
		File root = getWwwrootDir();
		if (!root.isDirectory()) {
			return "";
		}
		List<String> paths = new ArrayList<String>();
		listFiles(root, "", paths);
		Collections.sort(paths);
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			for (String path : paths) {
				md.update(path.getBytes("UTF-8"));
				md.update(readFile(new File(root, path)));
			}
			return Md5Util.toHex(md.digest());
		} catch (Exception e) {
			AppLog.e(TAG, "getWwwrootMD5:" + e);
			return "";
		}
	}

	private static void listFiles(File dir, String prefix, List<String> out) {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			if (f.isDirectory()) {
				listFiles(f, prefix + f.getName() + "/", out);
			} else {
				out.add(prefix + f.getName());
			}
		}
	}

	/** 路径所在分区的可用字节数，路径不可用时为0 */
	public static long getSDFreeSize(String path) {
		try {
			StatFs sf = new StatFs(path);
			return (long) sf.getAvailableBlocks() * sf.getBlockSize();
		} catch (IllegalArgumentException e) {
			return 0;
		}
	}

	public static byte[] readFile(File file) throws IOException {
		InputStream in = new FileInputStream(file);
		try {
			return readStream(in);
		} finally {
			in.close();
		}
	}

	public static byte[] readStream(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int len;
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
		return out.toByteArray();
	}

	public static void writeFile(File file, byte[] data) throws IOException {
		File parent = file.getParentFile();
		if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
			throw new IOException("mkdirs " + parent);
		}
		FileOutputStream out = new FileOutputStream(file);
		try {
			out.write(data);
		} finally {
			out.close();
		}
	}

	/** 删除文件或整个目录 */
	public static void deleteFile(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteFile(child);
			}
		}
		file.delete();
	}
}
