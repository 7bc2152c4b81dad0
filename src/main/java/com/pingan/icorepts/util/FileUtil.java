/*
 * Reads, writes and deletes files under a cache directory on external storage, and keeps one
 * hidden ".paData" file under the external Android/Data directory. getSysCachePath and
 * getAppSharePath build these roots and create them on demand. They return null when the
 * CommonUtils SD card check fails or the directory cannot be made, and most methods here start by
 * calling one of them. The external-storage writers return false rather than overwrite a file that
 * already exists, while saveAppShareData and the Context overload of writeLocalFile replace
 * existing content. readStream and Bitmap2Bytes are byte helpers shared by the reading and writing
 * paths.
 */
package com.pingan.icorepts.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.pingan.icorepts.common.Constants;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

public class FileUtil {

	private static final String TAG = FileUtil.class.getSimpleName();

	/**
	 * 得到缓存路径 返回null 则 SdCard 不存在
	 * 
	 * @return
	 */
	public static String getSysCachePath() {
		// Stays null unless the directory already exists or mkdirs succeeds, so null covers both a
		// missing SD card and a directory that could not be made.
		String result = null;
		StringBuilder path = new StringBuilder();
		//只有在sdcard可用的情况下才能使用
		if (CommonUtils.avaiableSDCard()) {
			path.append(Environment.getExternalStorageDirectory().toString())
					.append(File.separator).append(Constants.SYS_PATH)
					.append(File.separator).append(Constants.DOWNLOAD_PATH);

			File file = new File(path.toString());
			// Once exists() is false, isDirectory() is false as well, so this block runs only when
			// nothing is at the path.
			if (!file.exists() && !file.isDirectory()) {
				if (!file.mkdirs()) {
					NLog.e("创建文件夹失败：",file.getPath());
					return result;
				}else{
					NLog.e("创建文件夹成功：",file.getPath());
				}
			}

			result = path.toString();

		} else {
			NLog.e("getSysCachePath", "无法找到 SdCard.");
		}

		return result;
	}

	/**
	 * 保存文件到sdcard
	 * 
	 * @param fileName
	 * @param dataBytes
	 * @return
	 */
	public static boolean saveFile2SDCard(String fileName, byte[] dataBytes) {
		// Set true only after the write and flush complete; any exception is printed and
		// swallowed, so the caller just sees false.
		boolean flag = false;
		StringBuilder filepath = new StringBuilder();
		FileOutputStream fs = null;
		String path = getSysCachePath();
		if (path != null) {
			try {
				// An empty path is rejected the same way as a null one, before any file name is
				// appended.
				if ("".equals(path))
					return false;
				filepath.append(path).append(File.separator).append(fileName);
				File file = new File(filepath.toString());
				// Never overwrites: a file name that is already taken returns false, and the
				// existing file is left untouched.
				if(file.exists()){
					NLog.e("该图片已存在: ", filepath.toString());
					return false;
				}
				fs = new FileOutputStream(file);
				// A null dataBytes throws a NullPointerException here, which the catch below turns
				// into a false result.
				fs.write(dataBytes, 0, dataBytes.length);
				fs.flush();
				flag = true;
				NLog.e("保存图片成功: ", filepath.toString());
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// The early returns above happen before fs is assigned, so only an opened stream
				// is closed; a close failure is printed and does not change the result.
				if (fs != null) {
					try {
						fs.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return flag;
	}

	/**
	 * PNG is lossless, so the quality argument of 100 has no effect on the output; a null bitmap
	 * throws.
	 */
	public static byte[] Bitmap2Bytes(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return baos.toByteArray();
	}

	/**
	 * 删除SD中的文件
	 * 
	 * @param fileName
	 * @return
	 * @throws IOException 
	 */
	public static boolean delFile2SDCard(String fileName) throws IOException {
		// Uses the cache root; when no SD card is available the path is null and the two-argument
		// overload returns false.
		return delFile2SDCard(FileUtil.getSysCachePath(), fileName);
	}

	/**
	 * 删除SD中的文件
	 * 
	 * @param path
	 * @param fileName
	 * @return
	 * @throws IOException 
	 */
	public static boolean delFile2SDCard(String path, String fileName) throws IOException {
		// Returns false for a null or empty name, a null or empty path, a file that does not
		// exist, or a delete that fails.
		boolean result = false;
		if(fileName != null && !"".equals(fileName)){
			NLog.e(TAG,"delFile2SDCard fileName : "+fileName);
		}else{
			return result;
		}
		
		StringBuilder filepath = new StringBuilder();
		FileOutputStream fs = null;

		if (path != null) {
			try {
				if ("".equals(path))
					return result;
				filepath.append(path).append(File.separator).append(fileName);
				File file = new File(filepath.toString());
				// exists() short-circuits first, so a missing file skips the delete call and
				// leaves the result false.
				if(file.exists() && file.delete()){
					result = true;
					NLog.e("删除图片成功: ", fileName);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (fs != null) {
					fs.close();
				}
			}
		}
		return result;
	}

	/**
	 * 读取 SD中的文件缓存
	 * 
	 * @param fileName
	 *            文件名称
	 * @return InputStream
	 * @throws IOException
	 */
	public static InputStream readCacheFile(String fileName) throws IOException {
		// The caller owns and must close the returned stream; a missing file throws
		// FileNotFoundException, and a null cache root is concatenated as the text "null".
		return new FileInputStream(new File(getSysCachePath() + File.separator + fileName));
	}

	/**
	 * 读取 SD中的文件缓存
	 * 
	 * @param fileName
	 *            文件名称
	 * @return byte[]
	 * @throws IOException
	 */
	public static byte[] readCacheFileByte(String fileName) throws IOException {
		// The buffer is sized from available() and filled by a single read call, and the stream is
		// closed before the bytes are returned.
		InputStream in = new FileInputStream(getSysCachePath() + File.separator + fileName);
		byte[] byetes = new byte[in.available()];
		in.read(byetes);
		in.close();
		return byetes;
	}

	/***
	 * 写文件内容到本地
	 *
	 * @param dataBytes
	 * @param fileName
	 * @return
	 * @throws IOException
	 */
	public static boolean writeLocalFile(byte[] dataBytes, String fileName) throws IOException {
		// Returns false for null data, a missing cache root or an existing file; unlike
		// saveFile2SDCard, I/O errors are thrown to the caller instead of being swallowed.
		boolean result = false;

		if (dataBytes == null)
			return result;

		OutputStream output = null;
		StringBuilder path = new StringBuilder();
		String syspath = getSysCachePath();

		try {
			if (Tools.isEmpty(syspath)) {
				return result;
			}

			path.append(syspath).append(File.separator).append(fileName);

			File file = new File(path.toString());
			if (file.exists()) {
				NLog.e(TAG, "writeLocalFile: 该文件已经存在. " + syspath);
				return result;
			}

			output = new FileOutputStream(file);
			output.write(dataBytes, 0, dataBytes.length);
			output.flush();
			result = true;
		} finally {
			// The stream is closed on success and on an exception alike; a failing close throws
			// from here.
			if (output != null) {
				output.close();
			}
		}

		return result;
	}

	/***
	 * 写文件内容到本地
	 *
	 * @param bitmap
	 * @param fileName
	 * @return
	 * @throws IOException
	 */
	public static boolean writeLocalFile(Bitmap bitmap, String fileName) throws IOException {
		// Follows the same contract as the byte[] overload, but encodes the bitmap as PNG.
		boolean result = false;

		if (bitmap == null) {
			return result;
		}

		OutputStream output = null;
		StringBuilder path = new StringBuilder();
		String syspath = getSysCachePath();

		try {
			if (Tools.isEmpty(syspath)) {
				return result;
			}

			path.append(syspath).append(File.separator).append(fileName);

			File file = new File(path.toString());
			if (file.exists()) {
				NLog.e(TAG, "writeLocalFile: 该文件已经存在. " + syspath);
				return result;
			}
			file.createNewFile();

			output = new FileOutputStream(file);
			// PNG is lossless, so the quality value of 0 does not reduce image quality.
			bitmap.compress(Bitmap.CompressFormat.PNG, 0, output);
			output.flush();
			result = true;
		} finally {
			if (output != null) {
				output.close();
			}
		}

		return result;
	}

	/**
	 * 把内容写入data/data目录
	 *
	 * @param context
	 * @param dataBytes
	 * @param fileName
	 * @throws IOException
	 */
	public static void writeLocalFile(Context context, byte[] dataBytes, String fileName) throws IOException {
		// Writes into app-private internal storage through openFileOutput with MODE_PRIVATE,
		// replacing any file of that name. The bytes are decoded to a Bitmap and encoded again: a
		// name ending in ".jpg" gives JPEG at quality 0, and any other name, for example "a.JPG"
		// since the test is case-sensitive, gives PNG.
		FileOutputStream fileOut = null;
		try {
			Bitmap bmp = BitmapFactory.decodeByteArray(dataBytes, 0, dataBytes.length);
			fileOut = context.openFileOutput(fileName, Context.MODE_PRIVATE);
			if (fileName.endsWith(".jpg")) {
				bmp.compress(Bitmap.CompressFormat.JPEG, 0, fileOut);
			} else {
				bmp.compress(Bitmap.CompressFormat.PNG, 0, fileOut);
			}
			fileOut.flush();
		} finally {
			if (fileOut != null) {
				fileOut.close();
			}
		}
	}

	/**
	 * 从本地读取文件
	 *
	 * @param fileName
	 *            文件名称
	 * @return InputStream
	 * @throws IOException
	 */
	public static InputStream readLocalFile(String fileName) throws IOException {
		// Returns null when there is no cache root. It throws IOException when the path is a
		// directory and FileNotFoundException when the file is missing; the caller must close the
		// returned stream.
		InputStream input = null;
		ByteArrayOutputStream output = null;
		String syspath = getSysCachePath();
        StringBuilder path = new StringBuilder();
		try {
			if (Tools.isEmpty(syspath)) {
				return input;
			}

			output = new ByteArrayOutputStream();
			path.append(syspath).append(File.separator).append(fileName);
			File file = new File(path.toString());
			if (file.exists() && file.isDirectory()) {
				throw new IOException("readLocalFile： File '" + file + "' exists but is a directory");
			}
			input = new FileInputStream(file);
		} finally {
			if (output != null) {
				output.close();
			}
		}
		return input;
	}

	/**
	 * 从流中获取二进制
	 *
	 * @param inStream
	 * @return
	 * @throws IOException
	 */
	public static byte[] readStream(InputStream inStream) throws IOException {
		// Copies the stream in 1024-byte chunks until read returns -1. A null stream gives an
		// empty array, and the stream is not closed here, so getAppShareDataByte closes it itself.
		ByteArrayOutputStream outstream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = -1;
		if (inStream != null) {
			while ((len = inStream.read(buffer)) != -1) {
				outstream.write(buffer, 0, len);
			}
		}

		return outstream.toByteArray();
	}

	/**
	 * 获取文件列表
	 * 
	 * @return HashMap<String, Boolean>
	 */
	public static HashMap<String, Boolean> loadFileList() {
		// Works as a set of the names in the cache directory: each key maps to true, and a missing
		// directory or an unreadable list leaves the map empty.
		HashMap<String, Boolean> fileMap = null;
		String syspath = getSysCachePath();

		fileMap = new HashMap<String, Boolean>();
		// With no cache path (for example no SD card) the map stays empty.
		if (syspath == null) {
			return fileMap;
		}
		File file = new File(syspath.toString());
		if (file.exists()) {
			String[] flist = file.list();
			if (flist != null) {
				for (String fstr : flist) {
					fileMap.put(fstr, true);
				}
			}
		}
		return fileMap;
	}
	/**
	 * 得到缓存路径 返回null 则 SdCard 不存在
	 * 
	 * @return
	 */
	public static String getAppSharePath() {
		// Same steps as getSysCachePath, but rooted at Android/Data on external storage, where the
		// shared ".paData" file lives.
		String result = null;
		StringBuilder path = new StringBuilder();
		if (CommonUtils.avaiableSDCard()) {
			path.append(Environment.getExternalStorageDirectory().toString())
					.append(File.separator).append("Android")
					.append(File.separator).append("Data");

			File file = new File(path.toString());
			if (!file.exists() && !file.isDirectory()) {
				if (!file.mkdirs()) {
					NLog.e(TAG, "创建文件夹失败：" + file.getPath());
					return result;
				}else{
					NLog.e(TAG, "创建文件夹成功：" + file.getPath());
				}
			}

			result = path.toString();

		} else {
			NLog.e(TAG, "getAppSharePath无法找到 SdCard.");
		}

		return result;
	}

	/**
	 * Decodes the bytes with the platform default charset, matching saveAppShareData(String);
	 * returns null when the file cannot be read.
	 */
	public static String getAppShareData() {
		String ret = null;
		byte[] bytes = getAppShareDataByte();
		if (bytes != null)
			ret = new String(bytes);
		return ret;
	}

	public static byte[] getAppShareDataByte() {
		byte[] ret = null;
		String path = getAppSharePath();
		StringBuilder filepath = new StringBuilder();
		// The fixed hidden name ".paData" is shared with saveAppShareData, which writes the same
		// file.
		filepath.append(path).append(File.separator).append(".paData");
		try {
			// The inner finally closes the stream even when readStream throws; both exception
			// types are printed and leave ret null.
			InputStream in = new FileInputStream(new File(filepath.toString()));
			try {
				ret = readStream(in);
			} finally {
				in.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return ret;
	}

	public static boolean saveAppShareData(String data) {
		// Encodes with the platform default charset so that getAppShareData reads the text back
		// the same way; null data throws before any I/O.
		return saveAppShareData(data.getBytes());
	}

	public static boolean saveAppShareData(byte[] dataBytes) {
		boolean flag = false;
		StringBuilder filepath = new StringBuilder();
		FileOutputStream fs = null;
		String path = getAppSharePath();
		if (path != null) {
			try {
				if ("".equals(path))
					return false;
				filepath.append(path).append(File.separator).append(".paData");
				File file = new File(filepath.toString());
				// There is no exists() check, so each save replaces the previous contents of
				// ".paData".
				fs = new FileOutputStream(file);
				fs.write(dataBytes, 0, dataBytes.length);
				fs.flush();
				flag = true;
				NLog.e(TAG, "保存成功: " + filepath.toString());
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (fs != null) {
					try {
						fs.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return flag;
	}

}
