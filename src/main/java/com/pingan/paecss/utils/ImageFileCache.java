/*
 * Caches bitmaps as JPEG files in a photo folder on external storage, reads them back, and trims
 * that folder. saveBmpToSd builds a file name with convertUrlToFileName and a folder with
 * getDirectory, which creates the folder if needed. removeCache totals the folder size, sorts
 * entries oldest first with FileLastModifSort, and deletes a share of them when the folder is over
 * its size limit or the card is low on space. The instance methods removeExpiredCache and
 * updateFileTime work on last-modified times, which is also what removeCache sorts by.
 */
package com.pingan.paecss.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;

/**
 * 图片缓存管理类
 */
public class ImageFileCache {

	// 定义缓存的图片文件在SDCARD中的路径
	private static final String DIR = "/sdcard";
	// 定义缓存的图片文件在APP里的路径
	private static final String BASE_PATH = "/ecss/photo";
	// 定义缓存图片的缓存时间
	private static final long mTimeDiff = 3 * 24 * 3600 * 1000;
	// 默认缓存图片大小（M）
	private final static int CACHE_SIZE = 20;

	// 文件缓存中，保留的SD卡最小容量
	private static final int FREE_SD_SPACE_NEEDED_TO_CACHE = 20;

	/**
	 * Read once when the class loads; freeSpaceOnSd always measures this path.
	 */
	private static String sdcardPath = Environment.getExternalStorageDirectory().getPath();

	/**
	 * Bytes per megabyte, used to turn byte counts into whole MB.
	 */
	private static int MB = 1024 * 1024;

	/**
	 * 从SD卡中读取图片
	 * 
	 * @param url 本地文件路径
	 * @return 读取到的图片，失败时为null
	 */

	public static Bitmap loadSDCardBitmap(String url) {
		InputStream inStream = null;
		Bitmap bmp = null;
		try {
			File file = new File(url);
			// Gives null when the file is missing, cannot be decoded, or decoding runs out of
			// memory; the finally block closes the stream on every path.
			if (file.exists()) {
				inStream = new FileInputStream(file);
				bmp = BitmapFactory.decodeStream(inStream);
				if (bmp != null) {
					return bmp;
				}
				return null;
			} else {
				return null;
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (OutOfMemoryError o) {
			// Catching OutOfMemoryError lets a very large image give null instead of ending the
			// process.
			return null;
		} finally {
			if (inStream != null) {
				try {
					inStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;

	}

	/**
	 * 将图片写入SD卡中
	 * 
	 * @param bm
	 */
	public static void saveBmpToSd(Bitmap bm, String url, String imgSize) {
		if (bm != null) {
			// 文件名
			// 将图片文件存储到SD卡里
			String filename = convertUrlToFileName(url, imgSize);
			// The file name is the last path segment of url plus imgSize, e.g. "x/y/a.jpg" with
			// "_s" gives "a.jpg_s".
			String dir = getDirectory();
			File dirFile = new File(dir);
			if (!dirFile.exists()) {
				dirFile.mkdirs();
			}
			File file = new File(dir + "/" + filename);
			try {
				file.createNewFile();
				// 压缩图片输出流
				OutputStream outStream = new FileOutputStream(file);
				try {
					// Always written as JPEG at quality 50; the inner finally closes the stream
					// even if compress throws.
					bm.compress(Bitmap.CompressFormat.JPEG, 50, outStream);
					outStream.flush();
				} finally {
					outStream.close();
				}
			} catch (FileNotFoundException e) {
				Log.i("ImageFileCache", "FileNotFoundException");
			} catch (IOException e) {
				Log.i("ImageFileCache", "IOException" + e.getMessage());
			}
		}
	}

	public static String getFilePath() {
		// The name has one-second precision, so two calls in the same second return the same path.
		SimpleDateFormat simpleDate = new SimpleDateFormat("yyyyMMddHHmmss");
		String filename = simpleDate.format(new Date()) + ".jpg";
		return getDirectory() + filename;
	}

	public static String getDirectory() {
		// getSDPath can return "", in which case the folder becomes "/ecss/photo/".
		String dir = getSDPath() + BASE_PATH;
		dir += "/";
		File file = new File(dir);
		if (!file.exists()) {
			file.mkdirs();
		}
		return dir;
	}

	/**
	 * 清除缓存. 删除策略：将缓存目录里的文件按照最后修改日期排序，按比率删除最早修改的文件。
	 */
	public static boolean removeCache(String dirPath) {
		try {
			File dir = new File(dirPath);
			File[] files = dir.listFiles();
			if (files == null) {
				return true;
			}
			// Adds one level of subfolder contents to both the byte total and the entry count len.
			int dirSize = 0;
			int len = files.length;
			for (int i = 0; i < files.length; i++) {
				if (files[i].isDirectory()) {
					File[] file2s = files[i].listFiles();
					len += file2s.length;
					for (int j = 0; j < file2s.length; j++) {
						dirSize += file2s[j].length();
					}
				} else {
					dirSize += files[i].length();
				}
			}
			LogUtil.d("ImageFileCache", "dirSize=" + dirSize);

			// Trims when the folder is over 20 MB or the card has under 20 MB free.
			if ((dirSize > MB * CACHE_SIZE) || (FREE_SD_SPACE_NEEDED_TO_CACHE > freeSpaceOnSd())) {
				// Removes about 40% of entries plus one, e.g. len 10 gives 5.
				int removeFactor = (int) (0.4 * len + 1);
				// Only top-level entries are sorted, so a subfolder takes one slot by its own
				// date. removeFactor can exceed files.length, hence the bounds check below.
				Arrays.sort(files, new FileLastModifSort());
				for (int i = 0; i < removeFactor; i++) {
					if (i >= files.length) {
						continue;
					}
					// For a subfolder only its files are deleted; the folder stays.
					if (files[i].isDirectory()) {
						File[] file2s = files[i].listFiles();
						for (int j = 0; j < file2s.length; j++) {
							file2s[j].delete();
							LogUtil.d("ImageFileCache", "delete file " + file2s[j]);
						}
					} else {
						files[i].delete();
						LogUtil.d("ImageFileCache", "delete file " + files[i]);
					}
				}

			}
			// Returns false when free space is still 20 MB or less after trimming; any exception
			// is printed and true returned.
			if (freeSpaceOnSd() <= CACHE_SIZE) {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * 删除过期文件
	 * 
	 * @param dirPath
	 * @param filename
	 */
	public void removeExpiredCache(String dirPath, String filename) {
		File file = new File(dirPath, filename);
		// Deletes the file when it was last modified more than three days ago.
		if (System.currentTimeMillis() - file.lastModified() > mTimeDiff) {
			LogUtil.i("ImageFileCache", "Clear some expiredcache files ");
			file.delete();
		}
	}

	/**
	 * 修改文件的最后修改时间
	 * 
	 * @param path
	 */
	public void updateFileTime(String path) {
		File file = new File(path);
		long newModifiedTime = System.currentTimeMillis();
		// Refreshing the time moves the file to the back of removeCache's oldest-first order and
		// resets its expiry.
		file.setLastModified(newModifiedTime);
	}

	/**
	 * 计算sdcard上的剩余空间（MB）
	 */
	private static int freeSpaceOnSd() {
		StatFs stat = new StatFs(sdcardPath);
		// Available blocks times block size, divided by MB and truncated to whole megabytes.
		double sdFreeMB = ((double) stat.getAvailableBlocks() * (double) stat.getBlockSize()) / MB;
		return (int) sdFreeMB;
	}

	/**
	 * 将url转成文件名
	 * 
	 * @param url
	 * @param imgSize
	 */
	public static String convertUrlToFileName(String url, String imgSize) {

		if (url == null) {
			return null;
		}

		// Keeps the text after the last "/"; trailing empty pieces are dropped, so "a/b/" gives
		// "b".
		String[] strs = url.split("/");
		url = strs[strs.length - 1] + getFileSize(imgSize);
		return url;
	}

	/**
	 * 根据图片尺寸生成文件名后缀
	 * 
	 * @param imgSize
	 */
	private static String getFileSize(String imgSize) {

		String size = "";
		if (imgSize == null || "".equals(imgSize)) {
		} else {
			size = imgSize;
		}
		return size;

	}

	public static String getSDPath() {
		try {
			if ("mounted" != null) { // 判断sd卡是否存在
				// If storage is mounted, its root is used. Otherwise the data directory plus
				// "/sdcard" is used if readable, else "".
				boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);

				if (sdCardExist) { // 判断sd卡是否存在
					File sdDir = Environment.getExternalStorageDirectory();// 获取跟目录
					if (sdDir != null) {
						return sdDir.toString();
					}
				} else {
					File file = new File(Environment.getDataDirectory() + "/sdcard"); // SDCard目录
					return file.canRead() ? file.toString() : "";
				}
			}
		} catch (Exception e) {
			LogUtil.e("Error", e.getMessage());
		}
		return "";
	}

	private static class FileLastModifSort implements Comparator<File> {

		/** 最早修改的文件排在前面 **/
		@Override
		public int compare(File arg0, File arg1) {
			// Sorts ascending by last-modified time, so the oldest file comes first.
			if (arg0.lastModified() > arg1.lastModified()) {
				return 1;
			} else if (arg0.lastModified() == arg1.lastModified()) {
				return 0;
			}
			return -1;
		}

	}

}
