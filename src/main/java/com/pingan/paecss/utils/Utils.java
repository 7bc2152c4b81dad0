/*
 * Loads a picked or captured image from a content URI and shrinks it while decoding. A first pass
 * reads only the dimensions. The smallest power-of-two sample size that brings the longest side to
 * 1024 px or less is chosen. A second pass decodes the pixels with that sample size. Each pass
 * opens its own stream through decode, and any failure is logged and turns into null.
 */
package com.pingan.paecss.utils;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * 
 * 图片读取工具
 *
 */
public class Utils {

	/** 读取相册、相机图片时最长边的最大像素 */
	private static final int MAX_SIDE = 1024;

	/**
	 * 读取相册或相机拍摄的图片，按比例缩小到最长边不超过1024像素
	 * 
	 * @param resolver
	 * @param uri
	 *            图片地址
	 * @return 读取失败时为null
	 */
	public static Bitmap getLibraryBitmap(ContentResolver resolver, Uri uri) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Bounds only: this pass fills outWidth and outHeight and returns no bitmap.
			options.inJustDecodeBounds = true;
			decode(resolver, uri, options);
			int sampleSize = 1;
			// Doubles until the longest side fits, e.g. 3000x2000: 3000/1 and 3000/2 exceed 1024,
			// 3000/4 = 750 does not, so sampleSize = 4; if the bounds could not be read the sizes
			// are -1 and it stays 1.
			while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
				sampleSize *= 2;
			}
			// New options so inJustDecodeBounds is false again and the pixels are decoded.
			options = new BitmapFactory.Options();
			options.inSampleSize = sampleSize;
			return decode(resolver, uri, options);
		} catch (Exception e) {
			Logs.e("Utils", "read image failed: " + uri + " " + e);
			return null;
		}
	}

	private static Bitmap decode(ContentResolver resolver, Uri uri, BitmapFactory.Options options)
			throws IOException {
		// Opened for each call because the first pass consumes its stream; a null stream makes the
		// caller's pass yield nothing.
		InputStream in = resolver.openInputStream(uri);
		if (in == null) {
			return null;
		}
		try {
			return BitmapFactory.decodeStream(in, null, options);
		} finally {
			in.close();
		}
	}
}
