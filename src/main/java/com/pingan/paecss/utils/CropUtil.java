/*
 * Writes a bitmap as a named JPEG in a temp directory on external storage through BitmapUtils.save
 * and returns that File for the cropping screen.
 */
package com.pingan.paecss.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;

/**
 * 
 * 裁剪图片用的临时文件
 *
 */
public class CropUtil {

	/** 临时文件目录 */
	private static final String TEMP_DIR = "/paecss/temp";

	/**
	 * 把图片保存为SD卡上的临时JPEG文件，交给裁剪界面读取
	 * 
	 * @param bitmap
	 * @param fileName
	 *            文件名，已存在时覆盖
	 * @return 临时文件（保存失败时文件不存在）
	 */
	public static File makeTempFile(Bitmap bitmap, String fileName) {
		File dir = new File(Environment.getExternalStorageDirectory().getPath() + TEMP_DIR);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File file = new File(dir, fileName);
		// The old file is removed first, so after a failed save the returned File does not exist
		// rather than holding stale data.
		if (file.exists()) {
			file.delete();
		}
		if (!BitmapUtils.save(bitmap, file)) {
			Logs.e("CropUtil", "save temp file failed: " + file);
		}
		return file;
	}
}
